/*
 * Binds the three child views of the fragment_roasters_result layout, whose root is a FrameLayout,
 * to typed fields. inflate creates the tree and hands its root to bind, which either finds
 * flLoading, llNotFound and rvRoastersResult in that order or throws a NullPointerException naming
 * the first one missing.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;

public final class FragmentRoastersResultBinding implements ViewBinding {
  /**
   * The view passed to bind, returned by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flLoading;

  @NonNull
  public final LinearLayout llNotFound;

  @NonNull
  public final RecyclerView rvRoastersResult;

  private FragmentRoastersResultBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flLoading, @NonNull LinearLayout llNotFound,
      @NonNull RecyclerView rvRoastersResult) {
    this.rootView = rootView;
    this.flLoading = flLoading;
    this.llNotFound = llNotFound;
    this.rvRoastersResult = rvRoastersResult;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoastersResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoastersResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflater returns the layout root itself, which bind
    // needs to search; attaching happens below.
    View root = inflater.inflate(R.layout.fragment_roasters_result, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoastersResultBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Example: if flLoading is found but llNotFound is not, the block exits with id equal to
    // R.id.llNotFound and rvRoastersResult is never searched.
    missingId: {
      id = R.id.flLoading;
      FrameLayout flLoading = ViewBindings.findChildViewById(rootView, id);
      if (flLoading == null) {
        break missingId;
      }

      id = R.id.llNotFound;
      LinearLayout llNotFound = ViewBindings.findChildViewById(rootView, id);
      if (llNotFound == null) {
        break missingId;
      }

      id = R.id.rvRoastersResult;
      RecyclerView rvRoastersResult = ViewBindings.findChildViewById(rootView, id);
      if (rvRoastersResult == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails on this cast with a ClassCastException, after all
      // three lookups have succeeded.
      return new FragmentRoastersResultBinding((FrameLayout) rootView, flLoading, llNotFound,
          rvRoastersResult);
    }
    // id holds the lookup that failed, and getResourceName turns it into the name used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
