/*
 * Wraps the checkout-empty layout, whose only bound view is its SwipeRefreshLayout root; bind does
 * no child lookups and stores that one view twice.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.bravitra.spinncoffee.R;

public final class FragmentCheckoutEmptyBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * Same object as rootView, reached under a second name.
   */
  @NonNull
  public final SwipeRefreshLayout srlPull;

  private FragmentCheckoutEmptyBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull SwipeRefreshLayout srlPull) {
    this.rootView = rootView;
    this.srlPull = srlPull;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckoutEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckoutEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_checkout_empty, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckoutEmptyBinding bind(@NonNull View rootView) {
    // Casting null would not throw, so without this check a null root would land in both non-null
    // fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    SwipeRefreshLayout srlPull = (SwipeRefreshLayout) rootView;

    return new FragmentCheckoutEmptyBinding((SwipeRefreshLayout) rootView, srlPull);
  }
}
