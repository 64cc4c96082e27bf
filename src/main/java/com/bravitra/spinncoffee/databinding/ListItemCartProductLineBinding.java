/*
 * Wraps one inflated list_item_cart_product_line row and exposes its ConstraintLayout root and ten
 * children as final fields. These include the two stepper buttons, the quantity label and its
 * container, and the price, name and description labels. Either inflate overload leads to bind,
 * which can also be called on a row view that already exists. bind resolves each child by id and
 * builds the holder, or throws an exception naming the first id it could not find. Each row needs
 * its own instance, because the fields point at that row's views only.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;

/**
 * Binding for list_item_cart_product_line: one cart line with its quantity stepper.
 */
public final class ListItemCartProductLineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button ibMinus;

  @NonNull
  public final Button ibPlus;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final LinearLayout llQuantity;

  @NonNull
  public final TextView tvDarkRoastWarning;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOriginalPrice;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvQuantity;

  /**
   * Arguments are positional, and six are TextView. Swapping tvPrice and tvOriginalPrice, for
   * example, compiles but shows each value in the other field.
   */
  private ListItemCartProductLineBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button ibMinus, @NonNull Button ibPlus, @NonNull ImageView ivImage,
      @NonNull LinearLayout llQuantity, @NonNull TextView tvDarkRoastWarning,
      @NonNull TextView tvDescription, @NonNull TextView tvName, @NonNull TextView tvOriginalPrice,
      @NonNull TextView tvPrice, @NonNull TextView tvQuantity) {
    this.rootView = rootView;
    this.ibMinus = ibMinus;
    this.ibPlus = ibPlus;
    this.ivImage = ivImage;
    this.llQuantity = llQuantity;
    this.tvDarkRoastWarning = tvDarkRoastWarning;
    this.tvDescription = tvDescription;
    this.tvName = tvName;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvPrice = tvPrice;
    this.tvQuantity = tvQuantity;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCartProductLineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row gets no layout params from a list parent. The
    // three-argument form with a parent and false gives it those params without attaching it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCartProductLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches the row; addView does that only on request. A true
    // attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.list_item_cart_product_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCartProductLineBinding bind(@NonNull View rootView) {
    int id;
    // Views are looked up in field order; the first missing one is named in the exception.
    missingId: {
      // id is assigned before each lookup, so after a break it holds the view that was not found.
      // If ibMinus and tvQuantity are both absent, the message names ibMinus, because it is
      // checked first.
      id = R.id.ibMinus;
      Button ibMinus = ViewBindings.findChildViewById(rootView, id);
      if (ibMinus == null) {
        break missingId;
      }

      id = R.id.ibPlus;
      Button ibPlus = ViewBindings.findChildViewById(rootView, id);
      if (ibPlus == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      // The stepper views are each looked up from the row root, not from llQuantity. They are
      // therefore found wherever they sit below the root, as long as their ids are present.
      id = R.id.llQuantity;
      LinearLayout llQuantity = ViewBindings.findChildViewById(rootView, id);
      if (llQuantity == null) {
        break missingId;
      }

      id = R.id.tvDarkRoastWarning;
      TextView tvDarkRoastWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvDarkRoastWarning == null) {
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

      id = R.id.tvQuantity;
      TextView tvQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvQuantity == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root. A row layout with another root type throws
      // ClassCastException here.
      return new ListItemCartProductLineBinding((ConstraintLayout) rootView, ibMinus, ibPlus,
          ivImage, llQuantity, tvDarkRoastWarning, tvDescription, tvName, tvOriginalPrice, tvPrice,
          tvQuantity);
    }
    // getResourceName turns the int id recorded before the break into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
