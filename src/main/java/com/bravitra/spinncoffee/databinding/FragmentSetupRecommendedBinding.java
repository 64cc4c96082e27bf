/*
 * Wraps the fragment_setup_recommended layout in one object: a NestedScrollView root holding an
 * image, a list, a switch and two text views. Callers either inflate the layout, which always ends
 * in bind, or call bind on a view they already inflated. bind looks up each child by id in a fixed
 * order. It builds the object only when all five are present, so every public field is non-null
 * once an instance exists.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;

@SuppressWarnings({"UnusedDeclaration", "deprecation"})
public final class FragmentSetupRecommendedBinding implements ViewBinding {
  // The root is kept private and reached only through getRoot, which returns it typed as a
  // NestedScrollView rather than a plain View.
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView ivShuffle;

  @NonNull
  public final RecyclerView rvRecommended;

  @NonNull
  public final SwitchCompat swShuffle;

  @NonNull
  public final TextView tvShuffle;

  @NonNull
  public final TextView tvShuffleDesc;

  private FragmentSetupRecommendedBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView ivShuffle, @NonNull RecyclerView rvRecommended,
      @NonNull SwitchCompat swShuffle, @NonNull TextView tvShuffle,
      @NonNull TextView tvShuffleDesc) {
    this.rootView = rootView;
    this.ivShuffle = ivShuffle;
    this.rvRecommended = rvRecommended;
    this.swShuffle = swShuffle;
    this.tvShuffle = tvShuffle;
    this.tvShuffleDesc = tvShuffleDesc;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetupRecommendedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the root keeps
    // none until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetupRecommendedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so that layout params match its type. Attaching is done by hand below,
    // so inflate returns the layout root instead of the parent.
    View root = inflater.inflate(R.layout.fragment_setup_recommended, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs a non-null parent or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetupRecommendedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ivShuffle;
      ImageView ivShuffle = ViewBindings.findChildViewById(rootView, id);
      if (ivShuffle == null) {
        break missingId;
      }

      id = R.id.rvRecommended;
      RecyclerView rvRecommended = ViewBindings.findChildViewById(rootView, id);
      if (rvRecommended == null) {
        break missingId;
      }

      id = R.id.swShuffle;
      SwitchCompat swShuffle = ViewBindings.findChildViewById(rootView, id);
      if (swShuffle == null) {
        break missingId;
      }

      id = R.id.tvShuffle;
      TextView tvShuffle = ViewBindings.findChildViewById(rootView, id);
      if (tvShuffle == null) {
        break missingId;
      }

      id = R.id.tvShuffleDesc;
      TextView tvShuffleDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvShuffleDesc == null) {
        break missingId;
      }

      // rootView is cast here, so a root of any type other than NestedScrollView throws
      // ClassCastException even after all five lookups succeed.
      return new FragmentSetupRecommendedBinding((NestedScrollView) rootView, ivShuffle,
          rvRecommended, swShuffle, tvShuffle, tvShuffleDesc);
    }
    // Example: if ivShuffle is found but rvRecommended is not, id still holds R.id.rvRecommended
    // at the break. getResourceName turns it into the full package:type/entry name used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
