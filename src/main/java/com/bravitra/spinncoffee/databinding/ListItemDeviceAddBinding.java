/*
 * Wraps list_item_device_add, whose root LinearLayout is the only bound view, exposed both as
 * getRoot() and as llAdd. inflate creates the row and delegates to bind, which rejects a null view
 * and casts it without any ID lookup.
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
 * Binding for list_item_device_add, the footer row whose root is llAdd.
 */
public final class ListItemDeviceAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llAdd;

  private ListItemDeviceAddBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llAdd) {
    this.rootView = rootView;
    this.llAdd = llAdd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDeviceAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDeviceAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the row's root, which bind
    // needs. Attaching is done afterwards, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_device_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDeviceAddBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any LinearLayout is accepted, whatever its ID; another view type throws ClassCastException.
    LinearLayout llAdd = (LinearLayout) rootView;

    return new ListItemDeviceAddBinding((LinearLayout) rootView, llAdd);
  }
}
