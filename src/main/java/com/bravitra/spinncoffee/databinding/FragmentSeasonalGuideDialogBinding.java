/*
 * Binds the seasonal guide dialog layout, whose root is a CoordinatorLayout, to typed fields for
 * its navigation and action buttons, guidelines, close and playback icons, story progress bar,
 * step text views, video player and drink-preparation widget. inflate builds the view tree and
 * hands it to bind. bind looks up seventeen views by id in a fixed order and either returns one
 * holder whose fields all point into that tree or throws a NullPointerException naming the first
 * missing id. rootView and clContainer refer to the same object.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;
import com.bravitra.spinncoffee.ui.widget.coffeemaker.PreparingDrinkWidget;
import com.bravitra.uicore.progress.ProgressButton;
import com.bravitra.uicore.progress.StoriesProgressView;

public final class FragmentSeasonalGuideDialogBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as a CoordinatorLayout rather than
   * a plain View.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ProgressButton btnContinue;

  @NonNull
  public final Button btnLeftNavigation;

  @NonNull
  public final ProgressButton btnMake;

  @NonNull
  public final Button btnRightNavigation;

  /**
   * The same object as rootView, not a child found by id, so it is present whenever bind succeeds.
   */
  @NonNull
  public final CoordinatorLayout clContainer;

  @NonNull
  public final CardView cvWidget;

  @NonNull
  public final Guideline glLeftNavigation;

  @NonNull
  public final Guideline glRightNavigation;

  /**
   * Declared as a Button, so the view under this id must be a Button or a subclass; otherwise the
   * generic lookup in bind fails with ClassCastException on assignment.
   */
  @NonNull
  public final Button ibClose;

  @NonNull
  public final ImageView ivPause;

  @NonNull
  public final ImageView ivRepeat;

  @NonNull
  public final StoriesProgressView pbProgress;

  @NonNull
  public final TextView tvStep;

  @NonNull
  public final TextView tvStepDescription;

  @NonNull
  public final TextView tvStepTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final PlayerView vVideo;

  @NonNull
  public final PreparingDrinkWidget widgetPreparingDrink;

  /**
   * Private, so instances come only from bind after every view has been found, and no field is
   * null.
   */
  private FragmentSeasonalGuideDialogBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ProgressButton btnContinue, @NonNull Button btnLeftNavigation,
      @NonNull ProgressButton btnMake, @NonNull Button btnRightNavigation,
      @NonNull CoordinatorLayout clContainer, @NonNull CardView cvWidget,
      @NonNull Guideline glLeftNavigation, @NonNull Guideline glRightNavigation,
      @NonNull Button ibClose, @NonNull ImageView ivPause, @NonNull ImageView ivRepeat,
      @NonNull StoriesProgressView pbProgress, @NonNull TextView tvStep,
      @NonNull TextView tvStepDescription, @NonNull TextView tvStepTitle, @NonNull TextView tvTitle,
      @NonNull PlayerView vVideo, @NonNull PreparingDrinkWidget widgetPreparingDrink) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.btnLeftNavigation = btnLeftNavigation;
    this.btnMake = btnMake;
    this.btnRightNavigation = btnRightNavigation;
    this.clContainer = clContainer;
    this.cvWidget = cvWidget;
    this.glLeftNavigation = glLeftNavigation;
    this.glRightNavigation = glRightNavigation;
    this.ibClose = ibClose;
    this.ivPause = ivPause;
    this.ivRepeat = ivRepeat;
    this.pbProgress = pbProgress;
    this.tvStep = tvStep;
    this.tvStepDescription = tvStepDescription;
    this.tvStepTitle = tvStepTitle;
    this.tvTitle = tvTitle;
    this.vVideo = vVideo;
    this.widgetPreparingDrink = widgetPreparingDrink;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same CoordinatorLayout that clContainer holds.
    return rootView;
  }

  @NonNull
  public static FragmentSeasonalGuideDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSeasonalGuideDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from parent; the
    // root is added afterwards only on request. parent must be non-null when attachToParent is
    // true, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_seasonal_guide_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSeasonalGuideDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the id that failed; all later
    // lookups are skipped once one view is missing.
    missingId: {
      id = R.id.btnContinue;
      ProgressButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btnLeftNavigation;
      Button btnLeftNavigation = ViewBindings.findChildViewById(rootView, id);
      if (btnLeftNavigation == null) {
        break missingId;
      }

      id = R.id.btnMake;
      ProgressButton btnMake = ViewBindings.findChildViewById(rootView, id);
      if (btnMake == null) {
        break missingId;
      }

      id = R.id.btnRightNavigation;
      Button btnRightNavigation = ViewBindings.findChildViewById(rootView, id);
      if (btnRightNavigation == null) {
        break missingId;
      }

      // The root itself, taken by cast with no lookup or null check. A root that is not a
      // CoordinatorLayout throws ClassCastException here, after the four button lookups have
      // already passed.
      CoordinatorLayout clContainer = (CoordinatorLayout) rootView;

      id = R.id.cvWidget;
      CardView cvWidget = ViewBindings.findChildViewById(rootView, id);
      if (cvWidget == null) {
        break missingId;
      }

      id = R.id.glLeftNavigation;
      Guideline glLeftNavigation = ViewBindings.findChildViewById(rootView, id);
      if (glLeftNavigation == null) {
        break missingId;
      }

      id = R.id.glRightNavigation;
      Guideline glRightNavigation = ViewBindings.findChildViewById(rootView, id);
      if (glRightNavigation == null) {
        break missingId;
      }

      id = R.id.ibClose;
      Button ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.ivPause;
      ImageView ivPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPause == null) {
        break missingId;
      }

      id = R.id.ivRepeat;
      ImageView ivRepeat = ViewBindings.findChildViewById(rootView, id);
      if (ivRepeat == null) {
        break missingId;
      }

      id = R.id.pbProgress;
      StoriesProgressView pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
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

      id = R.id.vVideo;
      PlayerView vVideo = ViewBindings.findChildViewById(rootView, id);
      if (vVideo == null) {
        break missingId;
      }

      id = R.id.widgetPreparingDrink;
      PreparingDrinkWidget widgetPreparingDrink = ViewBindings.findChildViewById(rootView, id);
      if (widgetPreparingDrink == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded; rootView is cast again for the root
      // field, giving the same object as clContainer.
      return new FragmentSeasonalGuideDialogBinding((CoordinatorLayout) rootView, btnContinue,
          btnLeftNavigation, btnMake, btnRightNavigation, clContainer, cvWidget, glLeftNavigation,
          glRightNavigation, ibClose, ivPause, ivRepeat, pbProgress, tvStep, tvStepDescription,
          tvStepTitle, tvTitle, vVideo, widgetPreparingDrink);
    }
    // Runs only after a break. If cvWidget is absent, id still holds R.id.cvWidget and the message
    // ends with its name in package:id/cvWidget form; views later in the order are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
