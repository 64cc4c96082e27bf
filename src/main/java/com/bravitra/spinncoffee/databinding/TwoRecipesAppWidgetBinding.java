/*
 * Wraps the two_recipes_app_widget view tree in typed final fields for two recipe slots, each with
 * its own LinearLayout, image, name text and description text. Both inflate overloads build the
 * tree and pass it to bind, which reuses the LinearLayout root as background and finds the other
 * eight views by ID. The binding is constructed only once every lookup succeeds, and getRoot
 * returns the same view as background.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;

public final class TwoRecipesAppWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same LinearLayout as rootView; bind takes it from the root rather than from an ID lookup.
   */
  @NonNull
  public final LinearLayout background;

  @NonNull
  public final ImageView ivFirstRecipeItem;

  @NonNull
  public final ImageView ivSecondRecipeItem;

  /**
   * Unlike in OneRecipeWidgetBinding, where llFirst is the root itself, here it is a child found
   * by ID.
   */
  @NonNull
  public final LinearLayout llFirst;

  @NonNull
  public final LinearLayout llSecond;

  @NonNull
  public final TextView tvFirstRecipeItemDescription;

  @NonNull
  public final TextView tvFirstRecipeItemName;

  @NonNull
  public final TextView tvSecondRecipeItemDescription;

  @NonNull
  public final TextView tvSecondRecipeItemName;

  private TwoRecipesAppWidgetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout background, @NonNull ImageView ivFirstRecipeItem,
      @NonNull ImageView ivSecondRecipeItem, @NonNull LinearLayout llFirst,
      @NonNull LinearLayout llSecond, @NonNull TextView tvFirstRecipeItemDescription,
      @NonNull TextView tvFirstRecipeItemName, @NonNull TextView tvSecondRecipeItemDescription,
      @NonNull TextView tvSecondRecipeItemName) {
    this.rootView = rootView;
    this.background = background;
    this.ivFirstRecipeItem = ivFirstRecipeItem;
    this.ivSecondRecipeItem = ivSecondRecipeItem;
    this.llFirst = llFirst;
    this.llSecond = llSecond;
    this.tvFirstRecipeItemDescription = tvFirstRecipeItemDescription;
    this.tvFirstRecipeItemName = tvFirstRecipeItemName;
    this.tvSecondRecipeItemDescription = tvSecondRecipeItemDescription;
    this.tvSecondRecipeItemName = tvSecondRecipeItemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoRecipesAppWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root carries no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoRecipesAppWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false during inflation so parent only lends layout parameters; addView below
    // attaches the root when attachToParent is true.
    View root = inflater.inflate(R.layout.two_recipes_app_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoRecipesAppWidgetBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its ID to id before searching, so after a break id names the first
    // missing view in field-name order: with both tvFirstRecipeItemName and tvSecondRecipeItemName
    // absent, the message names tvFirstRecipeItemName.
    missingId: {
      // Taken from the root before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException here before any child is searched.
      LinearLayout background = (LinearLayout) rootView;

      id = R.id.ivFirstRecipeItem;
      ImageView ivFirstRecipeItem = ViewBindings.findChildViewById(rootView, id);
      if (ivFirstRecipeItem == null) {
        break missingId;
      }

      id = R.id.ivSecondRecipeItem;
      ImageView ivSecondRecipeItem = ViewBindings.findChildViewById(rootView, id);
      if (ivSecondRecipeItem == null) {
        break missingId;
      }

      id = R.id.llFirst;
      LinearLayout llFirst = ViewBindings.findChildViewById(rootView, id);
      if (llFirst == null) {
        break missingId;
      }

      id = R.id.llSecond;
      LinearLayout llSecond = ViewBindings.findChildViewById(rootView, id);
      if (llSecond == null) {
        break missingId;
      }

      id = R.id.tvFirstRecipeItemDescription;
      TextView tvFirstRecipeItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstRecipeItemDescription == null) {
        break missingId;
      }

      id = R.id.tvFirstRecipeItemName;
      TextView tvFirstRecipeItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstRecipeItemName == null) {
        break missingId;
      }

      id = R.id.tvSecondRecipeItemDescription;
      TextView tvSecondRecipeItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondRecipeItemDescription == null) {
        break missingId;
      }

      id = R.id.tvSecondRecipeItemName;
      TextView tvSecondRecipeItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondRecipeItemName == null) {
        break missingId;
      }

      // rootView is cast again for the private root field, giving the same object as background.
      return new TwoRecipesAppWidgetBinding((LinearLayout) rootView, background,
          ivFirstRecipeItem, ivSecondRecipeItem, llFirst, llSecond, tvFirstRecipeItemDescription,
          tvFirstRecipeItemName, tvSecondRecipeItemDescription, tvSecondRecipeItemName);
    }
    // getResourceName turns the failing numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
