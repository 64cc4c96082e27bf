/*
 * Wraps the view tree of the milk-guide dialog layout and gives direct typed references to its
 * buttons, step texts, card, decoration image and drink-preparation widget. Callers get an
 * instance from inflate, which builds the tree from R.layout.fragment_milk_guide_dialog and hands
 * it to bind, or by calling bind on a tree they already hold. bind resolves every required child
 * by id once, so later reads of the public fields need no lookups. A missing child, or a root that
 * is not a CoordinatorLayout, makes bind throw instead of returning a partial instance.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.bravitra.spinncoffee.R;
import com.bravitra.spinncoffee.ui.widget.coffeemaker.PreparingDrinkWidget;

public final class FragmentMilkGuideDialogBinding implements ViewBinding {
  /**
   * Same object as clContainer, because bind passes the root to both parameters, so getRoot() and
   * clContainer always refer to one view.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final MaterialButton btnMake;

  @NonNull
  public final CoordinatorLayout clContainer;

  @NonNull
  public final CardView cvWidget;

  @NonNull
  public final Button ibClose;

  @NonNull
  public final ImageView ivDecoration;

  @NonNull
  public final TextView tvStep;

  @NonNull
  public final TextView tvStepDescription;

  @NonNull
  public final TextView tvStepTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final PreparingDrinkWidget widgetPreparingDrink;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found.
   */
  private FragmentMilkGuideDialogBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button btnContinue, @NonNull MaterialButton btnMake,
      @NonNull CoordinatorLayout clContainer, @NonNull CardView cvWidget,
      @NonNull Button ibClose, @NonNull ImageView ivDecoration, @NonNull TextView tvStep,
      @NonNull TextView tvStepDescription, @NonNull TextView tvStepTitle,
      @NonNull TextView tvTitle, @NonNull PreparingDrinkWidget widgetPreparingDrink) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.btnMake = btnMake;
    this.clContainer = clContainer;
    this.cvWidget = cvWidget;
    this.ibClose = ibClose;
    this.ivDecoration = ivDecoration;
    this.tvStep = tvStep;
    this.tvStepDescription = tvStepDescription;
    this.tvStepTitle = tvStepTitle;
    this.tvTitle = tvTitle;
    this.widgetPreparingDrink = widgetPreparingDrink;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMilkGuideDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree: with a null parent no container layout params are applied, and the
    // caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMilkGuideDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the parent only supplies layout params;
    // attaching happens through addView below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_milk_guide_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMilkGuideDialogBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several views are absent only the first one in
      // this order is reported.
      id = R.id.btnContinue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btnMake;
      MaterialButton btnMake = ViewBindings.findChildViewById(rootView, id);
      if (btnMake == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches only beneath the root, so the container that is
      // the root itself is taken by casting; a root of another type throws ClassCastException
      // here, after the two button lookups have passed.
      CoordinatorLayout clContainer = (CoordinatorLayout) rootView;

      id = R.id.cvWidget;
      CardView cvWidget = ViewBindings.findChildViewById(rootView, id);
      if (cvWidget == null) {
        break missingId;
      }

      id = R.id.ibClose;
      Button ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.ivDecoration;
      ImageView ivDecoration = ViewBindings.findChildViewById(rootView, id);
      if (ivDecoration == null) {
        break missingId;
      }

      id = R.id.tvStep;
      TextView tvStep = ViewBindings.findChildViewById(rootView, id);
      if (tvStep == null) {
        break missingId;
      }

      id = R.id.tvStepDescription;
      TextView tvStepDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvStepDescription == null) {
        break missingId;
      }

      id = R.id.tvStepTitle;
      TextView tvStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStepTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.widgetPreparingDrink;
      PreparingDrinkWidget widgetPreparingDrink = ViewBindings.findChildViewById(rootView, id);
      if (widgetPreparingDrink == null) {
        break missingId;
      }

      return new FragmentMilkGuideDialogBinding((CoordinatorLayout) rootView, btnContinue, btnMake,
          clContainer, cvWidget, ibClose, ivDecoration, tvStep, tvStepDescription, tvStepTitle,
          tvTitle, widgetPreparingDrink);
    }
    // id still holds the last id tried; for example, if btnContinue is found but btnMake is not,
    // id is R.id.btnMake and the message ends with its full resource name in package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
