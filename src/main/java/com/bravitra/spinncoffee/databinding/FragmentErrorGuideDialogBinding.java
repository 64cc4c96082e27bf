/*
 * Turns the fragment_error_guide_dialog layout into a holder of typed references to its eleven
 * required child views. Either inflate overload reads the layout, optionally adds it to a parent,
 * and passes the root to bind. bind resolves every child by id in field order and constructs the
 * immutable instance only once all have been found. Callers then use getRoot and the public final
 * fields. If any child is absent, bind throws a NullPointerException that names it instead of
 * returning.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.bravitra.spinncoffee.R;
import com.bravitra.uicore.TopCropImageView;

public final class FragmentErrorGuideDialogBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding contract to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnDone;

  @NonNull
  public final CardView cvGuide;

  @NonNull
  public final Button ibClose;

  /**
   * Typed as TopCropImageView, so the view the layout declares under ivGuide must be that class or
   * a subclass.
   */
  @NonNull
  public final TopCropImageView ivGuide;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvGuideDialogDescription;

  @NonNull
  public final TextView tvGuideDialogTitle;

  @NonNull
  public final TextView tvGuideStep;

  @NonNull
  public final TextView tvGuideSteps;

  @NonNull
  public final TextView tvGuideTitle;

  private FragmentErrorGuideDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnDone, @NonNull CardView cvGuide, @NonNull Button ibClose,
      @NonNull TopCropImageView ivGuide, @NonNull ImageView ivPlay, @NonNull ProgressBar pbLoading,
      @NonNull TextView tvGuideDialogDescription, @NonNull TextView tvGuideDialogTitle,
      @NonNull TextView tvGuideStep, @NonNull TextView tvGuideSteps,
      @NonNull TextView tvGuideTitle) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.cvGuide = cvGuide;
    this.ibClose = ibClose;
    this.ivGuide = ivGuide;
    this.ivPlay = ivPlay;
    this.pbLoading = pbLoading;
    this.tvGuideDialogDescription = tvGuideDialogDescription;
    this.tvGuideDialogTitle = tvGuideDialogTitle;
    this.tvGuideStep = tvGuideStep;
    this.tvGuideSteps = tvGuideSteps;
    this.tvGuideTitle = tvGuideTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentErrorGuideDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and the root's layout params are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentErrorGuideDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout params. Because attachToRoot is false, inflate returns
    // the layout's own root rather than the parent. When attachToParent is true, the view is added
    // manually below, which fails with NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.fragment_error_guide_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentErrorGuideDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break leaves it holding the first view that was
    // not found. With eleven checks in field order, an absent btnDone is reported even if later
    // views are also absent.
    missingId: {
      id = R.id.btnDone;
      // findChildViewById searches below the root, never the root itself. Its result is cast to
      // the declared type, so a view found under this id but of another class throws
      // ClassCastException.
      MaterialButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.cvGuide;
      CardView cvGuide = ViewBindings.findChildViewById(rootView, id);
      if (cvGuide == null) {
        break missingId;
      }

      id = R.id.ibClose;
      Button ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.ivGuide;
      // The cast to TopCropImageView happens on this assignment, so a plain ImageView with the
      // ivGuide id is rejected with ClassCastException.
      TopCropImageView ivGuide = ViewBindings.findChildViewById(rootView, id);
      if (ivGuide == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tvGuideDialogDescription;
      TextView tvGuideDialogDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideDialogDescription == null) {
        break missingId;
      }

      id = R.id.tvGuideDialogTitle;
      TextView tvGuideDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideDialogTitle == null) {
        break missingId;
      }

      id = R.id.tvGuideStep;
      TextView tvGuideStep = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideStep == null) {
        break missingId;
      }

      id = R.id.tvGuideSteps;
      TextView tvGuideSteps = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideSteps == null) {
        break missingId;
      }

      id = R.id.tvGuideTitle;
      TextView tvGuideTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideTitle == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException after
      // all eleven lookups have succeeded.
      return new FragmentErrorGuideDialogBinding((ConstraintLayout) rootView, btnDone, cvGuide,
          ibClose, ivGuide, ivPlay, pbLoading, tvGuideDialogDescription, tvGuideDialogTitle,
          tvGuideStep, tvGuideSteps, tvGuideTitle);
    }
    // getResourceName turns the int into the full name, of the form package:id/pbLoading, appended
    // to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
