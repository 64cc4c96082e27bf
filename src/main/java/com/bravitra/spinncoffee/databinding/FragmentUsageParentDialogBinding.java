/*
 * Holds the fragment_usage_parent_dialog layout: a FrameLayout root, a CoordinatorLayout, and a
 * FragmentContainerView. inflate builds the tree and defers to bind. bind looks up clContainer and
 * then usageDialogNavHostFragment, returning the binding only when both exist.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;

public final class FragmentUsageParentDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CoordinatorLayout clContainer;

  /**
   * A FragmentContainerView hosts fragments; it is found by ID as a descendant of the root.
   */
  @NonNull
  public final FragmentContainerView usageDialogNavHostFragment;

  private FragmentUsageParentDialogBinding(@NonNull FrameLayout rootView,
      @NonNull CoordinatorLayout clContainer,
      @NonNull FragmentContainerView usageDialogNavHostFragment) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.usageDialogNavHostFragment = usageDialogNavHostFragment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUsageParentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUsageParentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added to parent by hand only when attachToParent is
    // true. A null parent in that case makes addView throw.
    View root = inflater.inflate(R.layout.fragment_usage_parent_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUsageParentDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its ID in id, so breaking out leaves the missing one there. If
    // clContainer is absent, the search for usageDialogNavHostFragment never runs, and clContainer
    // is reported.
    missingId: {
      id = R.id.clContainer;
      CoordinatorLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.usageDialogNavHostFragment;
      FragmentContainerView usageDialogNavHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (usageDialogNavHostFragment == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new FragmentUsageParentDialogBinding((FrameLayout) rootView, clContainer,
          usageDialogNavHostFragment);
    }
    // Converts the leftover id into a resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
