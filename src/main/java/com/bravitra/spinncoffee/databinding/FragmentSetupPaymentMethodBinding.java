/*
 * Binds the fragment_setup_payment_method layout, a LinearLayout root, to ten typed child views,
 * one of them a RecyclerView. inflate creates the tree and passes its root to bind. bind looks
 * each child up in declaration order, and either constructs the binding or throws an exception
 * naming the first id with no matching view. Nothing here configures the views; the binding only
 * holds the references.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;

public final class FragmentSetupPaymentMethodBinding implements ViewBinding {
  /**
   * The view bind received, returned by getRoot; unlike the dialog and finishing bindings, no
   * public field aliases it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAddPaymentMethod;

  @NonNull
  public final CardView cvSetupAutoOrder;

  @NonNull
  public final CardView cvShipping;

  @NonNull
  public final ImageView ivAutoOrderStatus;

  @NonNull
  public final ImageView ivPin;

  /**
   * Found by id like the other fields. No adapter or layout manager is set on it here.
   */
  @NonNull
  public final RecyclerView rvPaymentMethods;

  @NonNull
  public final TextView tvAutoOrderStatus;

  @NonNull
  public final TextView tvAutoOrderStatusDescription;

  @NonNull
  public final TextView tvDelivery;

  @NonNull
  public final TextView tvSetupDelivery;

  /**
   * Private and called only from bind once all ten lookups have produced views, so every public
   * field is non-null.
   */
  private FragmentSetupPaymentMethodBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAddPaymentMethod, @NonNull CardView cvSetupAutoOrder,
      @NonNull CardView cvShipping, @NonNull ImageView ivAutoOrderStatus,
      @NonNull ImageView ivPin, @NonNull RecyclerView rvPaymentMethods,
      @NonNull TextView tvAutoOrderStatus, @NonNull TextView tvAutoOrderStatusDescription,
      @NonNull TextView tvDelivery, @NonNull TextView tvSetupDelivery) {
    this.rootView = rootView;
    this.btnAddPaymentMethod = btnAddPaymentMethod;
    this.cvSetupAutoOrder = cvSetupAutoOrder;
    this.cvShipping = cvShipping;
    this.ivAutoOrderStatus = ivAutoOrderStatus;
    this.ivPin = ivPin;
    this.rvPaymentMethods = rvPaymentMethods;
    this.tvAutoOrderStatus = tvAutoOrderStatus;
    this.tvAutoOrderStatusDescription = tvAutoOrderStatusDescription;
    this.tvDelivery = tvDelivery;
    this.tvSetupDelivery = tvSetupDelivery;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetupPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetupPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout's own root, which bind needs, while a
    // non-null parent can still give layout parameters. A true attachToParent with a null parent
    // throws in addView.
    View root = inflater.inflate(R.layout.fragment_setup_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetupPaymentMethodBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lookups go from btnAddPaymentMethod to tvSetupDelivery. If rvPaymentMethods and tvDelivery
    // were both absent, the message would name only rvPaymentMethods.
    missingId: {
      id = R.id.btnAddPaymentMethod;
      // findChildViewById searches the descendants of rootView. A match of another class fails the
      // typed assignment with ClassCastException, not a null result.
      Button btnAddPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (btnAddPaymentMethod == null) {
        break missingId;
      }

      id = R.id.cvSetupAutoOrder;
      CardView cvSetupAutoOrder = ViewBindings.findChildViewById(rootView, id);
      if (cvSetupAutoOrder == null) {
        break missingId;
      }

      id = R.id.cvShipping;
      CardView cvShipping = ViewBindings.findChildViewById(rootView, id);
      if (cvShipping == null) {
        break missingId;
      }

      id = R.id.ivAutoOrderStatus;
      ImageView ivAutoOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivAutoOrderStatus == null) {
        break missingId;
      }

      id = R.id.ivPin;
      ImageView ivPin = ViewBindings.findChildViewById(rootView, id);
      if (ivPin == null) {
        break missingId;
      }

      id = R.id.rvPaymentMethods;
      RecyclerView rvPaymentMethods = ViewBindings.findChildViewById(rootView, id);
      if (rvPaymentMethods == null) {
        break missingId;
      }

      id = R.id.tvAutoOrderStatus;
      TextView tvAutoOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoOrderStatus == null) {
        break missingId;
      }

      id = R.id.tvAutoOrderStatusDescription;
      TextView tvAutoOrderStatusDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoOrderStatusDescription == null) {
        break missingId;
      }

      id = R.id.tvDelivery;
      TextView tvDelivery = ViewBindings.findChildViewById(rootView, id);
      if (tvDelivery == null) {
        break missingId;
      }

      id = R.id.tvSetupDelivery;
      TextView tvSetupDelivery = ViewBindings.findChildViewById(rootView, id);
      if (tvSetupDelivery == null) {
        break missingId;
      }

      // The root is cast only after every lookup has passed, so a non-LinearLayout root ends in
      // ClassCastException rather than a missing-view message.
      return new FragmentSetupPaymentMethodBinding((LinearLayout) rootView, btnAddPaymentMethod,
          cvSetupAutoOrder, cvShipping, ivAutoOrderStatus, ivPin, rvPaymentMethods,
          tvAutoOrderStatus, tvAutoOrderStatusDescription, tvDelivery, tvSetupDelivery);
    }
    // id is still the value set by the failed lookup, and getResourceName expands it into the full
    // resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
