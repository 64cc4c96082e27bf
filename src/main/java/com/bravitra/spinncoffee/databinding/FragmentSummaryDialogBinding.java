/*
 * Holds typed references to the views of a summary dialog layout whose root is a LinearLayout:
 * four LinearLayout containers and five TextViews. Instances come from bind, either directly or
 * through inflate of R.layout.fragment_summary_dialog. bind resolves all nine ids in order and
 * throws with the resource name of the first missing one instead of returning a partial object.
 * This type only locates the views; filling in their text is left to the caller.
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

public final class FragmentSummaryDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Containers and text fields are each looked up by their own id, so finding one of them does not
   * mean any other was found.
   */
  @NonNull
  public final LinearLayout llCoffeeCreditsAmount;

  @NonNull
  public final LinearLayout llShippingAmount;

  @NonNull
  public final LinearLayout llSubtotalAmount;

  @NonNull
  public final LinearLayout llTaxAmount;

  @NonNull
  public final TextView tvCreditsAmount;

  @NonNull
  public final TextView tvShippingAmount;

  @NonNull
  public final TextView tvSubtotalAmount;

  @NonNull
  public final TextView tvTaxAmount;

  @NonNull
  public final TextView tvTotalAmount;

  /**
   * Private, so only bind can create instances, and it does so after all nine views are found;
   * nothing is validated here.
   */
  private FragmentSummaryDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llCoffeeCreditsAmount, @NonNull LinearLayout llShippingAmount,
      @NonNull LinearLayout llSubtotalAmount, @NonNull LinearLayout llTaxAmount,
      @NonNull TextView tvCreditsAmount, @NonNull TextView tvShippingAmount,
      @NonNull TextView tvSubtotalAmount, @NonNull TextView tvTaxAmount,
      @NonNull TextView tvTotalAmount) {
    this.rootView = rootView;
    this.llCoffeeCreditsAmount = llCoffeeCreditsAmount;
    this.llShippingAmount = llShippingAmount;
    this.llSubtotalAmount = llSubtotalAmount;
    this.llTaxAmount = llTaxAmount;
    this.tvCreditsAmount = tvCreditsAmount;
    this.tvShippingAmount = tvShippingAmount;
    this.tvSubtotalAmount = tvSubtotalAmount;
    this.tvTaxAmount = tvTaxAmount;
    this.tvTotalAmount = tvTotalAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSummaryDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the view is not attached and its root layout_* attributes are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSummaryDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build LayoutParams, and attachment follows separately; attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_summary_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each required id is searched below rootView in field order, and the first null result ends the
   * search.
   */
  @NonNull
  public static FragmentSummaryDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is not found.
    int id;
    // id is updated before every lookup, so a break leaves it naming the missing view; if
    // tvTaxAmount were absent, id would equal R.id.tvTaxAmount and tvTotalAmount would not be
    // searched.
    missingId: {
      id = R.id.llCoffeeCreditsAmount;
      LinearLayout llCoffeeCreditsAmount = ViewBindings.findChildViewById(rootView, id);
      if (llCoffeeCreditsAmount == null) {
        break missingId;
      }

      id = R.id.llShippingAmount;
      LinearLayout llShippingAmount = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.tvCreditsAmount;
      TextView tvCreditsAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditsAmount == null) {
        break missingId;
      }

      id = R.id.tvShippingAmount;
      TextView tvShippingAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvShippingAmount == null) {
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

      // The cast throws ClassCastException if the root is not a LinearLayout, even after all
      // children were found.
      return new FragmentSummaryDialogBinding((LinearLayout) rootView, llCoffeeCreditsAmount,
          llShippingAmount, llSubtotalAmount, llTaxAmount, tvCreditsAmount, tvShippingAmount,
          tvSubtotalAmount, tvTaxAmount, tvTotalAmount);
    }
    // getResourceName turns the numeric id into a readable name, so the exception states which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
