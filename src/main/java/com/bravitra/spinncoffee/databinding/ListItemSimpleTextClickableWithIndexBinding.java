/*
 * Binds a layout made of a single TextView root, handed out both through getRoot and as tvText;
 * bind performs casts only, with no id lookups.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bravitra.spinncoffee.R;

public final class ListItemSimpleTextClickableWithIndexBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvText;

  private ListItemSimpleTextClickableWithIndexBinding(@NonNull TextView rootView,
      @NonNull TextView tvText) {
    this.rootView = rootView;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSimpleTextClickableWithIndexBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSimpleTextClickableWithIndexBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent argument shapes layout params during inflation. Attaching happens separately
    // below and calls addView on parent, so parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_simple_text_clickable_with_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSimpleTextClickableWithIndexBinding bind(@NonNull View rootView) {
    // Without this, null would pass the casts and end up in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is any view other than a TextView.
    TextView tvText = (TextView) rootView;

    return new ListItemSimpleTextClickableWithIndexBinding((TextView) rootView, tvText);
  }
}
