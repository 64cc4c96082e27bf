/*
 * Gives typed access to the fragment_cancel_cleaning_dialog layout, a ConstraintLayout holding
 * cancel, confirm and close buttons and three text views. inflate builds the tree and passes its
 * root to bind. bind looks up the six children in the order they are declared, builds the binding
 * only if all are found, and otherwise throws a NullPointerException naming the first missing id.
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

public final class FragmentCancelCleaningDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final MaterialButton btnConfirm;

  /**
   * Typed as Button despite its ib prefix, so the element with this id must be a Button or a
   * subclass. Any other type makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final Button ibClose;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView tvTitle;

  /**
   * The constructor is private, so a binding exists only after bind has found all six children.
   */
  private FragmentCancelCleaningDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCancel, @NonNull MaterialButton btnConfirm, @NonNull Button ibClose,
      @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.ibClose = ibClose;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCancelCleaningDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCancelCleaningDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is always this layout's root, then attaches
    // below only if asked; parent must be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_cancel_cleaning_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCancelCleaningDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Searches the children in the same order as the fields; a missing view stops the search, so
    // later ids are not checked.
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

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casts the root only after every child is found; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new FragmentCancelCleaningDialogBinding((ConstraintLayout) rootView, btnCancel,
          btnConfirm, ibClose, textView3, textView4, tvTitle);
    }
    // Reports the resource name of whichever id was being searched when the block was left. For
    // example, if textView4 is missing, the message names textView4 even when tvTitle is missing
    // too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
