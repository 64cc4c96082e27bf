/*
 * Binds the order-queue card layout to typed fields. inflate builds the view tree from its layout
 * resource and passes the root to bind. bind looks up six required children by id and wraps them,
 * with the CardView root, in one immutable holder. Either path either returns a complete binding
 * or throws, so every public field is non-null once an instance exists. The class keeps no state
 * beyond these view references.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;

public final class ListItemOrderQueueOrderBinding implements ViewBinding {
  /**
   * Private, and reached through getRoot, which returns the narrower CardView type instead of
   * plain View.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout llDate;

  /**
   * Only the reference is held; this class sets no adapter or layout manager on the nested list.
   */
  @NonNull
  public final RecyclerView rvOrderLines;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final TextView tvOrderDescription;

  @NonNull
  public final TextView tvOrderNumber;

  private ListItemOrderQueueOrderBinding(@NonNull CardView rootView,
      @NonNull LinearLayout llDate, @NonNull RecyclerView rvOrderLines,
      @NonNull TextView tvDate, @NonNull TextView tvMonth,
      @NonNull TextView tvOrderDescription, @NonNull TextView tvOrderNumber) {
    this.rootView = rootView;
    this.llDate = llDate;
    this.rvOrderLines = rvOrderLines;
    this.tvDate = tvDate;
    this.tvMonth = tvMonth;
    this.tvOrderDescription = tvOrderDescription;
    this.tvOrderNumber = tvOrderNumber;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemOrderQueueOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent supplies layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemOrderQueueOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed to the inflater: a parent, when given, only supplies layout params,
    // and the add happens below. attachToParent true with a null parent fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.list_item_order_queue_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemOrderQueueOrderBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id and report it.
    int id;
    // Lookups run in this fixed order, so when several views are missing only the first of them in
    // this sequence is reported.
    missingId: {
      id = R.id.llDate;
      // The generic result is cast to LinearLayout at this assignment, so a view with this id of
      // another class throws ClassCastException instead of yielding null.
      LinearLayout llDate = ViewBindings.findChildViewById(rootView, id);
      if (llDate == null) {
        break missingId;
      }

      id = R.id.rvOrderLines;
      RecyclerView rvOrderLines = ViewBindings.findChildViewById(rootView, id);
      if (rvOrderLines == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvMonth;
      TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      id = R.id.tvOrderDescription;
      TextView tvOrderDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderDescription == null) {
        break missingId;
      }

      id = R.id.tvOrderNumber;
      TextView tvOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNumber == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CardView; any other root type throws
      // ClassCastException here, after all six lookups have passed.
      return new ListItemOrderQueueOrderBinding((CardView) rootView, llDate, rvOrderLines, tvDate,
          tvMonth, tvOrderDescription, tvOrderNumber);
    }
    // Reached only by a break, so id still holds the failing id. For example, if llDate,
    // rvOrderLines and tvDate are found but tvMonth is not, id is R.id.tvMonth, and
    // getResourceName turns it into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
