/*
 * Binds the fragment_order_history_dialog layout. Its LinearLayout root holds a loading
 * FrameLayout, a close image, a RecyclerView of orders and an included section bound through
 * LineOrdersNoOrdersBinding. bind resolves each id in order, hands the included section to that
 * class's own bind, and throws a NullPointerException naming the first id it cannot find.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;

@SuppressWarnings("all")
public final class FragmentOrderHistoryDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flLoading;

  @NonNull
  public final ImageView ivClose;

  /**
   * Holds a nested binding rather than a view, so the included section's views are reached through
   * that binding's own fields.
   */
  @NonNull
  public final LineOrdersNoOrdersBinding llNoOrders;

  @NonNull
  public final RecyclerView rvOrders;

  private FragmentOrderHistoryDialogBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flLoading, @NonNull ImageView ivClose,
      @NonNull LineOrdersNoOrdersBinding llNoOrders, @NonNull RecyclerView rvOrders) {
    this.rootView = rootView;
    this.flLoading = flLoading;
    this.ivClose = ivClose;
    this.llNoOrders = llNoOrders;
    this.rvOrders = rvOrders;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderHistoryDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderHistoryDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the layout root is returned. parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_order_history_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderHistoryDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.flLoading;
      FrameLayout flLoading = ViewBindings.findChildViewById(rootView, id);
      if (flLoading == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.llNoOrders;
      // Looked up as a plain View because only its presence is checked here; typed access comes
      // from the nested binding built next.
      View llNoOrders = ViewBindings.findChildViewById(rootView, id);
      if (llNoOrders == null) {
        break missingId;
      }
      // The nested bind runs before rvOrders is checked. If it throws, that exception leaves this
      // method before a missing rvOrders could be reported.
      LineOrdersNoOrdersBinding binding_llNoOrders = LineOrdersNoOrdersBinding.bind(llNoOrders);

      id = R.id.rvOrders;
      RecyclerView rvOrders = ViewBindings.findChildViewById(rootView, id);
      if (rvOrders == null) {
        break missingId;
      }

      return new FragmentOrderHistoryDialogBinding((LinearLayout) rootView, flLoading, ivClose,
          binding_llNoOrders, rvOrders);
    }
    // id still holds the id whose lookup failed, so the message names the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
