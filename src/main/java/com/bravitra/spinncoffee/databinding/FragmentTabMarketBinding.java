/*
 * Wraps a layout whose root is a FragmentContainerView and exposes that single view both as
 * getRoot and as marketNavHostFragment. inflate inflates R.layout.fragment_tab_market and calls
 * bind. bind does no id searches: it checks for null and casts the root, so both fields always
 * refer to one object.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.bravitra.spinncoffee.R;

public final class FragmentTabMarketBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  /**
   * Identical to rootView, so either reference may be used.
   */
  @NonNull
  public final FragmentContainerView marketNavHostFragment;

  private FragmentTabMarketBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView marketNavHostFragment) {
    this.rootView = rootView;
    this.marketNavHostFragment = marketNavHostFragment;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabMarketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabMarketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for LayoutParams only; attaching is done by addView when requested
    // and fails if parent is null.
    View root = inflater.inflate(R.layout.fragment_tab_market, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabMarketBinding bind(@NonNull View rootView) {
    // Needed because a null root would pass the cast silently; this makes a null argument fail
    // immediately with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the market layout's root is not a FragmentContainerView.
    FragmentContainerView marketNavHostFragment = (FragmentContainerView) rootView;

    return new FragmentTabMarketBinding((FragmentContainerView) rootView, marketNavHostFragment);
  }
}
