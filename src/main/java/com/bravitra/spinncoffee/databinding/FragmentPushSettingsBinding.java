/*
 * Inflates the fragment_push_settings layout and holds non-null references to its ConstraintLayout
 * root and ten required children: a Button, a Group, seven SwitchCompat toggles and a TextView.
 * Both inflate overloads end in bind, which is the one place the children are looked up, and bind
 * can also wrap a tree inflated elsewhere. A binding is built only after every lookup succeeds, so
 * no field is ever null.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;

public final class FragmentPushSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnEnable;

  /**
   * As a ConstraintLayout Group, gSystem's visibility is applied to the views it references in the
   * layout, so hiding it hides them as well.
   */
  @NonNull
  public final Group gSystem;

  @NonNull
  public final SwitchCompat swCoffeeBeans;

  @NonNull
  public final SwitchCompat swCoffeeCredit;

  @NonNull
  public final SwitchCompat swCoffeeMaker;

  @NonNull
  public final SwitchCompat swMuteAll;

  @NonNull
  public final SwitchCompat swOrder;

  @NonNull
  public final SwitchCompat swServings;

  @NonNull
  public final SwitchCompat swWaterFilter;

  @NonNull
  public final TextView tvSystemPushDisabled;

  /**
   * Private, so instances come only from bind after all ten views were found; the constructor
   * stores its arguments without checking them.
   */
  private FragmentPushSettingsBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnEnable,
      @NonNull Group gSystem, @NonNull SwitchCompat swCoffeeBeans,
      @NonNull SwitchCompat swCoffeeCredit, @NonNull SwitchCompat swCoffeeMaker,
      @NonNull SwitchCompat swMuteAll, @NonNull SwitchCompat swOrder,
      @NonNull SwitchCompat swServings, @NonNull SwitchCompat swWaterFilter,
      @NonNull TextView tvSystemPushDisabled) {
    this.rootView = rootView;
    this.btnEnable = btnEnable;
    this.gSystem = gSystem;
    this.swCoffeeBeans = swCoffeeBeans;
    this.swCoffeeCredit = swCoffeeCredit;
    this.swCoffeeMaker = swCoffeeMaker;
    this.swMuteAll = swMuteAll;
    this.swOrder = swOrder;
    this.swServings = swServings;
    this.swWaterFilter = swWaterFilter;
    this.tvSystemPushDisabled = tvSystemPushDisabled;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPushSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has no ViewGroup to build layout params from, so the root's
    // layout_ attributes are dropped until a caller adds the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPushSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout params, and false is always passed for attaching;
    // attaching is the separate addView step below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_push_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPushSettingsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    // Lookups run in field order and stop at the first gap: with swCoffeeMaker and swOrder both
    // missing, the message names swCoffeeMaker and swOrder is never searched for.
    missingId: {
      id = R.id.btnEnable;
      Button btnEnable = ViewBindings.findChildViewById(rootView, id);
      if (btnEnable == null) {
        break missingId;
      }

      id = R.id.gSystem;
      Group gSystem = ViewBindings.findChildViewById(rootView, id);
      if (gSystem == null) {
        break missingId;
      }

      id = R.id.swCoffeeBeans;
      SwitchCompat swCoffeeBeans = ViewBindings.findChildViewById(rootView, id);
      if (swCoffeeBeans == null) {
        break missingId;
      }

      id = R.id.swCoffeeCredit;
      SwitchCompat swCoffeeCredit = ViewBindings.findChildViewById(rootView, id);
      if (swCoffeeCredit == null) {
        break missingId;
      }

      id = R.id.swCoffeeMaker;
      SwitchCompat swCoffeeMaker = ViewBindings.findChildViewById(rootView, id);
      if (swCoffeeMaker == null) {
        break missingId;
      }

      id = R.id.swMuteAll;
      SwitchCompat swMuteAll = ViewBindings.findChildViewById(rootView, id);
      if (swMuteAll == null) {
        break missingId;
      }

      id = R.id.swOrder;
      SwitchCompat swOrder = ViewBindings.findChildViewById(rootView, id);
      if (swOrder == null) {
        break missingId;
      }

      id = R.id.swServings;
      SwitchCompat swServings = ViewBindings.findChildViewById(rootView, id);
      if (swServings == null) {
        break missingId;
      }

      id = R.id.swWaterFilter;
      SwitchCompat swWaterFilter = ViewBindings.findChildViewById(rootView, id);
      if (swWaterFilter == null) {
        break missingId;
      }

      id = R.id.tvSystemPushDisabled;
      TextView tvSystemPushDisabled = ViewBindings.findChildViewById(rootView, id);
      if (tvSystemPushDisabled == null) {
        break missingId;
      }

      // The cast needs rootView to be this layout's ConstraintLayout root; a root of any other
      // type throws ClassCastException here, after the lookups.
      return new FragmentPushSettingsBinding((ConstraintLayout) rootView, btnEnable, gSystem,
          swCoffeeBeans, swCoffeeCredit, swCoffeeMaker, swMuteAll, swOrder, swServings,
          swWaterFilter, tvSystemPushDisabled);
    }
    // id still holds the id of the failed lookup, and getResourceName expands it to its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
