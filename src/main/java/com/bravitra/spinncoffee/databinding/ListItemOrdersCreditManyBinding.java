/*
 * Binds the credit-order card used for many credit lines. Besides the included header and footer,
 * each wrapped in its own binding, it holds a RecyclerView for the lines inside an
 * ExpandableLayout, plus a show-more row and its text. bind checks ellCreditLines first, then
 * binds the footer and header includes, then finds the remaining three views. Any missing view
 * throws a NullPointerException naming it; a view missing inside an include is named by that
 * include's own bind. The holder keeps only these references.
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

public final class ListItemOrdersCreditManyBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Custom layout from the app's widget package; only the reference is held here.
   */
  @NonNull
  public final ExpandableLayout ellCreditLines;

  /**
   * Built by ListItemOrdersCreditFooterBinding.bind on the included root, so its fields reach the
   * footer's children.
   */
  @NonNull
  public final ListItemOrdersCreditFooterBinding incCreditOrderFooter;

  /**
   * Built by ListItemOrdersCreditHeaderBinding.bind on the included header root.
   */
  @NonNull
  public final ListItemOrdersCreditHeaderBinding incCreditOrderHeader;

  @NonNull
  public final LinearLayout llShowMoreItems;

  /**
   * No adapter or layout manager is set by this class; it only holds the reference.
   */
  @NonNull
  public final RecyclerView rvCreditLines;

  /**
   * Typed as AppCompatTextView, so the view with this id must be that class or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatTextView tvShowMoreItems;

  private ListItemOrdersCreditManyBinding(@NonNull CardView rootView,
      @NonNull ExpandableLayout ellCreditLines,
      @NonNull ListItemOrdersCreditFooterBinding incCreditOrderFooter,
      @NonNull ListItemOrdersCreditHeaderBinding incCreditOrderHeader,
      @NonNull LinearLayout llShowMoreItems, @NonNull RecyclerView rvCreditLines,
      @NonNull AppCompatTextView tvShowMoreItems) {
    this.rootView = rootView;
    this.ellCreditLines = ellCreditLines;
    this.incCreditOrderFooter = incCreditOrderFooter;
    this.incCreditOrderHeader = incCreditOrderHeader;
    this.llShowMoreItems = llShowMoreItems;
    this.rvCreditLines = rvCreditLines;
    this.tvShowMoreItems = tvShowMoreItems;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemOrdersCreditManyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemOrdersCreditManyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false; attaching happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_orders_credit_many, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemOrdersCreditManyBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id and report it.
    int id;
    // Order: ellCreditLines, footer include, header include, llShowMoreItems, rvCreditLines,
    // tvShowMoreItems. So a missing llShowMoreItems is reported only after both includes have
    // bound successfully.
    missingId: {
      id = R.id.ellCreditLines;
      ExpandableLayout ellCreditLines = ViewBindings.findChildViewById(rootView, id);
      if (ellCreditLines == null) {
        break missingId;
      }

      id = R.id.incCreditOrderFooter;
      // Found as a plain View first, so a missing include is reported under this binding's id
      // before any nested check runs.
      View incCreditOrderFooter = ViewBindings.findChildViewById(rootView, id);
      if (incCreditOrderFooter == null) {
        break missingId;
      }
      // A child missing inside the footer throws from the footer's bind with the footer's id. That
      // exception leaves this method at once, so the header and the later views are never checked.
      ListItemOrdersCreditFooterBinding binding_incCreditOrderFooter = ListItemOrdersCreditFooterBinding.bind(incCreditOrderFooter);

      id = R.id.incCreditOrderHeader;
      View incCreditOrderHeader = ViewBindings.findChildViewById(rootView, id);
      if (incCreditOrderHeader == null) {
        break missingId;
      }
      // Same for the header: its own NullPointerException propagates unchanged.
      ListItemOrdersCreditHeaderBinding binding_incCreditOrderHeader = ListItemOrdersCreditHeaderBinding.bind(incCreditOrderHeader);

      id = R.id.llShowMoreItems;
      LinearLayout llShowMoreItems = ViewBindings.findChildViewById(rootView, id);
      if (llShowMoreItems == null) {
        break missingId;
      }

      id = R.id.rvCreditLines;
      RecyclerView rvCreditLines = ViewBindings.findChildViewById(rootView, id);
      if (rvCreditLines == null) {
        break missingId;
      }

      id = R.id.tvShowMoreItems;
      AppCompatTextView tvShowMoreItems = ViewBindings.findChildViewById(rootView, id);
      if (tvShowMoreItems == null) {
        break missingId;
      }

      // The root must be a CardView; the nested bindings, not the raw include views, are stored.
      return new ListItemOrdersCreditManyBinding((CardView) rootView, ellCreditLines,
          binding_incCreditOrderFooter, binding_incCreditOrderHeader, llShowMoreItems, rvCreditLines,
          tvShowMoreItems);
    }
    // id names the failing lookup at this level. For example, it is R.id.rvCreditLines when
    // everything before it was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
