/*
 * Wraps the fragment_product_reviews layout, whose root is a SwipeRefreshLayout. It exposes two
 * RecyclerViews, three LinearLayouts, a loading FrameLayout, two buttons and two plain Views as
 * typed fields. inflate builds the tree and calls bind, which looks up each child by ID in a fixed
 * order and stops at the first absent one with a NullPointerException naming it. The root serves
 * twice: it is both getRoot() and the srlPull field, so refresh handling and the root refer to the
 * same object.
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

import com.google.android.material.button.MaterialButton;
import com.bravitra.spinncoffee.R;

public final class FragmentProductReviewsBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final MaterialButton btnAddReview;

  @NonNull
  public final MaterialButton btnAddReviewNoReviews;

  @NonNull
  public final FrameLayout flLoading;

  @NonNull
  public final LinearLayout llNoReviews;

  @NonNull
  public final LinearLayout llReviews;

  @NonNull
  public final LinearLayout llSortOptions;

  @NonNull
  public final RecyclerView rvReviews;

  @NonNull
  public final RecyclerView rvSortOptions;

  /**
   * Holds the same object as rootView; bind assigns the root here instead of searching for a child
   * with this ID.
   */
  @NonNull
  public final SwipeRefreshLayout srlPull;

  @NonNull
  public final View vDivider;

  @NonNull
  public final View vSortOverlay;

  private FragmentProductReviewsBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull MaterialButton btnAddReview, @NonNull MaterialButton btnAddReviewNoReviews,
      @NonNull FrameLayout flLoading, @NonNull LinearLayout llNoReviews,
      @NonNull LinearLayout llReviews, @NonNull LinearLayout llSortOptions,
      @NonNull RecyclerView rvReviews, @NonNull RecyclerView rvSortOptions,
      @NonNull SwipeRefreshLayout srlPull, @NonNull View vDivider, @NonNull View vSortOverlay) {
    this.rootView = rootView;
    this.btnAddReview = btnAddReview;
    this.btnAddReviewNoReviews = btnAddReviewNoReviews;
    this.flLoading = flLoading;
    this.llNoReviews = llNoReviews;
    this.llReviews = llReviews;
    this.llSortOptions = llSortOptions;
    this.rvReviews = rvReviews;
    this.rvSortOptions = rvSortOptions;
    this.srlPull = srlPull;
    this.vDivider = vDivider;
    this.vSortOverlay = vSortOverlay;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductReviewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductReviewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching is left to the addView call so it
    // happens only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_product_reviews, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductReviewsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and id is overwritten before each one, so when a break leaves
    // this block, id names exactly the missing view and later views are never searched.
    missingId: {
      id = R.id.btnAddReview;
      MaterialButton btnAddReview = ViewBindings.findChildViewById(rootView, id);
      if (btnAddReview == null) {
        break missingId;
      }

      id = R.id.btnAddReviewNoReviews;
      MaterialButton btnAddReviewNoReviews = ViewBindings.findChildViewById(rootView, id);
      if (btnAddReviewNoReviews == null) {
        break missingId;
      }

      id = R.id.flLoading;
      FrameLayout flLoading = ViewBindings.findChildViewById(rootView, id);
      if (flLoading == null) {
        break missingId;
      }

      id = R.id.llNoReviews;
      LinearLayout llNoReviews = ViewBindings.findChildViewById(rootView, id);
      if (llNoReviews == null) {
        break missingId;
      }

      id = R.id.llReviews;
      LinearLayout llReviews = ViewBindings.findChildViewById(rootView, id);
      if (llReviews == null) {
        break missingId;
      }

      id = R.id.llSortOptions;
      LinearLayout llSortOptions = ViewBindings.findChildViewById(rootView, id);
      if (llSortOptions == null) {
        break missingId;
      }

      id = R.id.rvReviews;
      RecyclerView rvReviews = ViewBindings.findChildViewById(rootView, id);
      if (rvReviews == null) {
        break missingId;
      }

      id = R.id.rvSortOptions;
      RecyclerView rvSortOptions = ViewBindings.findChildViewById(rootView, id);
      if (rvSortOptions == null) {
        break missingId;
      }

      // There is no lookup for srlPull: the root itself is cast. A root that is not a
      // SwipeRefreshLayout throws ClassCastException here, before vDivider and vSortOverlay are
      // checked.
      SwipeRefreshLayout srlPull = (SwipeRefreshLayout) rootView;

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

      // The same root object is passed twice, once as rootView and once as srlPull.
      return new FragmentProductReviewsBinding((SwipeRefreshLayout) rootView, btnAddReview,
          btnAddReviewNoReviews, flLoading, llNoReviews, llReviews, llSortOptions, rvReviews,
          rvSortOptions, srlPull, vDivider, vSortOverlay);
    }
    // Reached only through a break. For example, if llReviews is absent, the three earlier lookups
    // succeeded, id still equals R.id.llReviews, and the message ends with that resource's full
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
