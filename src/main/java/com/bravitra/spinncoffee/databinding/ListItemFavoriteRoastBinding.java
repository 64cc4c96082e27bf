/*
 * Binds one roast choice card from list_item_favorite_roast, whose root is a MaterialCardView. It
 * exposes a check image, a label, a background view and the card itself as mvcRoastTypeBorder.
 * Both inflate overloads end in bind, which looks up the three children in order and throws on the
 * first that is missing. The border field is the root, obtained by a cast placed between the first
 * and second lookups.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.bravitra.spinncoffee.R;

public final class ListItemFavoriteRoastBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView ivChecked;

  /**
   * Same instance as rootView, because bind casts the root for this field instead of searching its
   * children.
   */
  @NonNull
  public final MaterialCardView mvcRoastTypeBorder;

  @NonNull
  public final TextView tvRoastType;

  /**
   * Typed as a plain View, so any kind of view carrying this id is accepted.
   */
  @NonNull
  public final View vRoastTypeBackground;

  private ListItemFavoriteRoastBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView ivChecked, @NonNull MaterialCardView mvcRoastTypeBorder,
      @NonNull TextView tvRoastType, @NonNull View vRoastTypeBackground) {
    this.rootView = rootView;
    this.ivChecked = ivChecked;
    this.mvcRoastTypeBorder = mvcRoastTypeBorder;
    this.tvRoastType = tvRoastType;
    this.vRoastTypeBackground = vRoastTypeBackground;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemFavoriteRoastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemFavoriteRoastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, so the parent only shapes layout params,
    // and attaching is left to addView below.
    View root = inflater.inflate(R.layout.list_item_favorite_roast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemFavoriteRoastBinding bind(@NonNull View rootView) {
    // Each lookup first stores its id here so that the error after a break can name it.
    int id;
    missingId: {
      id = R.id.ivChecked;
      ImageView ivChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivChecked == null) {
        break missingId;
      }

      // This cast runs after the ivChecked lookup, so with a root of the wrong type a missing
      // ivChecked gives the missing-id error, and otherwise ClassCastException is thrown here.
      MaterialCardView mvcRoastTypeBorder = (MaterialCardView) rootView;

      id = R.id.tvRoastType;
      TextView tvRoastType = ViewBindings.findChildViewById(rootView, id);
      if (tvRoastType == null) {
        break missingId;
      }

      id = R.id.vRoastTypeBackground;
      View vRoastTypeBackground = ViewBindings.findChildViewById(rootView, id);
      if (vRoastTypeBackground == null) {
        break missingId;
      }

      // This second cast is of the object already cast above, so it cannot fail at this point.
      return new ListItemFavoriteRoastBinding((MaterialCardView) rootView, ivChecked,
          mvcRoastTypeBorder, tvRoastType, vRoastTypeBackground);
    }
    // Reached only by a break; id is the lookup that came back null, for example
    // "com.bravitra.spinncoffee:id/ivChecked".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
