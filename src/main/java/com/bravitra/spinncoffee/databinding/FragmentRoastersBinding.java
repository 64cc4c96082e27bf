/*
 * Binds the views of the fragment_roasters layout, whose root is a FrameLayout, to typed fields.
 * inflate creates the view tree from the layout resource and passes its root to bind. bind
 * resolves eleven required child ids in a fixed order and constructs the binding only when every
 * one is present; otherwise it throws a NullPointerException naming the first missing id.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.bravitra.spinncoffee.R;

public final class FragmentRoastersBinding implements ViewBinding {
  /**
   * The view passed to bind; getRoot returns it, and the child fields all live beneath it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final MaterialButton btnClearSearch;

  @NonNull
  public final MaterialButton btnMap;

  @NonNull
  public final FrameLayout flLoading;

  @NonNull
  public final LinearLayout llNotFound;

  @NonNull
  public final Toolbar myToolbar;

  @NonNull
  public final RecyclerView rvRoastersList;

  @NonNull
  public final RecyclerView rvSortOptions;

  @NonNull
  public final SwipeRefreshLayout srlPull;

  @NonNull
  public final TextView tvSort;

  /**
   * Declared as plain View, so any widget class with this id satisfies bind.
   */
  @NonNull
  public final View vSortOverlay;

  /**
   * Private, so every instance passes through bind, which guarantees each argument is non-null.
   */
  private FragmentRoastersBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull MaterialButton btnClearSearch, @NonNull MaterialButton btnMap,
      @NonNull FrameLayout flLoading, @NonNull LinearLayout llNotFound, @NonNull Toolbar myToolbar,
      @NonNull RecyclerView rvRoastersList, @NonNull RecyclerView rvSortOptions,
      @NonNull SwipeRefreshLayout srlPull, @NonNull TextView tvSort, @NonNull View vSortOverlay) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.btnClearSearch = btnClearSearch;
    this.btnMap = btnMap;
    this.flLoading = flLoading;
    this.llNotFound = llNotFound;
    this.myToolbar = myToolbar;
    this.rvRoastersList = rvRoastersList;
    this.rvSortOptions = rvSortOptions;
    this.srlPull = srlPull;
    this.tvSort = tvSort;
    this.vSortOverlay = vSortOverlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoastersBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent yields a root without container layout params and leaves it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoastersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because with true the inflater returns parent instead of the layout
    // root, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.fragment_roasters, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; a null parent throws a
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoastersBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id still naming that view. Example: if appbar and
    // btnClearSearch are found but btnMap is not, the message names btnMap and flLoading onward
    // are never searched.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.btnClearSearch;
      MaterialButton btnClearSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnClearSearch == null) {
        break missingId;
      }

      id = R.id.btnMap;
      MaterialButton btnMap = ViewBindings.findChildViewById(rootView, id);
      if (btnMap == null) {
        break missingId;
      }

      id = R.id.flLoading;
      FrameLayout flLoading = ViewBindings.findChildViewById(rootView, id);
      if (flLoading == null) {
        break missingId;
      }

      id = R.id.llNotFound;
      LinearLayout llNotFound = ViewBindings.findChildViewById(rootView, id);
      if (llNotFound == null) {
        break missingId;
      }

      // The layout id my_toolbar feeds the field myToolbar, so the id and the field name differ in
      // spelling; a search for one will not find the other.
      id = R.id.my_toolbar;
      Toolbar myToolbar = ViewBindings.findChildViewById(rootView, id);
      if (myToolbar == null) {
        break missingId;
      }

      id = R.id.rvRoastersList;
      RecyclerView rvRoastersList = ViewBindings.findChildViewById(rootView, id);
      if (rvRoastersList == null) {
        break missingId;
      }

      id = R.id.rvSortOptions;
      RecyclerView rvSortOptions = ViewBindings.findChildViewById(rootView, id);
      if (rvSortOptions == null) {
        break missingId;
      }

      id = R.id.srlPull;
      SwipeRefreshLayout srlPull = ViewBindings.findChildViewById(rootView, id);
      if (srlPull == null) {
        break missingId;
      }

      id = R.id.tvSort;
      TextView tvSort = ViewBindings.findChildViewById(rootView, id);
      if (tvSort == null) {
        break missingId;
      }

      id = R.id.vSortOverlay;
      View vSortOverlay = ViewBindings.findChildViewById(rootView, id);
      if (vSortOverlay == null) {
        break missingId;
      }

      // The root is cast only after all children are found, so a root that is not a FrameLayout
      // fails here with a ClassCastException.
      return new FragmentRoastersBinding((FrameLayout) rootView, appbar, btnClearSearch, btnMap,
          flLoading, llNotFound, myToolbar, rvRoastersList, rvSortOptions, srlPull, tvSort,
          vSortOverlay);
    }
    // getResourceName resolves the last id set before the break into a readable resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
