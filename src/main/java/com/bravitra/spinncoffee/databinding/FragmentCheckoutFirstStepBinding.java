/*
 * Maps the first checkout step layout onto typed fields, covering the cart list, the promo-code
 * area and the order-cost rows. Either inflate overload builds the tree from
 * R.layout.fragment_checkout_first_step and hands it to bind. bind resolves each required child by
 * id in a fixed order and stops at the first one missing. The SwipeRefreshLayout at the top plays
 * two roles: it is the root returned by getRoot and also the srlPull field, so no separate
 * pull-to-refresh view is looked up. After construction the object only holds these references and
 * does no further work.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;

public final class FragmentCheckoutFirstStepBinding implements ViewBinding {
  /**
   * Top of the tree. bind casts the passed view to SwipeRefreshLayout, so a layout with another
   * root type fails with ClassCastException.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final Button btnAddPromoCode;

  @NonNull
  public final ConstraintLayout clPromoCode;

  @NonNull
  public final ImageView ivPromoCode;

  @NonNull
  public final ImageView ivPromoCodeCheck;

  @NonNull
  public final LinearLayout llCoffeeCreditsAmount;

  @NonNull
  public final LinearLayout llDiscountAmount;

  /**
   * Declared as ConstraintLayout, unlike the LinearLayout amount rows beside it. The view under
   * this id must therefore be a ConstraintLayout, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout llShippingAmount;

  @NonNull
  public final LinearLayout llSubtotalAmount;

  @NonNull
  public final LinearLayout llTaxAmount;

  @NonNull
  public final RecyclerView rvCart;

  /**
   * Refers to the same object as rootView; bind fills it from the root by cast, not by a child
   * lookup.
   */
  @NonNull
  public final SwipeRefreshLayout srlPull;

  @NonNull
  public final TextView tvCreditsAmount;

  @NonNull
  public final TextView tvDiscountAmount;

  @NonNull
  public final TextView tvOrderCostTitle;

  @NonNull
  public final TextView tvProductsTitle;

  @NonNull
  public final TextView tvPromoCode;

  @NonNull
  public final TextView tvPromoCodeDescription;

  @NonNull
  public final TextView tvPromotionsTitle;

  @NonNull
  public final TextView tvShippingAmount;

  @NonNull
  public final TextView tvShippingAmountLabel;

  @NonNull
  public final TextView tvShippingDetails;

  @NonNull
  public final TextView tvSubtotalAmount;

  @NonNull
  public final TextView tvTaxAmount;

  @NonNull
  public final View vBottomDivider;

  /**
   * Parameters are positional and many share the TextView type. Swapping two arguments in the call
   * inside bind still compiles but binds fields to the wrong views, so that call must follow this
   * order exactly.
   */
  private FragmentCheckoutFirstStepBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull Button btnAddPromoCode, @NonNull ConstraintLayout clPromoCode,
      @NonNull ImageView ivPromoCode, @NonNull ImageView ivPromoCodeCheck,
      @NonNull LinearLayout llCoffeeCreditsAmount, @NonNull LinearLayout llDiscountAmount,
      @NonNull ConstraintLayout llShippingAmount, @NonNull LinearLayout llSubtotalAmount,
      @NonNull LinearLayout llTaxAmount, @NonNull RecyclerView rvCart,
      @NonNull SwipeRefreshLayout srlPull, @NonNull TextView tvCreditsAmount,
      @NonNull TextView tvDiscountAmount, @NonNull TextView tvOrderCostTitle,
      @NonNull TextView tvProductsTitle, @NonNull TextView tvPromoCode,
      @NonNull TextView tvPromoCodeDescription, @NonNull TextView tvPromotionsTitle,
      @NonNull TextView tvShippingAmount, @NonNull TextView tvShippingAmountLabel,
      @NonNull TextView tvShippingDetails, @NonNull TextView tvSubtotalAmount,
      @NonNull TextView tvTaxAmount, @NonNull View vBottomDivider) {
    this.rootView = rootView;
    this.btnAddPromoCode = btnAddPromoCode;
    this.clPromoCode = clPromoCode;
    this.ivPromoCode = ivPromoCode;
    this.ivPromoCodeCheck = ivPromoCodeCheck;
    this.llCoffeeCreditsAmount = llCoffeeCreditsAmount;
    this.llDiscountAmount = llDiscountAmount;
    this.llShippingAmount = llShippingAmount;
    this.llSubtotalAmount = llSubtotalAmount;
    this.llTaxAmount = llTaxAmount;
    this.rvCart = rvCart;
    this.srlPull = srlPull;
    this.tvCreditsAmount = tvCreditsAmount;
    this.tvDiscountAmount = tvDiscountAmount;
    this.tvOrderCostTitle = tvOrderCostTitle;
    this.tvProductsTitle = tvProductsTitle;
    this.tvPromoCode = tvPromoCode;
    this.tvPromoCodeDescription = tvPromoCodeDescription;
    this.tvPromotionsTitle = tvPromotionsTitle;
    this.tvShippingAmount = tvShippingAmount;
    this.tvShippingAmountLabel = tvShippingAmountLabel;
    this.tvShippingDetails = tvShippingDetails;
    this.tvSubtotalAmount = tvSubtotalAmount;
    this.tvTaxAmount = tvTaxAmount;
    this.vBottomDivider = vBottomDivider;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckoutFirstStepBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the layout root gets no parent layout params and stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckoutFirstStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching. The parent, if given, only supplies layout
    // params, and the returned view stays the layout's own root, which bind requires.
    View root = inflater.inflate(R.layout.fragment_checkout_first_step, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckoutFirstStepBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first writes its id into id, and any failed check breaks to the code after this
    // block, so id then names the first missing view. Example: if every view up to tvPromoCode
    // exists but tvPromoCode does not, the break happens with id equal to R.id.tvPromoCode, and
    // later views are never searched.
    missingId: {
      id = R.id.btnAddPromoCode;
      // findChildViewById returns null when no view below rootView has the id. Its result is cast
      // to the declared type on assignment, so a view of a different class throws
      // ClassCastException instead of reaching the null check.
      Button btnAddPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (btnAddPromoCode == null) {
        break missingId;
      }

      id = R.id.clPromoCode;
      ConstraintLayout clPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (clPromoCode == null) {
        break missingId;
      }

      id = R.id.ivPromoCode;
      ImageView ivPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (ivPromoCode == null) {
        break missingId;
      }

      id = R.id.ivPromoCodeCheck;
      ImageView ivPromoCodeCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivPromoCodeCheck == null) {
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

      id = R.id.llShippingAmount;
      ConstraintLayout llShippingAmount = ViewBindings.findChildViewById(rootView, id);
      if (llShippingAmount == null) {
        break missingId;
      }

      id = R.id.llSubtotalAmount;
      LinearLayout llSubtotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (llSubtotalAmount == null) {
        break missingId;
      }

      id = R.id.llTaxAmount;
      LinearLayout llTaxAmount = ViewBindings.findChildViewById(rootView, id);
      if (llTaxAmount == null) {
        break missingId;
      }

      id = R.id.rvCart;
      RecyclerView rvCart = ViewBindings.findChildViewById(rootView, id);
      if (rvCart == null) {
        break missingId;
      }

      // srlPull is the root itself, so it needs no lookup or null check. This cast runs only after
      // the ten lookups above succeed; if one of them failed, the missing-id error is raised
      // instead. A wrong root type therefore throws ClassCastException here, before the remaining
      // lookups run.
      SwipeRefreshLayout srlPull = (SwipeRefreshLayout) rootView;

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

      id = R.id.tvOrderCostTitle;
      TextView tvOrderCostTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderCostTitle == null) {
        break missingId;
      }

      id = R.id.tvProductsTitle;
      TextView tvProductsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProductsTitle == null) {
        break missingId;
      }

      id = R.id.tvPromoCode;
      TextView tvPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (tvPromoCode == null) {
        break missingId;
      }

      id = R.id.tvPromoCodeDescription;
      TextView tvPromoCodeDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvPromoCodeDescription == null) {
        break missingId;
      }

      id = R.id.tvPromotionsTitle;
      TextView tvPromotionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPromotionsTitle == null) {
        break missingId;
      }

      id = R.id.tvShippingAmount;
      TextView tvShippingAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvShippingAmount == null) {
        break missingId;
      }

      id = R.id.tvShippingAmountLabel;
      TextView tvShippingAmountLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvShippingAmountLabel == null) {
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

      id = R.id.vBottomDivider;
      // Last required lookup; once it passes, all twenty-three looked-up views plus srlPull are in
      // hand.
      View vBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (vBottomDivider == null) {
        break missingId;
      }

      // rootView is cast again for the first parameter; it is the same object already held in
      // srlPull.
      return new FragmentCheckoutFirstStepBinding((SwipeRefreshLayout) rootView, btnAddPromoCode,
          clPromoCode, ivPromoCode, ivPromoCodeCheck, llCoffeeCreditsAmount, llDiscountAmount,
          llShippingAmount, llSubtotalAmount, llTaxAmount, rvCart, srlPull, tvCreditsAmount,
          tvDiscountAmount, tvOrderCostTitle, tvProductsTitle, tvPromoCode, tvPromoCodeDescription,
          tvPromotionsTitle, tvShippingAmount, tvShippingAmountLabel, tvShippingDetails,
          tvSubtotalAmount, tvTaxAmount, vBottomDivider);
    }
    // Reached only through a break. getResourceName turns id into its full resource name, so the
    // exception text says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
