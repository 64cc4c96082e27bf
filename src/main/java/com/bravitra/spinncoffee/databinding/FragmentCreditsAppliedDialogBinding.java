/*
 * Gives typed access to the views of the fragment_credits_applied_dialog layout: a MaterialButton,
 * an ImageView and two TextViews under a LinearLayout root. inflate creates the tree, and bind
 * resolves the four views by ID in a fixed order. The binding is built only when all four are
 * present.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.bravitra.spinncoffee.R;

public final class FragmentCreditsAppliedDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnOK;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvSum;

  private FragmentCreditsAppliedDialogBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnOK, @NonNull ImageView ivClose, @NonNull TextView tvDescription,
      @NonNull TextView tvSum) {
    this.rootView = rootView;
    this.btnOK = btnOK;
    this.ivClose = ivClose;
    this.tvDescription = tvDescription;
    this.tvSum = tvSum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreditsAppliedDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_ attributes unresolved, because no container exists
    // to interpret them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreditsAppliedDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the inflated view. Attaching afterwards with addView needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_credits_applied_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreditsAppliedDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // The order of lookups decides which ID is reported when several views are missing: btnOK is
      // checked first and tvSum last.
      id = R.id.btnOK;
      MaterialButton btnOK = ViewBindings.findChildViewById(rootView, id);
      if (btnOK == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvSum;
      TextView tvSum = ViewBindings.findChildViewById(rootView, id);
      if (tvSum == null) {
        break missingId;
      }

      // Requires a LinearLayout root; anything else throws ClassCastException.
      return new FragmentCreditsAppliedDialogBinding((LinearLayout) rootView, btnOK, ivClose,
          tvDescription, tvSum);
    }
    // For example, if only tvSum is missing, id equals R.id.tvSum here and the message ends with
    // the entry name tvSum after the id/ type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
