/*
 * Binds list_item_orders_item, whose root is itself an OrderLine, so no child lookup takes place.
 * bind checks for null and casts the root once. It then stores that same object as both rootView
 * and orderLine.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bravitra.spinncoffee.R;
import com.bravitra.spinncoffee.ui.widget.order.OrderLine;

public final class ListItemOrdersItemBinding implements ViewBinding {
  @NonNull
  private final OrderLine rootView;

  @NonNull
  public final OrderLine orderLine;

  private ListItemOrdersItemBinding(@NonNull OrderLine rootView, @NonNull OrderLine orderLine) {
    this.rootView = rootView;
    this.orderLine = orderLine;
  }

  @Override
  @NonNull
  public OrderLine getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemOrdersItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemOrdersItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_orders_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemOrdersItemBinding bind(@NonNull View rootView) {
    // This explicit check gives a NullPointerException whose message is rootView. There is no id
    // to report because no id search is made.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The inflated or passed view must be an OrderLine, otherwise the cast throws
    // ClassCastException.
    OrderLine orderLine = (OrderLine) rootView;

    return new ListItemOrdersItemBinding((OrderLine) rootView, orderLine);
  }
}
