/*
 * Turns the device-availability check layout into an object of typed view references. Both inflate
 * overloads build the tree and end in bind, which finds each required child by id and passes them
 * to the private constructor. bind can also be called on a tree inflated elsewhere, and a missing
 * view fails the same way on every path.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;

public final class FragmentCheckDeviceAvailabilityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCoffeeMaker;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final TextView tvMainTitle;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final View vDivider;

  private FragmentCheckDeviceAvailabilityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCoffeeMaker, @NonNull ProgressBar pbProgress,
      @NonNull TextView tvMainTitle, @NonNull TextView tvStatus, @NonNull View vDivider) {
    this.rootView = rootView;
    this.ivCoffeeMaker = ivCoffeeMaker;
    this.pbProgress = pbProgress;
    this.tvMainTitle = tvMainTitle;
    this.tvStatus = tvStatus;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckDeviceAvailabilityBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false, so the tree gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckDeviceAvailabilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the returned view is the layout's own root,
    // which bind needs; a given parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_check_device_availability, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckDeviceAvailabilityBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id before searching, so a break leaves id naming the first view not
    // found, in the order shown.
    missingId: {
      id = R.id.ivCoffeeMaker;
      ImageView ivCoffeeMaker = ViewBindings.findChildViewById(rootView, id);
      if (ivCoffeeMaker == null) {
        break missingId;
      }

      id = R.id.pbProgress;
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.tvMainTitle;
      TextView tvMainTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMainTitle == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout at the top of the layout; any other root type throws
      // ClassCastException.
      return new FragmentCheckDeviceAvailabilityBinding((ConstraintLayout) rootView, ivCoffeeMaker,
          pbProgress, tvMainTitle, tvStatus, vDivider);
    }
    // Reached only by a break; getResourceName turns the stored id into a readable resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
