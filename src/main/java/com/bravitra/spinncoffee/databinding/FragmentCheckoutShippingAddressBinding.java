/*
 * Binds the checkout shipping address layout to six typed child views. inflate builds the tree and
 * hands it to bind. bind finds each view by id in alphabetical order and throws a
 * NullPointerException naming the first id it cannot find, so a layout without one of them cannot
 * produce a binding.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;

/**
 * Holds the views of fragment_checkout_shipping_address. tvWidgetTitle and tvWidgetDesc sit
 * inside the cvWarning card.
 */
public final class FragmentCheckoutShippingAddressBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btnAddAddress;

  @NonNull
  public final CardView cvWarning;

  /**
   * bind leaves this list without an adapter or layout manager.
   */
  @NonNull
  public final RecyclerView rvShippingAddresses;

  @NonNull
  public final TextView tvShippingDesc;

  @NonNull
  public final TextView tvWidgetDesc;

  @NonNull
  public final TextView tvWidgetTitle;

  /**
   * Private, so instances come only from bind with all six views present.
   */
  private FragmentCheckoutShippingAddressBinding(@NonNull NestedScrollView rootView,
      @NonNull Button btnAddAddress, @NonNull CardView cvWarning,
      @NonNull RecyclerView rvShippingAddresses, @NonNull TextView tvShippingDesc,
      @NonNull TextView tvWidgetDesc, @NonNull TextView tvWidgetTitle) {
    this.rootView = rootView;
    this.btnAddAddress = btnAddAddress;
    this.cvWarning = cvWarning;
    this.rvShippingAddresses = rvShippingAddresses;
    this.tvShippingDesc = tvShippingDesc;
    this.tvWidgetDesc = tvWidgetDesc;
    this.tvWidgetTitle = tvWidgetTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckoutShippingAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate with a null parent and no attaching; the layout parameters of the file's
    // root are dropped, and the container that later adds the view supplies defaults.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckoutShippingAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view, and addView below does when asked. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_checkout_shipping_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A failed lookup in bind throws after addView, leaving the view attached to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentCheckoutShippingAddressBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the message after a break can still read it.
    int id;
    // id is assigned before each lookup, so after a break it names the first missing view.
    missingId: {
      // With btnAddAddress found but cvWarning absent, the break comes at the second check and id
      // still holds R.id.cvWarning.
      id = R.id.btnAddAddress;
      Button btnAddAddress = ViewBindings.findChildViewById(rootView, id);
      if (btnAddAddress == null) {
        break missingId;
      }

      id = R.id.cvWarning;
      CardView cvWarning = ViewBindings.findChildViewById(rootView, id);
      if (cvWarning == null) {
        break missingId;
      }

      id = R.id.rvShippingAddresses;
      RecyclerView rvShippingAddresses = ViewBindings.findChildViewById(rootView, id);
      if (rvShippingAddresses == null) {
        break missingId;
      }

      id = R.id.tvShippingDesc;
      TextView tvShippingDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvShippingDesc == null) {
        break missingId;
      }

      // Found below rootView at any depth, which is how the two text views inside the card are
      // reached without a lookup through cvWarning.
      id = R.id.tvWidgetDesc;
      TextView tvWidgetDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvWidgetDesc == null) {
        break missingId;
      }

      id = R.id.tvWidgetTitle;
      TextView tvWidgetTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWidgetTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a NestedScrollView.
      return new FragmentCheckoutShippingAddressBinding((NestedScrollView) rootView, btnAddAddress,
          cvWarning, rvShippingAddresses, tvShippingDesc, tvWidgetDesc, tvWidgetTitle);
    }
    // getResourceName yields the full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
