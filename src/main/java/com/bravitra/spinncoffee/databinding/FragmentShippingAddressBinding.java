/*
 * Holds typed references to the views of the shipping address form, a layout whose root is a
 * ScrollView. Both inflate overloads turn the layout into views and pass the root to bind. bind
 * looks up every required child by id in a fixed order. It then either builds the holder or
 * throws, naming the first id it could not find. The fields are final and set only in the private
 * constructor, so a holder keeps pointing at the same views for its whole life.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;
import com.bravitra.spinncoffee.ui.widget.clearable_edit.ClearableEditText;

public final class FragmentShippingAddressBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, whose return type narrows ViewBinding's View to
   * ScrollView so callers need no cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnState;

  @NonNull
  public final ClearableEditText etCity;

  @NonNull
  public final ClearableEditText etFirstName;

  @NonNull
  public final ClearableEditText etLastName;

  @NonNull
  public final ClearableEditText etPhoneNumber;

  @NonNull
  public final ClearableEditText etStreetAddressLine1;

  @NonNull
  public final ClearableEditText etStreetAddressLine2;

  @NonNull
  public final ClearableEditText etZip;

  @NonNull
  public final ImageView ivCountry;

  @NonNull
  public final LinearLayout llCountry;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final View vStateDivider;

  /**
   * Private, so instances come only from bind after every view has been found. The constructor
   * itself checks nothing and only stores its arguments.
   */
  private FragmentShippingAddressBinding(@NonNull ScrollView rootView, @NonNull Button btnState,
      @NonNull ClearableEditText etCity, @NonNull ClearableEditText etFirstName,
      @NonNull ClearableEditText etLastName, @NonNull ClearableEditText etPhoneNumber,
      @NonNull ClearableEditText etStreetAddressLine1,
      @NonNull ClearableEditText etStreetAddressLine2, @NonNull ClearableEditText etZip,
      @NonNull ImageView ivCountry, @NonNull LinearLayout llCountry, @NonNull TextView tvCountry,
      @NonNull View vStateDivider) {
    this.rootView = rootView;
    this.btnState = btnState;
    this.etCity = etCity;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.etPhoneNumber = etPhoneNumber;
    this.etStreetAddressLine1 = etStreetAddressLine1;
    this.etStreetAddressLine2 = etStreetAddressLine2;
    this.etZip = etZip;
    this.ivCountry = ivCountry;
    this.llCountry = llCountry;
    this.tvCountry = tvCountry;
    this.vStateDivider = vStateDivider;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShippingAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the returned root has no parent layout params and the
    // caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShippingAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that fit it. Attaching is done
    // separately just below, which is why false is always passed here.
    View root = inflater.inflate(R.layout.fragment_shipping_address, parent, false);
    // A true flag needs a non-null parent: with a null parent, addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a view is missing the exception is thrown even though
    // the root may already sit inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentShippingAddressBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first null. If etCity and etZip were both
      // absent, only etCity would be reported.
      id = R.id.btnState;
      // findChildViewById searches the views below rootView, and its result is cast to the
      // declared type on assignment. A view with this id but of another class therefore throws
      // ClassCastException instead of giving null.
      Button btnState = ViewBindings.findChildViewById(rootView, id);
      if (btnState == null) {
        break missingId;
      }

      id = R.id.etCity;
      ClearableEditText etCity = ViewBindings.findChildViewById(rootView, id);
      if (etCity == null) {
        break missingId;
      }

      id = R.id.etFirstName;
      ClearableEditText etFirstName = ViewBindings.findChildViewById(rootView, id);
      if (etFirstName == null) {
        break missingId;
      }

      id = R.id.etLastName;
      ClearableEditText etLastName = ViewBindings.findChildViewById(rootView, id);
      if (etLastName == null) {
        break missingId;
      }

      id = R.id.etPhoneNumber;
      ClearableEditText etPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.etStreetAddressLine1;
      ClearableEditText etStreetAddressLine1 = ViewBindings.findChildViewById(rootView, id);
      if (etStreetAddressLine1 == null) {
        break missingId;
      }

      id = R.id.etStreetAddressLine2;
      ClearableEditText etStreetAddressLine2 = ViewBindings.findChildViewById(rootView, id);
      if (etStreetAddressLine2 == null) {
        break missingId;
      }

      id = R.id.etZip;
      ClearableEditText etZip = ViewBindings.findChildViewById(rootView, id);
      if (etZip == null) {
        break missingId;
      }

      id = R.id.ivCountry;
      ImageView ivCountry = ViewBindings.findChildViewById(rootView, id);
      if (ivCountry == null) {
        break missingId;
      }

      id = R.id.llCountry;
      LinearLayout llCountry = ViewBindings.findChildViewById(rootView, id);
      if (llCountry == null) {
        break missingId;
      }

      id = R.id.tvCountry;
      TextView tvCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvCountry == null) {
        break missingId;
      }

      id = R.id.vStateDivider;
      View vStateDivider = ViewBindings.findChildViewById(rootView, id);
      if (vStateDivider == null) {
        break missingId;
      }

      // The root is cast to ScrollView only after all children are found, so a root of another
      // class throws ClassCastException here.
      return new FragmentShippingAddressBinding((ScrollView) rootView, btnState, etCity,
          etFirstName, etLastName, etPhoneNumber, etStreetAddressLine1, etStreetAddressLine2, etZip,
          ivCountry, llCountry, tvCountry, vStateDivider);
    }
    // Turns the numeric id into its full resource name. For example, an absent etCity gives a
    // message ending in com.bravitra.spinncoffee:id/etCity.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
