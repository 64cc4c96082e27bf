/*
 * Gives typed access to the views of the fragment_connecting_guest layout, including a Media3
 * PlayerView for video output. inflate produces the tree and passes the root to bind. bind
 * resolves five child views by ID in a fixed order before the private constructor stores them. A
 * failed lookup ends in an exception instead of a partly filled binding.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;
import com.bravitra.uicore.DisabledScrollView;

public final class FragmentConnectingGuestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DisabledScrollView svContainer;

  @NonNull
  public final TextView tvDots;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final PlayerView vVideo;

  private FragmentConnectingGuestBinding(@NonNull ConstraintLayout rootView,
      @NonNull DisabledScrollView svContainer, @NonNull TextView tvDots,
      @NonNull TextView tvProgress, @NonNull TextView tvTitle, @NonNull PlayerView vVideo) {
    this.rootView = rootView;
    this.svContainer = svContainer;
    this.tvDots = tvDots;
    this.tvProgress = tvProgress;
    this.tvTitle = tvTitle;
    this.vVideo = vVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConnectingGuestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConnectingGuestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root instead of parent; the optional
    // attach happens next and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_connecting_guest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConnectingGuestBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // Lookups run in declaration order. If tvTitle and vVideo were both absent, only tvTitle
      // would be reported, because the first null ends the block.
      id = R.id.svContainer;
      DisabledScrollView svContainer = ViewBindings.findChildViewById(rootView, id);
      if (svContainer == null) {
        break missingId;
      }

      id = R.id.tvDots;
      TextView tvDots = ViewBindings.findChildViewById(rootView, id);
      if (tvDots == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vVideo;
      PlayerView vVideo = ViewBindings.findChildViewById(rootView, id);
      if (vVideo == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; otherwise ClassCastException
      // is thrown.
      return new FragmentConnectingGuestBinding((ConstraintLayout) rootView, svContainer, tvDots,
          tvProgress, tvTitle, vVideo);
    }
    // getResourceName turns the last ID tried into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
