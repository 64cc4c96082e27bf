/*
 * Binds a shipping address card whose children include a swipe container, edit and delete areas, a
 * foreground layout, selection and pin icons, a loading bar and an address text. Inflate and bind
 * share one path: inflate builds the tree, then bind resolves all eight children by id in
 * declaration order. The first child not found aborts the bind with a NullPointerException naming
 * its resource. A binding object therefore exists only when every field is non-null.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daimajia.swipe.SwipeLayout;
import com.bravitra.spinncoffee.R;

public final class ListItemShippingAddressBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivIsSelected;

  @NonNull
  public final ImageView ivPin;

  @NonNull
  public final LinearLayout llDelete;

  @NonNull
  public final LinearLayout llEdit;

  /**
   * Declared as ConstraintLayout, so the view under R.id.llForeground must be one, or the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout llForeground;

  @NonNull
  public final ProgressBar pbLoading;

  /**
   * SwipeLayout comes from the com.daimajia.swipe library; its type, like every field's, is
   * enforced when bind assigns the looked-up view.
   */
  @NonNull
  public final SwipeLayout slContainer;

  @NonNull
  public final TextView tvAddressInfo;

  private ListItemShippingAddressBinding(@NonNull CardView rootView,
      @NonNull ImageView ivIsSelected, @NonNull ImageView ivPin, @NonNull LinearLayout llDelete,
      @NonNull LinearLayout llEdit, @NonNull ConstraintLayout llForeground,
      @NonNull ProgressBar pbLoading, @NonNull SwipeLayout slContainer,
      @NonNull TextView tvAddressInfo) {
    this.rootView = rootView;
    this.ivIsSelected = ivIsSelected;
    this.ivPin = ivPin;
    this.llDelete = llDelete;
    this.llEdit = llEdit;
    this.llForeground = llForeground;
    this.pbLoading = pbLoading;
    this.slContainer = slContainer;
    this.tvAddressInfo = tvAddressInfo;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemShippingAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemShippingAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached lets parent shape the layout params while the explicit add below
    // decides attachment; a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.list_item_shipping_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemShippingAddressBinding bind(@NonNull View rootView) {
    int id;
    // Eight lookups run in the order below, each storing its id first so that on a break id still
    // identifies the absent view.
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

      id = R.id.llDelete;
      LinearLayout llDelete = ViewBindings.findChildViewById(rootView, id);
      if (llDelete == null) {
        break missingId;
      }

      id = R.id.llEdit;
      LinearLayout llEdit = ViewBindings.findChildViewById(rootView, id);
      if (llEdit == null) {
        break missingId;
      }

      id = R.id.llForeground;
      ConstraintLayout llForeground = ViewBindings.findChildViewById(rootView, id);
      if (llForeground == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.slContainer;
      SwipeLayout slContainer = ViewBindings.findChildViewById(rootView, id);
      if (slContainer == null) {
        break missingId;
      }

      id = R.id.tvAddressInfo;
      TextView tvAddressInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressInfo == null) {
        break missingId;
      }

      return new ListItemShippingAddressBinding((CardView) rootView, ivIsSelected, ivPin, llDelete,
          llEdit, llForeground, pbLoading, slContainer, tvAddressInfo);
    }
    // Example: with the first six views present and slContainer absent, id holds R.id.slContainer
    // at the break. getResourceName then returns its full resource name for the message, and
    // tvAddressInfo is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
