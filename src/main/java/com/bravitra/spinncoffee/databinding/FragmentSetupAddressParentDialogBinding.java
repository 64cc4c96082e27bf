/*
 * Holds typed references to a dialog layout with a left icon button, a title and a
 * FragmentContainerView that hosts child fragments. The inflate overloads build the view tree and
 * hand it to bind, and bind looks up the three views in order, returning a binding only when all
 * are present and otherwise throwing with the name of the first missing id.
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
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;

/**
 * Fields are final and set once by the private constructor, which only bind calls.
 */
public final class FragmentSetupAddressParentDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton ibLeftIcon;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final FragmentContainerView usageDialogNavHostFragment;

  private FragmentSetupAddressParentDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton ibLeftIcon, @NonNull TextView tvTitle,
      @NonNull FragmentContainerView usageDialogNavHostFragment) {
    this.rootView = rootView;
    this.ibLeftIcon = ibLeftIcon;
    this.tvTitle = tvTitle;
    this.usageDialogNavHostFragment = usageDialogNavHostFragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetupAddressParentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetupAddressParentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false in the inflater call; when attachToParent is true the root is
    // added afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_setup_address_parent_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetupAddressParentDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it holds the id of the view that was not
    // found: the first absent one among ibLeftIcon, tvTitle and usageDialogNavHostFragment, in
    // that order.
    missingId: {
      id = R.id.ibLeftIcon;
      ImageButton ibLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (ibLeftIcon == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.usageDialogNavHostFragment;
      FragmentContainerView usageDialogNavHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (usageDialogNavHostFragment == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new FragmentSetupAddressParentDialogBinding((LinearLayout) rootView, ibLeftIcon,
          tvTitle, usageDialogNavHostFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
