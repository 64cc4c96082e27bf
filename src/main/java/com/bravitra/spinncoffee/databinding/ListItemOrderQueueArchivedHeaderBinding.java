/*
 * Binds a layout consisting of a single TextView, which is both the root and tvArchivedOrders.
 * Either inflate overload hands the root to bind, which rejects null and casts, so a wrongly typed
 * root fails at once.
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

public final class ListItemOrderQueueArchivedHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvArchivedOrders;

  private ListItemOrderQueueArchivedHeaderBinding(@NonNull TextView rootView,
      @NonNull TextView tvArchivedOrders) {
    this.rootView = rootView;
    this.tvArchivedOrders = tvArchivedOrders;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemOrderQueueArchivedHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemOrderQueueArchivedHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_order_queue_archived_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemOrderQueueArchivedHeaderBinding bind(@NonNull View rootView) {
    // Casting null would not fail, so this explicit check is what stops a null root from producing
    // a binding with null fields.
    if (rootView == null) {
        throw new NullPointerException("rootView");
    }

    // The root itself, not a lookup; any non-TextView root throws ClassCastException here.
    TextView tvArchivedOrders = (TextView) rootView;

    return new ListItemOrderQueueArchivedHeaderBinding((TextView) rootView, tvArchivedOrders);
  }
}
