/*
 * Binds the simple product list item, whose root is a LinearLayout holding an image and two text
 * views. inflate builds the layout and passes its root to bind, which looks up the three children
 * by id in a fixed order and stores them in final fields; the first one missing aborts the bind
 * with an exception naming it.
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

import com.bravitra.spinncoffee.R;

public final class ListItemProductSimpleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivProductImage;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvProductRoaster;

  private ListItemProductSimpleBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivProductImage, @NonNull TextView tvProductName,
      @NonNull TextView tvProductRoaster) {
    this.rootView = rootView;
    this.ivProductImage = ivProductImage;
    this.tvProductName = tvProductName;
    this.tvProductRoaster = tvProductRoaster;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemProductSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds an unattached root with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemProductSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater size the root for it while attaching stays with addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_product_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemProductSimpleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Leaving this labeled block early skips the constructor and reaches the throw with id holding
    // the missing view's id, which getResourceName turns into the readable name used in the
    // message.
    missingId: {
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

      return new ListItemProductSimpleBinding((LinearLayout) rootView, ivProductImage,
          tvProductName, tvProductRoaster);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
