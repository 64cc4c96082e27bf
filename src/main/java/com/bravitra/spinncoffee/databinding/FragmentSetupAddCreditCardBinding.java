/*
 * Holds typed references to the views of the add-credit-card layout: a save button, four card
 * entry fields from the Stripe view library (number, expiry, CVC, postal code), their labels, a
 * title and a left icon button. Callers get an instance from either inflate overload, which builds
 * the view tree and hands it to bind, or by calling bind directly on a tree inflated elsewhere.
 * bind resolves every field before constructing the binding, so a returned binding never holds a
 * missing view.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.bravitra.spinncoffee.R;
import com.stripe.android.view.CardNumberEditText;
import com.stripe.android.view.CvcEditText;
import com.stripe.android.view.ExpiryDateEditText;
import com.stripe.android.view.PostalCodeEditText;

/**
 * Only bind creates instances, through the private constructor, and every field is final, so the
 * references stay fixed for the life of the binding.
 */
public final class FragmentSetupAddCreditCardBinding implements ViewBinding {
  /**
   * Outermost view of the layout, returned by getRoot; bind casts it to LinearLayout, so a layout
   * whose root is another class fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final CvcEditText etCVC;

  @NonNull
  public final CardNumberEditText etCardNumber;

  @NonNull
  public final ExpiryDateEditText etExpireDate;

  @NonNull
  public final PostalCodeEditText etZipCode;

  @NonNull
  public final ImageButton ibLeftIcon;

  @NonNull
  public final TextView tvCVC;

  @NonNull
  public final TextView tvCardNumber;

  @NonNull
  public final TextView tvExpireDate;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvZipCode;

  private FragmentSetupAddCreditCardBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnSave, @NonNull CvcEditText etCVC,
      @NonNull CardNumberEditText etCardNumber, @NonNull ExpiryDateEditText etExpireDate,
      @NonNull PostalCodeEditText etZipCode, @NonNull ImageButton ibLeftIcon,
      @NonNull TextView tvCVC, @NonNull TextView tvCardNumber, @NonNull TextView tvExpireDate,
      @NonNull TextView tvTitle, @NonNull TextView tvZipCode) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.etCVC = etCVC;
    this.etCardNumber = etCardNumber;
    this.etExpireDate = etExpireDate;
    this.etZipCode = etZipCode;
    this.ibLeftIcon = ibLeftIcon;
    this.tvCVC = tvCVC;
    this.tvCardNumber = tvCardNumber;
    this.tvExpireDate = tvExpireDate;
    this.tvTitle = tvTitle;
    this.tvZipCode = tvZipCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetupAddCreditCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout parameters from a container and is left
    // unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetupAddCreditCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build layout parameters for the root; attaching
    // is always false here and is done by hand below, so the returned view is the inflated root
    // and not the parent.
    View root = inflater.inflate(R.layout.fragment_setup_add_credit_card, parent, false);
    // A true attachToParent requires a non-null parent, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetupAddCreditCardBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so a break out of this labeled block
    // leaves id naming the first view not found; lookups run in field order and stop at the first
    // miss.
    missingId: {
      id = R.id.btnSave;
      // findChildViewById searches the children of rootView; a view whose id matches but whose
      // class differs from the declared local type fails with a ClassCastException at this
      // assignment rather than reaching the missing-id path.
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.etCVC;
      CvcEditText etCVC = ViewBindings.findChildViewById(rootView, id);
      if (etCVC == null) {
        break missingId;
      }

      id = R.id.etCardNumber;
      CardNumberEditText etCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (etCardNumber == null) {
        break missingId;
      }

      id = R.id.etExpireDate;
      ExpiryDateEditText etExpireDate = ViewBindings.findChildViewById(rootView, id);
      if (etExpireDate == null) {
        break missingId;
      }

      id = R.id.etZipCode;
      PostalCodeEditText etZipCode = ViewBindings.findChildViewById(rootView, id);
      if (etZipCode == null) {
        break missingId;
      }

      id = R.id.ibLeftIcon;
      ImageButton ibLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (ibLeftIcon == null) {
        break missingId;
      }

      id = R.id.tvCVC;
      TextView tvCVC = ViewBindings.findChildViewById(rootView, id);
      if (tvCVC == null) {
        break missingId;
      }

      id = R.id.tvCardNumber;
      TextView tvCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCardNumber == null) {
        break missingId;
      }

      id = R.id.tvExpireDate;
      TextView tvExpireDate = ViewBindings.findChildViewById(rootView, id);
      if (tvExpireDate == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvZipCode;
      TextView tvZipCode = ViewBindings.findChildViewById(rootView, id);
      if (tvZipCode == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null views.
      return new FragmentSetupAddCreditCardBinding((LinearLayout) rootView, btnSave, etCVC,
          etCardNumber, etExpireDate, etZipCode, ibLeftIcon, tvCVC, tvCardNumber, tvExpireDate,
          tvTitle, tvZipCode);
    }
    // Example: if btnSave is found but etCVC is not, id still holds the etCVC id, and the message
    // ends with its full resource name of the form package:id/etCVC.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
