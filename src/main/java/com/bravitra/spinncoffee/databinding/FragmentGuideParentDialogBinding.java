/*
 * Binds the fragment_guide_parent_dialog layout, whose single element is a FragmentContainerView.
 * No child lookup is made, because the view exposed as usageDialogNavHostFragment is the root
 * itself.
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

public final class FragmentGuideParentDialogBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  /**
   * Refers to the same object as rootView, since bind passes the root for both constructor
   * arguments.
   */
  @NonNull
  public final FragmentContainerView usageDialogNavHostFragment;

  private FragmentGuideParentDialogBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView usageDialogNavHostFragment) {
    this.rootView = rootView;
    this.usageDialogNavHostFragment = usageDialogNavHostFragment;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuideParentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuideParentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_guide_parent_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuideParentDialogBinding bind(@NonNull View rootView) {
    // With no children to look up, this explicit check is the only failure bind reports by name;
    // the message gives just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    FragmentContainerView usageDialogNavHostFragment = (FragmentContainerView) rootView;

    return new FragmentGuideParentDialogBinding((FragmentContainerView) rootView,
        usageDialogNavHostFragment);
  }
}
