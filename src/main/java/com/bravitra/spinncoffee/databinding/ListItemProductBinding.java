/*
 * Binds list_item_product, a ConstraintLayout tile with a product image, a verified badge, a
 * rating Group and seven text views for name, price, original price, tastes, rating star, ratings
 * count and weight. Callers inflate a tile, optionally attaching it to a parent, or hand an
 * existing tile to bind. bind checks all ten children by ID before it builds the holder, so one
 * absent view makes the whole bind fail with a message naming that view.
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
 * Binding for list_item_product: a product tile of the market grid.
 */
public final class ListItemProductBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group is a helper rather than a drawn view; setting its visibility sets the
   * visibility of the views it references.
   */
  @NonNull
  public final Group gRating;

  @NonNull
  public final ImageView ivProductImage;

  @NonNull
  public final ImageView ivVerified;

  @NonNull
  public final TextView tvOriginalPrice;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvProductPrice;

  @NonNull
  public final TextView tvProductTastes;

  @NonNull
  public final TextView tvRatingStar;

  @NonNull
  public final TextView tvRatingsCount;

  @NonNull
  public final TextView tvWeight;

  /**
   * Eleven parameters in field order: the root first, then the ten children exactly as bind found
   * them.
   */
  private ListItemProductBinding(@NonNull ConstraintLayout rootView, @NonNull Group gRating,
      @NonNull ImageView ivProductImage, @NonNull ImageView ivVerified,
      @NonNull TextView tvOriginalPrice, @NonNull TextView tvProductName,
      @NonNull TextView tvProductPrice, @NonNull TextView tvProductTastes,
      @NonNull TextView tvRatingStar, @NonNull TextView tvRatingsCount,
      @NonNull TextView tvWeight) {
    this.rootView = rootView;
    this.gRating = gRating;
    this.ivProductImage = ivProductImage;
    this.ivVerified = ivVerified;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvProductName = tvProductName;
    this.tvProductPrice = tvProductPrice;
    this.tvProductTastes = tvProductTastes;
    this.tvRatingStar = tvRatingStar;
    this.tvRatingsCount = tvRatingsCount;
    this.tvWeight = tvWeight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_product, parent, false);
    // Attaching needs a parent: with attachToParent true, parent must not be null, since addView
    // is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemProductBinding bind(@NonNull View rootView) {
    int id;
    // Views are looked up in field order; the first missing one is named in the exception.
    missingId: {
      id = R.id.gRating;
      // A Group carries an ID like any other view, so it is found by the same child lookup as the
      // widgets it controls.
      Group gRating = ViewBindings.findChildViewById(rootView, id);
      if (gRating == null) {
        break missingId;
      }

      id = R.id.ivProductImage;
      ImageView ivProductImage = ViewBindings.findChildViewById(rootView, id);
      if (ivProductImage == null) {
        break missingId;
      }

      id = R.id.ivVerified;
      ImageView ivVerified = ViewBindings.findChildViewById(rootView, id);
      if (ivVerified == null) {
        break missingId;
      }

      id = R.id.tvOriginalPrice;
      TextView tvOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tvProductName;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tvProductPrice;
      TextView tvProductPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvProductPrice == null) {
        break missingId;
      }

      id = R.id.tvProductTastes;
      TextView tvProductTastes = ViewBindings.findChildViewById(rootView, id);
      if (tvProductTastes == null) {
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

      id = R.id.tvWeight;
      TextView tvWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvWeight == null) {
        break missingId;
      }

      // This is reached only when all ten lookups returned views; the cast then requires the
      // tile's root to be a ConstraintLayout.
      return new ListItemProductBinding((ConstraintLayout) rootView, gRating, ivProductImage,
          ivVerified, tvOriginalPrice, tvProductName, tvProductPrice, tvProductTastes, tvRatingStar,
          tvRatingsCount, tvWeight);
    }
    // For example, a tile layout without tvWeight passes the first nine lookups and fails on the
    // last. id is then R.id.tvWeight, and the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
