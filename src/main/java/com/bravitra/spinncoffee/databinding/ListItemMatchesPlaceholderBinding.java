/*
 * Binds the placeholder card layout, whose only child reference is the product image. inflate
 * passes the root to bind, which looks up the image and either builds the instance or throws an
 * exception naming the missing id. The root card doubles as mcvSuggestionItemBorder, so both
 * fields point to the same object.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.bravitra.spinncoffee.R;

public final class ListItemMatchesPlaceholderBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView ivProductImage;

  /**
   * Same object as rootView; bind assigns both from the view it receives.
   */
  @NonNull
  public final MaterialCardView mcvSuggestionItemBorder;

  private ListItemMatchesPlaceholderBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView ivProductImage, @NonNull MaterialCardView mcvSuggestionItemBorder) {
    this.rootView = rootView;
    this.ivProductImage = ivProductImage;
    this.mcvSuggestionItemBorder = mcvSuggestionItemBorder;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMatchesPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMatchesPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching happens through addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_matches_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMatchesPlaceholderBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.ivProductImage;
      ImageView ivProductImage = ViewBindings.findChildViewById(rootView, id);
      if (ivProductImage == null) {
        break missingId;
      }

      // A root that is not a MaterialCardView fails here with ClassCastException, after the image
      // lookup has succeeded.
      MaterialCardView mcvSuggestionItemBorder = (MaterialCardView) rootView;

      return new ListItemMatchesPlaceholderBinding((MaterialCardView) rootView, ivProductImage,
          mcvSuggestionItemBorder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
