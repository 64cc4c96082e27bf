/*
 * Binds the horizontal roaster list item: a ConstraintLayout root with an image, a selection mark
 * and text views for products count, address and name. inflate builds the layout and passes the
 * root to bind, which takes the item container from the root itself and finds the other five views
 * by id. Any missing child makes bind throw with its resource name instead of returning a binding.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;

public final class ListItemRoasterHorizontalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, since bind fills both from the root.
   */
  @NonNull
  public final ConstraintLayout LRoasterItem;

  @NonNull
  public final ImageView ivRoasterImage;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final TextView tvProductsCount;

  @NonNull
  public final TextView tvRoasterAddress;

  @NonNull
  public final TextView tvRoasterName;

  private ListItemRoasterHorizontalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout LRoasterItem, @NonNull ImageView ivRoasterImage,
      @NonNull ImageView ivSelected, @NonNull TextView tvProductsCount,
      @NonNull TextView tvRoasterAddress, @NonNull TextView tvRoasterName) {
    this.rootView = rootView;
    this.LRoasterItem = LRoasterItem;
    this.ivRoasterImage = ivRoasterImage;
    this.ivSelected = ivSelected;
    this.tvProductsCount = tvProductsCount;
    this.tvRoasterAddress = tvRoasterAddress;
    this.tvRoasterName = tvRoasterName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemRoasterHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached root built without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemRoasterHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_roaster_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemRoasterHorizontalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The item container is the root, so it is cast instead of searched among children; id is
      // not yet set here, and the first assignment follows before any break can happen.
      ConstraintLayout LRoasterItem = (ConstraintLayout) rootView;

      id = R.id.ivRoasterImage;
      ImageView ivRoasterImage = ViewBindings.findChildViewById(rootView, id);
      if (ivRoasterImage == null) {
        break missingId;
      }

      id = R.id.ivSelected;
      ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      // A break from here leaves id on this view or a later one; with the image and selection mark
      // found but tvProductsCount absent, the message names tvProductsCount.
      id = R.id.tvProductsCount;
      TextView tvProductsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvProductsCount == null) {
        break missingId;
      }

      id = R.id.tvRoasterAddress;
      TextView tvRoasterAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvRoasterAddress == null) {
        break missingId;
      }

      id = R.id.tvRoasterName;
      TextView tvRoasterName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoasterName == null) {
        break missingId;
      }

      return new ListItemRoasterHorizontalBinding((ConstraintLayout) rootView, LRoasterItem,
          ivRoasterImage, ivSelected, tvProductsCount, tvRoasterAddress, tvRoasterName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
