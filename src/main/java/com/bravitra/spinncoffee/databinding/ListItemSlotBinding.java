/*
 * Binds a slot row rooted at a ConstraintLayout with two images, a progress bar, and name and
 * description texts for a recipe item. Callers either inflate the slot layout, which then runs
 * bind, or pass an existing tree to bind. bind finds the five children in order and throws on the
 * first one that cannot be found, so a returned binding has every field set.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;

public final class ListItemSlotBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivRecipeItem;

  @NonNull
  public final ImageView ivSlot;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvRecipeItemDescription;

  @NonNull
  public final TextView tvRecipeItemName;

  private ListItemSlotBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivRecipeItem,
      @NonNull ImageView ivSlot, @NonNull ProgressBar pbLoading,
      @NonNull TextView tvRecipeItemDescription, @NonNull TextView tvRecipeItemName) {
    this.rootView = rootView;
    this.ivRecipeItem = ivRecipeItem;
    this.ivSlot = ivSlot;
    this.pbLoading = pbLoading;
    this.tvRecipeItemDescription = tvRecipeItemDescription;
    this.tvRecipeItemName = tvRecipeItemName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSlotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSlotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true calls addView on parent, so it requires a non-null parent; false leaves
    // attaching to the caller.
    View root = inflater.inflate(R.layout.list_item_slot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSlotBinding bind(@NonNull View rootView) {
    int id;
    // Each id is written before its lookup, so after any break it names exactly the first missing
    // child and later lookups are skipped.
    missingId: {
      id = R.id.ivRecipeItem;
      ImageView ivRecipeItem = ViewBindings.findChildViewById(rootView, id);
      if (ivRecipeItem == null) {
        break missingId;
      }

      id = R.id.ivSlot;
      ImageView ivSlot = ViewBindings.findChildViewById(rootView, id);
      if (ivSlot == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tvRecipeItemDescription;
      TextView tvRecipeItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvRecipeItemDescription == null) {
        break missingId;
      }

      id = R.id.tvRecipeItemName;
      TextView tvRecipeItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvRecipeItemName == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws ClassCastException if the layout root is of
      // another type, even when all children were found.
      return new ListItemSlotBinding((ConstraintLayout) rootView, ivRecipeItem, ivSlot, pbLoading,
          tvRecipeItemDescription, tvRecipeItemName);
    }
    // Example: if ivRecipeItem and ivSlot resolve but pbLoading does not, id is R.id.pbLoading
    // here and the thrown message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
