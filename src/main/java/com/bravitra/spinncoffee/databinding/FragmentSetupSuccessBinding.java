/*
 * Binds the fragment_setup_success layout, a LinearLayout root holding a MaterialButton and an
 * ImageView. inflate always ends in bind, which looks up the two children in that order. It
 * returns an instance only when both exist and otherwise throws with the first missing id.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.bravitra.spinncoffee.R;

@SuppressWarnings({"UnusedDeclaration", "deprecation"})
public final class FragmentSetupSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnSuccess;

  @NonNull
  public final ImageView ivCoffeeMaker;

  private FragmentSetupSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnSuccess, @NonNull ImageView ivCoffeeMaker) {
    this.rootView = rootView;
    this.btnSuccess = btnSuccess;
    this.ivCoffeeMaker = ivCoffeeMaker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetupSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetupSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params. Attaching happens below, so the layout root is what
    // gets bound and returned.
    View root = inflater.inflate(R.layout.fragment_setup_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetupSuccessBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnSuccess;
      MaterialButton btnSuccess = ViewBindings.findChildViewById(rootView, id);
      if (btnSuccess == null) {
        break missingId;
      }

      id = R.id.ivCoffeeMaker;
      ImageView ivCoffeeMaker = ViewBindings.findChildViewById(rootView, id);
      if (ivCoffeeMaker == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after both lookups
      // succeed.
      return new FragmentSetupSuccessBinding((LinearLayout) rootView, btnSuccess, ivCoffeeMaker);
    }
    // With btnSuccess present and ivCoffeeMaker absent, id holds R.id.ivCoffeeMaker and the
    // message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
