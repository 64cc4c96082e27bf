/*
 * Binds the user picture edit dialog layout: a LinearLayout root with three AppCompatTextView
 * fields, btnCancel, btnChooseAnother and btnRemove. inflate hands the inflated root to bind,
 * which finds the three views by id and either returns the binding or throws with the name of the
 * first absent id.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;

@SuppressWarnings({"rawtypes", "NullableProblems"})
public final class DialogUserpicEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView btnCancel;

  @NonNull
  public final AppCompatTextView btnChooseAnother;

  @NonNull
  public final AppCompatTextView btnRemove;

  private DialogUserpicEditBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView btnCancel, @NonNull AppCompatTextView btnChooseAnother,
      @NonNull AppCompatTextView btnRemove) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnChooseAnother = btnChooseAnother;
    this.btnRemove = btnRemove;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserpicEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserpicEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the return value the layout root, with parent used only for layout
    // params; attachToParent true adds the root by hand and therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_userpic_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserpicEditBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run btnCancel, btnChooseAnother, then btnRemove. If only btnRemove is absent, the
    // first two are found, id ends as R.id.btnRemove, and that name appears in the exception
    // message.
    missingId: {
      id = R.id.btnCancel;
      AppCompatTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnChooseAnother;
      AppCompatTextView btnChooseAnother = ViewBindings.findChildViewById(rootView, id);
      if (btnChooseAnother == null) {
        break missingId;
      }

      id = R.id.btnRemove;
      AppCompatTextView btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all three lookups succeed; a root of another
      // class then throws ClassCastException.
      return new DialogUserpicEditBinding((LinearLayout) rootView, btnCancel, btnChooseAnother,
          btnRemove);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
