/*
 * Binds the recipe selection dialog layout, a LinearLayout root with a right icon, a recipe list,
 * a drink tab strip, a recipe count text, a title, a slide view and a ViewPager2, to typed fields.
 * inflate builds the tree and calls bind. bind looks up seven views by id in a fixed order and
 * returns one holder, or throws a NullPointerException naming the first id not found.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.bravitra.spinncoffee.R;

public final class FragmentSelectRecipeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivRightIcon;

  @NonNull
  public final RecyclerView rvRecipes;

  @NonNull
  public final TabLayout tlDrink;

  @NonNull
  public final TextView tvRecipesCount;

  @NonNull
  public final TextView tvTitle;

  /**
   * A bare View, so the id may refer to a view of any type.
   */
  @NonNull
  public final View vSlide;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Only bind calls this, after every lookup returned non-null.
   */
  private FragmentSelectRecipeDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivRightIcon, @NonNull RecyclerView rvRecipes, @NonNull TabLayout tlDrink,
      @NonNull TextView tvRecipesCount, @NonNull TextView tvTitle, @NonNull View vSlide,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.ivRightIcon = ivRightIcon;
    this.rvRecipes = rvRecipes;
    this.tlDrink = tlDrink;
    this.tvRecipesCount = tvRecipesCount;
    this.tvTitle = tvTitle;
    this.vSlide = vSlide;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectRecipeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectRecipeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater only takes layout params from parent. The explicit
    // addView that follows requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_select_recipe_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectRecipeDialogBinding bind(@NonNull View rootView) {
    int id;
    // The id of the current lookup is recorded first, so after a break it identifies the missing
    // view; lookups past the first miss never run.
    missingId: {
      id = R.id.ivRightIcon;
      ImageView ivRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRightIcon == null) {
        break missingId;
      }

      id = R.id.rvRecipes;
      RecyclerView rvRecipes = ViewBindings.findChildViewById(rootView, id);
      if (rvRecipes == null) {
        break missingId;
      }

      id = R.id.tlDrink;
      TabLayout tlDrink = ViewBindings.findChildViewById(rootView, id);
      if (tlDrink == null) {
        break missingId;
      }

      id = R.id.tvRecipesCount;
      TextView tvRecipesCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRecipesCount == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vSlide;
      View vSlide = ViewBindings.findChildViewById(rootView, id);
      if (vSlide == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // All seven views were found; a root that is not a LinearLayout throws ClassCastException on
      // this cast.
      return new FragmentSelectRecipeDialogBinding((LinearLayout) rootView, ivRightIcon, rvRecipes,
          tlDrink, tvRecipesCount, tvTitle, vSlide, viewPager);
    }
    // For example, if tvRecipesCount is missing, the first three lookups have passed and the
    // message ends with package:id/tvRecipesCount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
