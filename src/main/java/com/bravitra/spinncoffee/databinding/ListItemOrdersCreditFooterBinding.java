/*
 * Binds the totals footer of a credit order: three row containers and four amount texts under a
 * LinearLayout root. It can be inflated on its own. ListItemOrdersCreditFewBinding and
 * ListItemOrdersCreditManyBinding also call bind on an included instance of it. In that nested
 * case, a missing child here throws straight through the caller's bind with this layout's id in
 * the message, not the include's.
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

public final class ListItemOrdersCreditFooterBinding implements ViewBinding {
  /**
   * Private, and returned by getRoot. When this layout is reached through an include, it is the
   * include's root view.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three LinearLayout fields are row containers separate from the text views. tvTotalAmount
   * has no matching container field.
   */
  @NonNull
  public final LinearLayout llCoffeeCreditsAmount;

  @NonNull
  public final LinearLayout llDiscountAmount;

  @NonNull
  public final LinearLayout llPaymentDueAmount;

  /**
   * The four TextView fields have no container field of their own besides the three rows above.
   */
  @NonNull
  public final TextView tvCreditsAmount;

  @NonNull
  public final TextView tvDiscountAmount;

  @NonNull
  public final TextView tvPaymentDue;

  @NonNull
  public final TextView tvTotalAmount;

  private ListItemOrdersCreditFooterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llCoffeeCreditsAmount, @NonNull LinearLayout llDiscountAmount,
      @NonNull LinearLayout llPaymentDueAmount, @NonNull TextView tvCreditsAmount,
      @NonNull TextView tvDiscountAmount, @NonNull TextView tvPaymentDue,
      @NonNull TextView tvTotalAmount) {
    this.rootView = rootView;
    this.llCoffeeCreditsAmount = llCoffeeCreditsAmount;
    this.llDiscountAmount = llDiscountAmount;
    this.llPaymentDueAmount = llPaymentDueAmount;
    this.tvCreditsAmount = tvCreditsAmount;
    this.tvDiscountAmount = tvDiscountAmount;
    this.tvPaymentDue = tvPaymentDue;
    this.tvTotalAmount = tvTotalAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemOrdersCreditFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemOrdersCreditFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false; the add below needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.list_item_orders_credit_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemOrdersCreditFooterBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id and report it.
    int id;
    // Seven lookups in field order. For example, if llCoffeeCreditsAmount exists but
    // llDiscountAmount does not, the block ends with id set to R.id.llDiscountAmount, and none of
    // the later views are looked at.
    missingId: {
      id = R.id.llCoffeeCreditsAmount;
      // Cast to LinearLayout at this assignment; a view with this id of another class throws
      // ClassCastException.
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

      id = R.id.tvTotalAmount;
      TextView tvTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalAmount == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all seven
      // lookups have succeeded.
      return new ListItemOrdersCreditFooterBinding((LinearLayout) rootView, llCoffeeCreditsAmount,
          llDiscountAmount, llPaymentDueAmount, tvCreditsAmount, tvDiscountAmount, tvPaymentDue,
          tvTotalAmount);
    }
    // id names the first missing child; getResourceName turns it into its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
