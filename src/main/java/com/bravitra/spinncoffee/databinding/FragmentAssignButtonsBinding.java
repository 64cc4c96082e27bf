/*
 * Binds R.layout.fragment_assign_buttons to an object with one final field per view. Its
 * LinearLayout root holds an ImageButton, an ImageView, a RecyclerView named rvRecipes and a title
 * TextView. The inflate methods build the tree and pass it to bind, which checks the four ids in
 * order and throws at the first missing one. A returned binding therefore never holds null.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;

public final class FragmentAssignButtonsBinding implements ViewBinding {

    private final LinearLayout rootView;

    /**
     * ibLeftIcon is an ImageButton while ivRightIcon is a plain ImageView; bind's typed assignment
     * throws ClassCastException if a view with either id is of another class.
     */
    public final ImageButton ibLeftIcon;
    public final ImageView ivRightIcon;
    public final RecyclerView rvRecipes;
    public final TextView tvTitle;

    private FragmentAssignButtonsBinding(LinearLayout rootView,
                                         ImageButton ibLeftIcon,
                                         ImageView ivRightIcon,
                                         RecyclerView rvRecipes,
                                         TextView tvTitle) {
        this.rootView = rootView;
        this.ibLeftIcon = ibLeftIcon;
        this.ivRightIcon = ivRightIcon;
        this.rvRecipes = rvRecipes;
        this.tvTitle = tvTitle;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAssignButtonsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the caller must add getRoot() to its container.
        return FragmentAssignButtonsBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAssignButtonsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach. When attachToParent is true, parent must be
        // non-null, and it receives the root before bind runs.
        View root = inflater.inflate(R.layout.fragment_assign_buttons, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return FragmentAssignButtonsBinding.bind(root);
    }

    @NonNull
    public static FragmentAssignButtonsBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup. If rvRecipes were missing, the two checks before it
        // pass, id becomes R.id.rvRecipes, and the break leaves it set for the error code.
        int id;
        missingId:
        {
            id = R.id.ibLeftIcon;
            ImageButton ibLeftIcon = ViewBindings.findChildViewById(rootView, id);
            if (ibLeftIcon == null) {
                break missingId;
            }

            id = R.id.ivRightIcon;
            ImageView ivRightIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivRightIcon == null) {
                break missingId;
            }

            id = R.id.rvRecipes;
            RecyclerView rvRecipes = ViewBindings.findChildViewById(rootView, id);
            if (rvRecipes == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            // Runs only after all four checks succeed; the cast requires a LinearLayout root.
            return new FragmentAssignButtonsBinding((LinearLayout) rootView,
                    ibLeftIcon,
                    ivRightIcon,
                    rvRecipes,
                    tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Reports the resource name rather than the number, such as
        // com.bravitra.spinncoffee:id/rvRecipes.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
