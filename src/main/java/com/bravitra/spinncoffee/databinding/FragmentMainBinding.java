package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.bravitra.spinncoffee.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds the views of fragment_main: the shared toolbar (included from custom_toolbar and bound
 * as incToolbar), the tab pager and the bottom tabs.
 */
public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout bottomTabs;

  @NonNull
  public final CustomToolbarBinding incToolbar;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentMainBinding(@NonNull LinearLayout rootView, @NonNull TabLayout bottomTabs,
      @NonNull CustomToolbarBinding incToolbar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.bottomTabs = bottomTabs;
    this.incToolbar = incToolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view, and addView below does when asked. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so after a break it names the first missing view.
    missingId: {
      id = R.id.bottomTabs;
      TabLayout bottomTabs = ViewBindings.findChildViewById(rootView, id);
      if (bottomTabs == null) {
        break missingId;
      }

      id = R.id.incToolbar;
      View incToolbar = ViewBindings.findChildViewById(rootView, id);
      if (incToolbar == null) {
        break missingId;
      }
      CustomToolbarBinding binding_incToolbar = CustomToolbarBinding.bind(incToolbar);

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentMainBinding((LinearLayout) rootView, bottomTabs, binding_incToolbar,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
