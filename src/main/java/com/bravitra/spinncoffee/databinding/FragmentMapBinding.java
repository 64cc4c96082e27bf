/*
 * Holds typed references to the seven child views of the fragment_map layout, whose root is a
 * CoordinatorLayout. Both inflate methods inflate the layout and pass its root to bind. bind
 * resolves each child id in order and constructs the binding only when all seven are present;
 * otherwise it throws with the resource name of the first missing id.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;

public final class FragmentMapBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; every public field beside it is non-null, because bind
   * throws before constructing if any view is missing.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout flLoading;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llBottomSheet;

  @NonNull
  public final FrameLayout map;

  @NonNull
  public final RecyclerView rvRoastersList;

  @NonNull
  public final View vHide;

  @NonNull
  public final View vSlide;

  private FragmentMapBinding(@NonNull CoordinatorLayout rootView, @NonNull FrameLayout flLoading,
      @NonNull ImageView ivClose, @NonNull LinearLayout llBottomSheet, @NonNull FrameLayout map,
      @NonNull RecyclerView rvRoastersList, @NonNull View vHide, @NonNull View vSlide) {
    this.rootView = rootView;
    this.flLoading = flLoading;
    this.ivClose = ivClose;
    this.llBottomSheet = llBottomSheet;
    this.map = map;
    this.rvRoastersList = rvRoastersList;
    this.vHide = vHide;
    this.vSlide = vSlide;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root; the parent, if any, only
    // supplies layout params until the optional addView below.
    View root = inflater.inflate(R.layout.fragment_map, parent, false);
    // Asking for attachment with a null parent fails on addView, and because bind runs afterwards,
    // a missing child still throws after the root has been added.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing breaks out with its id.
    int id;
    // A failed lookup breaks out with id left at the failing id. For instance, if flLoading is
    // found but ivClose is not, the throw below reports ivClose, and later views such as vSlide
    // are never looked up.
    missingId: {
      id = R.id.flLoading;
      FrameLayout flLoading = ViewBindings.findChildViewById(rootView, id);
      if (flLoading == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.llBottomSheet;
      LinearLayout llBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (llBottomSheet == null) {
        break missingId;
      }

      id = R.id.map;
      FrameLayout map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.rvRoastersList;
      RecyclerView rvRoastersList = ViewBindings.findChildViewById(rootView, id);
      if (rvRoastersList == null) {
        break missingId;
      }

      id = R.id.vHide;
      View vHide = ViewBindings.findChildViewById(rootView, id);
      if (vHide == null) {
        break missingId;
      }

      id = R.id.vSlide;
      View vSlide = ViewBindings.findChildViewById(rootView, id);
      if (vSlide == null) {
        break missingId;
      }

      // This cast is the only check on the root's type; a root that is not a CoordinatorLayout
      // throws ClassCastException here.
      return new FragmentMapBinding((CoordinatorLayout) rootView, flLoading, ivClose, llBottomSheet,
          map, rvRoastersList, vHide, vSlide);
    }
    // Converts the failed numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
