/*
 * Gives typed access to the fragment_cart_parent_dialog layout, a LinearLayout with back and close
 * buttons, title, step and total texts, a progress bar, a constraint Group, a
 * FragmentContainerView and a continue button. inflate builds the tree and passes its root to
 * bind. bind looks up the ten children in declaration order and builds the binding only when all
 * exist; otherwise it throws a NullPointerException naming the first missing id.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.bravitra.spinncoffee.R;

public final class FragmentCartParentDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnContinue;

  /**
   * Holds only the container view; the fragment shown inside it is managed by a FragmentManager,
   * not by this binding.
   */
  @NonNull
  public final FragmentContainerView containerNavHostFragment;

  /**
   * A ConstraintLayout Group draws nothing itself but is found by id like any view; setting its
   * visibility applies to the views it references.
   */
  @NonNull
  public final Group gTotalLabels;

  @NonNull
  public final ImageButton ibBackAction;

  @NonNull
  public final ImageButton ibClose;

  @NonNull
  public final ProgressBar pbSetupProgress;

  @NonNull
  public final TextView tvStep;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvTotalAmount;

  /**
   * The constructor is private, so instances come only from bind after all ten children are found.
   */
  private FragmentCartParentDialogBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnContinue,
      @NonNull FragmentContainerView containerNavHostFragment, @NonNull Group gTotalLabels,
      @NonNull ImageButton ibBackAction, @NonNull ImageButton ibClose,
      @NonNull ProgressBar pbSetupProgress, @NonNull TextView tvStep, @NonNull TextView tvTitle,
      @NonNull TextView tvTotal, @NonNull TextView tvTotalAmount) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.containerNavHostFragment = containerNavHostFragment;
    this.gTotalLabels = gTotalLabels;
    this.ibBackAction = ibBackAction;
    this.ibClose = ibClose;
    this.pbSetupProgress = pbSetupProgress;
    this.tvStep = tvStep;
    this.tvTitle = tvTitle;
    this.tvTotal = tvTotal;
    this.tvTotalAmount = tvTotalAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCartParentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCartParentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is always the layout root, even when a
    // parent is given.
    View root = inflater.inflate(R.layout.fragment_cart_parent_dialog, parent, false);
    if (attachToParent) {
      // Runs only when asked, and then parent must be non-null or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCartParentDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each id is stored before its search, so leaving the block carries the id of the view that
    // was not found.
    missingId: {
      id = R.id.btnContinue;
      MaterialButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.containerNavHostFragment;
      // Finding the container by id only confirms that the view exists; no fragment needs to be
      // attached yet for bind to succeed.
      FragmentContainerView containerNavHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (containerNavHostFragment == null) {
        break missingId;
      }

      id = R.id.gTotalLabels;
      Group gTotalLabels = ViewBindings.findChildViewById(rootView, id);
      if (gTotalLabels == null) {
        break missingId;
      }

      id = R.id.ibBackAction;
      ImageButton ibBackAction = ViewBindings.findChildViewById(rootView, id);
      if (ibBackAction == null) {
        break missingId;
      }

      id = R.id.ibClose;
      ImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.pbSetupProgress;
      ProgressBar pbSetupProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbSetupProgress == null) {
        break missingId;
      }

      id = R.id.tvStep;
      TextView tvStep = ViewBindings.findChildViewById(rootView, id);
      if (tvStep == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tvTotalAmount;
      TextView tvTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalAmount == null) {
        break missingId;
      }

      // The LinearLayout cast comes last; a root of another type throws ClassCastException after
      // the lookups succeed.
      return new FragmentCartParentDialogBinding((LinearLayout) rootView, btnContinue,
          containerNavHostFragment, gTotalLabels, ibBackAction, ibClose, pbSetupProgress, tvStep,
          tvTitle, tvTotal, tvTotalAmount);
    }
    // Turns the stored id into its resource name. For example, a layout without tvTotalAmount
    // passes the first nine lookups and reports tvTotalAmount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
