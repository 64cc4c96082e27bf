/*
 * Holds typed references to the image and three text views of a drink row built from
 * list_item_drink, whose root is a ConstraintLayout. Both inflate overloads end in bind, which
 * resolves each child by id in a set order and returns a binding only after all four are found.
 * The first id that cannot be found is turned into its resource name and thrown in a
 * NullPointerException, and any later ids are not checked.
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

public final class ListItemDrinkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivRecipeItem;

  @NonNull
  public final AppCompatTextView tvNewRecipe;

  @NonNull
  public final TextView tvRecipeItemDescription;

  @NonNull
  public final TextView tvRecipeItemName;

  private ListItemDrinkBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivRecipeItem,
      @NonNull AppCompatTextView tvNewRecipe, @NonNull TextView tvRecipeItemDescription,
      @NonNull TextView tvRecipeItemName) {
    this.rootView = rootView;
    this.ivRecipeItem = ivRecipeItem;
    this.tvNewRecipe = tvNewRecipe;
    this.tvRecipeItemDescription = tvRecipeItemDescription;
    this.tvRecipeItemName = tvRecipeItemName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDrinkBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment, so the caller must add the
    // returned root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDrinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching happens through addView below, and
    // asking for it with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.list_item_drink, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDrinkBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that, after a break, it still names the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.ivRecipeItem;
      ImageView ivRecipeItem = ViewBindings.findChildViewById(rootView, id);
      if (ivRecipeItem == null) {
        break missingId;
      }

      id = R.id.tvNewRecipe;
      // The result is assigned to an AppCompatTextView, so a view of another type at this id
      // throws ClassCastException here instead of the missing-id error.
      AppCompatTextView tvNewRecipe = ViewBindings.findChildViewById(rootView, id);
      if (tvNewRecipe == null) {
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

      // The root is cast only after every lookup succeeds, so a root that is not a
      // ConstraintLayout passes all the checks and then throws ClassCastException here.
      return new ListItemDrinkBinding((ConstraintLayout) rootView, ivRecipeItem, tvNewRecipe,
          tvRecipeItemDescription, tvRecipeItemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: with both tvNewRecipe and tvRecipeItemName absent, only "Missing required view with
    // ID: com.bravitra.spinncoffee:id/tvNewRecipe" is thrown, since tvNewRecipe is checked first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
