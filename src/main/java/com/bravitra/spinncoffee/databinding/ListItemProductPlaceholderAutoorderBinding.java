/*
 * Wraps the inflated list_item_product_placeholder_autoorder view. Both inflate overloads end in
 * the three-argument one. That overload inflates the layout unattached, adds it to the parent only
 * when asked, and passes it to bind, which checks for null and wraps the view.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bravitra.spinncoffee.R;

/**
 * Binding for a placeholder layout whose only bound view is the root. No child is looked up.
 */
public final class ListItemProductPlaceholderAutoorderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ListItemProductPlaceholderAutoorderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemProductPlaceholderAutoorderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemProductPlaceholderAutoorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.list_item_product_placeholder_autoorder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemProductPlaceholderAutoorderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout fails here with ClassCastException.
    return new ListItemProductPlaceholderAutoorderBinding((LinearLayout) rootView);
  }
}
