/*
 * Binds the account-data layout, a LinearLayout holding two buttons, to an object with a final
 * field for each. Both inflate overloads build the tree from R.layout.fragment_account_data and
 * pass it to bind. bind returns a binding only if both buttons are found; otherwise it throws with
 * the missing id's resource name.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;

public final class FragmentAccountDataBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final Button btnRequestAccountData;
    public final Button btnRequestAccountDeletion;

    private FragmentAccountDataBinding(LinearLayout rootView,
                                       Button btnRequestAccountData,
                                       Button btnRequestAccountDeletion) {
        this.rootView = rootView;
        this.btnRequestAccountData = btnRequestAccountData;
        this.btnRequestAccountDeletion = btnRequestAccountDeletion;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAccountDataBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAccountDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_account_data, parent, false);
        // Attaching happens before bind runs, so a root added to parent stays there even if bind
        // then throws; true with a null parent throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAccountDataBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // id is set before each lookup so that after a break it names the missing button. For
            // example, with btnRequestAccountData present but btnRequestAccountDeletion absent,
            // the second check breaks and the message names the deletion button's id.
            id = R.id.btnRequestAccountData;
            Button btnRequestAccountData = ViewBindings.findChildViewById(rootView, id);
            if (btnRequestAccountData == null) {
                break missingId;
            }

            id = R.id.btnRequestAccountDeletion;
            Button btnRequestAccountDeletion = ViewBindings.findChildViewById(rootView, id);
            if (btnRequestAccountDeletion == null) {
                break missingId;
            }
            // The cast requires the view given to bind to be a LinearLayout; any other root type
            // throws ClassCastException here.
            return new FragmentAccountDataBinding((LinearLayout) rootView,
                    btnRequestAccountData,
                    btnRequestAccountDeletion);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
