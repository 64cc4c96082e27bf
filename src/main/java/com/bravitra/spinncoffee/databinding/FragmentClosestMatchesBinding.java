/*
 * Binds the fragment_closest_matches layout, rooted at a NestedScrollView, to a MaterialButton and
 * a RecyclerView. Both inflate methods end in bind, which looks the two views up in order. It
 * throws naming the first missing id, and otherwise builds the object through the private
 * constructor.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.bravitra.spinncoffee.R;

public final class FragmentClosestMatchesBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton btnContinue;

  @NonNull
  public final RecyclerView rvProducts;

  private FragmentClosestMatchesBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton btnContinue, @NonNull RecyclerView rvProducts) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.rvProducts = rvProducts;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClosestMatchesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClosestMatchesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, so the returned root is the layout itself,
    // and the parent, if given, only shapes its layout params. The parent must be non-null when
    // attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_closest_matches, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClosestMatchesBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      // id is set before each lookup so that a failed one leaves it naming the missing view. If
      // btnContinue is absent, rvProducts is never searched.
      id = R.id.btnContinue;
      MaterialButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.rvProducts;
      RecyclerView rvProducts = ViewBindings.findChildViewById(rootView, id);
      if (rvProducts == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind was given a root that is not a
      // NestedScrollView, even when both children were found.
      return new FragmentClosestMatchesBinding((NestedScrollView) rootView, btnContinue,
          rvProducts);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
