/*
 * Binds the fragment_cleaning_start_pop_up_dialog layout, whose root is a NestedScrollView, to
 * seventeen typed public fields. Callers either inflate the layout through one of the two inflate
 * methods or pass an already inflated view to bind. Both paths end in bind, which looks up the
 * seventeen child views by id in declaration order. It throws at the first one that is absent, and
 * otherwise hands them all to the private constructor.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.bravitra.spinncoffee.R;

/**
 * Implements ViewBinding so getRoot can be used wherever any binding's root view is expected.
 * Every view field is public and final, so callers read them directly but cannot reassign them.
 */
public final class FragmentCleaningStartPopUpDialogBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as a NestedScrollView rather
   * than the plain View of the interface.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btnBuy;

  @NonNull
  public final MaterialButton btnContinue;

  @NonNull
  public final ImageView ivDuration;

  @NonNull
  public final ImageView ivFirstWarning;

  @NonNull
  public final ImageView ivKit;

  @NonNull
  public final ImageView ivSecondWarning;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvFirstWarning;

  @NonNull
  public final TextView tvKit;

  @NonNull
  public final TextView tvSecondWarning;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vBottomSheetSlide;

  @NonNull
  public final View vDivider1;

  @NonNull
  public final View vDivider2;

  @NonNull
  public final View vDivider3;

  @NonNull
  public final View vDivider4;

  /**
   * Private, so instances come only from bind, which sets no field until every lookup has returned
   * a view.
   */
  private FragmentCleaningStartPopUpDialogBinding(@NonNull NestedScrollView rootView,
      @NonNull Button btnBuy, @NonNull MaterialButton btnContinue, @NonNull ImageView ivDuration,
      @NonNull ImageView ivFirstWarning, @NonNull ImageView ivKit, @NonNull ImageView ivSecondWarning,
      @NonNull TextView tvDescription, @NonNull TextView tvDuration, @NonNull TextView tvFirstWarning,
      @NonNull TextView tvKit, @NonNull TextView tvSecondWarning, @NonNull TextView tvTitle,
      @NonNull View vBottomSheetSlide, @NonNull View vDivider1, @NonNull View vDivider2,
      @NonNull View vDivider3, @NonNull View vDivider4) {
    this.rootView = rootView;
    this.btnBuy = btnBuy;
    this.btnContinue = btnContinue;
    this.ivDuration = ivDuration;
    this.ivFirstWarning = ivFirstWarning;
    this.ivKit = ivKit;
    this.ivSecondWarning = ivSecondWarning;
    this.tvDescription = tvDescription;
    this.tvDuration = tvDuration;
    this.tvFirstWarning = tvFirstWarning;
    this.tvKit = tvKit;
    this.tvSecondWarning = tvSecondWarning;
    this.tvTitle = tvTitle;
    this.vBottomSheetSlide = vBottomSheetSlide;
    this.vDivider1 = vDivider1;
    this.vDivider2 = vDivider2;
    this.vDivider3 = vDivider3;
    this.vDivider4 = vDivider4;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root's layout params are not resolved against
   * any container.
   */
  @NonNull
  public static FragmentCleaningStartPopUpDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCleaningStartPopUpDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. That way it
    // returns the inflated layout root that bind needs, not the parent. The parent only supplies
    // layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_cleaning_start_pop_up_dialog, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose hierarchy came from this layout, whether inflated here or elsewhere.
   * The root must be a NestedScrollView, or the cast at the end throws ClassCastException.
   */
  @NonNull
  public static FragmentCleaningStartPopUpDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      // Each step stores its id before searching, so a failed lookup leaves id naming the missing
      // view. Example: if btnBuy and btnContinue are found but ivDuration is absent, the block
      // exits with id equal to R.id.ivDuration, and none of the later fourteen lookups runs.
      id = R.id.btnBuy;
      Button btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      MaterialButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.ivDuration;
      ImageView ivDuration = ViewBindings.findChildViewById(rootView, id);
      if (ivDuration == null) {
        break missingId;
      }

      id = R.id.ivFirstWarning;
      ImageView ivFirstWarning = ViewBindings.findChildViewById(rootView, id);
      if (ivFirstWarning == null) {
        break missingId;
      }

      id = R.id.ivKit;
      ImageView ivKit = ViewBindings.findChildViewById(rootView, id);
      if (ivKit == null) {
        break missingId;
      }

      id = R.id.ivSecondWarning;
      ImageView ivSecondWarning = ViewBindings.findChildViewById(rootView, id);
      if (ivSecondWarning == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvFirstWarning;
      TextView tvFirstWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstWarning == null) {
        break missingId;
      }

      id = R.id.tvKit;
      TextView tvKit = ViewBindings.findChildViewById(rootView, id);
      if (tvKit == null) {
        break missingId;
      }

      id = R.id.tvSecondWarning;
      TextView tvSecondWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondWarning == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vBottomSheetSlide;
      View vBottomSheetSlide = ViewBindings.findChildViewById(rootView, id);
      if (vBottomSheetSlide == null) {
        break missingId;
      }

      id = R.id.vDivider1;
      View vDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (vDivider1 == null) {
        break missingId;
      }

      id = R.id.vDivider2;
      View vDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (vDivider2 == null) {
        break missingId;
      }

      id = R.id.vDivider3;
      View vDivider3 = ViewBindings.findChildViewById(rootView, id);
      if (vDivider3 == null) {
        break missingId;
      }

      id = R.id.vDivider4;
      View vDivider4 = ViewBindings.findChildViewById(rootView, id);
      if (vDivider4 == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded.
      return new FragmentCleaningStartPopUpDialogBinding((NestedScrollView) rootView, btnBuy,
          btnContinue, ivDuration, ivFirstWarning, ivKit, ivSecondWarning, tvDescription,
          tvDuration, tvFirstWarning, tvKit, tvSecondWarning, tvTitle, vBottomSheetSlide,
          vDivider1, vDivider2, vDivider3, vDivider4);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the view, for example one ending in id/ivDuration.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull contract; no partially filled
    // binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
