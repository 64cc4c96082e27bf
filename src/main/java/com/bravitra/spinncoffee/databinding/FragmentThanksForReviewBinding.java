/*
 * Binds the fragment_thanks_for_review layout into final public fields. The layout is a
 * ConstraintLayout root holding four MaterialButtons, a constraint Group, an image, a Space and
 * three TextViews. The inflate overloads create the tree and route it through bind, which resolves
 * each child by ID in a fixed order. bind either returns a fully populated binding or throws, so
 * callers never receive one with a view missing.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.bravitra.spinncoffee.R;

public final class FragmentThanksForReviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnAmazon;

  @NonNull
  public final MaterialButton btnContinue;

  @NonNull
  public final MaterialButton btnDone;

  @NonNull
  public final MaterialButton btnGoogle;

  /**
   * A ConstraintLayout Group applies visibility changes to the views it references instead of
   * drawing anything itself.
   */
  @NonNull
  public final Group gCoffeeMaker;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * The constructor is private, so bind is the only place instances are made, and it passes only
   * lookups that succeeded.
   */
  private FragmentThanksForReviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnAmazon, @NonNull MaterialButton btnContinue,
      @NonNull MaterialButton btnDone, @NonNull MaterialButton btnGoogle,
      @NonNull Group gCoffeeMaker, @NonNull ImageView ivImage, @NonNull Space space,
      @NonNull TextView tvDescription, @NonNull TextView tvSubTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAmazon = btnAmazon;
    this.btnContinue = btnContinue;
    this.btnDone = btnDone;
    this.btnGoogle = btnGoogle;
    this.gCoffeeMaker = gCoffeeMaker;
    this.ivImage = ivImage;
    this.space = space;
    this.tvDescription = tvDescription;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentThanksForReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentThanksForReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then calling addView ensures bind gets the layout's root. With
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_thanks_for_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentThanksForReviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in the listed order, and the first null stops the rest. If both btnGoogle
    // and tvTitle were absent, only btnGoogle is reported, since id was last set to R.id.btnGoogle
    // before the break.
    missingId: {
      id = R.id.btnAmazon;
      MaterialButton btnAmazon = ViewBindings.findChildViewById(rootView, id);
      if (btnAmazon == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      MaterialButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btnDone;
      MaterialButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btnGoogle;
      MaterialButton btnGoogle = ViewBindings.findChildViewById(rootView, id);
      if (btnGoogle == null) {
        break missingId;
      }

      id = R.id.gCoffeeMaker;
      Group gCoffeeMaker = ViewBindings.findChildViewById(rootView, id);
      if (gCoffeeMaker == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reaching this line means all ten lookups succeeded. The cast still requires the root to be
      // a ConstraintLayout, or it throws ClassCastException.
      return new FragmentThanksForReviewBinding((ConstraintLayout) rootView, btnAmazon, btnContinue,
          btnDone, btnGoogle, gCoffeeMaker, ivImage, space, tvDescription, tvSubTitle, tvTitle);
    }
    // getResourceName converts the integer ID left in id into a readable resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
