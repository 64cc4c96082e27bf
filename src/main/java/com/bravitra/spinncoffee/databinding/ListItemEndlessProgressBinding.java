/*
 * Binds list_item_endless_progress, a layout made of a single FrameLayout that is both the root
 * and the exposed flMore view. bind does no id lookups: it only rejects a null root and casts it.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bravitra.spinncoffee.R;

public final class ListItemEndlessProgressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same instance as rootView, not a child of it.
   */
  @NonNull
  public final FrameLayout flMore;

  private ListItemEndlessProgressBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flMore) {
    this.rootView = rootView;
    this.flMore = flMore;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemEndlessProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemEndlessProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed on here, so the parent only shapes layout params, and attaching
    // is done by addView below.
    View root = inflater.inflate(R.layout.list_item_endless_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemEndlessProgressBinding bind(@NonNull View rootView) {
    // Needed because casting null does not throw, so an unchecked null root would produce a
    // binding whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a FrameLayout.
    FrameLayout flMore = (FrameLayout) rootView;

    return new ListItemEndlessProgressBinding((FrameLayout) rootView, flMore);
  }
}
