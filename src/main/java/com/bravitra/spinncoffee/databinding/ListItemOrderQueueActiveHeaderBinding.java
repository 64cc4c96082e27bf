/*
 * Binds a layout whose root is itself the only view, a TextView, so no child lookup can fail.
 * inflate passes the root to bind, which checks it for null and casts it. The root and
 * tvActiveOrders are the same object.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bravitra.spinncoffee.R;

public final class ListItemOrderQueueActiveHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvActiveOrders;

  private ListItemOrderQueueActiveHeaderBinding(@NonNull TextView rootView,
      @NonNull TextView tvActiveOrders) {
    this.rootView = rootView;
    this.tvActiveOrders = tvActiveOrders;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemOrderQueueActiveHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemOrderQueueActiveHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_order_queue_active_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemOrderQueueActiveHeaderBinding bind(@NonNull View rootView) {
    // A cast of null succeeds, so without this check a null root would produce a binding that
    // holds null despite its @NonNull fields.
    if (rootView == null) {
        throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException here.
    TextView tvActiveOrders = (TextView) rootView;

    return new ListItemOrderQueueActiveHeaderBinding((TextView) rootView, tvActiveOrders);
  }
}
