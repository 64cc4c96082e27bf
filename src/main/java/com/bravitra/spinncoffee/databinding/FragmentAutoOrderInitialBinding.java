/*
 * Wraps an inflated auto-order start screen so callers reach its views through typed fields
 * instead of repeated lookups. Callers either call inflate, which hands the new tree to bind, or
 * call bind directly on a tree they already have. bind looks up each required child by ID, stops
 * at the first one that is absent, and otherwise builds an immutable holder. The root is a
 * SwipeRefreshLayout, and the next-order card is exposed as its own nested binding rather than as
 * a plain view.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.bravitra.spinncoffee.R;
import com.bravitra.spinncoffee.ui.widget.autoorder.IconifiedCardView;

public final class FragmentAutoOrderInitialBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final MaterialButton btnAddCoffee;

  @NonNull
  public final Button btnEdit;

  @NonNull
  public final WidgetNextOrderCardViewBinding cvNextOrder;

  @NonNull
  public final CardView cvOrderList;

  @NonNull
  public final IconifiedCardView cvSetupAutoOrder;

  @NonNull
  public final CardView cvTopToolbar;

  @NonNull
  public final FrameLayout flLoading;

  @NonNull
  public final NestedScrollView nsvBeanlist;

  @NonNull
  public final RecyclerView rvAutoorderProducts;

  @NonNull
  public final SwipeRefreshLayout srlPull;

  /**
   * Called only from bind, after every lookup has succeeded; each argument is stored as-is with no
   * further checks.
   */
  private FragmentAutoOrderInitialBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull MaterialButton btnAddCoffee, @NonNull Button btnEdit,
      @NonNull WidgetNextOrderCardViewBinding cvNextOrder, @NonNull CardView cvOrderList,
      @NonNull IconifiedCardView cvSetupAutoOrder, @NonNull CardView cvTopToolbar,
      @NonNull FrameLayout flLoading, @NonNull NestedScrollView nsvBeanlist,
      @NonNull RecyclerView rvAutoorderProducts, @NonNull SwipeRefreshLayout srlPull) {
    this.rootView = rootView;
    this.btnAddCoffee = btnAddCoffee;
    this.btnEdit = btnEdit;
    this.cvNextOrder = cvNextOrder;
    this.cvOrderList = cvOrderList;
    this.cvSetupAutoOrder = cvSetupAutoOrder;
    this.cvTopToolbar = cvTopToolbar;
    this.flLoading = flLoading;
    this.nsvBeanlist = nsvBeanlist;
    this.rvAutoorderProducts = rvAutoorderProducts;
    this.srlPull = srlPull;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAutoOrderInitialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAutoOrderInitialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets its layout parameters apply to the root, while false defers attachment;
    // when attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_auto_order_initial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAutoOrderInitialBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the view that was missing.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the exception
    // below.
    missingId: {
      id = R.id.btnAddCoffee;
      MaterialButton btnAddCoffee = ViewBindings.findChildViewById(rootView, id);
      if (btnAddCoffee == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      Button btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.cvNextOrder;
      View cvNextOrder = ViewBindings.findChildViewById(rootView, id);
      if (cvNextOrder == null) {
        break missingId;
      }
      // The card's own child views are resolved by WidgetNextOrderCardViewBinding.bind against the
      // card view found above.
      WidgetNextOrderCardViewBinding binding_cvNextOrder = WidgetNextOrderCardViewBinding.bind(cvNextOrder);

      id = R.id.cvOrderList;
      CardView cvOrderList = ViewBindings.findChildViewById(rootView, id);
      if (cvOrderList == null) {
        break missingId;
      }

      id = R.id.cvSetupAutoOrder;
      IconifiedCardView cvSetupAutoOrder = ViewBindings.findChildViewById(rootView, id);
      if (cvSetupAutoOrder == null) {
        break missingId;
      }

      id = R.id.cvTopToolbar;
      CardView cvTopToolbar = ViewBindings.findChildViewById(rootView, id);
      if (cvTopToolbar == null) {
        break missingId;
      }

      id = R.id.flLoading;
      FrameLayout flLoading = ViewBindings.findChildViewById(rootView, id);
      if (flLoading == null) {
        break missingId;
      }

      id = R.id.nsvBeanlist;
      NestedScrollView nsvBeanlist = ViewBindings.findChildViewById(rootView, id);
      if (nsvBeanlist == null) {
        break missingId;
      }

      id = R.id.rvAutoorderProducts;
      RecyclerView rvAutoorderProducts = ViewBindings.findChildViewById(rootView, id);
      if (rvAutoorderProducts == null) {
        break missingId;
      }

      // The swipe-refresh layout is the root itself rather than a child, so it is cast instead of
      // looked up; a root of any other type fails here with ClassCastException.
      SwipeRefreshLayout srlPull = (SwipeRefreshLayout) rootView;

      return new FragmentAutoOrderInitialBinding((SwipeRefreshLayout) rootView, btnAddCoffee,
          btnEdit, binding_cvNextOrder, cvOrderList, cvSetupAutoOrder, cvTopToolbar, flLoading,
          nsvBeanlist, rvAutoorderProducts, srlPull);
    }
    // getResourceName returns the package:type/entry form, so a missing btnEdit yields a message
    // that ends in "id/btnEdit" after the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
