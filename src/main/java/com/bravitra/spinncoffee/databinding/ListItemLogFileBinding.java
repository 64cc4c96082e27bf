/*
 * Binds list_item_log_file, a layout that is a single Button exposed as btnFile, so root and field
 * are one object. bind only rejects a null root and casts it, with no id lookups.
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

public final class ListItemLogFileBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  /**
   * Same instance as rootView.
   */
  @NonNull
  public final Button btnFile;

  private ListItemLogFileBinding(@NonNull Button rootView, @NonNull Button btnFile) {
    this.rootView = rootView;
    this.btnFile = btnFile;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemLogFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemLogFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here, and addView below attaches the button when asked,
    // throwing NullPointerException if the parent is null.
    View root = inflater.inflate(R.layout.list_item_log_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemLogFileBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so this check stops a null root from producing a binding with
    // null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a Button.
    Button btnFile = (Button) rootView;

    return new ListItemLogFileBinding((Button) rootView, btnFile);
  }
}
