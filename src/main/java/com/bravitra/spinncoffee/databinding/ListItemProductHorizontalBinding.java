/*
 * Binds list_item_product_horizontal, a ConstraintLayout row with a product image and three text
 * views for name, roaster and tastes. Both inflate overloads create the row and delegate to bind,
 * which can also wrap a row created elsewhere. bind searches for the four children in a fixed
 * order and throws on the first one that is absent, so a returned holder has every field set.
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

/**
 * Binding for list_item_product_horizontal: a product row of the search results.
 */
public final class ListItemProductHorizontalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivProductImage;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvProductRoaster;

  @NonNull
  public final TextView tvProductTastes;

  /**
   * Private: instances are made only by bind, after its checks.
   */
  private ListItemProductHorizontalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivProductImage, @NonNull TextView tvProductName,
      @NonNull TextView tvProductRoaster, @NonNull TextView tvProductTastes) {
    this.rootView = rootView;
    this.ivProductImage = ivProductImage;
    this.tvProductName = tvProductName;
    this.tvProductRoaster = tvProductRoaster;
    this.tvProductTastes = tvProductTastes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemProductHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemProductHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind receives the row itself. When attachToParent is
    // true, the row is added to parent afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_product_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemProductHorizontalBinding bind(@NonNull View rootView) {
    int id;
    // Views are looked up in field order; the first missing one is named in the exception.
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

      // Each lookup overwrites id first, so if this one returns null, id is R.id.tvProductRoaster
      // when the exception is built.
      id = R.id.tvProductRoaster;
      TextView tvProductRoaster = ViewBindings.findChildViewById(rootView, id);
      if (tvProductRoaster == null) {
        break missingId;
      }

      id = R.id.tvProductTastes;
      TextView tvProductTastes = ViewBindings.findChildViewById(rootView, id);
      if (tvProductTastes == null) {
        break missingId;
      }

      // The root cast comes last and throws ClassCastException if the row is not a
      // ConstraintLayout.
      return new ListItemProductHorizontalBinding((ConstraintLayout) rootView, ivProductImage,
          tvProductName, tvProductRoaster, tvProductTastes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException, so a caller that wants to catch a failed
    // bind must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
