/*
 * Binds the views of the list_item_orders_credit_single layout to typed fields: a CardView root
 * holding a CreditLine and included header and footer layouts. Both inflate overloads end in bind.
 * bind looks up each required child by id and wraps each included layout in its own binding
 * object. It then either builds the holder or throws, naming the first id it could not find.
 * Callers only read the public fields afterwards, since the holder keeps no other state.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;
import com.bravitra.spinncoffee.ui.widget.order.CreditLine;

public final class ListItemOrdersCreditSingleBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CreditLine creditLine;

  /**
   * Holds a binding rather than a View, so callers reach the footer's children through this
   * object's own fields.
   */
  @NonNull
  public final ListItemOrdersCreditFooterBinding incCreditOrderFooter;

  @NonNull
  public final ListItemOrdersCreditHeaderBinding incCreditOrderHeader;

  private ListItemOrdersCreditSingleBinding(@NonNull CardView rootView,
      @NonNull CreditLine creditLine, @NonNull ListItemOrdersCreditFooterBinding incCreditOrderFooter,
      @NonNull ListItemOrdersCreditHeaderBinding incCreditOrderHeader) {
    this.rootView = rootView;
    this.creditLine = creditLine;
    this.incCreditOrderFooter = incCreditOrderFooter;
    this.incCreditOrderHeader = incCreditOrderHeader;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemOrdersCreditSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemOrdersCreditSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the inflater can build layout params for the root. Attaching
    // happens separately below, so root stays the inflated card rather than the parent the
    // inflater returns on attach.
    View root = inflater.inflate(R.layout.list_item_orders_credit_single, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemOrdersCreditSingleBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still holds the id that failed. For
    // example, if creditLine is found but the footer is not, the message names
    // incCreditOrderFooter.
    int id;
    missingId: {
      id = R.id.creditLine;
      CreditLine creditLine = ViewBindings.findChildViewById(rootView, id);
      if (creditLine == null) {
        break missingId;
      }

      id = R.id.incCreditOrderFooter;
      View incCreditOrderFooter = ViewBindings.findChildViewById(rootView, id);
      if (incCreditOrderFooter == null) {
        break missingId;
      }
      // The footer's own bind runs here, so a view missing inside the included footer fails at
      // this point, before the header is looked up.
      ListItemOrdersCreditFooterBinding binding_incCreditOrderFooter = ListItemOrdersCreditFooterBinding.bind(incCreditOrderFooter);

      id = R.id.incCreditOrderHeader;
      View incCreditOrderHeader = ViewBindings.findChildViewById(rootView, id);
      if (incCreditOrderHeader == null) {
        break missingId;
      }
      ListItemOrdersCreditHeaderBinding binding_incCreditOrderHeader = ListItemOrdersCreditHeaderBinding.bind(incCreditOrderHeader);

      // The layout's root must be a CardView, or this cast throws ClassCastException.
      return new ListItemOrdersCreditSingleBinding((CardView) rootView, creditLine,
          binding_incCreditOrderFooter, binding_incCreditOrderHeader);
    }
    // Turns the numeric id into its resource name, so the message shows the layout id instead of a
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
