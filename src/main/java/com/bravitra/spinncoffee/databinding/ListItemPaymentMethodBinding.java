/*
 * Binds list_item_payment_method to typed fields: a CardView containing a SwipeLayout, two
 * LinearLayout containers (llForeground and llDelete), two ImageViews, two TextViews and a
 * ProgressBar. inflate creates the card and hands it to bind. bind resolves all eight ids one
 * after another and throws naming the first one absent. There are no included layouts, so every
 * field is a plain view. The only ways bind can fail are these lookups and the root cast.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daimajia.swipe.SwipeLayout;
import com.bravitra.spinncoffee.R;

public final class ListItemPaymentMethodBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivCardBrand;

  @NonNull
  public final ImageView ivIsSelected;

  @NonNull
  public final LinearLayout llDelete;

  @NonNull
  public final LinearLayout llForeground;

  @NonNull
  public final ProgressBar pbLoading;

  /**
   * SwipeLayout comes from the com.daimajia.swipe package rather than the platform. The view under
   * this id is assigned as that type, so it must be one.
   */
  @NonNull
  public final SwipeLayout slContainer;

  @NonNull
  public final TextView tvCardBrand;

  @NonNull
  public final TextView tvExpired;

  private ListItemPaymentMethodBinding(@NonNull CardView rootView, @NonNull ImageView ivCardBrand,
      @NonNull ImageView ivIsSelected, @NonNull LinearLayout llDelete,
      @NonNull LinearLayout llForeground, @NonNull ProgressBar pbLoading,
      @NonNull SwipeLayout slContainer, @NonNull TextView tvCardBrand,
      @NonNull TextView tvExpired) {
    this.rootView = rootView;
    this.ivCardBrand = ivCardBrand;
    this.ivIsSelected = ivIsSelected;
    this.llDelete = llDelete;
    this.llForeground = llForeground;
    this.pbLoading = pbLoading;
    this.slContainer = slContainer;
    this.tvCardBrand = tvCardBrand;
    this.tvExpired = tvExpired;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used for layout params only. Attachment is done by the explicit addView, which
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.list_item_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPaymentMethodBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow field order. For example, if ivCardBrand through pbLoading resolve but
    // slContainer does not, the message names slContainer, and tvCardBrand and tvExpired are never
    // searched.
    missingId: {
      id = R.id.ivCardBrand;
      ImageView ivCardBrand = ViewBindings.findChildViewById(rootView, id);
      if (ivCardBrand == null) {
        break missingId;
      }

      id = R.id.ivIsSelected;
      ImageView ivIsSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivIsSelected == null) {
        break missingId;
      }

      id = R.id.llDelete;
      LinearLayout llDelete = ViewBindings.findChildViewById(rootView, id);
      if (llDelete == null) {
        break missingId;
      }

      id = R.id.llForeground;
      LinearLayout llForeground = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.tvCardBrand;
      TextView tvCardBrand = ViewBindings.findChildViewById(rootView, id);
      if (tvCardBrand == null) {
        break missingId;
      }

      id = R.id.tvExpired;
      TextView tvExpired = ViewBindings.findChildViewById(rootView, id);
      if (tvExpired == null) {
        break missingId;
      }

      // All eight views are passed in constructor order. The root must be a CardView or the cast
      // throws ClassCastException.
      return new ListItemPaymentMethodBinding((CardView) rootView, ivCardBrand, ivIsSelected,
          llDelete, llForeground, pbLoading, slContainer, tvCardBrand, tvExpired);
    }
    // Turns the failing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
