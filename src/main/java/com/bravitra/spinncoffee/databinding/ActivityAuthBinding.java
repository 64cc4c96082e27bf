/*
 * Wraps the auth layout, whose root is itself a FragmentContainerView, in a typed binding. Both
 * inflate overloads end in bind, which casts the root and passes that same view as both rootView
 * and authNavHostFragment, so no child is looked up and no view can be reported missing.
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

@SuppressWarnings({"rawtypes", "NullableProblems"})
public final class ActivityAuthBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView authNavHostFragment;

  private ActivityAuthBinding(@NonNull FragmentContainerView rootView,
      @SuppressWarnings("unused") @NonNull FragmentContainerView authNavHostFragment) {
    this.rootView = rootView;
    this.authNavHostFragment = authNavHostFragment;
  }

  @NonNull
  @Override
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from the
    // parent while still returning the layout root; attaching happens separately below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityAuthBinding((FragmentContainerView) rootView,
        (FragmentContainerView) rootView);
  }
}
