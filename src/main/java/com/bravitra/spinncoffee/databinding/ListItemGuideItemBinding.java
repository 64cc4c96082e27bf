/*
 * Binds a guide step row from list_item_guide_item, a LinearLayout with a step label and a step
 * description. The inflate overloads create the layout and hand it to bind, which resolves both
 * children by id in that order. It throws a NullPointerException naming the first one that is
 * absent, and builds the binding only when both exist.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;

public final class ListItemGuideItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvStep;

  @NonNull
  public final TextView tvStepDescription;

  private ListItemGuideItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvStep,
      @NonNull TextView tvStepDescription) {
    this.rootView = rootView;
    this.tvStep = tvStep;
    this.tvStepDescription = tvStepDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemGuideItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving placement in a container to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemGuideItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, and attachment, when asked, is done by addView
    // below.
    View root = inflater.inflate(R.layout.list_item_guide_item, parent, false);
    // attachToParent true with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemGuideItemBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it identifies the view that came back
    // null.
    int id;
    missingId: {
      id = R.id.tvStep;
      TextView tvStep = ViewBindings.findChildViewById(rootView, id);
      if (tvStep == null) {
        break missingId;
      }

      // Reached only when tvStep was found, so a layout missing both views reports tvStep.
      id = R.id.tvStepDescription;
      TextView tvStepDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvStepDescription == null) {
        break missingId;
      }

      // The LinearLayout cast comes after the lookups, so a root of another type with both
      // children throws ClassCastException here.
      return new ListItemGuideItemBinding((LinearLayout) rootView, tvStep, tvStepDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: a layout lacking tvStepDescription fails with "Missing required view with ID:
    // com.bravitra.spinncoffee:id/tvStepDescription".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
