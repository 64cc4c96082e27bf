/*
 * Binds a layout whose root is a single Button, returned both as the root and as btnItem; bind
 * only casts the root and looks up no children.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bravitra.spinncoffee.R;

public final class ListItemTextaMedium24Binding implements ViewBinding {
  @NonNull
  private final Button rootView;

  @NonNull
  public final Button btnItem;

  private ListItemTextaMedium24Binding(@NonNull Button rootView, @NonNull Button btnItem) {
    this.rootView = rootView;
    this.btnItem = btnItem;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemTextaMedium24Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTextaMedium24Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, if any, supplies layout params only; with attachToParent true it must be non-null
    // for the addView call below.
    View root = inflater.inflate(R.layout.list_item_texta_medium24, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTextaMedium24Binding bind(@NonNull View rootView) {
    // Explicit check, since the casts would otherwise accept null and store it in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a Button throws ClassCastException here, so the layout's root type must
    // match this binding.
    Button btnItem = (Button) rootView;

    return new ListItemTextaMedium24Binding((Button) rootView, btnItem);
  }
}
