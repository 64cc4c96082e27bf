/*
 * Wraps the fragment_device_name_dialog layout, which has a ConstraintLayout root, in an object
 * exposing seven child views as non-null fields, one of them the app's own FocusEditText. Callers
 * either inflate the layout, which passes the new tree to bind, or give an existing view to bind
 * directly. bind checks each child in turn and builds the binding only when all are present;
 * otherwise it throws with the name of the first one missing.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.bravitra.spinncoffee.R;
import com.bravitra.spinncoffee.ui.widget.FocusEditText;

public final class FragmentDeviceNameDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnContinueSetup;

  /**
   * The view with this id must be a FocusEditText or a subclass of it. A plain EditText in the
   * layout makes the lookup in bind throw ClassCastException.
   */
  @NonNull
  public final FocusEditText etDeviceName;

  /**
   * Although its name starts with "ib", this field is typed as Button, so the layout must use a
   * Button (or a subclass) for this id.
   */
  @NonNull
  public final Button ibClose;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvStep;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this constructor, and only after every argument has been checked for null.
   * That check is what lets each field be treated as non-null.
   */
  private FragmentDeviceNameDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnContinueSetup, @NonNull FocusEditText etDeviceName,
      @NonNull Button ibClose, @NonNull ProgressBar pbProgress, @NonNull TextView tvDescription,
      @NonNull TextView tvStep, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnContinueSetup = btnContinueSetup;
    this.etDeviceName = etDeviceName;
    this.ibClose = ibClose;
    this.pbProgress = pbProgress;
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
  public static FragmentDeviceNameDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceNameDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to size the root's layout params. Adding the view to the parent is
    // left to the branch below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_device_name_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceNameDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // For example, if only pbProgress is missing, the first three lookups succeed, id is set to
    // R.id.pbProgress, and the break skips the constructor.
    missingId: {
      id = R.id.btnContinueSetup;
      MaterialButton btnContinueSetup = ViewBindings.findChildViewById(rootView, id);
      if (btnContinueSetup == null) {
        break missingId;
      }

      id = R.id.etDeviceName;
      FocusEditText etDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (etDeviceName == null) {
        break missingId;
      }

      id = R.id.ibClose;
      Button ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.pbProgress;
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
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

      // The root is cast to ConstraintLayout only here, after all seven lookups have succeeded. A
      // root of another type throws ClassCastException.
      return new FragmentDeviceNameDialogBinding((ConstraintLayout) rootView, btnContinueSetup,
          etDeviceName, ibClose, pbProgress, tvDescription, tvStep, tvTitle);
    }
    // Thrown as NullPointerException with the full resource name, for example
    // "com.bravitra.spinncoffee:id/tvStep".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
