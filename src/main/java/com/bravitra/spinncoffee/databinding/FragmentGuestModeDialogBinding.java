/*
 * Binds the fragment_guest_mode_dialog layout, whose root is a LinearLayout, to typed fields for a
 * fragment container, a close image and a title. Both inflate methods create the view tree and
 * pass it to bind. bind resolves the three ids in order and throws, naming the first missing one,
 * when any lookup fails.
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
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;

public final class FragmentGuestModeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds only the container view; this binding exposes no fragment placed inside it.
   */
  @NonNull
  public final FragmentContainerView containerNavHostFragment;

  @NonNull
  public final ImageView ivClose;

  /**
   * The tvTitle id is also bound by FragmentFilterDialogBinding. Each binding searches only its
   * own root, so the shared name does not clash.
   */
  @NonNull
  public final TextView tvTitle;

  private FragmentGuestModeDialogBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView containerNavHostFragment, @NonNull ImageView ivClose,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.containerNavHostFragment = containerNavHostFragment;
    this.ivClose = ivClose;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuestModeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuestModeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the LinearLayout root itself, while a non-null parent
    // still supplies its layout params.
    View root = inflater.inflate(R.layout.fragment_guest_mode_dialog, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuestModeDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block with id still set, which the message below uses
    // to name the view.
    missingId: {
      id = R.id.containerNavHostFragment;
      // The result is cast to FragmentContainerView on assignment, so another view class with this
      // id throws a ClassCastException.
      FragmentContainerView containerNavHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (containerNavHostFragment == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only after all three children are found.
      return new FragmentGuestModeDialogBinding((LinearLayout) rootView,
          containerNavHostFragment, ivClose, tvTitle);
    }
    // For example, if ivClose is absent, id holds R.id.ivClose and the message ends with its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
