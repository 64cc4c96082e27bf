/*
 * Holds typed references to the card-entry views of R.layout.fragment_add_card. These are a
 * CardView, four Stripe input fields for card number, expiry date, CVC and postal code, and four
 * TextViews, all under a NestedScrollView root. inflate builds the tree and passes it to bind,
 * which checks the nine views in a fixed order and throws at the first it cannot find. A returned
 * binding therefore always has every field set.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;
import com.stripe.android.view.CardNumberEditText;
import com.stripe.android.view.CvcEditText;
import com.stripe.android.view.ExpiryDateEditText;
import com.stripe.android.view.PostalCodeEditText;

/**
 * The class is final and its constructor private, so bind is the only source of instances.
 */
public final class FragmentAddCardBinding implements ViewBinding {

    private final NestedScrollView rootView;

    /**
     * etCVC, etCardNumber, etExpireDate and etZipCode are Stripe's own EditText subclasses, so
     * code reading card input through them gets those types without casting.
     */
    public final CardView cvCard;
    public final CvcEditText etCVC;
    public final CardNumberEditText etCardNumber;
    public final ExpiryDateEditText etExpireDate;
    public final PostalCodeEditText etZipCode;
    public final TextView tvCVC;
    public final TextView tvCardNumber;
    public final TextView tvExpireDate;
    public final TextView tvZipCode;

    private FragmentAddCardBinding(NestedScrollView rootView,
                                   CardView cvCard,
                                   CvcEditText etCVC,
                                   CardNumberEditText etCardNumber,
                                   ExpiryDateEditText etExpireDate,
                                   PostalCodeEditText etZipCode,
                                   TextView tvCVC,
                                   TextView tvCardNumber,
                                   TextView tvExpireDate,
                                   TextView tvZipCode) {
        this.rootView = rootView;
        this.cvCard = cvCard;
        this.etCVC = etCVC;
        this.etCardNumber = etCardNumber;
        this.etExpireDate = etExpireDate;
        this.etZipCode = etZipCode;
        this.tvCVC = tvCVC;
        this.tvCardNumber = tvCardNumber;
        this.tvExpireDate = tvExpireDate;
        this.tvZipCode = tvZipCode;
    }

    @NonNull
    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAddCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds an unattached tree with no parent, so the root's layout parameters come from the
        // layout alone and the caller must add getRoot() to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAddCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching; a given parent only supplies layout parameters,
        // and the attach happens by hand below.
        View root = inflater.inflate(R.layout.fragment_add_card, parent, false);
        // attachToParent true with a null parent throws NullPointerException on addView, and the
        // attach happens before bind checks any view.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAddCardBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up, so the error path knows which view was absent.
        int id;
        missingId:
        {
            id = R.id.cvCard;
            CardView cvCard = ViewBindings.findChildViewById(rootView, id);
            if (cvCard == null) {
                break missingId;
            }

            id = R.id.etCVC;
            // The result is cast to CvcEditText on assignment; a view with this id of another
            // class throws ClassCastException instead of breaking out.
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

            // The four labels are checked after the four inputs. If tvCVC were missing, the five
            // lookups before it succeed, id becomes R.id.tvCVC, and the break sends control to the
            // error code.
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

            id = R.id.tvZipCode;
            TextView tvZipCode = ViewBindings.findChildViewById(rootView, id);
            if (tvZipCode == null) {
                break missingId;
            }

            // Reached only after all nine checks pass; the cast demands a NestedScrollView root.
            return new FragmentAddCardBinding((NestedScrollView) rootView,
                    cvCard,
                    etCVC,
                    etCardNumber,
                    etExpireDate,
                    etZipCode,
                    tvCVC,
                    tvCardNumber,
                    tvExpireDate,
                    tvZipCode);
        }
        // Resolves the id to a name such as com.bravitra.spinncoffee:id/etZipCode for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException so bind never returns a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
