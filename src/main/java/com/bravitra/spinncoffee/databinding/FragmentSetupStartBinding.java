/*
 * Binds the fragment_setup_start layout: a ConstraintLayout root holding a DisabledScrollView, two
 * text views and a media3 PlayerView. inflate always ends in bind, which checks four children by
 * id and builds the object only when all are present. clContainer is the root view itself rather
 * than a child, so it and getRoot return one object.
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

@SuppressWarnings({"UnusedDeclaration", "deprecation"})
public final class FragmentSetupStartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final DisabledScrollView svContainer;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final PlayerView vVideo;

  private FragmentSetupStartBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContainer, @NonNull DisabledScrollView svContainer,
      @NonNull TextView tvDescription, @NonNull TextView tvTitle, @NonNull PlayerView vVideo) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.svContainer = svContainer;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
    this.vVideo = vVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetupStartBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetupStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets its layout params apply, while false keeps the return value the
    // layout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_setup_start, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetupStartBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Cast, not searched for: this field is the root. A root of any other type throws
      // ClassCastException before any lookup runs.
      ConstraintLayout clContainer = (ConstraintLayout) rootView;

      id = R.id.svContainer;
      DisabledScrollView svContainer = ViewBindings.findChildViewById(rootView, id);
      if (svContainer == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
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

      // The root argument and clContainer are the same cast of rootView.
      return new FragmentSetupStartBinding((ConstraintLayout) rootView, clContainer, svContainer,
          tvDescription, tvTitle, vVideo);
    }
    // If only vVideo is missing, id was last set to R.id.vVideo, so the message reports that
    // entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
