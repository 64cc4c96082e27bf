/*
 * Wraps the fragment_products layout, whose root is a FrameLayout. It gives typed access to an app
 * bar, a toolbar, two RecyclerViews, a SwipeRefreshLayout, three TextView and LinearLayout blocks,
 * a loading frame, a clear button and two plain Views. inflate builds the tree and calls bind,
 * which finds each child by ID in order and throws a NullPointerException naming the first ID it
 * cannot find. flContainer is not a child but the root itself, so it and getRoot() return the same
 * FrameLayout.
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

public final class FragmentProductsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final MaterialButton btnClearSearch;

  /**
   * Same object as rootView; no child with a flContainer ID is looked up.
   */
  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final FrameLayout flLoading;

  @NonNull
  public final LinearLayout llFilter;

  @NonNull
  public final LinearLayout llNotFound;

  /**
   * Found through R.id.my_toolbar, so the field name differs from the layout ID, and a missing
   * toolbar is reported under the layout ID's name.
   */
  @NonNull
  public final Toolbar myToolbar;

  @NonNull
  public final RecyclerView rvProductsList;

  @NonNull
  public final RecyclerView rvSortOptions;

  /**
   * Unlike in the reviews binding, this refresh layout is a child found by R.id.srlPull, not the
   * root.
   */
  @NonNull
  public final SwipeRefreshLayout srlPull;

  @NonNull
  public final TextView tvFilterCount;

  @NonNull
  public final TextView tvSort;

  @NonNull
  public final View vDivider;

  @NonNull
  public final View vSortOverlay;

  private FragmentProductsBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull MaterialButton btnClearSearch, @NonNull FrameLayout flContainer,
      @NonNull FrameLayout flLoading, @NonNull LinearLayout llFilter,
      @NonNull LinearLayout llNotFound, @NonNull Toolbar myToolbar,
      @NonNull RecyclerView rvProductsList, @NonNull RecyclerView rvSortOptions,
      @NonNull SwipeRefreshLayout srlPull, @NonNull TextView tvFilterCount,
      @NonNull TextView tvSort, @NonNull View vDivider, @NonNull View vSortOverlay) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.btnClearSearch = btnClearSearch;
    this.flContainer = flContainer;
    this.flLoading = flLoading;
    this.llFilter = llFilter;
    this.llNotFound = llNotFound;
    this.myToolbar = myToolbar;
    this.rvProductsList = rvProductsList;
    this.rvSortOptions = rvSortOptions;
    this.srlPull = srlPull;
    this.tvFilterCount = tvFilterCount;
    this.tvSort = tvSort;
    this.vDivider = vDivider;
    this.vSortOverlay = vSortOverlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's layout parameters; it is attached by addView below, and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_products, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the ID just tried, which
    // the message after the block reports.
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

      // The root is cast for flContainer without a lookup. A root that is not a FrameLayout fails
      // here with ClassCastException, after appbar and btnClearSearch have already been found.
      FrameLayout flContainer = (FrameLayout) rootView;

      id = R.id.flLoading;
      FrameLayout flLoading = ViewBindings.findChildViewById(rootView, id);
      if (flLoading == null) {
        break missingId;
      }

      id = R.id.llFilter;
      LinearLayout llFilter = ViewBindings.findChildViewById(rootView, id);
      if (llFilter == null) {
        break missingId;
      }

      id = R.id.llNotFound;
      LinearLayout llNotFound = ViewBindings.findChildViewById(rootView, id);
      if (llNotFound == null) {
        break missingId;
      }

      // The layout ID uses an underscore name while the field is myToolbar; renaming one without
      // the other breaks this lookup.
      id = R.id.my_toolbar;
      Toolbar myToolbar = ViewBindings.findChildViewById(rootView, id);
      if (myToolbar == null) {
        break missingId;
      }

      id = R.id.rvProductsList;
      RecyclerView rvProductsList = ViewBindings.findChildViewById(rootView, id);
      if (rvProductsList == null) {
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

      id = R.id.tvFilterCount;
      TextView tvFilterCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterCount == null) {
        break missingId;
      }

      id = R.id.tvSort;
      TextView tvSort = ViewBindings.findChildViewById(rootView, id);
      if (tvSort == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      id = R.id.vSortOverlay;
      View vSortOverlay = ViewBindings.findChildViewById(rootView, id);
      if (vSortOverlay == null) {
        break missingId;
      }

      // rootView is passed twice, once as the private root and once as flContainer.
      return new FragmentProductsBinding((FrameLayout) rootView, appbar, btnClearSearch,
          flContainer, flLoading, llFilter, llNotFound, myToolbar, rvProductsList, rvSortOptions,
          srlPull, tvFilterCount, tvSort, vDivider, vSortOverlay);
    }
    // For example, if tvSort is absent, every earlier lookup succeeded, id equals R.id.tvSort,
    // vDivider and vSortOverlay are never searched, and the message names tvSort.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
