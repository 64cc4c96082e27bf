/*
 * Holds typed references to the my-orders screen, whose root is a pull-to-refresh layout, along
 * with a loading frame, a filter panel with its list and overlay, and two nested bindings for the
 * orders and no-orders sections. inflate builds the tree from R.layout.fragment_my_orders and
 * passes it to bind. bind finds each child once, wraps the two included sections with their own
 * bind methods, and throws if anything required is absent.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;

public final class FragmentMyOrdersBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final FrameLayout flLoading;

  @NonNull
  public final LinearLayout llFilterOptions;

  /**
   * A nested binding rather than a view: the section's own views are reached through this object's
   * fields, and its root is the view found under R.id.llNoOrders.
   */
  @NonNull
  public final LineOrdersNoOrdersBinding llNoOrders;

  @NonNull
  public final LineOrdersBinding llOrders;

  @NonNull
  public final RecyclerView rvFilterOptions;

  /**
   * Same object as rootView, since bind takes it by casting the root rather than by lookup.
   */
  @NonNull
  public final SwipeRefreshLayout srlPull;

  @NonNull
  public final View vFilterOverlay;

  private FragmentMyOrdersBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull FrameLayout flLoading, @NonNull LinearLayout llFilterOptions,
      @NonNull LineOrdersNoOrdersBinding llNoOrders, @NonNull LineOrdersBinding llOrders,
      @NonNull RecyclerView rvFilterOptions, @NonNull SwipeRefreshLayout srlPull,
      @NonNull View vFilterOverlay) {
    this.rootView = rootView;
    this.flLoading = flLoading;
    this.llFilterOptions = llFilterOptions;
    this.llNoOrders = llNoOrders;
    this.llOrders = llOrders;
    this.rvFilterOptions = rvFilterOptions;
    this.srlPull = srlPull;
    this.vFilterOverlay = vFilterOverlay;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView below, so passing
    // true with a null parent is not allowed.
    View root = inflater.inflate(R.layout.fragment_my_orders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyOrdersBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.flLoading;
      FrameLayout flLoading = ViewBindings.findChildViewById(rootView, id);
      if (flLoading == null) {
        break missingId;
      }

      id = R.id.llFilterOptions;
      LinearLayout llFilterOptions = ViewBindings.findChildViewById(rootView, id);
      if (llFilterOptions == null) {
        break missingId;
      }

      id = R.id.llNoOrders;
      View llNoOrders = ViewBindings.findChildViewById(rootView, id);
      if (llNoOrders == null) {
        break missingId;
      }
      // The included section is bound right after it is found, so any failure inside
      // LineOrdersNoOrdersBinding.bind surfaces here, before the remaining lookups run.
      LineOrdersNoOrdersBinding binding_llNoOrders = LineOrdersNoOrdersBinding.bind(llNoOrders);

      id = R.id.llOrders;
      View llOrders = ViewBindings.findChildViewById(rootView, id);
      if (llOrders == null) {
        break missingId;
      }
      LineOrdersBinding binding_llOrders = LineOrdersBinding.bind(llOrders);

      id = R.id.rvFilterOptions;
      RecyclerView rvFilterOptions = ViewBindings.findChildViewById(rootView, id);
      if (rvFilterOptions == null) {
        break missingId;
      }

      // The lookup helper does not match the root itself, so the root is cast instead; a root that
      // is not a SwipeRefreshLayout throws ClassCastException at this point.
      SwipeRefreshLayout srlPull = (SwipeRefreshLayout) rootView;

      id = R.id.vFilterOverlay;
      View vFilterOverlay = ViewBindings.findChildViewById(rootView, id);
      if (vFilterOverlay == null) {
        break missingId;
      }

      return new FragmentMyOrdersBinding((SwipeRefreshLayout) rootView, flLoading, llFilterOptions,
          binding_llNoOrders, binding_llOrders, rvFilterOptions, srlPull, vFilterOverlay);
    }
    // For example, if only vFilterOverlay is absent, id is R.id.vFilterOverlay and the thrown
    // message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
