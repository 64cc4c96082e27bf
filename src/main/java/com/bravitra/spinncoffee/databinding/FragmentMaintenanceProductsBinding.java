/*
 * Wraps an inflated fragment_maintenance_products view tree and exposes its FrameLayout root and
 * four children. These are a loading FrameLayout, a not-found LinearLayout, a RecyclerView and a
 * SwipeRefreshLayout. Either inflate overload leads to bind, which finds each child by id and
 * builds the holder, or throws an exception naming the first id it could not find. The holder only
 * keeps references; it does not change visibility or state on any of these views.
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

/**
 * Holds the views of fragment_maintenance_products, whose root is a FrameLayout.
 */
public final class FragmentMaintenanceProductsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flLoading;

  @NonNull
  public final LinearLayout llNotFound;

  @NonNull
  public final RecyclerView rvProductsList;

  @NonNull
  public final SwipeRefreshLayout srlPull;

  /**
   * Private, so only bind creates instances, and only with views that passed the null checks.
   */
  private FragmentMaintenanceProductsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flLoading, @NonNull LinearLayout llNotFound,
      @NonNull RecyclerView rvProductsList, @NonNull SwipeRefreshLayout srlPull) {
    this.rootView = rootView;
    this.flLoading = flLoading;
    this.llNotFound = llNotFound;
    this.rvProductsList = rvProductsList;
    this.srlPull = srlPull;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMaintenanceProductsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attach mean the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMaintenanceProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view, and addView below does when asked. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_maintenance_products, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMaintenanceProductsBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so after a break it names the first missing view.
    missingId: {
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

      id = R.id.rvProductsList;
      RecyclerView rvProductsList = ViewBindings.findChildViewById(rootView, id);
      if (rvProductsList == null) {
        break missingId;
      }

      // The lookup searches below the root, so srlPull is found whether it sits directly under the
      // root or deeper. If it is the only view missing, the message names srlPull.
      id = R.id.srlPull;
      SwipeRefreshLayout srlPull = ViewBindings.findChildViewById(rootView, id);
      if (srlPull == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; another root type fails with ClassCastException
      // instead of the missing-view exception.
      return new FragmentMaintenanceProductsBinding((FrameLayout) rootView, flLoading, llNotFound,
          rvProductsList, srlPull);
    }
    // getResourceName maps the int id recorded before the break into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
