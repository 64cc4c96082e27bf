/*
 * Holds typed references to the views of the subscriptions list layout, whose root is a
 * SwipeRefreshLayout. inflate inflates R.layout.fragment_subscriptions and hands the tree to bind,
 * and bind can also be called directly on an existing tree. bind looks up nine children by id in
 * order and builds the object only if all are found; otherwise it throws with the name of the
 * first missing id. srlPull is not looked up, because it is the root view itself.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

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

public final class FragmentSubscriptionsBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final Button btnAutoorder;

  @NonNull
  public final MaterialButton btnSetup;

  @NonNull
  public final CardView cvNoSubscriptions;

  @NonNull
  public final FrameLayout flLoading;

  @NonNull
  public final NestedScrollView nsvBeanlist;

  @NonNull
  public final RecyclerView rvSubscriptions;

  /**
   * Same object as rootView, so srlPull and getRoot() return one view.
   */
  @NonNull
  public final SwipeRefreshLayout srlPull;

  @NonNull
  public final TextView tvCoffeeBeansList;

  @NonNull
  public final TextView tvNoSubscriptionsDesc;

  @NonNull
  public final TextView tvOrderListDescription;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; it stores the
   * references without checking them.
   */
  private FragmentSubscriptionsBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull Button btnAutoorder, @NonNull MaterialButton btnSetup,
      @NonNull CardView cvNoSubscriptions, @NonNull FrameLayout flLoading,
      @NonNull NestedScrollView nsvBeanlist, @NonNull RecyclerView rvSubscriptions,
      @NonNull SwipeRefreshLayout srlPull, @NonNull TextView tvCoffeeBeansList,
      @NonNull TextView tvNoSubscriptionsDesc, @NonNull TextView tvOrderListDescription) {
    this.rootView = rootView;
    this.btnAutoorder = btnAutoorder;
    this.btnSetup = btnSetup;
    this.cvNoSubscriptions = cvNoSubscriptions;
    this.flLoading = flLoading;
    this.nsvBeanlist = nsvBeanlist;
    this.rvSubscriptions = rvSubscriptions;
    this.srlPull = srlPull;
    this.tvCoffeeBeansList = tvCoffeeBeansList;
    this.tvNoSubscriptionsDesc = tvNoSubscriptionsDesc;
    this.tvOrderListDescription = tvOrderListDescription;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the root's layout_* attributes are not turned
    // into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscriptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching LayoutParams; attaching is a
    // separate step and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_subscriptions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches below rootView with ViewBindings.findChildViewById in declaration order and stops at
   * the first id that returns null.
   */
  @NonNull
  public static FragmentSubscriptionsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.btnAutoorder;
      Button btnAutoorder = ViewBindings.findChildViewById(rootView, id);
      if (btnAutoorder == null) {
        break missingId;
      }

      id = R.id.btnSetup;
      MaterialButton btnSetup = ViewBindings.findChildViewById(rootView, id);
      if (btnSetup == null) {
        break missingId;
      }

      id = R.id.cvNoSubscriptions;
      CardView cvNoSubscriptions = ViewBindings.findChildViewById(rootView, id);
      if (cvNoSubscriptions == null) {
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

      id = R.id.rvSubscriptions;
      RecyclerView rvSubscriptions = ViewBindings.findChildViewById(rootView, id);
      if (rvSubscriptions == null) {
        break missingId;
      }

      // Taken from the root by a cast instead of a lookup, since findChildViewById searches only
      // beneath rootView; the cast throws ClassCastException for a non-SwipeRefreshLayout root
      // before the remaining lookups run.
      SwipeRefreshLayout srlPull = (SwipeRefreshLayout) rootView;

      id = R.id.tvCoffeeBeansList;
      TextView tvCoffeeBeansList = ViewBindings.findChildViewById(rootView, id);
      if (tvCoffeeBeansList == null) {
        break missingId;
      }

      id = R.id.tvNoSubscriptionsDesc;
      TextView tvNoSubscriptionsDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvNoSubscriptionsDesc == null) {
        break missingId;
      }

      id = R.id.tvOrderListDescription;
      TextView tvOrderListDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderListDescription == null) {
        break missingId;
      }

      // The root is cast a second time here for the private rootView field, so rootView and
      // srlPull hold the same reference.
      return new FragmentSubscriptionsBinding((SwipeRefreshLayout) rootView, btnAutoorder, btnSetup,
          cvNoSubscriptions, flLoading, nsvBeanlist, rvSubscriptions, srlPull, tvCoffeeBeansList,
          tvNoSubscriptionsDesc, tvOrderListDescription);
    }
    // id still holds the value of the failed lookup, and getResourceName expands it to its
    // package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
