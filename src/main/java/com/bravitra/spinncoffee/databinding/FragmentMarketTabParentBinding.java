/*
 * Wraps the fragment_market_tab_parent layout, whose only bound view is its ViewPager2 root. bind
 * does no child lookups, so it fails only on a null root or on a root that is not a ViewPager2.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.bravitra.spinncoffee.R;

public final class FragmentMarketTabParentBinding implements ViewBinding {
  @NonNull
  private final ViewPager2 rootView;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentMarketTabParentBinding(@NonNull ViewPager2 rootView,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ViewPager2 getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMarketTabParentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMarketTabParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_market_tab_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMarketTabParentBinding bind(@NonNull View rootView) {
    // The explicit null check gives a NullPointerException labelled rootView; it stands in for the
    // missing-id path, since there are no children to check.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // viewPager and rootView end up as the same object, so getRoot and viewPager can be used
    // interchangeably.
    ViewPager2 viewPager = (ViewPager2) rootView;

    return new FragmentMarketTabParentBinding((ViewPager2) rootView, viewPager);
  }
}
