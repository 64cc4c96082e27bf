/*
 * Binds the fragment_setup_shipping_method layout, whose NestedScrollView root carries a button,
 * two cards, two images, an address list and four text views. inflate always ends in bind, which
 * looks up ten children by id in field order and stops at the first one absent. The root is stored
 * twice: once as the private root returned by getRoot and once as the public llContainer field.
 * Both therefore name the same object.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;

@SuppressWarnings({"UnusedDeclaration", "deprecation"})
public final class FragmentSetupShippingMethodBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btnAddAddress;

  @NonNull
  public final CardView cvSetupAutoOrder;

  @NonNull
  public final CardView cvWarning;

  @NonNull
  public final ImageView ivAutoOrderStatus;

  @NonNull
  public final ImageView ivWidgetIcon;

  // Holds the very same view as the root, not a child, so changes through either reference affect
  // one object.
  @NonNull
  public final NestedScrollView llContainer;

  @NonNull
  public final RecyclerView rvShippingAddresses;

  @NonNull
  public final TextView tvAutoOrderStatus;

  @NonNull
  public final TextView tvAutoOrderStatusDescription;

  @NonNull
  public final TextView tvWidgetDesc;

  @NonNull
  public final TextView tvWidgetTitle;

  // Private, so instances come only from bind, which has checked every view argument for null
  // before calling here.
  private FragmentSetupShippingMethodBinding(@NonNull NestedScrollView rootView,
      @NonNull Button btnAddAddress, @NonNull CardView cvSetupAutoOrder,
      @NonNull CardView cvWarning, @NonNull ImageView ivAutoOrderStatus,
      @NonNull ImageView ivWidgetIcon, @NonNull NestedScrollView llContainer,
      @NonNull RecyclerView rvShippingAddresses, @NonNull TextView tvAutoOrderStatus,
      @NonNull TextView tvAutoOrderStatusDescription, @NonNull TextView tvWidgetDesc,
      @NonNull TextView tvWidgetTitle) {
    this.rootView = rootView;
    this.btnAddAddress = btnAddAddress;
    this.cvSetupAutoOrder = cvSetupAutoOrder;
    this.cvWarning = cvWarning;
    this.ivAutoOrderStatus = ivAutoOrderStatus;
    this.ivWidgetIcon = ivWidgetIcon;
    this.llContainer = llContainer;
    this.rvShippingAddresses = rvShippingAddresses;
    this.tvAutoOrderStatus = tvAutoOrderStatus;
    this.tvAutoOrderStatusDescription = tvAutoOrderStatusDescription;
    this.tvWidgetDesc = tvWidgetDesc;
    this.tvWidgetTitle = tvWidgetTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetupShippingMethodBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, for callers that add the root to a container
    // themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetupShippingMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Attaching is done by hand below, so bind receives the
    // layout root and not the parent.
    View root = inflater.inflate(R.layout.fragment_setup_shipping_method, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with a NullPointerException from
      // addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetupShippingMethodBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnAddAddress;
      Button btnAddAddress = ViewBindings.findChildViewById(rootView, id);
      if (btnAddAddress == null) {
        break missingId;
      }

      id = R.id.cvSetupAutoOrder;
      CardView cvSetupAutoOrder = ViewBindings.findChildViewById(rootView, id);
      if (cvSetupAutoOrder == null) {
        break missingId;
      }

      id = R.id.cvWarning;
      CardView cvWarning = ViewBindings.findChildViewById(rootView, id);
      if (cvWarning == null) {
        break missingId;
      }

      id = R.id.ivAutoOrderStatus;
      ImageView ivAutoOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivAutoOrderStatus == null) {
        break missingId;
      }

      id = R.id.ivWidgetIcon;
      ImageView ivWidgetIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivWidgetIcon == null) {
        break missingId;
      }

      // The root itself is not looked up but cast. If it is not a NestedScrollView, this throws
      // ClassCastException after the first five lookups have already passed.
      NestedScrollView llContainer = (NestedScrollView) rootView;

      id = R.id.rvShippingAddresses;
      RecyclerView rvShippingAddresses = ViewBindings.findChildViewById(rootView, id);
      if (rvShippingAddresses == null) {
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

      // rootView is cast a second time for the root argument; it is the same object as
      // llContainer.
      return new FragmentSetupShippingMethodBinding((NestedScrollView) rootView, btnAddAddress,
          cvSetupAutoOrder, cvWarning, ivAutoOrderStatus, ivWidgetIcon, llContainer,
          rvShippingAddresses, tvAutoOrderStatus, tvAutoOrderStatusDescription, tvWidgetDesc,
          tvWidgetTitle);
    }
    // Example: suppose every view up to tvAutoOrderStatus is present but
    // tvAutoOrderStatusDescription is absent. Then id holds that id at the break, and the message
    // names it even if tvWidgetDesc and tvWidgetTitle are missing too. getResourceName itself
    // throws Resources.NotFoundException if the id has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
