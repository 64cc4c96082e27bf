/*
 * Holds typed references to the seven named children of an inflated list_item_product_similar row.
 * inflate inflates the layout unattached, adds it to the parent only when attachToParent is true,
 * and passes it to bind. bind resolves the children one ID at a time. If all seven are found it
 * builds the binding; otherwise it leaves the labelled block and throws with the resource name of
 * the first ID it could not find.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;

/**
 * Binding for list_item_product_similar: a row of the similar products list.
 */
public final class ListItemProductSimilarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group: changing its visibility changes the visibility of every view it
   * references.
   */
  @NonNull
  public final Group gRating;

  @NonNull
  public final ImageView ivProductImage;

  @NonNull
  public final TextView tvProductDescription;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvProductPriceWeight;

  @NonNull
  public final TextView tvRatingStar;

  @NonNull
  public final TextView tvRatingsCount;

  private ListItemProductSimilarBinding(@NonNull ConstraintLayout rootView, @NonNull Group gRating,
      @NonNull ImageView ivProductImage, @NonNull TextView tvProductDescription,
      @NonNull TextView tvProductName, @NonNull TextView tvProductPriceWeight,
      @NonNull TextView tvRatingStar, @NonNull TextView tvRatingsCount) {
    this.rootView = rootView;
    this.gRating = gRating;
    this.ivProductImage = ivProductImage;
    this.tvProductDescription = tvProductDescription;
    this.tvProductName = tvProductName;
    this.tvProductPriceWeight = tvProductPriceWeight;
    this.tvRatingStar = tvRatingStar;
    this.tvRatingsCount = tvRatingsCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemProductSimilarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemProductSimilarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.list_item_product_similar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemProductSimilarBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when a lookup breaks out it still holds that view's ID.
    int id;
    // Views are looked up in field order; the first missing one is named in the exception.
    missingId: {
      id = R.id.gRating;
      // Null when no view with this ID lies below rootView. A view of another type fails the
      // implicit cast with ClassCastException.
      Group gRating = ViewBindings.findChildViewById(rootView, id);
      if (gRating == null) {
        break missingId;
      }

      id = R.id.ivProductImage;
      ImageView ivProductImage = ViewBindings.findChildViewById(rootView, id);
      if (ivProductImage == null) {
        break missingId;
      }

      id = R.id.tvProductDescription;
      TextView tvProductDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvProductDescription == null) {
        break missingId;
      }

      id = R.id.tvProductName;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      // Lookups go in field order, so with both tvProductPriceWeight and tvRatingStar absent, the
      // exception names tvProductPriceWeight.
      id = R.id.tvProductPriceWeight;
      TextView tvProductPriceWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvProductPriceWeight == null) {
        break missingId;
      }

      id = R.id.tvRatingStar;
      TextView tvRatingStar = ViewBindings.findChildViewById(rootView, id);
      if (tvRatingStar == null) {
        break missingId;
      }

      id = R.id.tvRatingsCount;
      TextView tvRatingsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRatingsCount == null) {
        break missingId;
      }

      // Reached only after all seven lookups returned views; the root cast fails if the root is
      // not a ConstraintLayout.
      return new ListItemProductSimilarBinding((ConstraintLayout) rootView, gRating, ivProductImage,
          tvProductDescription, tvProductName, tvProductPriceWeight, tvRatingStar, tvRatingsCount);
    }
    // getResourceName turns the int ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
