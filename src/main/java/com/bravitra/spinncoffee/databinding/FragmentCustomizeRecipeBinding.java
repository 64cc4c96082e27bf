/*
 * Gives typed access to the views of the fragment_customize_recipe layout: two buttons, three
 * DiscreteSpinnSeekBar fields, a Material TabLayout and a TextView. They sit under a
 * CoordinatorLayout root, which is also exposed as clContainer. inflate builds the tree and bind
 * collects the views in a fixed order, creating the binding only once every lookup has returned a
 * view.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.bravitra.spinncoffee.R;
import com.bravitra.uicore.DiscreteSpinnSeekBar;

public final class FragmentCustomizeRecipeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton btnBrew;

  @NonNull
  public final Button btnSaveRecipe;

  /**
   * Refers to the root view, not a child, so it is the same object getRoot() returns.
   */
  @NonNull
  public final CoordinatorLayout clContainer;

  /**
   * The three seek bars share a type but have separate IDs. Each is looked up on its own, and a
   * missing one is reported under its own name.
   */
  @NonNull
  public final DiscreteSpinnSeekBar sbStrength;

  @NonNull
  public final DiscreteSpinnSeekBar sbWaterBalance;

  @NonNull
  public final DiscreteSpinnSeekBar sbWaterLevel;

  @NonNull
  public final TabLayout tabOrder;

  @NonNull
  public final TextView tvOrderLabel;

  private FragmentCustomizeRecipeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnBrew, @NonNull Button btnSaveRecipe,
      @NonNull CoordinatorLayout clContainer, @NonNull DiscreteSpinnSeekBar sbStrength,
      @NonNull DiscreteSpinnSeekBar sbWaterBalance, @NonNull DiscreteSpinnSeekBar sbWaterLevel,
      @NonNull TabLayout tabOrder, @NonNull TextView tvOrderLabel) {
    this.rootView = rootView;
    this.btnBrew = btnBrew;
    this.btnSaveRecipe = btnSaveRecipe;
    this.clContainer = clContainer;
    this.sbStrength = sbStrength;
    this.sbWaterBalance = sbWaterBalance;
    this.sbWaterLevel = sbWaterLevel;
    this.tabOrder = tabOrder;
    this.tvOrderLabel = tvOrderLabel;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomizeRecipeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomizeRecipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so the returned view is the inflated root and not parent. A
    // true attachToParent then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_customize_recipe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomizeRecipeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.btnBrew;
      MaterialButton btnBrew = ViewBindings.findChildViewById(rootView, id);
      if (btnBrew == null) {
        break missingId;
      }

      id = R.id.btnSaveRecipe;
      Button btnSaveRecipe = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveRecipe == null) {
        break missingId;
      }

      // Taken from the root instead of looked up, so no ID is set and nothing here can break out
      // of the block.
      CoordinatorLayout clContainer = (CoordinatorLayout) rootView;

      id = R.id.sbStrength;
      DiscreteSpinnSeekBar sbStrength = ViewBindings.findChildViewById(rootView, id);
      if (sbStrength == null) {
        break missingId;
      }

      id = R.id.sbWaterBalance;
      DiscreteSpinnSeekBar sbWaterBalance = ViewBindings.findChildViewById(rootView, id);
      if (sbWaterBalance == null) {
        break missingId;
      }

      // For example, if sbWaterLevel and tabOrder are both missing, the break here leaves id at
      // R.id.sbWaterLevel, and only that name appears in the message.
      id = R.id.sbWaterLevel;
      DiscreteSpinnSeekBar sbWaterLevel = ViewBindings.findChildViewById(rootView, id);
      if (sbWaterLevel == null) {
        break missingId;
      }

      id = R.id.tabOrder;
      TabLayout tabOrder = ViewBindings.findChildViewById(rootView, id);
      if (tabOrder == null) {
        break missingId;
      }

      id = R.id.tvOrderLabel;
      TextView tvOrderLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderLabel == null) {
        break missingId;
      }

      // Needs a CoordinatorLayout root; another type throws ClassCastException.
      return new FragmentCustomizeRecipeBinding((CoordinatorLayout) rootView, btnBrew, btnSaveRecipe,
          clContainer, sbStrength, sbWaterBalance, sbWaterLevel, tabOrder, tvOrderLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
