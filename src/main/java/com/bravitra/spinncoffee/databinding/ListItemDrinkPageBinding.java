/*
 * Binds a page whose whole layout is a single ImageView, so the one exposed view is the root
 * itself and no child lookups are needed. inflate loads list_item_drink_page and passes the result
 * to bind.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bravitra.spinncoffee.R;

public final class ListItemDrinkPageBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  /**
   * Same object as rootView, so both fields refer to the one ImageView.
   */
  @NonNull
  public final ImageView ivRecipeItem;

  private ListItemDrinkPageBinding(@NonNull ImageView rootView, @NonNull ImageView ivRecipeItem) {
    this.rootView = rootView;
    this.ivRecipeItem = ivRecipeItem;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDrinkPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDrinkPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params, and addView below attaches the view when the caller
    // asks for it.
    View root = inflater.inflate(R.layout.list_item_drink_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDrinkPageBinding bind(@NonNull View rootView) {
    // A cast of null succeeds in Java, so without this check a null root would give a binding with
    // null fields instead of failing.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the root is any view other than an ImageView.
    ImageView ivRecipeItem = (ImageView) rootView;

    return new ListItemDrinkPageBinding((ImageView) rootView, ivRecipeItem);
  }
}
