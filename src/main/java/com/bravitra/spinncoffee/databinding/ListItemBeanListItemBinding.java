/*
 * Binds a product card layout holding delete, drag and product images plus name and roaster text
 * views under a CardView root. inflate loads the layout and passes its root to bind, which looks
 * up the five children in order and builds the binding only when all are present. The first
 * missing child ends bind with a NullPointerException that names its resource, so a returned
 * instance always has every field set.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;

@SuppressWarnings("all")
public final class ListItemBeanListItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivDrag;

  @NonNull
  public final ImageView ivProductImage;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvProductRoaster;

  /**
   * Private constructor: bind is the only way in, and it passes the five children in this
   * parameter order.
   */
  private ListItemBeanListItemBinding(@NonNull CardView rootView, @NonNull ImageView ivDelete,
      @NonNull ImageView ivDrag, @NonNull ImageView ivProductImage,
      @NonNull TextView tvProductName, @NonNull TextView tvProductRoaster) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.ivDrag = ivDrag;
    this.ivProductImage = ivProductImage;
    this.tvProductName = tvProductName;
    this.tvProductRoaster = tvProductRoaster;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBeanListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBeanListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; attaching happens below, so the inflater
    // returns the card rather than parent.
    View root = inflater.inflate(R.layout.list_item_bean_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBeanListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups search beneath the card, not the card itself, and run in field order; if both
      // ivDelete and ivDrag are missing, only ivDelete is reported.
      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivDrag;
      ImageView ivDrag = ViewBindings.findChildViewById(rootView, id);
      if (ivDrag == null) {
        break missingId;
      }

      id = R.id.ivProductImage;
      ImageView ivProductImage = ViewBindings.findChildViewById(rootView, id);
      if (ivProductImage == null) {
        break missingId;
      }

      id = R.id.tvProductName;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tvProductRoaster;
      TextView tvProductRoaster = ViewBindings.findChildViewById(rootView, id);
      if (tvProductRoaster == null) {
        break missingId;
      }

      // The root must be a CardView; any other root type throws ClassCastException at this cast.
      return new ListItemBeanListItemBinding((CardView) rootView, ivDelete, ivDrag, ivProductImage,
          tvProductName, tvProductRoaster);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
