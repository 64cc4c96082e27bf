/*
 * Binds list_item_orders_many to typed fields: a CardView whose order lines sit in a RecyclerView,
 * alongside an ExpandableLayout, header and amounts footer includes, and a LinearLayout with a
 * text label. Both inflate overloads end in bind. bind resolves six ids in field order, wraps the
 * two includes in their own bindings, and throws naming the first id not found. The holder only
 * exposes the views, and everything done with them is left to callers.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;
import com.bravitra.spinncoffee.ui.widget.ExpandableLayout;

public final class ListItemOrdersManyBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ExpandableLayout ellOrderLines;

  @NonNull
  public final LineOrderAmountsBinding incOrderFooter;

  @NonNull
  public final ListItemOrdersHeaderBinding incOrderHeader;

  @NonNull
  public final LinearLayout llShowMoreItems;

  /**
   * This holder attaches no adapter, so the caller must supply one before the list shows rows.
   */
  @NonNull
  public final RecyclerView rvOrderLines;

  /**
   * The view found under this id is assigned as an AppCompatTextView, so it must be that class or
   * a subclass.
   */
  @NonNull
  public final AppCompatTextView tvShowMoreItems;

  private ListItemOrdersManyBinding(@NonNull CardView rootView,
      @NonNull ExpandableLayout ellOrderLines, @NonNull LineOrderAmountsBinding incOrderFooter,
      @NonNull ListItemOrdersHeaderBinding incOrderHeader, @NonNull LinearLayout llShowMoreItems,
      @NonNull RecyclerView rvOrderLines, @NonNull AppCompatTextView tvShowMoreItems) {
    this.rootView = rootView;
    this.ellOrderLines = ellOrderLines;
    this.incOrderFooter = incOrderFooter;
    this.incOrderHeader = incOrderHeader;
    this.llShowMoreItems = llShowMoreItems;
    this.rvOrderLines = rvOrderLines;
    this.tvShowMoreItems = tvShowMoreItems;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemOrdersManyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemOrdersManyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only. The explicit addView below controls attachment, so the
    // card is what gets bound.
    View root = inflater.inflate(R.layout.list_item_orders_many, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemOrdersManyBinding bind(@NonNull View rootView) {
    int id;
    // The ids are tried in the order ellOrderLines, incOrderFooter, incOrderHeader,
    // llShowMoreItems, rvOrderLines, tvShowMoreItems. For example, if the first four resolve but
    // rvOrderLines does not, id still holds rvOrderLines and the exception names it.
    missingId: {
      id = R.id.ellOrderLines;
      ExpandableLayout ellOrderLines = ViewBindings.findChildViewById(rootView, id);
      if (ellOrderLines == null) {
        break missingId;
      }

      id = R.id.incOrderFooter;
      View incOrderFooter = ViewBindings.findChildViewById(rootView, id);
      if (incOrderFooter == null) {
        break missingId;
      }
      // The included footer is bound by its own class, which may throw for an id missing inside it
      // before the remaining lookups run.
      LineOrderAmountsBinding binding_incOrderFooter = LineOrderAmountsBinding.bind(incOrderFooter);

      id = R.id.incOrderHeader;
      View incOrderHeader = ViewBindings.findChildViewById(rootView, id);
      if (incOrderHeader == null) {
        break missingId;
      }
      ListItemOrdersHeaderBinding binding_incOrderHeader = ListItemOrdersHeaderBinding.bind(incOrderHeader);

      id = R.id.llShowMoreItems;
      LinearLayout llShowMoreItems = ViewBindings.findChildViewById(rootView, id);
      if (llShowMoreItems == null) {
        break missingId;
      }

      id = R.id.rvOrderLines;
      RecyclerView rvOrderLines = ViewBindings.findChildViewById(rootView, id);
      if (rvOrderLines == null) {
        break missingId;
      }

      id = R.id.tvShowMoreItems;
      AppCompatTextView tvShowMoreItems = ViewBindings.findChildViewById(rootView, id);
      if (tvShowMoreItems == null) {
        break missingId;
      }

      // Requires a CardView root. Any other type throws ClassCastException here.
      return new ListItemOrdersManyBinding((CardView) rootView, ellOrderLines,
          binding_incOrderFooter, binding_incOrderHeader, llShowMoreItems, rvOrderLines,
          tvShowMoreItems);
    }
    // Reports the id that ended the block by its resource name, not its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
