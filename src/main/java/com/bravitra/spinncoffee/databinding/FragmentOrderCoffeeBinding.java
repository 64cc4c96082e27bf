/*
 * Binds the fragment_order_coffee layout. Its NestedScrollView root contains address and payment
 * sections, a RecyclerView and several text labels. Views reach bind either from the inflate
 * methods or directly. bind checks each required id in turn and only then builds the binding,
 * casting the root to NestedScrollView. A lookup that returns null ends the search and becomes a
 * NullPointerException carrying the resource name of that id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;

@SuppressWarnings("all")
public final class FragmentOrderCoffeeBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot. Because it is typed as NestedScrollView, bind fails with
   * a ClassCastException if given a root of another type.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btnAddAddress;

  @NonNull
  public final Button btnAddPaymentMethod;

  /**
   * A ConstraintLayout found by id under the scroll root. The lookup searches all descendants, so
   * views nested deeper are found as well.
   */
  @NonNull
  public final ConstraintLayout clPaymentMethod;

  @NonNull
  public final ImageView ivCardBrand;

  @NonNull
  public final LinearLayout llAddressInfo;

  /**
   * This field gives only the RecyclerView itself. No adapter or layout manager is set anywhere in
   * this class.
   */
  @NonNull
  public final RecyclerView rvBeanlist;

  @NonNull
  public final TextView tvAddressInfo;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvExpired;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNextOrderDate;

  @NonNull
  public final TextView tvPaymentMethod;

  @NonNull
  public final TextView tvPaymentMethodDesc;

  @NonNull
  public final TextView tvShippingDetails;

  /**
   * Eight parameters are TextView and two are Button. If this order and the call in bind ever
   * differ, the code still compiles but labels end up in the wrong fields.
   */
  private FragmentOrderCoffeeBinding(@NonNull NestedScrollView rootView,
      @NonNull Button btnAddAddress, @NonNull Button btnAddPaymentMethod,
      @NonNull ConstraintLayout clPaymentMethod, @NonNull ImageView ivCardBrand,
      @NonNull LinearLayout llAddressInfo, @NonNull RecyclerView rvBeanlist,
      @NonNull TextView tvAddressInfo, @NonNull TextView tvEdit, @NonNull TextView tvExpired,
      @NonNull TextView tvName, @NonNull TextView tvNextOrderDate,
      @NonNull TextView tvPaymentMethod, @NonNull TextView tvPaymentMethodDesc,
      @NonNull TextView tvShippingDetails) {
    this.rootView = rootView;
    this.btnAddAddress = btnAddAddress;
    this.btnAddPaymentMethod = btnAddPaymentMethod;
    this.clPaymentMethod = clPaymentMethod;
    this.ivCardBrand = ivCardBrand;
    this.llAddressInfo = llAddressInfo;
    this.rvBeanlist = rvBeanlist;
    this.tvAddressInfo = tvAddressInfo;
    this.tvEdit = tvEdit;
    this.tvExpired = tvExpired;
    this.tvName = tvName;
    this.tvNextOrderDate = tvNextOrderDate;
    this.tvPaymentMethod = tvPaymentMethod;
    this.tvPaymentMethodDesc = tvPaymentMethodDesc;
    this.tvShippingDetails = tvShippingDetails;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderCoffeeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderCoffeeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflated root is returned rather than the parent,
    // and the parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_order_coffee, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderCoffeeBinding bind(@NonNull View rootView) {
    // Tracks the id currently being looked up, so that after a break it names the view that was
    // not found.
    int id;
    missingId: {
      // Lookups run in field order. The first id found missing is the one reported, even if later
      // ones are also absent.
      id = R.id.btnAddAddress;
      // findChildViewById returns null when no descendant has the id, and each null here leads
      // straight to the throw after the block.
      Button btnAddAddress = ViewBindings.findChildViewById(rootView, id);
      if (btnAddAddress == null) {
        break missingId;
      }

      id = R.id.btnAddPaymentMethod;
      Button btnAddPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (btnAddPaymentMethod == null) {
        break missingId;
      }

      id = R.id.clPaymentMethod;
      ConstraintLayout clPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (clPaymentMethod == null) {
        break missingId;
      }

      id = R.id.ivCardBrand;
      ImageView ivCardBrand = ViewBindings.findChildViewById(rootView, id);
      if (ivCardBrand == null) {
        break missingId;
      }

      id = R.id.llAddressInfo;
      LinearLayout llAddressInfo = ViewBindings.findChildViewById(rootView, id);
      if (llAddressInfo == null) {
        break missingId;
      }

      id = R.id.rvBeanlist;
      RecyclerView rvBeanlist = ViewBindings.findChildViewById(rootView, id);
      if (rvBeanlist == null) {
        break missingId;
      }

      id = R.id.tvAddressInfo;
      TextView tvAddressInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressInfo == null) {
        break missingId;
      }

      id = R.id.tvEdit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tvExpired;
      TextView tvExpired = ViewBindings.findChildViewById(rootView, id);
      if (tvExpired == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNextOrderDate;
      TextView tvNextOrderDate = ViewBindings.findChildViewById(rootView, id);
      if (tvNextOrderDate == null) {
        break missingId;
      }

      id = R.id.tvPaymentMethod;
      TextView tvPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentMethod == null) {
        break missingId;
      }

      id = R.id.tvPaymentMethodDesc;
      TextView tvPaymentMethodDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentMethodDesc == null) {
        break missingId;
      }

      id = R.id.tvShippingDetails;
      TextView tvShippingDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvShippingDetails == null) {
        break missingId;
      }

      // Reached only after every lookup returned a view, so every argument passed to the
      // constructor is non-null.
      return new FragmentOrderCoffeeBinding((NestedScrollView) rootView, btnAddAddress,
          btnAddPaymentMethod, clPaymentMethod, ivCardBrand, llAddressInfo, rvBeanlist,
          tvAddressInfo, tvEdit, tvExpired, tvName, tvNextOrderDate, tvPaymentMethod,
          tvPaymentMethodDesc, tvShippingDetails);
    }
    // Resolves the numeric id to a name of the form package:id/entry. For example, a layout
    // without tvEdit yields a message ending in id/tvEdit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
