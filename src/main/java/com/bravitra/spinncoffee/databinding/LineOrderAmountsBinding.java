/*
 * Binds the order amounts block, which holds four LinearLayout rows and six TextViews for credits,
 * discount, payment due, shipping, tax and total. inflate loads the layout and passes its root to
 * bind, which resolves all ten child views one after another before building the binding. If any
 * is absent, bind stops at the first one in lookup order and throws instead of returning a partly
 * filled binding, so every public field of a returned instance is non-null.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;

@SuppressWarnings("all")
public final class LineOrderAmountsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llCoffeeCreditsAmount;

  @NonNull
  public final LinearLayout llDiscountAmount;

  @NonNull
  public final LinearLayout llPaymentDueAmount;

  @NonNull
  public final LinearLayout llTaxAmount;

  @NonNull
  public final TextView tvCreditsAmount;

  @NonNull
  public final TextView tvDiscountAmount;

  @NonNull
  public final TextView tvPaymentDue;

  @NonNull
  public final TextView tvShippingAmount;

  @NonNull
  public final TextView tvTaxAmount;

  @NonNull
  public final TextView tvTotalAmount;

  /**
   * The constructor is private; instances come only from bind, which supplies the ten children in
   * the same order as the parameters here.
   */
  private LineOrderAmountsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llCoffeeCreditsAmount, @NonNull LinearLayout llDiscountAmount,
      @NonNull LinearLayout llPaymentDueAmount, @NonNull LinearLayout llTaxAmount,
      @NonNull TextView tvCreditsAmount, @NonNull TextView tvDiscountAmount,
      @NonNull TextView tvPaymentDue, @NonNull TextView tvShippingAmount,
      @NonNull TextView tvTaxAmount, @NonNull TextView tvTotalAmount) {
    this.rootView = rootView;
    this.llCoffeeCreditsAmount = llCoffeeCreditsAmount;
    this.llDiscountAmount = llDiscountAmount;
    this.llPaymentDueAmount = llPaymentDueAmount;
    this.llTaxAmount = llTaxAmount;
    this.tvCreditsAmount = tvCreditsAmount;
    this.tvDiscountAmount = tvDiscountAmount;
    this.tvPaymentDue = tvPaymentDue;
    this.tvShippingAmount = tvShippingAmount;
    this.tvTaxAmount = tvTaxAmount;
    this.tvTotalAmount = tvTotalAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LineOrderAmountsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LineOrderAmountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with parent for layout params but not attached, which keeps the
    // returned view the layout root; attachToParent then adds it explicitly.
    View root = inflater.inflate(R.layout.line_order_amounts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LineOrderAmountsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each of the ten checks leave through one shared error path; id is
    // reassigned before every lookup, so the error path always knows which one failed, e.g. a
    // missing tvShippingAmount after the first seven succeeded reports tvShippingAmount.
    missingId: {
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

      id = R.id.llPaymentDueAmount;
      LinearLayout llPaymentDueAmount = ViewBindings.findChildViewById(rootView, id);
      if (llPaymentDueAmount == null) {
        break missingId;
      }

      id = R.id.llTaxAmount;
      LinearLayout llTaxAmount = ViewBindings.findChildViewById(rootView, id);
      if (llTaxAmount == null) {
        break missingId;
      }

      // The text views are looked up only after all four rows; this order decides which id is
      // reported when several views are missing at once.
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

      id = R.id.tvPaymentDue;
      TextView tvPaymentDue = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentDue == null) {
        break missingId;
      }

      id = R.id.tvShippingAmount;
      TextView tvShippingAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvShippingAmount == null) {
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

      // Arguments must follow the constructor's parameter order; since several share a type,
      // swapping two TextViews would still compile but bind the wrong views.
      return new LineOrderAmountsBinding((LinearLayout) rootView, llCoffeeCreditsAmount,
          llDiscountAmount, llPaymentDueAmount, llTaxAmount, tvCreditsAmount, tvDiscountAmount,
          tvPaymentDue, tvShippingAmount, tvTaxAmount, tvTotalAmount);
    }
    // getResourceName turns the int id into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
