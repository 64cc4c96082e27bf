/*
 * Holds typed references to the two images of an inflated list_item_two_images item. inflate
 * inflates the layout unattached, adds it to the parent only when attachToParent is true, and
 * passes it to bind. bind finds ivImage and then ivTick, and throws naming whichever it failed to
 * find first.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;

/**
 * Binding for list_item_two_images: an image with a selection overlay and a tick.
 */
public final class ListItemTwoImagesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivTick;

  private ListItemTwoImagesBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivImage,
      @NonNull ImageView ivTick) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.ivTick = ivTick;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemTwoImagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTwoImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.list_item_two_images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTwoImagesBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so the throw below can name it.
    int id;
    // Views are looked up in field order; the first missing one is named in the exception.
    missingId: {
      id = R.id.ivImage;
      // Null when no view with this ID lies below rootView.
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ivTick;
      ImageView ivTick = ViewBindings.findChildViewById(rootView, id);
      if (ivTick == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout's root is not a FrameLayout.
      return new ListItemTwoImagesBinding((FrameLayout) rootView, ivImage, ivTick);
    }
    // Reached only through a break; the ID is turned into its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
