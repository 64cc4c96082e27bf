/*
 * Binds the list_item_orders_few layout to typed fields: a CardView with a header, an amounts
 * footer and exactly two OrderLine rows. inflate creates the card and passes it to bind. bind
 * wraps the header and footer includes in their own bindings, then finds orderLine1 and
 * orderLine2. If any lookup fails the method throws, naming that id. Otherwise every field is set
 * once in the constructor and never reassigned.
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
import com.bravitra.spinncoffee.ui.widget.order.OrderLine;

public final class ListItemOrdersFewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LineOrderAmountsBinding incOrderFooter;

  @NonNull
  public final ListItemOrdersHeaderBinding incOrderHeader;

  /**
   * The two rows are separate fields, not a collection, so this layout carries exactly two lines
   * and callers fill each one individually.
   */
  @NonNull
  public final OrderLine orderLine1;

  @NonNull
  public final OrderLine orderLine2;

  private ListItemOrdersFewBinding(@NonNull CardView rootView,
      @NonNull LineOrderAmountsBinding incOrderFooter,
      @NonNull ListItemOrdersHeaderBinding incOrderHeader, @NonNull OrderLine orderLine1,
      @NonNull OrderLine orderLine2) {
    this.rootView = rootView;
    this.incOrderFooter = incOrderFooter;
    this.incOrderHeader = incOrderHeader;
    this.orderLine1 = orderLine1;
    this.orderLine2 = orderLine2;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemOrdersFewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemOrdersFewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params. Attaching is left to the next step, so the
    // returned view is the card itself.
    View root = inflater.inflate(R.layout.list_item_orders_few, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemOrdersFewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order footer, header, orderLine1, orderLine2. The first lookup that
    // returns null leaves the block with id still set to the id it was searching for.
    missingId: {
      id = R.id.incOrderFooter;
      View incOrderFooter = ViewBindings.findChildViewById(rootView, id);
      if (incOrderFooter == null) {
        break missingId;
      }
      // LineOrderAmountsBinding.bind resolves the footer's children and can throw for its own
      // missing ids before the header is checked.
      LineOrderAmountsBinding binding_incOrderFooter = LineOrderAmountsBinding.bind(incOrderFooter);

      id = R.id.incOrderHeader;
      View incOrderHeader = ViewBindings.findChildViewById(rootView, id);
      if (incOrderHeader == null) {
        break missingId;
      }
      ListItemOrdersHeaderBinding binding_incOrderHeader = ListItemOrdersHeaderBinding.bind(incOrderHeader);

      id = R.id.orderLine1;
      OrderLine orderLine1 = ViewBindings.findChildViewById(rootView, id);
      if (orderLine1 == null) {
        break missingId;
      }

      id = R.id.orderLine2;
      OrderLine orderLine2 = ViewBindings.findChildViewById(rootView, id);
      if (orderLine2 == null) {
        break missingId;
      }

      // Requires the layout root to be a CardView. Any other root type fails here with
      // ClassCastException.
      return new ListItemOrdersFewBinding((CardView) rootView, binding_incOrderFooter,
          binding_incOrderHeader, orderLine1, orderLine2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
