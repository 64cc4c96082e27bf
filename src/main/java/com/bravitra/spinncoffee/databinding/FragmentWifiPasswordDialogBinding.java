/*
 * Binds the Wi-Fi password dialog layout to typed fields: inflate loads the layout resource and
 * hands its root to bind, which looks up the button and the FocusEditText and stops at the first
 * one absent. The root LinearLayout is exposed both through getRoot and as llBottomSheet, so those
 * two references are the same object.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.bravitra.spinncoffee.R;
import com.bravitra.spinncoffee.ui.widget.FocusEditText;

@SuppressWarnings("all")
public final class FragmentWifiPasswordDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnContinueSetup;

  @NonNull
  public final FocusEditText etWifiPassword;

  @NonNull
  public final LinearLayout llBottomSheet;

  private FragmentWifiPasswordDialogBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnContinueSetup, @NonNull FocusEditText etWifiPassword,
      @NonNull LinearLayout llBottomSheet) {
    this.rootView = rootView;
    this.btnContinueSetup = btnContinueSetup;
    this.etWifiPassword = etWifiPassword;
    this.llBottomSheet = llBottomSheet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWifiPasswordDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWifiPasswordDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater give the root layout params from parent while
    // still returning the layout's own root; with true it would return parent, and bind would then
    // search the wrong view.
    View root = inflater.inflate(R.layout.fragment_wifi_password_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWifiPasswordDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding that view's id, so only
    // the first missing view in lookup order is reported; a layout lacking only the edit text
    // reports etWifiPassword.
    missingId: {
      id = R.id.btnContinueSetup;
      MaterialButton btnContinueSetup = ViewBindings.findChildViewById(rootView, id);
      if (btnContinueSetup == null) {
        break missingId;
      }

      id = R.id.etWifiPassword;
      FocusEditText etWifiPassword = ViewBindings.findChildViewById(rootView, id);
      if (etWifiPassword == null) {
        break missingId;
      }

      // findChildViewById searches below the root, not the root itself, so the root view is cast
      // directly here; a root of another type throws ClassCastException instead of the
      // missing-view error.
      LinearLayout llBottomSheet = (LinearLayout) rootView;

      return new FragmentWifiPasswordDialogBinding((LinearLayout) rootView, btnContinueSetup,
          etWifiPassword, llBottomSheet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
