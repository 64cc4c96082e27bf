/*
 * Binds the fragment_diagnostics layout, which has a LinearLayout root, to two Button fields. It
 * either inflates the layout first or uses a view the caller already has, and it throws if either
 * button is missing.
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

public final class FragmentDiagnosticsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBleLogs;

  @NonNull
  public final Button btnTips;

  /**
   * Private and called only from bind, which passes views it has already checked, so neither
   * button field is ever null.
   */
  private FragmentDiagnosticsBinding(@NonNull LinearLayout rootView, @NonNull Button btnBleLogs,
      @NonNull Button btnTips) {
    this.rootView = rootView;
    this.btnBleLogs = btnBleLogs;
    this.btnTips = btnTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiagnosticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiagnosticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater. When attachToParent is true, the next line adds
    // it, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_diagnostics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiagnosticsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The two ids are checked in order. If btnBleLogs is present but btnTips is absent, id is left
    // at R.id.btnTips when the break happens.
    missingId: {
      id = R.id.btnBleLogs;
      Button btnBleLogs = ViewBindings.findChildViewById(rootView, id);
      if (btnBleLogs == null) {
        break missingId;
      }

      id = R.id.btnTips;
      Button btnTips = ViewBindings.findChildViewById(rootView, id);
      if (btnTips == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException, even when both
      // buttons were found.
      return new FragmentDiagnosticsBinding((LinearLayout) rootView, btnBleLogs, btnTips);
    }
    // In the case above the message reads "Missing required view with ID:
    // com.bravitra.spinncoffee:id/btnTips".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
