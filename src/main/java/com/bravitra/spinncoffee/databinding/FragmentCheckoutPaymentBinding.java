/*
 * Binds the checkout payment layout, rooted in a NestedScrollView, to typed fields for its button,
 * payment-method list and description text. inflate builds the tree and defers to bind. bind looks
 * up the three required children in order and reports the first missing one by name; only a
 * complete set reaches the private constructor.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;

public final class FragmentCheckoutPaymentBinding implements ViewBinding {
  /**
   * Root of the tree; the cast in bind requires a NestedScrollView at the top of the layout.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btnAddPaymentMethod;

  @NonNull
  public final RecyclerView rvPaymentMethods;

  @NonNull
  public final TextView tvPaymentMethodDesc;

  private FragmentCheckoutPaymentBinding(@NonNull NestedScrollView rootView,
      @NonNull Button btnAddPaymentMethod, @NonNull RecyclerView rvPaymentMethods,
      @NonNull TextView tvPaymentMethodDesc) {
    this.rootView = rootView;
    this.btnAddPaymentMethod = btnAddPaymentMethod;
    this.rvPaymentMethods = rvPaymentMethods;
    this.tvPaymentMethodDesc = tvPaymentMethodDesc;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckoutPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckoutPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout root, not the parent.
    View root = inflater.inflate(R.layout.fragment_checkout_payment, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckoutPaymentBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the failed lookup. For example, if only tvPaymentMethodDesc is absent,
    // the first two lookups pass and the message names tvPaymentMethodDesc.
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

      id = R.id.tvPaymentMethodDesc;
      TextView tvPaymentMethodDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentMethodDesc == null) {
        break missingId;
      }

      return new FragmentCheckoutPaymentBinding((NestedScrollView) rootView, btnAddPaymentMethod,
          rvPaymentMethods, tvPaymentMethodDesc);
    }
    // getResourceName expands id into the full resource name carried by the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
