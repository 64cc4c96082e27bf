/*
 * Binds the screen shown when no device is present, a ConstraintLayout root with a title, a
 * coffee-maker image, a divider and two buttons, one to connect a new device and one to order.
 * inflate builds R.layout.fragment_no_device and calls bind, or bind can wrap an existing tree.
 * bind checks each of the five children in turn and either returns a fully filled instance or
 * throws for the first missing one.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.bravitra.spinncoffee.R;

public final class FragmentNoDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnConnectToNewDevice;

  @NonNull
  public final Button btnOrderSpinn;

  @NonNull
  public final ImageView ivCoffeeMaker;

  @NonNull
  public final TextView tvMainTitle;

  /**
   * Kept as a plain View, so any view type under R.id.vDivider satisfies bind.
   */
  @NonNull
  public final View vDivider;

  private FragmentNoDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnConnectToNewDevice, @NonNull Button btnOrderSpinn,
      @NonNull ImageView ivCoffeeMaker, @NonNull TextView tvMainTitle, @NonNull View vDivider) {
    this.rootView = rootView;
    this.btnConnectToNewDevice = btnConnectToNewDevice;
    this.btnOrderSpinn = btnOrderSpinn;
    this.ivCoffeeMaker = ivCoffeeMaker;
    this.tvMainTitle = tvMainTitle;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false; the parent only supplies layout params, and the addView
    // below does the attaching, so true with a null parent is not allowed.
    View root = inflater.inflate(R.layout.fragment_no_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoDeviceBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order of these checks decides which id is reported when more than one child is absent.
      id = R.id.btnConnectToNewDevice;
      MaterialButton btnConnectToNewDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnConnectToNewDevice == null) {
        break missingId;
      }

      id = R.id.btnOrderSpinn;
      Button btnOrderSpinn = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderSpinn == null) {
        break missingId;
      }

      id = R.id.ivCoffeeMaker;
      ImageView ivCoffeeMaker = ViewBindings.findChildViewById(rootView, id);
      if (ivCoffeeMaker == null) {
        break missingId;
      }

      id = R.id.tvMainTitle;
      TextView tvMainTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMainTitle == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // The root is taken by cast, not lookup, so a root of any type other than ConstraintLayout
      // throws ClassCastException here after all lookups have passed.
      return new FragmentNoDeviceBinding((ConstraintLayout) rootView, btnConnectToNewDevice,
          btnOrderSpinn, ivCoffeeMaker, tvMainTitle, vDivider);
    }
    // id holds the failed lookup's id, for example R.id.tvMainTitle if that text view alone is
    // missing, and is expanded into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
