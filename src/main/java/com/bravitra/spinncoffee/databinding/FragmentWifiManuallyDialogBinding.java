/*
 * Binds the fragment_wifi_manually_dialog layout: a LinearLayout root, a MaterialButton and two
 * FocusEditText fields. The root is also exposed as llBottomSheet. inflate builds the tree and
 * hands it to bind. bind looks up the three children by ID, takes llBottomSheet from the root, and
 * throws if a child is missing.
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

public final class FragmentWifiManuallyDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnContinueSetup;

  @NonNull
  public final FocusEditText etWifiPassword;

  @NonNull
  public final FocusEditText etWifiSsid;

  /**
   * This is the same object as rootView, because bind reuses the cast root for it.
   */
  @NonNull
  public final LinearLayout llBottomSheet;

  private FragmentWifiManuallyDialogBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnContinueSetup, @NonNull FocusEditText etWifiPassword,
      @NonNull FocusEditText etWifiSsid, @NonNull LinearLayout llBottomSheet) {
    this.rootView = rootView;
    this.btnContinueSetup = btnContinueSetup;
    this.etWifiPassword = etWifiPassword;
    this.etWifiSsid = etWifiSsid;
    this.llBottomSheet = llBottomSheet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWifiManuallyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWifiManuallyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added manually only when attachToParent is true, so bind
    // receives the layout root. parent must be non-null then.
    View root = inflater.inflate(R.layout.fragment_wifi_manually_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWifiManuallyDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Because id is set before each search, a break leaves the missing ID behind. If
    // etWifiPassword is absent, the exception names it, and etWifiSsid is never searched.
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

      id = R.id.etWifiSsid;
      FocusEditText etWifiSsid = ViewBindings.findChildViewById(rootView, id);
      if (etWifiSsid == null) {
        break missingId;
      }

      // The root doubles as llBottomSheet, so it is taken by cast rather than an ID search. A root
      // that is not a LinearLayout throws ClassCastException here.
      LinearLayout llBottomSheet = (LinearLayout) rootView;

      // The same root object is passed as both rootView and llBottomSheet.
      return new FragmentWifiManuallyDialogBinding((LinearLayout) rootView, btnContinueSetup,
          etWifiPassword, etWifiSsid, llBottomSheet);
    }
    // Resolves the remaining id into its resource name so the exception identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
