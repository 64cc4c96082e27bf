/*
 * Binds the fragment_setup_filter layout, whose root is a ConstraintLayout, to ten typed child
 * view references. inflate builds the tree and hands its root to bind. bind looks up each child by
 * id in a fixed order and then either constructs the binding or throws an exception naming the
 * first absent view.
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

public final class FragmentSetupFilterBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view that was passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnContinueSetup;

  @NonNull
  public final MaterialButton btnStartGuide;

  @NonNull
  public final CardView cvGuide;

  @NonNull
  public final TopCropImageView ivGuide;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvGuideSteps;

  @NonNull
  public final TextView tvGuideTitle;

  @NonNull
  public final TextView tvSetupSubtitle;

  @NonNull
  public final TextView tvSetupTitle;

  /**
   * Private, so bind is the only way to obtain an instance, and it passes in only views it has
   * already checked for null.
   */
  private FragmentSetupFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnContinueSetup, @NonNull MaterialButton btnStartGuide,
      @NonNull CardView cvGuide, @NonNull TopCropImageView ivGuide, @NonNull ImageView ivPlay,
      @NonNull ProgressBar pbLoading, @NonNull TextView tvGuideSteps,
      @NonNull TextView tvGuideTitle, @NonNull TextView tvSetupSubtitle,
      @NonNull TextView tvSetupTitle) {
    this.rootView = rootView;
    this.btnContinueSetup = btnContinueSetup;
    this.btnStartGuide = btnStartGuide;
    this.cvGuide = cvGuide;
    this.ivGuide = ivGuide;
    this.ivPlay = ivPlay;
    this.pbLoading = pbLoading;
    this.tvGuideSteps = tvGuideSteps;
    this.tvGuideTitle = tvGuideTitle;
    this.tvSetupSubtitle = tvSetupSubtitle;
    this.tvSetupTitle = tvSetupTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetupFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is built without a container's layout parameters and is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetupFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding the view by hand keeps root pointing at the layout's own top
    // view, which bind requires. With a null parent, a true attachToParent throws on the next
    // line.
    View root = inflater.inflate(R.layout.fragment_setup_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetupFilterBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lookups run in field order, and the first break ends the block. If btnStartGuide and
    // tvSetupTitle were both absent, only btnStartGuide would be reported.
    missingId: {
      id = R.id.btnContinueSetup;
      // findChildViewById searches the descendants of rootView and yields null when nothing has
      // this id. Because the generic result is assigned to a typed local, a view of another class
      // under this id fails with ClassCastException rather than null.
      Button btnContinueSetup = ViewBindings.findChildViewById(rootView, id);
      if (btnContinueSetup == null) {
        break missingId;
      }

      id = R.id.btnStartGuide;
      MaterialButton btnStartGuide = ViewBindings.findChildViewById(rootView, id);
      if (btnStartGuide == null) {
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

      id = R.id.tvSetupSubtitle;
      TextView tvSetupSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSetupSubtitle == null) {
        break missingId;
      }

      id = R.id.tvSetupTitle;
      TextView tvSetupTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSetupTitle == null) {
        break missingId;
      }

      // The root cast happens only after all ten lookups pass. A root that is not a
      // ConstraintLayout therefore surfaces as ClassCastException, not as a missing-view error.
      return new FragmentSetupFilterBinding((ConstraintLayout) rootView, btnContinueSetup,
          btnStartGuide, cvGuide, ivGuide, ivPlay, pbLoading, tvGuideSteps, tvGuideTitle,
          tvSetupSubtitle, tvSetupTitle);
    }
    // id holds whichever lookup broke out, and getResourceName turns it into the full
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
