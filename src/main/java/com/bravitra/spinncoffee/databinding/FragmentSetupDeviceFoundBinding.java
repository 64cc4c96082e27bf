/*
 * Holds typed references to a ConstraintLayout with a DisabledScrollView, three text views and a
 * media3 PlayerView. inflate builds the view tree and passes it to bind, which resolves the five
 * children in order. bind returns a binding only when all five exist and otherwise throws a
 * NullPointerException with the name of the first id it could not find.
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

/**
 * The private constructor is reached only from bind, so the public fields are set once and always
 * hold views that were found.
 */
public final class FragmentSetupDeviceFoundBinding implements ViewBinding {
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

  /**
   * Typed as PlayerView, so bind fails with a ClassCastException if the view with this id is of
   * another class.
   */
  @NonNull
  public final PlayerView vVideo;

  private FragmentSetupDeviceFoundBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentSetupDeviceFoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetupDeviceFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attaching off in every case; the parent only shapes layout parameters, and the
    // check below adds the root when asked.
    View root = inflater.inflate(R.layout.fragment_setup_device_found, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetupDeviceFoundBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id on the first view not found; with vVideo absent and the rest present, the
    // four earlier lookups succeed and the message names vVideo.
    missingId: {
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

      return new FragmentSetupDeviceFoundBinding((ConstraintLayout) rootView, svContainer, tvDots,
          tvProgress, tvTitle, vVideo);
    }
    // Builds the exception message from the resource name of id rather than from its integer
    // value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
