/*
 * Maps the fragment_drinks layout, which has a FrameLayout root, to ten typed fields, among them a
 * ConstraintLayout, three ImageViews, a TabLayout and a ViewPager2. The inflate overloads create
 * the view tree and pass it to bind, which finds every child in turn and creates the binding only
 * if all ten are present. This class only looks the views up: it adds no listeners and does not
 * link the TabLayout to the ViewPager2, so any wiring must be done by whoever holds the binding.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.bravitra.spinncoffee.R;

public final class FragmentDrinksBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clLoading;

  @NonNull
  public final ImageView ivCircle;

  @NonNull
  public final ImageView ivCoffeeMaker;

  @NonNull
  public final ImageView ivError;

  @NonNull
  public final LinearLayout llRecipes;

  /**
   * This is a material-components TabLayout. The view with this id must be that class or a
   * subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvLoadingTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * This is a ViewPager2, not the older ViewPager. A layout using the older class would fail the
   * lookup's cast in bind.
   */
  @NonNull
  public final ViewPager2 viewPager;

  /**
   * The constructor is private and is called only from bind after all ten views were found, so
   * each field can be used without a null check.
   */
  private FragmentDrinksBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clLoading, @NonNull ImageView ivCircle,
      @NonNull ImageView ivCoffeeMaker, @NonNull ImageView ivError,
      @NonNull LinearLayout llRecipes, @NonNull TabLayout tabLayout,
      @NonNull TextView tvDescription, @NonNull TextView tvLoadingTitle, @NonNull TextView tvTitle,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.clLoading = clLoading;
    this.ivCircle = ivCircle;
    this.ivCoffeeMaker = ivCoffeeMaker;
    this.ivError = ivError;
    this.llRecipes = llRecipes;
    this.tabLayout = tabLayout;
    this.tvDescription = tvDescription;
    this.tvLoadingTitle = tvLoadingTitle;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDrinksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDrinksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root; a non-null parent is used only to create its layout
    // params.
    View root = inflater.inflate(R.layout.fragment_drinks, parent, false);
    // If this is true, parent must not be null; inflate(inflater, null, true) throws a
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDrinksBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in declaration order from clLoading to viewPager. If ivError and tabLayout are
    // both missing, the loop breaks at ivError, so that is the only id reported.
    missingId: {
      id = R.id.clLoading;
      ConstraintLayout clLoading = ViewBindings.findChildViewById(rootView, id);
      if (clLoading == null) {
        break missingId;
      }

      id = R.id.ivCircle;
      ImageView ivCircle = ViewBindings.findChildViewById(rootView, id);
      if (ivCircle == null) {
        break missingId;
      }

      id = R.id.ivCoffeeMaker;
      ImageView ivCoffeeMaker = ViewBindings.findChildViewById(rootView, id);
      if (ivCoffeeMaker == null) {
        break missingId;
      }

      id = R.id.ivError;
      ImageView ivError = ViewBindings.findChildViewById(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      id = R.id.llRecipes;
      LinearLayout llRecipes = ViewBindings.findChildViewById(rootView, id);
      if (llRecipes == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvLoadingTitle;
      TextView tvLoadingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The FrameLayout cast is the last check. A root of another type throws ClassCastException
      // even though every child was found.
      return new FragmentDrinksBinding((FrameLayout) rootView, clLoading, ivCircle, ivCoffeeMaker,
          ivError, llRecipes, tabLayout, tvDescription, tvLoadingTitle, tvTitle, viewPager);
    }
    // For example, a missing pager is reported as "com.bravitra.spinncoffee:id/viewPager".
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown deliberately, with the message built from the resource name
    // above, and not when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
