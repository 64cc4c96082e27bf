/*
 * Wraps the view tree of the fragment_guide layout in an object whose final fields point at its
 * buttons, guidelines, image frame, progress views, list, step text, fade view and video player.
 * Either inflate overload builds the tree and hands its root to bind, which looks up each required
 * child by id once; after that the object only holds references and never searches again. bind
 * will not build a partial object: the first id it cannot find is turned into its resource name
 * and thrown. The constructor is private, so inflate and bind are the only ways to get an
 * instance.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;
import com.bravitra.uicore.progress.StoriesProgressView;

public final class FragmentGuideBinding implements ViewBinding {
  /**
   * Kept as ConstraintLayout, the type bind casts the root to, so getRoot returns it with that
   * type and no further cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnLeftNavigation;

  @NonNull
  public final Button btnRightNavigation;

  @NonNull
  public final Button btnSkip;

  @NonNull
  public final FrameLayout flImage;

  /**
   * Guidelines are required just like the visible views; if one is taken out of the layout, bind
   * throws even when no caller reads the field.
   */
  @NonNull
  public final Guideline glLeftNavigation;

  @NonNull
  public final Guideline glListCenter;

  @NonNull
  public final Guideline glRightNavigation;

  @NonNull
  public final Guideline glTopGradient;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Button ibClose;

  @NonNull
  public final ImageView ivPause;

  /**
   * findChildViewById is generic, so the check that the element under this id is really a
   * StoriesProgressView (or a subclass) happens at bind's assignment and fails with
   * ClassCastException there.
   */
  @NonNull
  public final StoriesProgressView pbProgress;

  @NonNull
  public final ProgressBar pbStepProgress;

  @NonNull
  public final RecyclerView rvInstruction;

  @NonNull
  public final TextView tvStep;

  @NonNull
  public final View vFade;

  @NonNull
  public final PlayerView vVideo;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so no argument ever
   * arrives null.
   */
  private FragmentGuideBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnLeftNavigation,
      @NonNull Button btnRightNavigation, @NonNull Button btnSkip, @NonNull FrameLayout flImage,
      @NonNull Guideline glLeftNavigation, @NonNull Guideline glListCenter,
      @NonNull Guideline glRightNavigation, @NonNull Guideline glTopGradient,
      @NonNull Guideline guideline, @NonNull Button ibClose, @NonNull ImageView ivPause,
      @NonNull StoriesProgressView pbProgress, @NonNull ProgressBar pbStepProgress,
      @NonNull RecyclerView rvInstruction, @NonNull TextView tvStep, @NonNull View vFade,
      @NonNull PlayerView vVideo) {
    this.rootView = rootView;
    this.btnLeftNavigation = btnLeftNavigation;
    this.btnRightNavigation = btnRightNavigation;
    this.btnSkip = btnSkip;
    this.flImage = flImage;
    this.glLeftNavigation = glLeftNavigation;
    this.glListCenter = glListCenter;
    this.glRightNavigation = glRightNavigation;
    this.glTopGradient = glTopGradient;
    this.guideline = guideline;
    this.ibClose = ibClose;
    this.ivPause = ivPause;
    this.pbProgress = pbProgress;
    this.pbStepProgress = pbStepProgress;
    this.rvInstruction = rvInstruction;
    this.tvStep = tvStep;
    this.vFade = vFade;
    this.vVideo = vVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // always false here and done by addView below, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind gives the same result whether or not the root was just added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentGuideBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Each step stores the id before its lookup, so when a lookup returns null and breaks out, id
    // still holds that view's id. Lookups run in field order: with both btnSkip and tvStep absent,
    // the error names btnSkip.
    missingId: {
      id = R.id.btnLeftNavigation;
      // findChildViewById searches below rootView at any depth but does not match rootView itself.
      Button btnLeftNavigation = ViewBindings.findChildViewById(rootView, id);
      if (btnLeftNavigation == null) {
        break missingId;
      }

      id = R.id.btnRightNavigation;
      Button btnRightNavigation = ViewBindings.findChildViewById(rootView, id);
      if (btnRightNavigation == null) {
        break missingId;
      }

      id = R.id.btnSkip;
      Button btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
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

      id = R.id.glListCenter;
      Guideline glListCenter = ViewBindings.findChildViewById(rootView, id);
      if (glListCenter == null) {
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

      id = R.id.ivPause;
      ImageView ivPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPause == null) {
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

      id = R.id.rvInstruction;
      RecyclerView rvInstruction = ViewBindings.findChildViewById(rootView, id);
      if (rvInstruction == null) {
        break missingId;
      }

      id = R.id.tvStep;
      TextView tvStep = ViewBindings.findChildViewById(rootView, id);
      if (tvStep == null) {
        break missingId;
      }

      id = R.id.vFade;
      View vFade = ViewBindings.findChildViewById(rootView, id);
      if (vFade == null) {
        break missingId;
      }

      id = R.id.vVideo;
      PlayerView vVideo = ViewBindings.findChildViewById(rootView, id);
      if (vVideo == null) {
        break missingId;
      }

      // Assumes the layout's top element is a ConstraintLayout; any other root type throws
      // ClassCastException here, after every lookup has passed.
      return new FragmentGuideBinding((ConstraintLayout) rootView, btnLeftNavigation,
          btnRightNavigation, btnSkip, flImage, glLeftNavigation, glListCenter, glRightNavigation,
          glTopGradient, guideline, ibClose, ivPause, pbProgress, pbStepProgress, rvInstruction,
          tvStep, vFade, vVideo);
    }
    // Reached only by a break. getResourceName turns the int id into a package:type/entry name,
    // for example com.bravitra.spinncoffee:id/vVideo, so the message names the view rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
