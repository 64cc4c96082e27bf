/*
 * Binds the fragment_coffee_result layout, rooted at a FrameLayout, to three views: the
 * FrameLayout flLoading, the LinearLayout llNotFound and the RecyclerView rvProductsResult. Both
 * inflate methods end in bind, which looks them up in order and throws naming the first missing
 * id. Otherwise it builds the object through the private constructor.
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

public final class FragmentCoffeeResultBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * flLoading is a separate FrameLayout found by id, not the root, even though both share the
   * type.
   */
  @NonNull
  public final FrameLayout flLoading;

  @NonNull
  public final LinearLayout llNotFound;

  @NonNull
  public final RecyclerView rvProductsResult;

  private FragmentCoffeeResultBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flLoading, @NonNull LinearLayout llNotFound,
      @NonNull RecyclerView rvProductsResult) {
    this.rootView = rootView;
    this.flLoading = flLoading;
    this.llNotFound = llNotFound;
    this.rvProductsResult = rvProductsResult;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCoffeeResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCoffeeResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the layout root comes back for bind. When attachToParent is
    // true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.fragment_coffee_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCoffeeResultBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      // If flLoading is missing, id stays R.id.flLoading and the two later lookups are skipped.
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

      id = R.id.rvProductsResult;
      RecyclerView rvProductsResult = ViewBindings.findChildViewById(rootView, id);
      if (rvProductsResult == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the given root is not a FrameLayout.
      return new FragmentCoffeeResultBinding((FrameLayout) rootView, flLoading, llNotFound,
          rvProductsResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
