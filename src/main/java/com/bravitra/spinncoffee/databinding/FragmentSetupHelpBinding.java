/*
 * Binds the fragment_setup_help layout, with a ConstraintLayout root, to nine typed child views.
 * The flow runs through inflate to bind and then to the private constructor. bind resolves the
 * children one id at a time and stops at the first one that is absent, reporting it by resource
 * name instead of returning a partial binding.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class FragmentSetupHelpBinding implements ViewBinding {
  /**
   * The view given to bind, returned unchanged by getRoot; none of the public fields refers to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnContinue;

  @NonNull
  public final CardView cvGuide;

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
  public final TextView tvGuideSteps;

  @NonNull
  public final TextView tvGuideTitle;

  /**
   * Every argument arrives already checked by bind, so nothing here needs its own null check.
   */
  private FragmentSetupHelpBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnContinue, @NonNull CardView cvGuide,
      @NonNull TopCropImageView ivGuide, @NonNull ImageView ivPlay, @NonNull ProgressBar pbLoading,
      @NonNull TextView tvGuideDialogDescription, @NonNull TextView tvGuideDialogTitle,
      @NonNull TextView tvGuideSteps, @NonNull TextView tvGuideTitle) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.cvGuide = cvGuide;
    this.ivGuide = ivGuide;
    this.ivPlay = ivPlay;
    this.pbLoading = pbLoading;
    this.tvGuideDialogDescription = tvGuideDialogDescription;
    this.tvGuideDialogTitle = tvGuideDialogTitle;
    this.tvGuideSteps = tvGuideSteps;
    this.tvGuideTitle = tvGuideTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetupHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetupHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root rather than the parent.
    // Attaching is then done by hand only if asked. A true attachToParent needs a non-null parent,
    // or addView throws.
    View root = inflater.inflate(R.layout.fragment_setup_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetupHelpBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The nine lookups follow field order. With both cvGuide and tvGuideTitle absent, the
    // exception names cvGuide, because the break happens before later ids are tried.
    missingId: {
      id = R.id.btnContinue;
      // A null result means no descendant of rootView has this id. A descendant of the wrong class
      // fails the typed assignment with ClassCastException.
      MaterialButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.cvGuide;
      CardView cvGuide = ViewBindings.findChildViewById(rootView, id);
      if (cvGuide == null) {
        break missingId;
      }

      id = R.id.ivGuide;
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

      // The root is cast only at this point, so a root of another class is caught after the
      // lookups, as ClassCastException.
      return new FragmentSetupHelpBinding((ConstraintLayout) rootView, btnContinue, cvGuide, ivGuide,
          ivPlay, pbLoading, tvGuideDialogDescription, tvGuideDialogTitle, tvGuideSteps,
          tvGuideTitle);
    }
    // The name comes from id as it stood when the block was left, which is the id of the failed
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
