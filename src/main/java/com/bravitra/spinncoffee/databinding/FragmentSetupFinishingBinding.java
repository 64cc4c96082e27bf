/*
 * Binds the fragment_setup_finishing layout, a LinearLayout root, to thirteen typed view
 * references. One of them, llContainer, is the root itself rather than a child. inflate produces
 * the tree and delegates to bind. bind checks each child id in declaration order, then builds the
 * binding through the private constructor, or throws an exception naming the first id it could not
 * find.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;

public final class FragmentSetupFinishingBinding implements ViewBinding {
  /**
   * Same object as llContainer, since bind passes the cast root for both. getRoot and llContainer
   * therefore always return the same view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvPayment;

  @NonNull
  public final CardView cvSetupAutoOrder;

  @NonNull
  public final CardView cvShipping;

  @NonNull
  public final ImageView ivAutoOrderStatus;

  @NonNull
  public final ImageView ivCardBrand;

  @NonNull
  public final ImageView ivPin;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final TextView tvAutoOrderStatus;

  @NonNull
  public final TextView tvAutoOrderStatusDescription;

  @NonNull
  public final TextView tvDelivery;

  @NonNull
  public final TextView tvPaymentMethod;

  @NonNull
  public final TextView tvSetupDelivery;

  @NonNull
  public final TextView tvSetupPayment;

  private FragmentSetupFinishingBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cvPayment, @NonNull CardView cvSetupAutoOrder, @NonNull CardView cvShipping,
      @NonNull ImageView ivAutoOrderStatus, @NonNull ImageView ivCardBrand,
      @NonNull ImageView ivPin, @NonNull LinearLayout llContainer,
      @NonNull TextView tvAutoOrderStatus, @NonNull TextView tvAutoOrderStatusDescription,
      @NonNull TextView tvDelivery, @NonNull TextView tvPaymentMethod,
      @NonNull TextView tvSetupDelivery, @NonNull TextView tvSetupPayment) {
    this.rootView = rootView;
    this.cvPayment = cvPayment;
    this.cvSetupAutoOrder = cvSetupAutoOrder;
    this.cvShipping = cvShipping;
    this.ivAutoOrderStatus = ivAutoOrderStatus;
    this.ivCardBrand = ivCardBrand;
    this.ivPin = ivPin;
    this.llContainer = llContainer;
    this.tvAutoOrderStatus = tvAutoOrderStatus;
    this.tvAutoOrderStatusDescription = tvAutoOrderStatusDescription;
    this.tvDelivery = tvDelivery;
    this.tvPaymentMethod = tvPaymentMethod;
    this.tvSetupDelivery = tvSetupDelivery;
    this.tvSetupPayment = tvSetupPayment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetupFinishingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetupFinishingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the new root, and adding is done
    // separately below. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_setup_finishing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetupFinishingBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Six lookups precede the llContainer step and six follow it. If ivPin and tvDelivery were
    // both absent, the message would name ivPin, since ivPin is checked first.
    missingId: {
      id = R.id.cvPayment;
      // findChildViewById walks the descendants of rootView. A view with this id but a different
      // class fails the typed assignment with ClassCastException rather than returning null.
      CardView cvPayment = ViewBindings.findChildViewById(rootView, id);
      if (cvPayment == null) {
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

      id = R.id.ivCardBrand;
      ImageView ivCardBrand = ViewBindings.findChildViewById(rootView, id);
      if (ivCardBrand == null) {
        break missingId;
      }

      id = R.id.ivPin;
      ImageView ivPin = ViewBindings.findChildViewById(rootView, id);
      if (ivPin == null) {
        break missingId;
      }

      // No lookup and no id change here, because the root doubles as llContainer. If the next
      // lookup fails, the message still names that next id. A non-LinearLayout root fails this
      // cast at once.
      LinearLayout llContainer = (LinearLayout) rootView;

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

      id = R.id.tvPaymentMethod;
      TextView tvPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentMethod == null) {
        break missingId;
      }

      id = R.id.tvSetupDelivery;
      TextView tvSetupDelivery = ViewBindings.findChildViewById(rootView, id);
      if (tvSetupDelivery == null) {
        break missingId;
      }

      id = R.id.tvSetupPayment;
      TextView tvSetupPayment = ViewBindings.findChildViewById(rootView, id);
      if (tvSetupPayment == null) {
        break missingId;
      }

      // The same cast root is passed twice, once as rootView and once as llContainer.
      return new FragmentSetupFinishingBinding((LinearLayout) rootView, cvPayment, cvSetupAutoOrder,
          cvShipping, ivAutoOrderStatus, ivCardBrand, ivPin, llContainer, tvAutoOrderStatus,
          tvAutoOrderStatusDescription, tvDelivery, tvPaymentMethod, tvSetupDelivery,
          tvSetupPayment);
    }
    // id was last set by the lookup that broke out, so the message names that view. The thrown
    // type is NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
