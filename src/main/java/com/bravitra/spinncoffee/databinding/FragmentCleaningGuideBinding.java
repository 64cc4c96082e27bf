/*
 * Gives a fragment typed, final references to the twenty-one child views of the
 * fragment_cleaning_guide layout and to its ConstraintLayout root. Both inflate overloads end in
 * bind. bind looks up each child by its R.id in a fixed order and passes them all to the private
 * constructor, so an instance exists only when every view was found. A missing view stops the
 * lookup and raises a NullPointerException naming that view's resource. A root that is not a
 * ConstraintLayout fails the cast with a ClassCastException.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;
import com.bravitra.uicore.progress.StoriesProgressView;

@SuppressWarnings("all")
public final class FragmentCleaningGuideBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which returns it typed as ConstraintLayout rather
   * than as a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final Button btnLeftNavigation;

  @NonNull
  public final Button btnRightNavigation;

  @NonNull
  public final CardView cvButtons;

  @NonNull
  public final FrameLayout flImage;

  /**
   * The four Guideline fields are looked up and held like any other view, so bind fails if any of
   * them is absent from the layout, even though no code here reads them.
   */
  @NonNull
  public final Guideline glLeftNavigation;

  @NonNull
  public final Guideline glRightNavigation;

  @NonNull
  public final Guideline glTopGradient;

  @NonNull
  public final Guideline guideline;

  /**
   * Typed as Button. The view under R.id.ibClose is assigned to a Button in bind, so it must be a
   * Button or a subclass, or the assignment throws a ClassCastException.
   */
  @NonNull
  public final Button ibClose;

  @NonNull
  public final ImageView ivRepeat;

  /**
   * Typed as StoriesProgressView. The same id name is a SeekArc in the cleaning process binding,
   * because each binding types a shared R.id by the view in its own layout.
   */
  @NonNull
  public final StoriesProgressView pbProgress;

  @NonNull
  public final ProgressBar pbStepProgress;

  @NonNull
  public final TextView tvHotWater;

  @NonNull
  public final TextView tvStep;

  @NonNull
  public final TextView tvStepDescription;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vButtonsDivider;

  @NonNull
  public final View vButtonsTopElevation;

  /**
   * Only holds the PlayerView reference. Nothing in this class attaches or releases a player.
   */
  @NonNull
  public final PlayerView vVideo;

  /**
   * Private, so instances come only from bind. It stores each argument unchanged and checks none
   * for null, relying on bind having already rejected missing views.
   */
  private FragmentCleaningGuideBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnBack,
      @NonNull Button btnContinue, @NonNull Button btnLeftNavigation,
      @NonNull Button btnRightNavigation, @NonNull CardView cvButtons,
      @NonNull FrameLayout flImage, @NonNull Guideline glLeftNavigation,
      @NonNull Guideline glRightNavigation, @NonNull Guideline glTopGradient,
      @NonNull Guideline guideline, @NonNull Button ibClose, @NonNull ImageView ivRepeat,
      @NonNull StoriesProgressView pbProgress, @NonNull ProgressBar pbStepProgress,
      @NonNull TextView tvHotWater, @NonNull TextView tvStep, @NonNull TextView tvStepDescription,
      @NonNull TextView tvTitle, @NonNull View vButtonsDivider, @NonNull View vButtonsTopElevation,
      @NonNull PlayerView vVideo) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnContinue = btnContinue;
    this.btnLeftNavigation = btnLeftNavigation;
    this.btnRightNavigation = btnRightNavigation;
    this.cvButtons = cvButtons;
    this.flImage = flImage;
    this.glLeftNavigation = glLeftNavigation;
    this.glRightNavigation = glRightNavigation;
    this.glTopGradient = glTopGradient;
    this.guideline = guideline;
    this.ibClose = ibClose;
    this.ivRepeat = ivRepeat;
    this.pbProgress = pbProgress;
    this.pbStepProgress = pbStepProgress;
    this.tvHotWater = tvHotWater;
    this.tvStep = tvStep;
    this.tvStepDescription = tvStepDescription;
    this.tvTitle = tvTitle;
    this.vButtonsDivider = vButtonsDivider;
    this.vButtonsTopElevation = vButtonsTopElevation;
    this.vVideo = vVideo;
  }

  /**
   * Returns the same object bind received, narrowed to ConstraintLayout by the cast in bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attaching, so the root's layout_ attributes are not resolved
   * against any container.
   */
  @NonNull
  public static FragmentCleaningGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCleaningGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so that inflate returns the layout root itself rather than the parent; a
    // non-null parent still supplies the root's LayoutParams.
    View root = inflater.inflate(R.layout.fragment_cleaning_guide, parent, false);
    // With attachToParent true and a null parent, parent.addView throws a NullPointerException, so
    // callers that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCleaningGuideBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks out of this labeled block, skipping the return and landing on the
    // error path below. id then still holds the identifier that was being searched.
    missingId: {
      id = R.id.btnBack;
      // findChildViewById searches the views beneath rootView, not rootView itself.
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      // Example: if btnBack is found but btnContinue is not, id equals R.id.btnContinue when the
      // break runs, and the exception names that view.
      id = R.id.btnContinue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btnLeftNavigation;
      Button btnLeftNavigation = ViewBindings.findChildViewById(rootView, id);
      if (btnLeftNavigation == null) {
        break missingId;
      }

      id = R.id.btnRightNavigation;
      Button btnRightNavigation = ViewBindings.findChildViewById(rootView, id);
      if (btnRightNavigation == null) {
        break missingId;
      }

      id = R.id.cvButtons;
      CardView cvButtons = ViewBindings.findChildViewById(rootView, id);
      if (cvButtons == null) {
        break missingId;
      }

      id = R.id.flImage;
      FrameLayout flImage = ViewBindings.findChildViewById(rootView, id);
      if (flImage == null) {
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

      id = R.id.glTopGradient;
      Guideline glTopGradient = ViewBindings.findChildViewById(rootView, id);
      if (glTopGradient == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.ibClose;
      Button ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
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

      id = R.id.pbStepProgress;
      ProgressBar pbStepProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbStepProgress == null) {
        break missingId;
      }

      id = R.id.tvHotWater;
      TextView tvHotWater = ViewBindings.findChildViewById(rootView, id);
      if (tvHotWater == null) {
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

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vButtonsDivider;
      View vButtonsDivider = ViewBindings.findChildViewById(rootView, id);
      if (vButtonsDivider == null) {
        break missingId;
      }

      id = R.id.vButtonsTopElevation;
      View vButtonsTopElevation = ViewBindings.findChildViewById(rootView, id);
      if (vButtonsTopElevation == null) {
        break missingId;
      }

      id = R.id.vVideo;
      // Last lookup. Reaching the return means all twenty-one views were found.
      PlayerView vVideo = ViewBindings.findChildViewById(rootView, id);
      if (vVideo == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after every lookup succeeds, so a missing child is
      // reported before a wrong root type.
      return new FragmentCleaningGuideBinding((ConstraintLayout) rootView, btnBack, btnContinue,
          btnLeftNavigation, btnRightNavigation, cvButtons, flImage, glLeftNavigation,
          glRightNavigation, glTopGradient, guideline, ibClose, ivRepeat, pbProgress,
          pbStepProgress, tvHotWater, tvStep, tvStepDescription, tvTitle, vButtonsDivider,
          vButtonsTopElevation, vVideo);
    }
    // getResourceName turns the numeric id into a readable name such as
    // com.bravitra.spinncoffee:id/btnContinue for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception propagates out of bind and both inflate overloads; no partly built binding is
    // ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
