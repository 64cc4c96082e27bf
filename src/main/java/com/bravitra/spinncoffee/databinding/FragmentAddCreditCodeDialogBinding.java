/*
 * Binds R.layout.fragment_add_credit_code_dialog to one object holding eight views. Under its
 * LinearLayout root are a code input, an apply button, an icon button, a terms row with a checkbox
 * and text, a title and a divider. The inflate overloads build the tree and call bind. bind finds
 * the eight views in declaration order and either returns them all together or throws, naming the
 * first missing id.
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
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.bravitra.spinncoffee.R;
import com.bravitra.spinncoffee.ui.widget.clearable_edit.ClearableEditText;

/**
 * Every field is final and non-null in any instance, since bind is the only caller of the private
 * constructor.
 */
public final class FragmentAddCreditCodeDialogBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final MaterialButton btnApply;
    /**
     * etCode is the app's ClearableEditText and rbAcceptTerms an AppCompatCheckBox; bind's typed
     * assignments require the views with those ids to be of these classes, or ClassCastException
     * is thrown.
     */
    public final ClearableEditText etCode;
    public final ImageButton ibLeftIcon;
    public final LinearLayout llTermsOfUse;
    public final AppCompatCheckBox rbAcceptTerms;
    public final TextView tvTermsOfUse;
    public final TextView tvTitle;
    /**
     * Typed as plain View, so a view of any class with this id satisfies the lookup.
     */
    public final View vBottomDivider;

    private FragmentAddCreditCodeDialogBinding(LinearLayout rootView,
                                               MaterialButton btnApply,
                                               ClearableEditText etCode,
                                               ImageButton ibLeftIcon,
                                               LinearLayout llTermsOfUse,
                                               AppCompatCheckBox rbAcceptTerms,
                                               TextView tvTermsOfUse,
                                               TextView tvTitle,
                                               View vBottomDivider) {
        this.rootView = rootView;
        this.btnApply = btnApply;
        this.etCode = etCode;
        this.ibLeftIcon = ibLeftIcon;
        this.llTermsOfUse = llTermsOfUse;
        this.rbAcceptTerms = rbAcceptTerms;
        this.tvTermsOfUse = tvTermsOfUse;
        this.tvTitle = tvTitle;
        this.vBottomDivider = vBottomDivider;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAddCreditCodeDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and false give a detached tree; the caller must place getRoot() in a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAddCreditCodeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here; parent only supplies layout parameters. addView below
        // does the attaching before bind, so a failing bind leaves the root already in parent.
        View root = inflater.inflate(R.layout.fragment_add_credit_code_dialog, parent, false);
        // attachToParent true needs a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAddCreditCodeDialogBinding bind(@NonNull View rootView) {
        // Assigned before every lookup, so after a break it holds the id that came back null.
        int id;
        missingId:
        {
            id = R.id.btnApply;
            MaterialButton btnApply = ViewBindings.findChildViewById(rootView, id);
            if (btnApply == null) {
                break missingId;
            }

            id = R.id.etCode;
            ClearableEditText etCode = ViewBindings.findChildViewById(rootView, id);
            if (etCode == null) {
                break missingId;
            }

            id = R.id.ibLeftIcon;
            ImageButton ibLeftIcon = ViewBindings.findChildViewById(rootView, id);
            if (ibLeftIcon == null) {
                break missingId;
            }

            id = R.id.llTermsOfUse;
            LinearLayout llTermsOfUse = ViewBindings.findChildViewById(rootView, id);
            if (llTermsOfUse == null) {
                break missingId;
            }

            // For example, if rbAcceptTerms were absent, the four lookups above succeed and id is
            // set to R.id.rbAcceptTerms. The null check then jumps to the error code, so the
            // message names that id and the later lookups never run.
            id = R.id.rbAcceptTerms;
            AppCompatCheckBox rbAcceptTerms = ViewBindings.findChildViewById(rootView, id);
            if (rbAcceptTerms == null) {
                break missingId;
            }

            id = R.id.tvTermsOfUse;
            TextView tvTermsOfUse = ViewBindings.findChildViewById(rootView, id);
            if (tvTermsOfUse == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.vBottomDivider;
            View vBottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (vBottomDivider == null) {
                break missingId;
            }

            // Only reached when all eight views exist; the cast fails with ClassCastException if
            // the root given to bind is not a LinearLayout.
            return new FragmentAddCreditCodeDialogBinding((LinearLayout) rootView,
                    btnApply,
                    etCode,
                    ibLeftIcon,
                    llTermsOfUse,
                    rbAcceptTerms,
                    tvTermsOfUse,
                    tvTitle,
                    vBottomDivider);
        }
        // Turns the number into a readable name such as com.bravitra.spinncoffee:id/rbAcceptTerms
        // for the message below.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as a NullPointerException rather than as a null return.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
