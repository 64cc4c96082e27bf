/*
 * Inflates fragment_reset_slot_dialog and binds its LinearLayout root and the single required
 * Button btnResetSlot; inflate builds the tree and bind checks for the button.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;

public final class FragmentResetSlotDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnResetSlot;

  private FragmentResetSlotDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnResetSlot) {
    this.rootView = rootView;
    this.btnResetSlot = btnResetSlot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResetSlotDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResetSlotDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; addView does it afterwards, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_reset_slot_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResetSlotDialogBinding bind(@NonNull View rootView) {
    // With only one view to find, no labelled block is needed: the lookup is checked directly, and
    // a missing btnResetSlot throws with its full resource name.
    int id = R.id.btnResetSlot;
    Button btnResetSlot = ViewBindings.findChildViewById(rootView, id);
    if (btnResetSlot == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The LinearLayout cast requires rootView to be this layout's root; any other view type throws
    // ClassCastException.
    return new FragmentResetSlotDialogBinding((LinearLayout) rootView, btnResetSlot);
  }
}
