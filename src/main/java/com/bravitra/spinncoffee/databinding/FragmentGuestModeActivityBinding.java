/*
 * Binds the fragment_guest_mode_activity layout, whose root is a SwipeRefreshLayout, to typed
 * fields. bind looks up the two child views by id and reuses the root itself as srlPull, so
 * rootView and srlPull refer to the same object. A missing child makes bind throw, naming its id.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;

public final class FragmentGuestModeActivityBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView rvGuestActivity;

  /**
   * Same object as rootView, so calls made through either field affect one view.
   */
  @NonNull
  public final SwipeRefreshLayout srlPull;

  @NonNull
  public final TextView tvEmpty;

  private FragmentGuestModeActivityBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView rvGuestActivity, @NonNull SwipeRefreshLayout srlPull,
      @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.rvGuestActivity = rvGuestActivity;
    this.srlPull = srlPull;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuestModeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuestModeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the SwipeRefreshLayout itself, which bind casts twice,
    // while a non-null parent still supplies its layout params.
    View root = inflater.inflate(R.layout.fragment_guest_mode_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuestModeActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.rvGuestActivity;
      RecyclerView rvGuestActivity = ViewBindings.findChildViewById(rootView, id);
      if (rvGuestActivity == null) {
        break missingId;
      }

      // The root carries this view itself, and findChildViewById searches only descendants, so
      // srlPull is taken by cast and can never be reported missing; a root of another type throws
      // a ClassCastException here.
      SwipeRefreshLayout srlPull = (SwipeRefreshLayout) rootView;

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // rootView is passed for both the root and srlPull.
      return new FragmentGuestModeActivityBinding((SwipeRefreshLayout) rootView, rvGuestActivity,
          srlPull, tvEmpty);
    }
    // Only rvGuestActivity or tvEmpty can be named here, whichever fails first in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
