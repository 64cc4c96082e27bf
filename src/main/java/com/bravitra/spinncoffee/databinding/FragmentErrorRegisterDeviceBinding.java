/*
 * Turns the fragment_error_register_device layout into a holder of typed view references. inflate
 * reads the layout, optionally adds it to a parent, and passes the root to bind. bind locates six
 * required children by id and builds the immutable instance. The root is then reached through
 * getRoot and each child through its public final field. An absent child makes bind throw, so no
 * instance ever has a null field.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.bravitra.spinncoffee.R;

public final class FragmentErrorRegisterDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnContinueSetup;

  @NonNull
  public final Button btnNeedHelp;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private FragmentErrorRegisterDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnContinueSetup, @NonNull Button btnNeedHelp,
      @NonNull ImageView imageView3, @NonNull ImageView imageView4, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnContinueSetup = btnContinueSetup;
    this.btnNeedHelp = btnNeedHelp;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentErrorRegisterDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the root's layout params are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentErrorRegisterDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent here only resolves layout params. False keeps the return value the layout's
    // own root, and the manual add below requires parent to be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_error_register_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentErrorRegisterDeviceBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its id before searching, so on a break id identifies the first missing
    // view; the order of the checks decides which one is reported.
    missingId: {
      id = R.id.btnContinueSetup;
      // Searches the root's descendants only. The result is cast to MaterialButton, so a view of
      // another class under this id throws ClassCastException.
      MaterialButton btnContinueSetup = ViewBindings.findChildViewById(rootView, id);
      if (btnContinueSetup == null) {
        break missingId;
      }

      id = R.id.btnNeedHelp;
      Button btnNeedHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnNeedHelp == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new FragmentErrorRegisterDeviceBinding((ConstraintLayout) rootView, btnContinueSetup,
          btnNeedHelp, imageView3, imageView4, tvSubtitle, tvTitle);
    }
    // Resolves the full resource name, of the form package:id/tvSubtitle, and appends it to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
