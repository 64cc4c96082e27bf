/*
 * Inflates or binds the product image layout, a FrameLayout root holding a zoomable
 * TouchImageView, and exposes both as fields. inflate defers to bind, which reuses the root as
 * flContainer and finds the image view by id. If the image view is absent, bind throws an
 * exception that names its id.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ortiz.touchview.TouchImageView;
import com.bravitra.spinncoffee.R;

@SuppressWarnings({"rawtypes", "NullableProblems"})
public final class ActivityProductImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final TouchImageView ivProductImage;

  private ActivityProductImageBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flContainer, @NonNull TouchImageView ivProductImage) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.ivProductImage = ivProductImage;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProductImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProductImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the returned view the layout root; parent only informs the layout params
    // and, when attachToParent is true, receives the root through addView, so it must not be null
    // then.
    View root = inflater.inflate(R.layout.activity_product_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProductImageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The container is the root itself, cast rather than looked up, so a root that is not a
      // FrameLayout throws ClassCastException here before the image lookup runs.
      FrameLayout flContainer = (FrameLayout) rootView;

      id = R.id.ivProductImage;
      TouchImageView ivProductImage = ViewBindings.findChildViewById(rootView, id);
      if (ivProductImage == null) {
        break missingId;
      }

      return new ActivityProductImageBinding((FrameLayout) rootView, flContainer, ivProductImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
