/*
 * Holds typed references to a layout with two FrameLayout containers and four ImageView layers
 * named by wave size. The inflate overloads create the tree, and bind resolves each of the six
 * views by id. It builds the binding only when all six are found and otherwise throws a
 * NullPointerException naming the first absent id.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;

/**
 * Only bind constructs instances and the fields are final, so a binding keeps the same six view
 * references plus the root.
 */
public final class FragmentSetupConnectDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final FrameLayout flImage;

  @NonNull
  public final ImageView ivLargeWave;

  @NonNull
  public final ImageView ivMediumWave;

  @NonNull
  public final ImageView ivSmallWave;

  @NonNull
  public final ImageView ivSmallestWave;

  /**
   * Stores the views as given without checks; it relies on bind having already rejected any
   * missing view.
   */
  private FragmentSetupConnectDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flContainer, @NonNull FrameLayout flImage,
      @NonNull ImageView ivLargeWave, @NonNull ImageView ivMediumWave,
      @NonNull ImageView ivSmallWave, @NonNull ImageView ivSmallestWave) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.flImage = flImage;
    this.ivLargeWave = ivLargeWave;
    this.ivMediumWave = ivMediumWave;
    this.ivSmallWave = ivSmallWave;
    this.ivSmallestWave = ivSmallestWave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetupConnectDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetupConnectDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by the addView call below rather than by the inflater, and that
    // call needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_setup_connect_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetupConnectDeviceBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run flContainer, flImage, then the waves from largest to smallest; if flImage and
    // ivSmallWave are both missing, id holds the flImage id at the break and that is the name
    // reported.
    missingId: {
      id = R.id.flContainer;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.flImage;
      FrameLayout flImage = ViewBindings.findChildViewById(rootView, id);
      if (flImage == null) {
        break missingId;
      }

      id = R.id.ivLargeWave;
      ImageView ivLargeWave = ViewBindings.findChildViewById(rootView, id);
      if (ivLargeWave == null) {
        break missingId;
      }

      id = R.id.ivMediumWave;
      ImageView ivMediumWave = ViewBindings.findChildViewById(rootView, id);
      if (ivMediumWave == null) {
        break missingId;
      }

      id = R.id.ivSmallWave;
      ImageView ivSmallWave = ViewBindings.findChildViewById(rootView, id);
      if (ivSmallWave == null) {
        break missingId;
      }

      id = R.id.ivSmallestWave;
      ImageView ivSmallestWave = ViewBindings.findChildViewById(rootView, id);
      if (ivSmallestWave == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new FragmentSetupConnectDeviceBinding((LinearLayout) rootView, flContainer, flImage,
          ivLargeWave, ivMediumWave, ivSmallWave, ivSmallestWave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
