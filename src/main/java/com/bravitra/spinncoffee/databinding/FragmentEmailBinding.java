/*
 * Exposes the views of the fragment_email layout, which has a ScrollView root, as non-null fields:
 * the app's ClearableEditText, a LinearLayout, a TextView and a plain View. inflate creates the
 * tree and passes it to bind, and bind checks the four ids in order. bind creates the binding only
 * when all four are present, and otherwise throws a NullPointerException naming the first id that
 * could not be found.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;
import com.bravitra.spinncoffee.ui.widget.clearable_edit.ClearableEditText;

public final class FragmentEmailBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * The view with this id must be a ClearableEditText or a subclass of it. Any other class makes
   * bind throw ClassCastException instead of reporting a missing view.
   */
  @NonNull
  public final ClearableEditText etEmail;

  @NonNull
  public final LinearLayout llEmailChangeErrorMessage;

  @NonNull
  public final TextView tvErrorMessage;

  /**
   * This field is typed as plain View, so bind accepts any view class with this id.
   */
  @NonNull
  public final View vBottomDivider;

  /**
   * Private and called only from bind with four views already checked for null, so no field of
   * this binding is ever null.
   */
  private FragmentEmailBinding(@NonNull ScrollView rootView, @NonNull ClearableEditText etEmail,
      @NonNull LinearLayout llEmailChangeErrorMessage, @NonNull TextView tvErrorMessage,
      @NonNull View vBottomDivider) {
    this.rootView = rootView;
    this.etEmail = etEmail;
    this.llEmailChangeErrorMessage = llEmailChangeErrorMessage;
    this.tvErrorMessage = tvErrorMessage;
    this.vBottomDivider = vBottomDivider;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view; the parent, if present, only supplies layout params, and
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The order is etEmail, then llEmailChangeErrorMessage, tvErrorMessage and vBottomDivider. If
    // the last two are missing, id stops at R.id.tvErrorMessage.
    missingId: {
      id = R.id.etEmail;
      ClearableEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.llEmailChangeErrorMessage;
      LinearLayout llEmailChangeErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (llEmailChangeErrorMessage == null) {
        break missingId;
      }

      id = R.id.tvErrorMessage;
      TextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      id = R.id.vBottomDivider;
      View vBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (vBottomDivider == null) {
        break missingId;
      }

      // The ScrollView cast comes only after all four lookups succeed. A root of a different type
      // throws ClassCastException here.
      return new FragmentEmailBinding((ScrollView) rootView, etEmail, llEmailChangeErrorMessage,
          tvErrorMessage, vBottomDivider);
    }
    // Only the first missing view is named, for example "com.bravitra.spinncoffee:id/etEmail".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
