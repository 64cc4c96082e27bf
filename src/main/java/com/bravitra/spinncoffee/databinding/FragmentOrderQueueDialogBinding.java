/*
 * Binds the fragment_order_queue_dialog layout. Its LinearLayout root holds a close image, a
 * progress bar, a reset label, an overlay view and an order list. It also holds the llNoOrders
 * section, which the order history binding also wraps in LineOrdersNoOrdersBinding. bind looks up
 * ids in field order, hands the included section to its own binding, then casts the root and
 * builds the binding. The first id not found becomes a NullPointerException carrying its resource
 * name.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;

@SuppressWarnings("all")
public final class FragmentOrderQueueDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LineOrdersNoOrdersBinding llNoOrders;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final RecyclerView rvOrders;

  @NonNull
  public final TextView tvReset;

  /**
   * A plain View found by id. Nothing in this class changes its visibility, so showing or hiding
   * it is left to the caller.
   */
  @NonNull
  public final View vOverlay;

  private FragmentOrderQueueDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivClose, @NonNull LineOrdersNoOrdersBinding llNoOrders,
      @NonNull ProgressBar pbProgress, @NonNull RecyclerView rvOrders, @NonNull TextView tvReset,
      @NonNull View vOverlay) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.llNoOrders = llNoOrders;
    this.pbProgress = pbProgress;
    this.rvOrders = rvOrders;
    this.tvReset = tvReset;
    this.vOverlay = vOverlay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderQueueDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderQueueDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout root, and attaching is done
    // below only on request.
    View root = inflater.inflate(R.layout.fragment_order_queue_dialog, parent, false);
    // When attachToParent is true, parent must be non-null for the addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderQueueDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.llNoOrders;
      // Only the presence of this id is checked here; the typed views come from the nested binding
      // built on the next step.
      View llNoOrders = ViewBindings.findChildViewById(rootView, id);
      if (llNoOrders == null) {
        break missingId;
      }
      // Built before pbProgress and the remaining views are checked. If this nested bind throws,
      // its exception leaves this method first.
      LineOrdersNoOrdersBinding binding_llNoOrders = LineOrdersNoOrdersBinding.bind(llNoOrders);

      id = R.id.pbProgress;
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.rvOrders;
      RecyclerView rvOrders = ViewBindings.findChildViewById(rootView, id);
      if (rvOrders == null) {
        break missingId;
      }

      id = R.id.tvReset;
      TextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.vOverlay;
      View vOverlay = ViewBindings.findChildViewById(rootView, id);
      if (vOverlay == null) {
        break missingId;
      }

      // Runs only when every lookup succeeded. The root is cast to LinearLayout here, so a
      // different root type throws ClassCastException.
      return new FragmentOrderQueueDialogBinding((LinearLayout) rootView, ivClose,
          binding_llNoOrders, pbProgress, rvOrders, tvReset, vOverlay);
    }
    // Converts the id of the failed lookup into its resource name for the message. For example, a
    // layout lacking tvReset yields a message ending in id/tvReset.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
