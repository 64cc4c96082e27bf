/*
 * Binds the fragment_try_again layout: a ConstraintLayout root plus one image pair, four TextViews
 * and a divider View. The root is exposed twice, as getRoot and as clMain. inflate creates the
 * tree and hands it to bind. bind takes clMain straight from the root and resolves the other seven
 * views by ID in order, throwing on the first one missing.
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

public final class FragmentTryAgainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Although named like a button, this field is typed as a TextView, and bind looks it up as one.
   */
  @NonNull
  public final TextView btnTryAgain;

  /**
   * This refers to the same object as rootView, because bind reuses the cast root for it.
   */
  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final ImageView ivCoffeeMaker;

  @NonNull
  public final ImageView ivError;

  @NonNull
  public final TextView tvErrorMessage;

  @NonNull
  public final TextView tvMainTitle;

  @NonNull
  public final TextView tvTryAgain;

  @NonNull
  public final View vDivider;

  private FragmentTryAgainBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnTryAgain, @NonNull ConstraintLayout clMain,
      @NonNull ImageView ivCoffeeMaker, @NonNull ImageView ivError,
      @NonNull TextView tvErrorMessage, @NonNull TextView tvMainTitle, @NonNull TextView tvTryAgain,
      @NonNull View vDivider) {
    this.rootView = rootView;
    this.btnTryAgain = btnTryAgain;
    this.clMain = clMain;
    this.ivCoffeeMaker = ivCoffeeMaker;
    this.ivError = ivError;
    this.tvErrorMessage = tvErrorMessage;
    this.tvMainTitle = tvMainTitle;
    this.tvTryAgain = tvTryAgain;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTryAgainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTryAgainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, then added to parent only when asked, so bind sees the
    // layout root. parent must be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_try_again, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTryAgainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each search, so a break leaves the missing view's ID in it. If ivError
    // is found but tvErrorMessage is not, the exception names tvErrorMessage.
    missingId: {
      id = R.id.btnTryAgain;
      TextView btnTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryAgain == null) {
        break missingId;
      }

      // The root doubles as clMain, so it is obtained by cast instead of an ID search. A root that
      // is not a ConstraintLayout throws ClassCastException here, before the remaining lookups.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      id = R.id.ivCoffeeMaker;
      ImageView ivCoffeeMaker = ViewBindings.findChildViewById(rootView, id);
      if (ivCoffeeMaker == null) {
        break missingId;
      }

      id = R.id.ivError;
      ImageView ivError = ViewBindings.findChildViewById(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      id = R.id.tvErrorMessage;
      TextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      id = R.id.tvMainTitle;
      TextView tvMainTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMainTitle == null) {
        break missingId;
      }

      id = R.id.tvTryAgain;
      TextView tvTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (tvTryAgain == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // Both rootView and clMain receive the same cast root object.
      return new FragmentTryAgainBinding((ConstraintLayout) rootView, btnTryAgain, clMain,
          ivCoffeeMaker, ivError, tvErrorMessage, tvMainTitle, tvTryAgain, vDivider);
    }
    // getResourceName turns the remaining id into its name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
