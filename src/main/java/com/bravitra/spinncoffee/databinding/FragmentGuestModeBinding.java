/*
 * Binds the fragment_guest_mode layout, whose root is a ScrollView, to typed fields for six child
 * views: three buttons, an image, a switch and a text view. Both inflate methods create the view
 * tree and hand its root to bind. bind resolves each id in order and either returns a complete
 * binding or throws, naming the first id it could not find.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.bravitra.spinncoffee.R;

public final class FragmentGuestModeBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Typed as plain Button, so any Button subclass with this id, MaterialButton included, passes
   * bind.
   */
  @NonNull
  public final Button btnGuestActivity;

  /**
   * Typed as MaterialButton, unlike the other two buttons, so a plain Button with this id throws a
   * ClassCastException in bind.
   */
  @NonNull
  public final MaterialButton btnPrintQRCode;

  @NonNull
  public final Button btnShare;

  @NonNull
  public final ImageView ivQrCode;

  /**
   * Typed as SwitchCompat, so a view with this id of an unrelated switch class fails bind with a
   * ClassCastException rather than a missing-view error.
   */
  @NonNull
  public final SwitchCompat swGuestMode;

  @NonNull
  public final TextView tvDescription;

  private FragmentGuestModeBinding(@NonNull ScrollView rootView, @NonNull Button btnGuestActivity,
      @NonNull MaterialButton btnPrintQRCode, @NonNull Button btnShare, @NonNull ImageView ivQrCode,
      @NonNull SwitchCompat swGuestMode, @NonNull TextView tvDescription) {
    this.rootView = rootView;
    this.btnGuestActivity = btnGuestActivity;
    this.btnPrintQRCode = btnPrintQRCode;
    this.btnShare = btnShare;
    this.ivQrCode = ivQrCode;
    this.swGuestMode = swGuestMode;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuestModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuestModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the ScrollView root for bind to search, while a non-null
    // parent still supplies its layout params.
    View root = inflater.inflate(R.layout.fragment_guest_mode, parent, false);
    // attachToParent true requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuestModeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any null lookup breaks out of this block with id naming that view, so the constructor runs
    // only when all six views were found.
    missingId: {
      id = R.id.btnGuestActivity;
      Button btnGuestActivity = ViewBindings.findChildViewById(rootView, id);
      if (btnGuestActivity == null) {
        break missingId;
      }

      id = R.id.btnPrintQRCode;
      MaterialButton btnPrintQRCode = ViewBindings.findChildViewById(rootView, id);
      if (btnPrintQRCode == null) {
        break missingId;
      }

      id = R.id.btnShare;
      Button btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.ivQrCode;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.swGuestMode;
      SwitchCompat swGuestMode = ViewBindings.findChildViewById(rootView, id);
      if (swGuestMode == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      // The root is cast after all lookups, so a missing child is reported in preference to a
      // non-ScrollView root.
      return new FragmentGuestModeBinding((ScrollView) rootView, btnGuestActivity, btnPrintQRCode,
          btnShare, ivQrCode, swGuestMode, tvDescription);
    }
    // For example, if only ivQrCode is absent, the three button lookups succeed and the message
    // names R.id.ivQrCode.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
