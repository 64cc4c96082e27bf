/*
 * Binds the fragment_setup_subscription_parent_dialog layout, a FrameLayout root holding a
 * fragment container, continue and finish buttons, a progress bar, two linear layouts, images and
 * six text views. inflate always ends in bind, which resolves fourteen children by id in field
 * order and builds the object only when every one is found. flContainer is the root itself, cast
 * rather than looked up, so it and getRoot give the same FrameLayout. Once constructed, every
 * public field is final and non-null.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.bravitra.spinncoffee.R;

@SuppressWarnings({"UnusedDeclaration", "deprecation"})
public final class FragmentSetupSubscriptionParentDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton btnContinue;

  @NonNull
  public final Button btnFinish;

  // Found like any other child view. The binding holds only the FragmentContainerView, not any
  // fragment placed inside it.
  @NonNull
  public final FragmentContainerView containerNavHostFragment;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final ImageView ivFinish;

  @NonNull
  public final ImageView ivLeftIcon;

  @NonNull
  public final LinearLayout llFinish;

  @NonNull
  public final LinearLayout llSetup;

  @NonNull
  public final ProgressBar pbSetupProgress;

  @NonNull
  public final TextView tvBottomDesc;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvStep;

  @NonNull
  public final TextView tvSuccessSubtitle;

  @NonNull
  public final TextView tvSuccessTitle;

  @NonNull
  public final TextView tvTitle;

  // Private, so bind is the only way in. bind passes rootView twice, once as the root and once as
  // flContainer.
  private FragmentSetupSubscriptionParentDialogBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton btnContinue, @NonNull Button btnFinish,
      @NonNull FragmentContainerView containerNavHostFragment, @NonNull FrameLayout flContainer,
      @NonNull ImageView ivFinish, @NonNull ImageView ivLeftIcon, @NonNull LinearLayout llFinish,
      @NonNull LinearLayout llSetup, @NonNull ProgressBar pbSetupProgress,
      @NonNull TextView tvBottomDesc, @NonNull TextView tvPrice, @NonNull TextView tvStep,
      @NonNull TextView tvSuccessSubtitle, @NonNull TextView tvSuccessTitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.btnFinish = btnFinish;
    this.containerNavHostFragment = containerNavHostFragment;
    this.flContainer = flContainer;
    this.ivFinish = ivFinish;
    this.ivLeftIcon = ivLeftIcon;
    this.llFinish = llFinish;
    this.llSetup = llSetup;
    this.pbSetupProgress = pbSetupProgress;
    this.tvBottomDesc = tvBottomDesc;
    this.tvPrice = tvPrice;
    this.tvStep = tvStep;
    this.tvSuccessSubtitle = tvSuccessSubtitle;
    this.tvSuccessTitle = tvSuccessTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetupSubscriptionParentDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root receives no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetupSubscriptionParentDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout root. The parent, when given,
    // only shapes the layout params.
    View root = inflater.inflate(R.layout.fragment_setup_subscription_parent_dialog, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException from this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetupSubscriptionParentDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnContinue;
      MaterialButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btnFinish;
      Button btnFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.containerNavHostFragment;
      // A missing container stops bind here, before flContainer is cast or any of the later views
      // are looked up.
      FragmentContainerView containerNavHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (containerNavHostFragment == null) {
        break missingId;
      }

      // Taken from rootView by cast. If the root is not a FrameLayout, this throws
      // ClassCastException after btnContinue, btnFinish and containerNavHostFragment have already
      // been found.
      FrameLayout flContainer = (FrameLayout) rootView;

      id = R.id.ivFinish;
      ImageView ivFinish = ViewBindings.findChildViewById(rootView, id);
      if (ivFinish == null) {
        break missingId;
      }

      id = R.id.ivLeftIcon;
      ImageView ivLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftIcon == null) {
        break missingId;
      }

      id = R.id.llFinish;
      LinearLayout llFinish = ViewBindings.findChildViewById(rootView, id);
      if (llFinish == null) {
        break missingId;
      }

      id = R.id.llSetup;
      LinearLayout llSetup = ViewBindings.findChildViewById(rootView, id);
      if (llSetup == null) {
        break missingId;
      }

      id = R.id.pbSetupProgress;
      ProgressBar pbSetupProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbSetupProgress == null) {
        break missingId;
      }

      id = R.id.tvBottomDesc;
      TextView tvBottomDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomDesc == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvStep;
      TextView tvStep = ViewBindings.findChildViewById(rootView, id);
      if (tvStep == null) {
        break missingId;
      }

      id = R.id.tvSuccessSubtitle;
      TextView tvSuccessSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccessSubtitle == null) {
        break missingId;
      }

      id = R.id.tvSuccessTitle;
      TextView tvSuccessTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccessTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Lookups succeed strictly in order, so reaching this line means all fourteen views were
      // found.
      return new FragmentSetupSubscriptionParentDialogBinding((FrameLayout) rootView, btnContinue,
          btnFinish, containerNavHostFragment, flContainer, ivFinish, ivLeftIcon, llFinish,
          llSetup, pbSetupProgress, tvBottomDesc, tvPrice, tvStep, tvSuccessSubtitle,
          tvSuccessTitle, tvTitle);
    }
    // Example: if btnFinish and tvTitle are both missing, the break comes at btnFinish and id
    // still holds R.id.btnFinish. getResourceName turns it into the full name shown in the
    // message, and tvTitle is never checked. getResourceName throws Resources.NotFoundException if
    // the id has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
