/*
 * Wraps the inflated add-address form so callers reach its input fields, buttons, country row and
 * progress bar through typed fields. inflate builds the tree from the add-address layout and
 * passes it to bind; bind may also be called directly on an existing tree. bind checks fourteen
 * child IDs in the order the fields are declared. It returns a holder only when all of them are
 * present, and otherwise throws naming the first ID it could not find. The root must be a
 * NestedScrollView, which getRoot returns.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.bravitra.spinncoffee.R;
import com.bravitra.spinncoffee.ui.widget.clearable_edit.ClearableEditText;

public final class FragmentAutoOrderSettingsAddAddressBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton btnSave;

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
  public final ProgressBar pbProgress;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final View vStateDivider;

  /**
   * Receives only non-null views from bind; storing them in final fields makes the holder
   * immutable once built.
   */
  private FragmentAutoOrderSettingsAddAddressBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton btnSave, @NonNull Button btnState,
      @NonNull ClearableEditText etCity, @NonNull ClearableEditText etFirstName,
      @NonNull ClearableEditText etLastName, @NonNull ClearableEditText etPhoneNumber,
      @NonNull ClearableEditText etStreetAddressLine1,
      @NonNull ClearableEditText etStreetAddressLine2, @NonNull ClearableEditText etZip,
      @NonNull ImageView ivCountry, @NonNull LinearLayout llCountry,
      @NonNull ProgressBar pbProgress, @NonNull TextView tvCountry, @NonNull View vStateDivider) {
    this.rootView = rootView;
    this.btnSave = btnSave;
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
    this.pbProgress = pbProgress;
    this.tvCountry = tvCountry;
    this.vStateDivider = vStateDivider;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAutoOrderSettingsAddAddressBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAutoOrderSettingsAddAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is hard-wired to false here and the view is added afterward, so bind receives the
    // form itself rather than the parent that LayoutInflater returns when it attaches. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_auto_order_settings_add_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAutoOrderSettingsAddAddressBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that the throw below reports exactly the ID that failed.
    int id;
    missingId: {
      id = R.id.btnSave;
      // The generic lookup is cast to the declared type at assignment, so a view with this ID but
      // a different class fails with ClassCastException rather than the missing-view error.
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnState;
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

      id = R.id.pbProgress;
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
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

      // Reached only if all fourteen lookups succeeded; the cast requires the root passed to bind
      // to be a NestedScrollView.
      return new FragmentAutoOrderSettingsAddAddressBinding((NestedScrollView) rootView, btnSave,
          btnState, etCity, etFirstName, etLastName, etPhoneNumber, etStreetAddressLine1,
          etStreetAddressLine2, etZip, ivCountry, llCountry, pbProgress, tvCountry, vStateDivider);
    }
    // Runs only after a break. For example, if the layout lacked etZip, id would still hold
    // R.id.etZip and the message would end with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
