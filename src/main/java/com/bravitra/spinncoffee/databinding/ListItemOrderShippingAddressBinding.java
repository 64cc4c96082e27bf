/*
 * Binds the shipping-address list row to typed fields. Its root is a LinearLayout, and bind
 * requires five children by id. inflate creates the row from its layout resource and delegates to
 * bind. bind either returns a holder with every field non-null or throws a NullPointerException
 * naming the first id it could not find. Each instance only holds view references.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;

public final class ListItemOrderShippingAddressBinding implements ViewBinding {
  /**
   * Private, and exposed through getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIsSelected;

  @NonNull
  public final ImageView ivPin;

  @NonNull
  public final ConstraintLayout llForeground;

  @NonNull
  public final TextView tvAddressInfo;

  /**
   * Typed as plain View, so any view class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View vBottomDivider;

  private ListItemOrderShippingAddressBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivIsSelected, @NonNull ImageView ivPin,
      @NonNull ConstraintLayout llForeground, @NonNull TextView tvAddressInfo,
      @NonNull View vBottomDivider) {
    this.rootView = rootView;
    this.ivIsSelected = ivIsSelected;
    this.ivPin = ivPin;
    this.llForeground = llForeground;
    this.tvAddressInfo = tvAddressInfo;
    this.vBottomDivider = vBottomDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemOrderShippingAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemOrderShippingAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. When attachToParent is true, the view is added
    // afterwards, which requires a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.list_item_order_shipping_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemOrderShippingAddressBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id and report it.
    int id;
    // Checked in order: ivIsSelected, ivPin, llForeground, tvAddressInfo, vBottomDivider. The
    // message names the first one missing.
    missingId: {
      id = R.id.ivIsSelected;
      ImageView ivIsSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivIsSelected == null) {
        break missingId;
      }

      id = R.id.ivPin;
      ImageView ivPin = ViewBindings.findChildViewById(rootView, id);
      if (ivPin == null) {
        break missingId;
      }

      id = R.id.llForeground;
      // Assigned as ConstraintLayout despite the ll prefix; a view with this id of another class
      // throws ClassCastException at this assignment.
      ConstraintLayout llForeground = ViewBindings.findChildViewById(rootView, id);
      if (llForeground == null) {
        break missingId;
      }

      id = R.id.tvAddressInfo;
      TextView tvAddressInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressInfo == null) {
        break missingId;
      }

      id = R.id.vBottomDivider;
      View vBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (vBottomDivider == null) {
        break missingId;
      }

      // Succeeds only if the layout root is a LinearLayout; otherwise this cast throws
      // ClassCastException.
      return new ListItemOrderShippingAddressBinding((LinearLayout) rootView, ivIsSelected, ivPin,
          llForeground, tvAddressInfo, vBottomDivider);
    }
    // id holds whichever lookup failed. For example, with only vBottomDivider absent, it is
    // R.id.vBottomDivider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
