/*
 * Binds the roaster placeholder list item, which has no required children, so the holder keeps
 * only its LinearLayout root and bind performs no lookups by id.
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

public final class ListItemRoasterPlaceholderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ListItemRoasterPlaceholderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemRoasterPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemRoasterPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below; a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.list_item_roaster_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemRoasterPlaceholderBinding bind(@NonNull View rootView) {
    // With no child lookups, this null check is the only validation; the cast below still needs a
    // LinearLayout root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ListItemRoasterPlaceholderBinding((LinearLayout) rootView);
  }
}
