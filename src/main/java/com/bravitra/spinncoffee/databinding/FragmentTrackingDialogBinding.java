/*
 * Holds the fragment_tracking_dialog layout's LinearLayout root and its two Buttons. The inflate
 * overloads produce the view tree and pass it to bind. bind looks up btnCopyCode and then
 * btnTrackingWebsite, and either builds the binding or throws naming the first ID it could not
 * find.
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

public final class FragmentTrackingDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCopyCode;

  @NonNull
  public final Button btnTrackingWebsite;

  private FragmentTrackingDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCopyCode, @NonNull Button btnTrackingWebsite) {
    this.rootView = rootView;
    this.btnCopyCode = btnCopyCode;
    this.btnTrackingWebsite = btnTrackingWebsite;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrackingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrackingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached; when attachToParent is true it is added manually,
    // and a null parent then makes addView throw.
    View root = inflater.inflate(R.layout.fragment_tracking_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrackingDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Because id is assigned just before each search, a break leaves it pointing at the missing
    // view. If only btnTrackingWebsite is absent, the message names that resource.
    missingId: {
      id = R.id.btnCopyCode;
      Button btnCopyCode = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyCode == null) {
        break missingId;
      }

      id = R.id.btnTrackingWebsite;
      Button btnTrackingWebsite = ViewBindings.findChildViewById(rootView, id);
      if (btnTrackingWebsite == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout.
      return new FragmentTrackingDialogBinding((LinearLayout) rootView, btnCopyCode,
          btnTrackingWebsite);
    }
    // Resolves the leftover id into its resource name so the exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
