/*
 * Binds the similar-product placeholder list item: inflate builds the layout and hands its root to
 * bind, which finds three required child views by id and keeps them with the root in final fields.
 * The children are typed as plain View, and a missing one makes bind throw rather than return a
 * partial binding.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;

public final class ListItemProductSimilarPlaceholderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View ivProductImage;

  @NonNull
  public final View tvProductDescription;

  @NonNull
  public final View tvProductName;

  private ListItemProductSimilarPlaceholderBinding(@NonNull ConstraintLayout rootView,
      @NonNull View ivProductImage, @NonNull View tvProductDescription,
      @NonNull View tvProductName) {
    this.rootView = rootView;
    this.ivProductImage = ivProductImage;
    this.tvProductDescription = tvProductDescription;
    this.tvProductName = tvProductName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemProductSimilarPlaceholderBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no container layout params and is left unattached for
    // the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemProductSimilarPlaceholderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; a requested attach goes through addView below, so parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_product_similar_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemProductSimilarPlaceholderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before searching, so a break leaves id on the first view not found; with
    // image and description present but name absent, the message names tvProductName.
    missingId: {
      id = R.id.ivProductImage;
      View ivProductImage = ViewBindings.findChildViewById(rootView, id);
      if (ivProductImage == null) {
        break missingId;
      }

      id = R.id.tvProductDescription;
      View tvProductDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvProductDescription == null) {
        break missingId;
      }

      id = R.id.tvProductName;
      View tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ListItemProductSimilarPlaceholderBinding((ConstraintLayout) rootView, ivProductImage,
          tvProductDescription, tvProductName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
