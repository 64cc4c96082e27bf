/*
 * Binds the seasonal recipes layout, a LinearLayout root holding brew, continue and right buttons,
 * an icon button, a requirements list, a drink tab strip, a title, a plain slide view and a
 * ViewPager2, to typed fields. inflate creates the tree and passes its root to bind. bind finds
 * nine views by id in a fixed order and returns one holder when all exist; otherwise it throws a
 * NullPointerException naming the first missing id.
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

public final class FragmentSeasonalRecipesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBrew;

  /**
   * Typed as MaterialButton, while btnRight and btnBrew are plain Buttons. The view under this id
   * must therefore be a MaterialButton or a subclass, or the lookup's cast fails.
   */
  @NonNull
  public final MaterialButton btnContinue;

  @NonNull
  public final Button btnRight;

  @NonNull
  public final ImageButton ibRightIcon;

  @NonNull
  public final RecyclerView rvRequirements;

  @NonNull
  public final TabLayout tlDrink;

  @NonNull
  public final TextView tvTitle;

  /**
   * Held as a bare View, so any view type under this id satisfies the lookup.
   */
  @NonNull
  public final View vSlide;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so each holder comes from bind with every field already checked non-null.
   */
  private FragmentSeasonalRecipesBinding(@NonNull LinearLayout rootView, @NonNull Button btnBrew,
      @NonNull MaterialButton btnContinue, @NonNull Button btnRight,
      @NonNull ImageButton ibRightIcon, @NonNull RecyclerView rvRequirements,
      @NonNull TabLayout tlDrink, @NonNull TextView tvTitle, @NonNull View vSlide,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnBrew = btnBrew;
    this.btnContinue = btnContinue;
    this.btnRight = btnRight;
    this.ibRightIcon = ibRightIcon;
    this.rvRequirements = rvRequirements;
    this.tlDrink = tlDrink;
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
  public static FragmentSeasonalRecipesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSeasonalRecipesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params here. Adding to parent happens below and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_seasonal_recipes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSeasonalRecipesBinding bind(@NonNull View rootView) {
    int id;
    // Leaving the labeled block by break skips the return; id then still names the view whose
    // lookup came back null.
    missingId: {
      id = R.id.btnBrew;
      Button btnBrew = ViewBindings.findChildViewById(rootView, id);
      if (btnBrew == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      MaterialButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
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

      id = R.id.rvRequirements;
      RecyclerView rvRequirements = ViewBindings.findChildViewById(rootView, id);
      if (rvRequirements == null) {
        break missingId;
      }

      id = R.id.tlDrink;
      TabLayout tlDrink = ViewBindings.findChildViewById(rootView, id);
      if (tlDrink == null) {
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

      // Reached only with all nine views found; the root must be a LinearLayout, or the cast
      // throws.
      return new FragmentSeasonalRecipesBinding((LinearLayout) rootView, btnBrew, btnContinue,
          btnRight, ibRightIcon, rvRequirements, tlDrink, tvTitle, vSlide, viewPager);
    }
    // For example, with rvRequirements absent, btnBrew through ibRightIcon were found, id is
    // R.id.rvRequirements, and tlDrink onward are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
