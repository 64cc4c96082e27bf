/*
 * Gives typed access to the new-recipe pop-up: a LinearLayout root holding a tab strip, a view
 * pager, a continue button and a slide view. Instances come from inflate, which builds
 * R.layout.fragment_new_recipe_pop_up and calls bind, or from bind on an existing tree. bind looks
 * up the four children in a fixed order and fails on the first one that is absent.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.bravitra.spinncoffee.R;

public final class FragmentNewRecipePopUpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnContinue;

  @NonNull
  public final TabLayout tlDrink;

  @NonNull
  public final View vSlide;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so every instance passes through bind and never holds a null view.
   */
  private FragmentNewRecipePopUpBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnContinue, @NonNull TabLayout tlDrink, @NonNull View vSlide,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.tlDrink = tlDrink;
    this.vSlide = vSlide;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewRecipePopUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewRecipePopUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent only supplies layout params, and a true
    // attachToParent requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.fragment_new_recipe_pop_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewRecipePopUpBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // If both btnContinue and viewPager are missing, only btnContinue is reported, because it is
      // checked first.
      id = R.id.btnContinue;
      MaterialButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.tlDrink;
      TabLayout tlDrink = ViewBindings.findChildViewById(rootView, id);
      if (tlDrink == null) {
        break missingId;
      }

      id = R.id.vSlide;
      View vSlide = ViewBindings.findChildViewById(rootView, id);
      if (vSlide == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is not found by lookup but cast to LinearLayout, which throws ClassCastException
      // if the layout's top view has another type.
      return new FragmentNewRecipePopUpBinding((LinearLayout) rootView, btnContinue, tlDrink, vSlide,
          viewPager);
    }
    // id holds the id of the failed lookup, which is turned into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
