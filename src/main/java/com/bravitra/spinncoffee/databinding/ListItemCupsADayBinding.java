/*
 * Binds list_item_cups_a_day, a card whose root MaterialCardView holds an image container, a
 * check-mark image, a name label and a view named vCircleContainer. The root is exposed both
 * through getRoot() and as mvcCupsADayBorder, and these are the same object. bind looks up the
 * four children by ID in a fixed order and fails on the first one that is absent. The inflate
 * overloads only create the tree and delegate to bind.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.bravitra.spinncoffee.R;

/**
 * Binding for list_item_cups_a_day: a selectable card whose root is mvcCupsADayBorder.
 */
public final class ListItemCupsADayBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final FrameLayout flImageContainer;

  @NonNull
  public final ImageView ivChecked;

  @NonNull
  public final MaterialCardView mvcCupsADayBorder;

  @NonNull
  public final TextView tvCupsADayName;

  /**
   * Declared as plain View, so callers get no widget-specific methods without casting.
   */
  @NonNull
  public final View vCircleContainer;

  private ListItemCupsADayBinding(@NonNull MaterialCardView rootView,
      @NonNull FrameLayout flImageContainer, @NonNull ImageView ivChecked,
      @NonNull MaterialCardView mvcCupsADayBorder, @NonNull TextView tvCupsADayName,
      @NonNull View vCircleContainer) {
    this.rootView = rootView;
    this.flImageContainer = flImageContainer;
    this.ivChecked = ivChecked;
    this.mvcCupsADayBorder = mvcCupsADayBorder;
    this.tvCupsADayName = tvCupsADayName;
    this.vCircleContainer = vCircleContainer;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCupsADayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCupsADayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_cups_a_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCupsADayBinding bind(@NonNull View rootView) {
    int id;
    // Views are looked up in field order; the first missing one is named in the exception.
    missingId: {
      id = R.id.flImageContainer;
      FrameLayout flImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (flImageContainer == null) {
        break missingId;
      }

      id = R.id.ivChecked;
      ImageView ivChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivChecked == null) {
        break missingId;
      }

      // The root itself is the border card, so it is cast rather than searched for, and id is left
      // unchanged. If a later lookup fails, the message still names the lookup that failed. A root
      // that is not a MaterialCardView throws ClassCastException here, before the last two
      // children are checked.
      MaterialCardView mvcCupsADayBorder = (MaterialCardView) rootView;

      id = R.id.tvCupsADayName;
      TextView tvCupsADayName = ViewBindings.findChildViewById(rootView, id);
      if (tvCupsADayName == null) {
        break missingId;
      }

      id = R.id.vCircleContainer;
      View vCircleContainer = ViewBindings.findChildViewById(rootView, id);
      if (vCircleContainer == null) {
        break missingId;
      }

      // This cast repeats the one above on the same object, so both constructor arguments refer to
      // one card.
      return new ListItemCupsADayBinding((MaterialCardView) rootView, flImageContainer, ivChecked,
          mvcCupsADayBorder, tvCupsADayName, vCircleContainer);
    }
    // For example, if vCircleContainer is missing, id was last set to R.id.vCircleContainer, so
    // the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
