/*
 * Binds the fragment_coffee_found layout, whose root is a LinearLayout, to seven typed fields: two
 * MaterialButtons, an ImageView, a nested LinearLayout, a ProgressBar and two TextViews. Either
 * inflate method ends in bind, which looks the seven views up in declaration order. It throws
 * naming the first absent id, and otherwise passes them to the private constructor. The object
 * holds only the references it was built with.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.bravitra.spinncoffee.R;

public final class FragmentCoffeeFoundBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout. It is a different view from llProductInfo, which is a
   * child LinearLayout found by id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnMore;

  @NonNull
  public final MaterialButton btnYes;

  @NonNull
  public final ImageView ivProductImage;

  @NonNull
  public final LinearLayout llProductInfo;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvProductRoaster;

  private FragmentCoffeeFoundBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnMore, @NonNull MaterialButton btnYes,
      @NonNull ImageView ivProductImage, @NonNull LinearLayout llProductInfo,
      @NonNull ProgressBar pbLoading, @NonNull TextView tvProductName,
      @NonNull TextView tvProductRoaster) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.btnYes = btnYes;
    this.ivProductImage = ivProductImage;
    this.llProductInfo = llProductInfo;
    this.pbLoading = pbLoading;
    this.tvProductName = tvProductName;
    this.tvProductRoaster = tvProductRoaster;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCoffeeFoundBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means no container supplies layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCoffeeFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the result is the layout root that bind needs rather than
    // the parent. Attaching happens afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_coffee_found, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCoffeeFoundBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      // Setting id before each lookup lets the break leave it pointing at the missing view. For
      // example, with btnMore and btnYes present but ivProductImage absent, id ends as
      // R.id.ivProductImage and the four later lookups are skipped.
      id = R.id.btnMore;
      MaterialButton btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btnYes;
      MaterialButton btnYes = ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.ivProductImage;
      ImageView ivProductImage = ViewBindings.findChildViewById(rootView, id);
      if (ivProductImage == null) {
        break missingId;
      }

      id = R.id.llProductInfo;
      LinearLayout llProductInfo = ViewBindings.findChildViewById(rootView, id);
      if (llProductInfo == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tvProductName;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tvProductRoaster;
      TextView tvProductRoaster = ViewBindings.findChildViewById(rootView, id);
      if (tvProductRoaster == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; otherwise ClassCastException is thrown
      // even though all seven children were found.
      return new FragmentCoffeeFoundBinding((LinearLayout) rootView, btnMore, btnYes, ivProductImage,
          llProductInfo, pbLoading, tvProductName, tvProductRoaster);
    }
    // The full resource name, not the raw integer, goes into the message so the failing view is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
