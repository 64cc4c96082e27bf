/*
 * Binds list_item_orders_single to typed fields: a CardView with a header include, an amounts
 * footer include and one OrderLine. inflate builds the card and passes it to bind. bind looks up
 * the footer, then the header, then the line, binding each include through its own class, and
 * throws naming the first id that is absent. It uses the same header and footer binding types as
 * the few and many cards, and differs in its single orderLine field.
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

public final class ListItemOrdersSingleBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LineOrderAmountsBinding incOrderFooter;

  @NonNull
  public final ListItemOrdersHeaderBinding incOrderHeader;

  /**
   * Order line
   */
  @NonNull
  public final OrderLine orderLine;

  private ListItemOrdersSingleBinding(@NonNull CardView rootView,
      @NonNull LineOrderAmountsBinding incOrderFooter,
      @NonNull ListItemOrdersHeaderBinding incOrderHeader, @NonNull OrderLine orderLine) {
    this.rootView = rootView;
    this.incOrderFooter = incOrderFooter;
    this.incOrderHeader = incOrderHeader;
    this.orderLine = orderLine;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemOrdersSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemOrdersSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the inflater returns the card. If attachToParent is true, the
    // card is then added to parent, which must be non-null.
    View root = inflater.inflate(R.layout.list_item_orders_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemOrdersSingleBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id currently being searched. A missing header, for example, leaves id at
    // incOrderHeader when the block is exited.
    missingId: {
      id = R.id.incOrderFooter;
      View incOrderFooter = ViewBindings.findChildViewById(rootView, id);
      if (incOrderFooter == null) {
        break missingId;
      }
      LineOrderAmountsBinding binding_incOrderFooter = LineOrderAmountsBinding.bind(incOrderFooter);

      id = R.id.incOrderHeader;
      View incOrderHeader = ViewBindings.findChildViewById(rootView, id);
      if (incOrderHeader == null) {
        break missingId;
      }
      // ListItemOrdersHeaderBinding.bind throws on its own if the included view lacks
      // tvNumberAndCreatedDate.
      ListItemOrdersHeaderBinding binding_incOrderHeader = ListItemOrdersHeaderBinding.bind(incOrderHeader);

      id = R.id.orderLine;
      OrderLine orderLine = ViewBindings.findChildViewById(rootView, id);
      if (orderLine == null) {
        break missingId;
      }

      // The root is cast to CardView, so the layout must use that type at its top.
      return new ListItemOrdersSingleBinding((CardView) rootView, binding_incOrderFooter,
          binding_incOrderHeader, orderLine);
    }
    // Converts the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
