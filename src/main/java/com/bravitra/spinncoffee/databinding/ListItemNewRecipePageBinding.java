/*
 * Binds the new-recipe page layout: an image and three text views under a ConstraintLayout root.
 * inflate passes the inflated root to bind. bind finds the four children in a fixed order and
 * throws an exception naming the first one that is absent; otherwise it builds the instance
 * through the private constructor.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;

public final class ListItemNewRecipePageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivRecipeItem;

  @NonNull
  public final TextView tvDescription;

  /**
   * Typed as AppCompatTextView, unlike the other text fields, so the layout element for this id
   * must be one for bind to succeed.
   */
  @NonNull
  public final AppCompatTextView tvNewRecipe;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; bind is the only caller and passes references it has already checked non-null.
   */
  private ListItemNewRecipePageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivRecipeItem, @NonNull TextView tvDescription,
      @NonNull AppCompatTextView tvNewRecipe, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivRecipeItem = ivRecipeItem;
    this.tvDescription = tvDescription;
    this.tvNewRecipe = tvNewRecipe;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemNewRecipePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemNewRecipePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When given, parent shapes the root's layout params. The root is attached only through the
    // explicit addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_new_recipe_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemNewRecipePageBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups run in this order, so if both ivRecipeItem and tvTitle are absent, only
      // ivRecipeItem is reported.
      id = R.id.ivRecipeItem;
      ImageView ivRecipeItem = ViewBindings.findChildViewById(rootView, id);
      if (ivRecipeItem == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      // The lookup result is cast to AppCompatTextView when assigned. A plain TextView
      // carrying this id throws ClassCastException here, not a missing-view error.
      id = R.id.tvNewRecipe;
      AppCompatTextView tvNewRecipe = ViewBindings.findChildViewById(rootView, id);
      if (tvNewRecipe == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes last, so a root of the wrong type is detected only after
      // all four children were found.
      return new ListItemNewRecipePageBinding((ConstraintLayout) rootView, ivRecipeItem,
          tvDescription, tvNewRecipe, tvTitle);
    }
    // id still holds the failing lookup's value and is resolved to its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
