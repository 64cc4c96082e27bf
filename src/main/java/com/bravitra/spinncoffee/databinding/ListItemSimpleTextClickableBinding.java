/*
 * Binds a layout whose root view is itself a MaterialButton, exposing it both as the root and as
 * btnItem without any child lookup.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.bravitra.spinncoffee.R;

public final class ListItemSimpleTextClickableBinding implements ViewBinding {
  @NonNull
  private final MaterialButton rootView;

  @NonNull
  public final MaterialButton btnItem;

  private ListItemSimpleTextClickableBinding(@NonNull MaterialButton rootView,
      @NonNull MaterialButton btnItem) {
    this.rootView = rootView;
    this.btnItem = btnItem;
  }

  @Override
  @NonNull
  public MaterialButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSimpleTextClickableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSimpleTextClickableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the parent only provides layout params. The view is added afterward only
    // when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_simple_text_clickable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSimpleTextClickableBinding bind(@NonNull View rootView) {
    // Explicit check because the casts below accept null and would store it in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a MaterialButton throws ClassCastException here, so layout and binding
    // types must agree.
    MaterialButton btnItem = (MaterialButton) rootView;

    return new ListItemSimpleTextClickableBinding((MaterialButton) rootView, btnItem);
  }
}
