/*
 * Binds the checkout review layout to typed fields. inflate builds the view tree from the layout
 * and passes it to bind, which looks up seventeen child views by id and creates the binding only
 * when all are found. When one is missing, bind throws a NullPointerException naming the first
 * absent id, so a layout edit that drops or renames one of these ids fails as soon as the screen
 * is bound.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;

/**
 * Holds the views of fragment_checkout_review, the order review step of the checkout. The root
 * is a NestedScrollView.
 */
public final class FragmentCheckoutReviewBinding implements ViewBinding {
  /**
   * Reached only through getRoot, while the child fields are public and final.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ConstraintLayout clPaymentMethod;

  @NonNull
  public final ImageView ivCardBrand;

  @NonNull
  public final LinearLayout llAddressInfo;

  /**
   * llCoffeeCreditsAmount, llDiscountAmount and llTaxAmount are separate from tvCreditsAmount,
   * tvDiscountAmount and tvTaxAmount; the subtotal, shipping and total amounts have only their
   * text fields here.
   */
  @NonNull
  public final LinearLayout llCoffeeCreditsAmount;

  @NonNull
  public final LinearLayout llDiscountAmount;

  @NonNull
  public final LinearLayout llTaxAmount;

  /**
   * bind sets no adapter or layout manager on this list.
   */
  @NonNull
  public final RecyclerView rvReviewProducts;

  @NonNull
  public final TextView tvAddressInfo;

  @NonNull
  public final TextView tvCreditsAmount;

  @NonNull
  public final TextView tvDiscountAmount;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPaymentMethod;

  @NonNull
  public final TextView tvShippingAmount;

  @NonNull
  public final TextView tvShippingDetails;

  @NonNull
  public final TextView tvSubtotalAmount;

  @NonNull
  public final TextView tvTaxAmount;

  @NonNull
  public final TextView tvTotalAmount;

  /**
   * Private, so an instance comes only from bind after every lookup has succeeded.
   */
  private FragmentCheckoutReviewBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout clPaymentMethod, @NonNull ImageView ivCardBrand,
      @NonNull LinearLayout llAddressInfo, @NonNull LinearLayout llCoffeeCreditsAmount,
      @NonNull LinearLayout llDiscountAmount, @NonNull LinearLayout llTaxAmount,
      @NonNull RecyclerView rvReviewProducts, @NonNull TextView tvAddressInfo,
      @NonNull TextView tvCreditsAmount, @NonNull TextView tvDiscountAmount,
      @NonNull TextView tvName, @NonNull TextView tvPaymentMethod,
      @NonNull TextView tvShippingAmount, @NonNull TextView tvShippingDetails,
      @NonNull TextView tvSubtotalAmount, @NonNull TextView tvTaxAmount,
      @NonNull TextView tvTotalAmount) {
    // Each field is assigned once here from a lookup that bind has already checked for null.
    this.rootView = rootView;
    this.clPaymentMethod = clPaymentMethod;
    this.ivCardBrand = ivCardBrand;
    this.llAddressInfo = llAddressInfo;
    this.llCoffeeCreditsAmount = llCoffeeCreditsAmount;
    this.llDiscountAmount = llDiscountAmount;
    this.llTaxAmount = llTaxAmount;
    this.rvReviewProducts = rvReviewProducts;
    this.tvAddressInfo = tvAddressInfo;
    this.tvCreditsAmount = tvCreditsAmount;
    this.tvDiscountAmount = tvDiscountAmount;
    this.tvName = tvName;
    this.tvPaymentMethod = tvPaymentMethod;
    this.tvShippingAmount = tvShippingAmount;
    this.tvShippingDetails = tvShippingDetails;
    this.tvSubtotalAmount = tvSubtotalAmount;
    this.tvTaxAmount = tvTaxAmount;
    this.tvTotalAmount = tvTotalAmount;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the same view given to bind, typed as NestedScrollView.
    return rootView;
  }

  @NonNull
  public static FragmentCheckoutReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout parameters of the file's root are dropped, and the container that
    // later adds the view supplies defaults.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckoutReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view, and addView below does when asked. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_checkout_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing id still throws with the view already attached to
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentCheckoutReviewBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so it stays in scope for the message after a break.
    int id;
    // id is assigned before each lookup, so after a break it names the first missing view.
    missingId: {
      // Lookups follow the fields' alphabetical order and the first null ends them, so only one id
      // is reported: with llTaxAmount and tvTotalAmount both absent, the message names
      // llTaxAmount.
      id = R.id.clPaymentMethod;
      // findChildViewById searches rootView's children and their descendants and returns null when
      // no view has the id; a view of another class at that id fails the cast with
      // ClassCastException instead.
      ConstraintLayout clPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (clPaymentMethod == null) {
        break missingId;
      }

      id = R.id.ivCardBrand;
      ImageView ivCardBrand = ViewBindings.findChildViewById(rootView, id);
      if (ivCardBrand == null) {
        break missingId;
      }

      id = R.id.llAddressInfo;
      LinearLayout llAddressInfo = ViewBindings.findChildViewById(rootView, id);
      if (llAddressInfo == null) {
        break missingId;
      }

      id = R.id.llCoffeeCreditsAmount;
      LinearLayout llCoffeeCreditsAmount = ViewBindings.findChildViewById(rootView, id);
      if (llCoffeeCreditsAmount == null) {
        break missingId;
      }

      id = R.id.llDiscountAmount;
      LinearLayout llDiscountAmount = ViewBindings.findChildViewById(rootView, id);
      if (llDiscountAmount == null) {
        break missingId;
      }

      id = R.id.llTaxAmount;
      LinearLayout llTaxAmount = ViewBindings.findChildViewById(rootView, id);
      if (llTaxAmount == null) {
        break missingId;
      }

      id = R.id.rvReviewProducts;
      RecyclerView rvReviewProducts = ViewBindings.findChildViewById(rootView, id);
      if (rvReviewProducts == null) {
        break missingId;
      }

      id = R.id.tvAddressInfo;
      TextView tvAddressInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressInfo == null) {
        break missingId;
      }

      id = R.id.tvCreditsAmount;
      TextView tvCreditsAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditsAmount == null) {
        break missingId;
      }

      id = R.id.tvDiscountAmount;
      TextView tvDiscountAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountAmount == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPaymentMethod;
      TextView tvPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentMethod == null) {
        break missingId;
      }

      id = R.id.tvShippingAmount;
      TextView tvShippingAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvShippingAmount == null) {
        break missingId;
      }

      id = R.id.tvShippingDetails;
      TextView tvShippingDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvShippingDetails == null) {
        break missingId;
      }

      id = R.id.tvSubtotalAmount;
      TextView tvSubtotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtotalAmount == null) {
        break missingId;
      }

      id = R.id.tvTaxAmount;
      TextView tvTaxAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxAmount == null) {
        break missingId;
      }

      id = R.id.tvTotalAmount;
      TextView tvTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalAmount == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a NestedScrollView; any other root throws
      // ClassCastException here, after every child was found.
      return new FragmentCheckoutReviewBinding((NestedScrollView) rootView, clPaymentMethod,
          ivCardBrand, llAddressInfo, llCoffeeCreditsAmount, llDiscountAmount, llTaxAmount,
          rvReviewProducts, tvAddressInfo, tvCreditsAmount, tvDiscountAmount, tvName,
          tvPaymentMethod, tvShippingAmount, tvShippingDetails, tvSubtotalAmount, tvTaxAmount,
          tvTotalAmount);
    }
    // getResourceName gives the package:type/entry form, ending in :id/tvName for R.id.tvName.
    String missingId = rootView.getResources().getResourceName(id);
    // A thrown exception rather than a null return means callers of bind and inflate never get a
    // partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
