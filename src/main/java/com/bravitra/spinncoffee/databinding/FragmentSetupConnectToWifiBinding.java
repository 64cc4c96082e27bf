/*
 * Holds typed references to a ConstraintLayout with an ImageView and three text views for dots,
 * progress and a title. inflate builds the tree and calls bind, which resolves the four views in
 * that order and either returns the binding or throws with the first missing id.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;

/**
 * Every field is final and non-null after bind, since bind returns only after all four lookups
 * succeed.
 */
public final class FragmentSetupConnectToWifiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCoffeeMaker;

  @NonNull
  public final TextView tvDots;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvTitle;

  private FragmentSetupConnectToWifiBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCoffeeMaker, @NonNull TextView tvDots, @NonNull TextView tvProgress,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCoffeeMaker = ivCoffeeMaker;
    this.tvDots = tvDots;
    this.tvProgress = tvProgress;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetupConnectToWifiBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetupConnectToWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_setup_connect_to_wifi, parent, false);
    // Attaching happens here instead of in the inflater call, so a true attachToParent requires a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetupConnectToWifiBinding bind(@NonNull View rootView) {
    int id;
    // Because id is assigned just before each lookup, the break leaves it on the failing view; for
    // example, with tvDots absent the message names tvDots and tvProgress is never searched.
    missingId: {
      id = R.id.ivCoffeeMaker;
      ImageView ivCoffeeMaker = ViewBindings.findChildViewById(rootView, id);
      if (ivCoffeeMaker == null) {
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

      // The cast requires the inflated root to be a ConstraintLayout.
      return new FragmentSetupConnectToWifiBinding((ConstraintLayout) rootView, ivCoffeeMaker,
          tvDots, tvProgress, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
