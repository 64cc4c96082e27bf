/*
 * Wraps the fragment_tab_subscriptions layout, whose root is itself a FragmentContainerView. That
 * one view object serves as both the root and the subscriptionsNavHostFragment field. The inflate
 * overloads build the view tree and pass it to bind, which only casts it and needs no child
 * lookups.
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

public final class FragmentTabSubscriptionsBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  /**
   * This is the same object as rootView, because bind passes the cast root as both constructor
   * arguments.
   */
  @NonNull
  public final FragmentContainerView subscriptionsNavHostFragment;

  private FragmentTabSubscriptionsBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView subscriptionsNavHostFragment) {
    this.rootView = rootView;
    this.subscriptionsNavHostFragment = subscriptionsNavHostFragment;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabSubscriptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabSubscriptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached even when attachToParent is true, then added by hand below.
    // In that case parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.fragment_tab_subscriptions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabSubscriptionsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FragmentContainerView subscriptionsNavHostFragment = (FragmentContainerView) rootView;

    return new FragmentTabSubscriptionsBinding((FragmentContainerView) rootView,
        subscriptionsNavHostFragment);
  }
}
