/*
 * Binds the fragment_coffee_maker_initial layout, rooted at a ConstraintLayout, to fourteen typed
 * fields. These mix platform views, three RecyclerViews, a FragmentContainerView, a
 * NestedScrollView and the app's own ExpandableLayout, BeanManagementContainerWidget,
 * StatusBarWidget and PreparingDrinkWidget types. Both inflate methods end in bind, which looks up
 * the fourteen views in declaration order. It throws naming the first that is missing, and
 * otherwise passes all of them to the private constructor. The lookups only find views; nothing
 * here configures the custom widgets or the fragment container.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.bravitra.spinncoffee.R;
import com.bravitra.spinncoffee.ui.widget.ExpandableLayout;
import com.bravitra.spinncoffee.ui.widget.coffeemaker.BeanManagementContainerWidget;
import com.bravitra.spinncoffee.ui.widget.coffeemaker.PreparingDrinkWidget;
import com.bravitra.spinncoffee.ui.widget.coffeemaker.StatusBarWidget;

public final class FragmentCoffeeMakerInitialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only the container view is held; this object keeps no reference to any fragment placed inside
   * it.
   */
  @NonNull
  public final FragmentContainerView drinksNavHostFragment;

  @NonNull
  public final ExpandableLayout elDevicesList;

  @NonNull
  public final ExpandableLayout elNotificationsList;

  @NonNull
  public final FloatingActionButton fabSupport;

  @NonNull
  public final LinearLayout llUsage;

  @NonNull
  public final RecyclerView rvDevices;

  @NonNull
  public final RecyclerView rvErrors;

  @NonNull
  public final RecyclerView rvNotifications;

  /**
   * Scrolling is handled by this child NestedScrollView, since the root itself is a
   * ConstraintLayout.
   */
  @NonNull
  public final NestedScrollView svUsage;

  @NonNull
  public final TextView tvNoNotifications;

  @NonNull
  public final View vStatusBarOverlay;

  @NonNull
  public final BeanManagementContainerWidget widgetBeansManagement;

  @NonNull
  public final StatusBarWidget widgetCoffeeMakerStatusBar;

  @NonNull
  public final PreparingDrinkWidget widgetPreparingDrink;

  /**
   * Private; its fifteen arguments are filled only by bind, after every lookup has returned a
   * non-null view.
   */
  private FragmentCoffeeMakerInitialBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView drinksNavHostFragment,
      @NonNull ExpandableLayout elDevicesList, @NonNull ExpandableLayout elNotificationsList,
      @NonNull FloatingActionButton fabSupport, @NonNull LinearLayout llUsage,
      @NonNull RecyclerView rvDevices, @NonNull RecyclerView rvErrors,
      @NonNull RecyclerView rvNotifications, @NonNull NestedScrollView svUsage,
      @NonNull TextView tvNoNotifications, @NonNull View vStatusBarOverlay,
      @NonNull BeanManagementContainerWidget widgetBeansManagement,
      @NonNull StatusBarWidget widgetCoffeeMakerStatusBar,
      @NonNull PreparingDrinkWidget widgetPreparingDrink) {
    this.rootView = rootView;
    this.drinksNavHostFragment = drinksNavHostFragment;
    this.elDevicesList = elDevicesList;
    this.elNotificationsList = elNotificationsList;
    this.fabSupport = fabSupport;
    this.llUsage = llUsage;
    this.rvDevices = rvDevices;
    this.rvErrors = rvErrors;
    this.rvNotifications = rvNotifications;
    this.svUsage = svUsage;
    this.tvNoNotifications = tvNoNotifications;
    this.vStatusBarOverlay = vStatusBarOverlay;
    this.widgetBeansManagement = widgetBeansManagement;
    this.widgetCoffeeMakerStatusBar = widgetCoffeeMakerStatusBar;
    this.widgetPreparingDrink = widgetPreparingDrink;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the ConstraintLayout root's layout params are not resolved against
   * a container.
   */
  @NonNull
  public static FragmentCoffeeMakerInitialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCoffeeMakerInitialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is withheld from the inflater so the returned view is the layout root, and
    // the parent only supplies layout params. The manual addView below requires parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_coffee_maker_initial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCoffeeMakerInitialBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      // Each id is stored before its lookup, so the labelled break leaves id naming the view that
      // was missing. Example: if the first three lookups succeed but fabSupport is absent, id
      // holds R.id.fabSupport and the ten remaining lookups never run.
      id = R.id.drinksNavHostFragment;
      FragmentContainerView drinksNavHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (drinksNavHostFragment == null) {
        break missingId;
      }

      id = R.id.elDevicesList;
      ExpandableLayout elDevicesList = ViewBindings.findChildViewById(rootView, id);
      if (elDevicesList == null) {
        break missingId;
      }

      id = R.id.elNotificationsList;
      ExpandableLayout elNotificationsList = ViewBindings.findChildViewById(rootView, id);
      if (elNotificationsList == null) {
        break missingId;
      }

      id = R.id.fabSupport;
      FloatingActionButton fabSupport = ViewBindings.findChildViewById(rootView, id);
      if (fabSupport == null) {
        break missingId;
      }

      id = R.id.llUsage;
      LinearLayout llUsage = ViewBindings.findChildViewById(rootView, id);
      if (llUsage == null) {
        break missingId;
      }

      id = R.id.rvDevices;
      RecyclerView rvDevices = ViewBindings.findChildViewById(rootView, id);
      if (rvDevices == null) {
        break missingId;
      }

      id = R.id.rvErrors;
      RecyclerView rvErrors = ViewBindings.findChildViewById(rootView, id);
      if (rvErrors == null) {
        break missingId;
      }

      id = R.id.rvNotifications;
      RecyclerView rvNotifications = ViewBindings.findChildViewById(rootView, id);
      if (rvNotifications == null) {
        break missingId;
      }

      id = R.id.svUsage;
      NestedScrollView svUsage = ViewBindings.findChildViewById(rootView, id);
      if (svUsage == null) {
        break missingId;
      }

      id = R.id.tvNoNotifications;
      TextView tvNoNotifications = ViewBindings.findChildViewById(rootView, id);
      if (tvNoNotifications == null) {
        break missingId;
      }

      id = R.id.vStatusBarOverlay;
      View vStatusBarOverlay = ViewBindings.findChildViewById(rootView, id);
      if (vStatusBarOverlay == null) {
        break missingId;
      }

      id = R.id.widgetBeansManagement;
      // Custom widget types go through the same generic lookup, and the declared type of the local
      // fixes the cast. A view with this id but another class therefore fails here with
      // ClassCastException instead of being reported as missing.
      BeanManagementContainerWidget widgetBeansManagement = ViewBindings.findChildViewById(rootView, id);
      if (widgetBeansManagement == null) {
        break missingId;
      }

      id = R.id.widgetCoffeeMakerStatusBar;
      StatusBarWidget widgetCoffeeMakerStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (widgetCoffeeMakerStatusBar == null) {
        break missingId;
      }

      id = R.id.widgetPreparingDrink;
      PreparingDrinkWidget widgetPreparingDrink = ViewBindings.findChildViewById(rootView, id);
      if (widgetPreparingDrink == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, or ClassCastException is thrown after
      // all fourteen lookups have succeeded.
      return new FragmentCoffeeMakerInitialBinding((ConstraintLayout) rootView,
          drinksNavHostFragment, elDevicesList, elNotificationsList, fabSupport, llUsage,
          rvDevices, rvErrors, rvNotifications, svUsage, tvNoNotifications, vStatusBarOverlay,
          widgetBeansManagement, widgetCoffeeMakerStatusBar, widgetPreparingDrink);
    }
    // Converts the saved id to its resource name so the exception message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
