/*
 * Gives typed access to the thirteen child views of the fragment_default_recipe layout, which sit
 * under a LinearLayout root. Either inflate overload creates the tree and passes the root to bind.
 * bind resolves each view by ID in field order and builds the binding through the private
 * constructor only after all thirteen lookups succeed. The fields are final and filled once, so
 * the references stay tied to the tree that was passed to bind.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.bravitra.spinncoffee.R;

public final class FragmentDefaultRecipeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnBrew;

  @NonNull
  public final Button btnCustomizeRecipe;

  @NonNull
  public final Button btnRight;

  @NonNull
  public final ImageButton ibRightIcon;

  @NonNull
  public final ImageButton ibTipClose;

  /**
   * llTip is a LinearLayout nested under the root LinearLayout and is found by its own ID like any
   * other child.
   */
  @NonNull
  public final LinearLayout llTip;

  @NonNull
  public final RecyclerView rvRecipes;

  @NonNull
  public final TabLayout tlDrink;

  @NonNull
  public final TextView tvRecipesCount;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed only as View, so the lookup accepts whatever widget carries that ID.
   */
  @NonNull
  public final View vSlide;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Takes every view by position. Several parameters share a type, so the argument order in bind's
   * call must match this list or views land in the wrong fields without a compile error.
   */
  private FragmentDefaultRecipeBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnBrew, @NonNull Button btnCustomizeRecipe,
      @NonNull Button btnRight, @NonNull ImageButton ibRightIcon,
      @NonNull ImageButton ibTipClose, @NonNull LinearLayout llTip,
      @NonNull RecyclerView rvRecipes, @NonNull TabLayout tlDrink, @NonNull TextView tvRecipesCount,
      @NonNull TextView tvTip, @NonNull TextView tvTitle, @NonNull View vSlide,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnBrew = btnBrew;
    this.btnCustomizeRecipe = btnCustomizeRecipe;
    this.btnRight = btnRight;
    this.ibRightIcon = ibRightIcon;
    this.ibTipClose = ibTipClose;
    this.llTip = llTip;
    this.rvRecipes = rvRecipes;
    this.tlDrink = tlDrink;
    this.tvRecipesCount = tvRecipesCount;
    this.tvTip = tvTip;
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
  public static FragmentDefaultRecipeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDefaultRecipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the inflated root. When attachToParent is true, parent must
    // be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_default_recipe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDefaultRecipeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // Each lookup searches the root's descendants. If two of them share an ID, whichever the
      // search reaches first is bound.
      id = R.id.btnBrew;
      MaterialButton btnBrew = ViewBindings.findChildViewById(rootView, id);
      if (btnBrew == null) {
        break missingId;
      }

      id = R.id.btnCustomizeRecipe;
      Button btnCustomizeRecipe = ViewBindings.findChildViewById(rootView, id);
      if (btnCustomizeRecipe == null) {
        break missingId;
      }

      id = R.id.btnRight;
      Button btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.ibRightIcon;
      ImageButton ibRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (ibRightIcon == null) {
        break missingId;
      }

      id = R.id.ibTipClose;
      ImageButton ibTipClose = ViewBindings.findChildViewById(rootView, id);
      if (ibTipClose == null) {
        break missingId;
      }

      id = R.id.llTip;
      LinearLayout llTip = ViewBindings.findChildViewById(rootView, id);
      if (llTip == null) {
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

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The result is cast to the declared type at the assignment, so a view of an unexpected
      // class under an ID throws ClassCastException instead of breaking out. For vSlide any View
      // passes.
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

      // Requires a LinearLayout root; any other root type throws ClassCastException.
      return new FragmentDefaultRecipeBinding((LinearLayout) rootView, btnBrew, btnCustomizeRecipe,
          btnRight, ibRightIcon, ibTipClose, llTip, rvRecipes, tlDrink, tvRecipesCount, tvTip,
          tvTitle, vSlide, viewPager);
    }
    // For example, if only viewPager is missing, all twelve earlier lookups pass, id is
    // R.id.viewPager at the break, and the message names viewPager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
