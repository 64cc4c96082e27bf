/*
 * Turns the fragment_favorites layout, rooted at a SwipeRefreshLayout, into a holder of typed view
 * references. inflate reads the layout, optionally attaches it to a parent, and passes the root to
 * bind. bind resolves four children by id and reuses the root itself as srlPull. An absent child
 * makes bind throw a NullPointerException naming it, so the public fields are never null.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.bravitra.spinncoffee.R;

public final class FragmentFavoritesBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final MaterialButton btnShopMarket;

  /**
   * Typed only as View, so any view class the layout places under this id is accepted, and callers
   * get just the View API.
   */
  @NonNull
  public final View flLoading;

  @NonNull
  public final LinearLayout llNoFavorites;

  @NonNull
  public final RecyclerView rvFavorites;

  /**
   * Refers to the same object as rootView, so srlPull and getRoot return one view.
   */
  @NonNull
  public final SwipeRefreshLayout srlPull;

  private FragmentFavoritesBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull MaterialButton btnShopMarket, @NonNull View flLoading,
      @NonNull LinearLayout llNoFavorites, @NonNull RecyclerView rvFavorites,
      @NonNull SwipeRefreshLayout srlPull) {
    this.rootView = rootView;
    this.btnShopMarket = btnShopMarket;
    this.flLoading = flLoading;
    this.llNoFavorites = llNoFavorites;
    this.rvFavorites = rvFavorites;
    this.srlPull = srlPull;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; false keeps the layout root as the result. The
    // manual add below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_favorites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoritesBinding bind(@NonNull View rootView) {
    int id;
    // id holds the id being searched, so a break reports the first of the four children found
    // missing.
    missingId: {
      id = R.id.btnShopMarket;
      MaterialButton btnShopMarket = ViewBindings.findChildViewById(rootView, id);
      if (btnShopMarket == null) {
        break missingId;
      }

      id = R.id.flLoading;
      // The target type is View, so unlike the other lookups this one cannot fail on the view's
      // class, only on its absence.
      View flLoading = ViewBindings.findChildViewById(rootView, id);
      if (flLoading == null) {
        break missingId;
      }

      id = R.id.llNoFavorites;
      LinearLayout llNoFavorites = ViewBindings.findChildViewById(rootView, id);
      if (llNoFavorites == null) {
        break missingId;
      }

      id = R.id.rvFavorites;
      RecyclerView rvFavorites = ViewBindings.findChildViewById(rootView, id);
      if (rvFavorites == null) {
        break missingId;
      }

      // Taken from the root by cast rather than by lookup, since findChildViewById searches only
      // below the root and would never match it.
      SwipeRefreshLayout srlPull = (SwipeRefreshLayout) rootView;

      // Both arguments are the same cast root, so a root that is not a SwipeRefreshLayout has
      // already thrown ClassCastException one line earlier.
      return new FragmentFavoritesBinding((SwipeRefreshLayout) rootView, btnShopMarket, flLoading,
          llNoFavorites, rvFavorites, srlPull);
    }
    // The full resource name, of the form package:id/llNoFavorites, completes the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
