/*
 * Binds the payment-method layout, a LinearLayout root holding an add button and a list of
 * methods, to typed fields. inflate creates the tree and passes it to bind, which finds the two
 * children by ID and throws naming the first one that is missing.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;

public final class FragmentAutoOrderSettingsPaymentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAddPaymentMethod;

  @NonNull
  public final RecyclerView rvPaymentMethods;

  private FragmentAutoOrderSettingsPaymentBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAddPaymentMethod, @NonNull RecyclerView rvPaymentMethods) {
    this.rootView = rootView;
    this.btnAddPaymentMethod = btnAddPaymentMethod;
    this.rvPaymentMethods = rvPaymentMethods;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAutoOrderSettingsPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the view with no parent and does not attach it, leaving attachment to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAutoOrderSettingsPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_auto_order_settings_payment, parent, false);
    // Requires a non-null parent when true, since the inflated root is added to it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAutoOrderSettingsPaymentBinding bind(@NonNull View rootView) {
    // Set before each of the two lookups, so the error below names rvPaymentMethods only if the
    // button was found first.
    int id;
    missingId: {
      id = R.id.btnAddPaymentMethod;
      Button btnAddPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (btnAddPaymentMethod == null) {
        break missingId;
      }

      id = R.id.rvPaymentMethods;
      RecyclerView rvPaymentMethods = ViewBindings.findChildViewById(rootView, id);
      if (rvPaymentMethods == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException.
      return new FragmentAutoOrderSettingsPaymentBinding((LinearLayout) rootView, btnAddPaymentMethod,
          rvPaymentMethods);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
