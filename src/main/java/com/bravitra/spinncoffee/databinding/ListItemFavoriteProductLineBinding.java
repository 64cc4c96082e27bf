/*
 * Gives typed access to the eight required views of a favorite-product row whose root is a
 * SwipeLayout from the com.daimajia.swipe library. The inflate overloads build
 * list_item_favorite_product_line and hand it to bind, which can also wrap a view inflated
 * elsewhere. bind searches the root's descendants for each id in a fixed order: button, item
 * layout, image, remove layout, then the four text views. It throws on the first id that is
 * absent, and only after all eight are found does it cast the root and build the binding.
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

import com.daimajia.swipe.SwipeLayout;
import com.google.android.material.button.MaterialButton;
import com.bravitra.spinncoffee.R;

public final class ListItemFavoriteProductLineBinding implements ViewBinding {
  @NonNull
  private final SwipeLayout rootView;

  @NonNull
  public final MaterialButton btnAddToCart;

  @NonNull
  public final ConstraintLayout clItem;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final LinearLayout llRemove;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOriginalPrice;

  @NonNull
  public final TextView tvPrice;

  /**
   * The constructor is private, so bind is the only way to get an instance, and every view it
   * receives has already been checked for null.
   */
  private ListItemFavoriteProductLineBinding(@NonNull SwipeLayout rootView,
      @NonNull MaterialButton btnAddToCart, @NonNull ConstraintLayout clItem,
      @NonNull ImageView ivImage, @NonNull LinearLayout llRemove, @NonNull TextView tvDescription,
      @NonNull TextView tvName, @NonNull TextView tvOriginalPrice, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.btnAddToCart = btnAddToCart;
    this.clItem = clItem;
    this.ivImage = ivImage;
    this.llRemove = llRemove;
    this.tvDescription = tvDescription;
    this.tvName = tvName;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemFavoriteProductLineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the row gets no container layout params and the caller must
    // attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemFavoriteProductLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attachment is requested, so bind always runs on the new root
    // rather than on the parent.
    View root = inflater.inflate(R.layout.list_item_favorite_product_line, parent, false);
    // Reached only when attachToParent is true, and a null parent throws NullPointerException
    // here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemFavoriteProductLineBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress, so the error after a break names the exact view that was
    // missing.
    int id;
    missingId: {
      // The button is checked first, so its absence is reported ahead of any other missing view.
      id = R.id.btnAddToCart;
      MaterialButton btnAddToCart = ViewBindings.findChildViewById(rootView, id);
      if (btnAddToCart == null) {
        break missingId;
      }

      id = R.id.clItem;
      ConstraintLayout clItem = ViewBindings.findChildViewById(rootView, id);
      if (clItem == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.llRemove;
      LinearLayout llRemove = ViewBindings.findChildViewById(rootView, id);
      if (llRemove == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvOriginalPrice;
      TextView tvOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      // The SwipeLayout cast runs only after all eight lookups pass, so a root of another type
      // that has every child still fails here with ClassCastException.
      return new ListItemFavoriteProductLineBinding((SwipeLayout) rootView, btnAddToCart, clItem,
          ivImage, llRemove, tvDescription, tvName, tvOriginalPrice, tvPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: a layout without llRemove and tvPrice fails with "Missing required view with ID:
    // com.bravitra.spinncoffee:id/llRemove", because the search stops at llRemove, the fourth
    // check.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
