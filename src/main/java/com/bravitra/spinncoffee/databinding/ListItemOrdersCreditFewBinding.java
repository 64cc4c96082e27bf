/*
 * Binds the credit-order card that shows exactly two fixed credit lines. Between them sit an
 * included header and footer, each wrapped in its own binding instead of a raw view. bind finds
 * the two CreditLine views, then finds each included root and passes it to that layout's bind. A
 * missing view anywhere in this tree therefore surfaces as a NullPointerException, raised either
 * here or inside the nested bind.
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

public final class ListItemOrdersCreditFewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CreditLine creditLine1;

  @NonNull
  public final CreditLine creditLine2;

  /**
   * Nested binding for an included layout; the footer's own children are reached through its
   * fields.
   */
  @NonNull
  public final ListItemOrdersCreditFooterBinding incCreditOrderFooter;

  /**
   * Nested binding holding the header's text view; built by ListItemOrdersCreditHeaderBinding.bind
   * on the included root.
   */
  @NonNull
  public final ListItemOrdersCreditHeaderBinding incCreditOrderHeader;

  private ListItemOrdersCreditFewBinding(@NonNull CardView rootView,
      @NonNull CreditLine creditLine1, @NonNull CreditLine creditLine2,
      @NonNull ListItemOrdersCreditFooterBinding incCreditOrderFooter,
      @NonNull ListItemOrdersCreditHeaderBinding incCreditOrderHeader) {
    this.rootView = rootView;
    this.creditLine1 = creditLine1;
    this.creditLine2 = creditLine2;
    this.incCreditOrderFooter = incCreditOrderFooter;
    this.incCreditOrderHeader = incCreditOrderHeader;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemOrdersCreditFewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemOrdersCreditFewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater; attaching is done by addView below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_orders_credit_few, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemOrdersCreditFewBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id and report it.
    int id;
    // Order matters: both credit lines are checked before the footer, and the footer before the
    // header.
    missingId: {
      id = R.id.creditLine1;
      CreditLine creditLine1 = ViewBindings.findChildViewById(rootView, id);
      if (creditLine1 == null) {
        break missingId;
      }

      id = R.id.creditLine2;
      CreditLine creditLine2 = ViewBindings.findChildViewById(rootView, id);
      if (creditLine2 == null) {
        break missingId;
      }

      id = R.id.incCreditOrderFooter;
      // The include root is first found as a plain View, so a missing include is reported with
      // this binding's id.
      View incCreditOrderFooter = ViewBindings.findChildViewById(rootView, id);
      if (incCreditOrderFooter == null) {
        break missingId;
      }
      // The footer is bound before the header is looked up. If the footer lacks one of its own
      // children, its NullPointerException names that child and leaves this method directly, and
      // the header is never checked.
      ListItemOrdersCreditFooterBinding binding_incCreditOrderFooter = ListItemOrdersCreditFooterBinding.bind(incCreditOrderFooter);

      id = R.id.incCreditOrderHeader;
      View incCreditOrderHeader = ViewBindings.findChildViewById(rootView, id);
      if (incCreditOrderHeader == null) {
        break missingId;
      }
      ListItemOrdersCreditHeaderBinding binding_incCreditOrderHeader = ListItemOrdersCreditHeaderBinding.bind(incCreditOrderHeader);

      // The cast requires a CardView root. The two nested bindings are stored, not the raw include
      // views.
      return new ListItemOrdersCreditFewBinding((CardView) rootView, creditLine1, creditLine2,
          binding_incCreditOrderFooter, binding_incCreditOrderHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
