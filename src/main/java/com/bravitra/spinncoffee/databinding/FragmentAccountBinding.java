/*
 * Wraps an inflated account-screen layout in one object with a typed reference to each of its
 * eighteen child views. The root of that layout is a ScrollView. The inflate methods build the
 * view tree from R.layout.fragment_account and hand it to bind. bind looks up every required id
 * below the root in a fixed order, then either returns a fully populated binding or throws, naming
 * the first id it could not find. Nothing changes after construction: every field is final, and
 * callers reach the views through the public fields and getRoot.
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

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Any instance holds all eighteen views, because bind is the only caller of the private
 * constructor and calls it only after every lookup returned non-null.
 */
public final class FragmentAccountBinding implements ViewBinding {

    /**
     * The layout's top view. bind casts the view it is given to ScrollView, so a root of another
     * type fails there with ClassCastException.
     */
    private final ScrollView rootView;

    /**
     * Each public view field points into rootView's tree, so the fields and the root always come
     * from the same inflation; inflating again yields a new binding with new views.
     */
    public final Button btnAutoorder;
    public final Button btnBillingInfo;
    public final Button btnCoffeeCredits;
    public final Button btnCoffeeMatches;
    public final Button btnFavorites;
    public final Button btnHelpCenter;
    public final Button btnMyOrders;
    public final Button btnPushNotifications;
    public final Button btnShippingInfo;
    public final Button btnStatistics;
    public final Button btnSupport;
    public final ImageView ivEditAvatar;
    public final CircleImageView ivUserAvatar;
    public final LinearLayout llInviteFriend;
    public final LinearLayout llProfileSettingsTopLink;
    public final TextView tvUserEmail;
    public final TextView tvUserName;
    public final TextView tvVersion;

    private FragmentAccountBinding(ScrollView rootView,
                                   Button btnAutoorder,
                                   Button btnBillingInfo,
                                   Button btnCoffeeCredits,
                                   Button btnCoffeeMatches,
                                   Button btnFavorites,
                                   Button btnHelpCenter,
                                   Button btnMyOrders,
                                   Button btnPushNotifications,
                                   Button btnShippingInfo,
                                   Button btnStatistics,
                                   Button btnSupport,
                                   ImageView ivEditAvatar,
                                   CircleImageView ivUserAvatar,
                                   LinearLayout llInviteFriend,
                                   LinearLayout llProfileSettingsTopLink,
                                   TextView tvUserEmail,
                                   TextView tvUserName,
                                   TextView tvVersion) {
        this.rootView = rootView;
        this.btnAutoorder = btnAutoorder;
        this.btnBillingInfo = btnBillingInfo;
        this.btnCoffeeCredits = btnCoffeeCredits;
        this.btnCoffeeMatches = btnCoffeeMatches;
        this.btnFavorites = btnFavorites;
        this.btnHelpCenter = btnHelpCenter;
        this.btnMyOrders = btnMyOrders;
        this.btnPushNotifications = btnPushNotifications;
        this.btnShippingInfo = btnShippingInfo;
        this.btnStatistics = btnStatistics;
        this.btnSupport = btnSupport;
        this.ivEditAvatar = ivEditAvatar;
        this.ivUserAvatar = ivUserAvatar;
        this.llInviteFriend = llInviteFriend;
        this.llProfileSettingsTopLink = llProfileSettingsTopLink;
        this.tvUserEmail = tvUserEmail;
        this.tvUserName = tvUserName;
        this.tvVersion = tvVersion;
    }

    @NonNull
    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the tree is built detached and the caller must add
        // getRoot() to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, even when attachToParent is true. A given
        // parent only supplies layout parameters for the root, and the attaching is done by hand
        // below.
        View root = inflater.inflate(R.layout.fragment_account, parent, false);
        // Only when attachToParent is true is the root added as the last child of parent; true
        // with a null parent ends in a NullPointerException on addView.
        if (attachToParent) {
            parent.addView(root);
        }
        // This runs after any attaching, so if the layout lacks a required view, the root has
        // already been added to parent when bind throws.
        return bind(root);
    }

    @NonNull
    public static FragmentAccountBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress. Each step assigns it before searching, so after
        // a break it still names the view that was not found.
        int id;
        // The labelled block lets any failed lookup jump past the return to the error code. Java
        // allows the label to share its name with the later local variable because labels have
        // their own namespace.
        missingId:
        {
            // Views are looked up in this fixed order, and the first missing one stops the search,
            // so the exception reports only that one. For example, if tvUserEmail were absent, the
            // fifteen lookups before it succeed, id becomes R.id.tvUserEmail, and the null check
            // breaks out with that id.
            id = R.id.btnAutoorder;
            Button btnAutoorder = ViewBindings.findChildViewById(rootView, id);
            if (btnAutoorder == null) {
                break missingId;
            }

            id = R.id.btnBillingInfo;
            Button btnBillingInfo = ViewBindings.findChildViewById(rootView, id);
            if (btnBillingInfo == null) {
                break missingId;
            }

            id = R.id.btnCoffeeCredits;
            Button btnCoffeeCredits = ViewBindings.findChildViewById(rootView, id);
            if (btnCoffeeCredits == null) {
                break missingId;
            }

            id = R.id.btnCoffeeMatches;
            Button btnCoffeeMatches = ViewBindings.findChildViewById(rootView, id);
            if (btnCoffeeMatches == null) {
                break missingId;
            }

            id = R.id.btnFavorites;
            Button btnFavorites = ViewBindings.findChildViewById(rootView, id);
            if (btnFavorites == null) {
                break missingId;
            }

            id = R.id.btnHelpCenter;
            Button btnHelpCenter = ViewBindings.findChildViewById(rootView, id);
            if (btnHelpCenter == null) {
                break missingId;
            }

            id = R.id.btnMyOrders;
            Button btnMyOrders = ViewBindings.findChildViewById(rootView, id);
            if (btnMyOrders == null) {
                break missingId;
            }

            id = R.id.btnPushNotifications;
            Button btnPushNotifications = ViewBindings.findChildViewById(rootView, id);
            if (btnPushNotifications == null) {
                break missingId;
            }

            id = R.id.btnShippingInfo;
            Button btnShippingInfo = ViewBindings.findChildViewById(rootView, id);
            if (btnShippingInfo == null) {
                break missingId;
            }

            id = R.id.btnStatistics;
            Button btnStatistics = ViewBindings.findChildViewById(rootView, id);
            if (btnStatistics == null) {
                break missingId;
            }

            id = R.id.btnSupport;
            Button btnSupport = ViewBindings.findChildViewById(rootView, id);
            if (btnSupport == null) {
                break missingId;
            }

            id = R.id.ivEditAvatar;
            ImageView ivEditAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivEditAvatar == null) {
                break missingId;
            }

            id = R.id.ivUserAvatar;
            // The found view is cast to CircleImageView on assignment, so a view with this id of
            // another class throws ClassCastException rather than being treated as missing.
            CircleImageView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivUserAvatar == null) {
                break missingId;
            }

            id = R.id.llInviteFriend;
            LinearLayout llInviteFriend = ViewBindings.findChildViewById(rootView, id);
            if (llInviteFriend == null) {
                break missingId;
            }

            id = R.id.llProfileSettingsTopLink;
            LinearLayout llProfileSettingsTopLink = ViewBindings.findChildViewById(rootView, id);
            if (llProfileSettingsTopLink == null) {
                break missingId;
            }

            id = R.id.tvUserEmail;
            TextView tvUserEmail = ViewBindings.findChildViewById(rootView, id);
            if (tvUserEmail == null) {
                break missingId;
            }

            id = R.id.tvUserName;
            TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
            if (tvUserName == null) {
                break missingId;
            }

            id = R.id.tvVersion;
            TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
            if (tvVersion == null) {
                break missingId;
            }

            // Reached only when all eighteen lookups succeeded; the cast requires the view passed
            // to bind to be a ScrollView.
            return new FragmentAccountBinding((ScrollView) rootView,
                    btnAutoorder,
                    btnBillingInfo,
                    btnCoffeeCredits,
                    btnCoffeeMatches,
                    btnFavorites,
                    btnHelpCenter,
                    btnMyOrders,
                    btnPushNotifications,
                    btnShippingInfo,
                    btnStatistics,
                    btnSupport,
                    ivEditAvatar,
                    ivUserAvatar,
                    llInviteFriend,
                    llProfileSettingsTopLink,
                    tvUserEmail,
                    tvUserName,
                    tvVersion);
        }
        // Turns the numeric id into its full resource name, such as
        // com.bravitra.spinncoffee:id/tvVersion, so the message shows which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as a NullPointerException, never as a null return, so bind
        // cannot hand back a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
