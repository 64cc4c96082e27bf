/*
 * Wraps the fragment_cleaning_parent_dialog layout, whose root is itself a FragmentContainerView.
 * bind therefore does no child lookup: it casts the root and stores that one object as both
 * rootView and containerNavHostFragment. Both inflate overloads end in bind.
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

@SuppressWarnings("all")
public final class FragmentCleaningParentDialogBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView containerNavHostFragment;

  /**
   * Both parameters are the same object when called from bind.
   */
  private FragmentCleaningParentDialogBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView containerNavHostFragment) {
    this.rootView = rootView;
    this.containerNavHostFragment = containerNavHostFragment;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCleaningParentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCleaningParentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_cleaning_parent_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCleaningParentDialogBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView, before any cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails this cast with a ClassCastException. On success, getRoot and
    // containerNavHostFragment return the same view.
    FragmentContainerView containerNavHostFragment = (FragmentContainerView) rootView;

    return new FragmentCleaningParentDialogBinding((FragmentContainerView) rootView,
        containerNavHostFragment);
  }
}
