/*
 * Binds R.layout.fragment_add_recommended to one object with a final field per view. Its
 * LinearLayout root holds a save button, an icon, a RecyclerView, a title and a View named vSlide.
 * inflate builds the tree and hands it to bind, which looks the five views up in order and throws
 * at the first that is absent. Every returned binding is therefore complete.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.bravitra.spinncoffee.R;

public final class FragmentAddRecommendedBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final MaterialButton btnSave;
    public final ImageView ivLeftIcon;
    public final RecyclerView rvRecommended;
    public final TextView tvTitle;
    /**
     * Held as plain View, so the lookup accepts a view of any class under this id.
     */
    public final View vSlide;

    private FragmentAddRecommendedBinding(LinearLayout rootView,
                                          MaterialButton btnSave,
                                          ImageView ivLeftIcon,
                                          RecyclerView rvRecommended,
                                          TextView tvTitle,
                                          View vSlide) {
        this.rootView = rootView;
        this.btnSave = btnSave;
        this.ivLeftIcon = ivLeftIcon;
        this.rvRecommended = rvRecommended;
        this.tvTitle = tvTitle;
        this.vSlide = vSlide;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAddRecommendedBinding inflate(@NonNull LayoutInflater inflater) {
        // Calls the three-argument overload with no parent and no attach; the caller must add
        // getRoot() to a container.
        return FragmentAddRecommendedBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAddRecommendedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false means the inflater never attaches; a given parent only provides layout
        // parameters for the root.
        View root = inflater.inflate(R.layout.fragment_add_recommended, parent, false);
        // With attachToParent true, parent must not be null. The root is added before bind runs,
        // so it stays in parent even if bind throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return FragmentAddRecommendedBinding.bind(root);
    }

    @NonNull
    public static FragmentAddRecommendedBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Each lookup first stores its id. If btnSave were absent, the very first check breaks
            // out with id still R.id.btnSave, and the remaining four lookups never run.
            id = R.id.btnSave;
            MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.ivLeftIcon;
            ImageView ivLeftIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivLeftIcon == null) {
                break missingId;
            }

            id = R.id.rvRecommended;
            RecyclerView rvRecommended = ViewBindings.findChildViewById(rootView, id);
            if (rvRecommended == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.vSlide;
            View vSlide = ViewBindings.findChildViewById(rootView, id);
            if (vSlide == null) {
                break missingId;
            }

            // The cast requires bind's argument to be a LinearLayout, or ClassCastException is
            // thrown.
            return new FragmentAddRecommendedBinding((LinearLayout) rootView,
                    btnSave,
                    ivLeftIcon,
                    rvRecommended,
                    tvTitle,
                    vSlide);
        }
        // Turns the numeric id into its resource name so the message says which view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
