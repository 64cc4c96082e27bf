/*
 * Binds the stop setup dialog layout: a ConstraintLayout root with cancel, confirm and close
 * buttons, plus description, step and title texts. Both inflate overloads end in bind. bind
 * fetches the six children by id in field order and builds the holder, or throws naming the first
 * one it could not find.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.bravitra.spinncoffee.R;

public final class FragmentStopSetupDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  /**
   * Declared as MaterialButton, a Button subclass, so the view with this id must be a
   * MaterialButton or bind fails its cast.
   */
  @NonNull
  public final MaterialButton btnConfirm;

  /**
   * Typed as Button, so the view with this id must be a Button or a subclass of it. An ImageButton
   * extends ImageView rather than Button, so it would fail the cast in bind.
   */
  @NonNull
  public final Button ibClose;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvStep;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameters repeat types (Button twice, TextView three times), so the order here must match
   * bind's call exactly or fields get crossed without a compile error.
   */
  private FragmentStopSetupDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCancel, @NonNull MaterialButton btnConfirm, @NonNull Button ibClose,
      @NonNull TextView tvDescription, @NonNull TextView tvStep, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.ibClose = ibClose;
    this.tvDescription = tvDescription;
    this.tvStep = tvStep;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStopSetupDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStopSetupDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; false keeps the inflater from attaching, because
    // attaching is handled next.
    View root = inflater.inflate(R.layout.fragment_stop_setup_dialog, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStopSetupDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      MaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.ibClose;
      Button ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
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

      // Runs only after all six children are found. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new FragmentStopSetupDialogBinding((ConstraintLayout) rootView, btnCancel, btnConfirm,
          ibClose, tvDescription, tvStep, tvTitle);
    }
    // For example, if tvStep is the first absent view, the message ends in
    // com.bravitra.spinncoffee:id/tvStep, even when tvTitle is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
