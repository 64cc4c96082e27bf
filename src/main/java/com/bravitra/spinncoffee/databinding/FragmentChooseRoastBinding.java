/*
 * Binds the roast choice layout to eight typed child views: a card, an image, a title and a
 * description for each of the dark and medium blends. inflate builds the tree and hands it to
 * bind, which finds each view by id in alphabetical order and returns the binding only when all
 * eight exist; otherwise it throws a NullPointerException naming the first missing id.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;
import com.google.android.material.card.MaterialCardView;

/**
 * Holds the views of fragment_choose_roast. The two blend cards are checkable, so only one of
 * them shows as chosen.
 */
public final class FragmentChooseRoastBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Typed as MaterialCardView, so callers can use its checkable and stroke API directly without a
   * cast.
   */
  @NonNull
  public final MaterialCardView cvDarkBlend;

  @NonNull
  public final MaterialCardView cvMediumBlend;

  /**
   * Each image, title and description is bound on its own, so code can change it without searching
   * inside its card.
   */
  @NonNull
  public final ImageView ivBlendDark;

  @NonNull
  public final ImageView ivBlendMedium;

  @NonNull
  public final TextView tvDescriptionDark;

  @NonNull
  public final TextView tvDescriptionMedium;

  @NonNull
  public final TextView tvTitleDark;

  @NonNull
  public final TextView tvTitleMedium;

  /**
   * Private, so a binding exists only after bind has found all eight views.
   */
  private FragmentChooseRoastBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialCardView cvDarkBlend, @NonNull MaterialCardView cvMediumBlend,
      @NonNull ImageView ivBlendDark, @NonNull ImageView ivBlendMedium,
      @NonNull TextView tvDescriptionDark, @NonNull TextView tvDescriptionMedium,
      @NonNull TextView tvTitleDark, @NonNull TextView tvTitleMedium) {
    this.rootView = rootView;
    this.cvDarkBlend = cvDarkBlend;
    this.cvMediumBlend = cvMediumBlend;
    this.ivBlendDark = ivBlendDark;
    this.ivBlendMedium = ivBlendMedium;
    this.tvDescriptionDark = tvDescriptionDark;
    this.tvDescriptionMedium = tvDescriptionMedium;
    this.tvTitleDark = tvTitleDark;
    this.tvTitleMedium = tvTitleMedium;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseRoastBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout parameters of the file's root are dropped; the container that
    // later adds the view supplies defaults.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseRoastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view, and addView below does when asked. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_choose_roast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing view throws with the tree already attached.
    return bind(root);
  }

  @NonNull
  public static FragmentChooseRoastBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so it is still in scope after a break.
    int id;
    // id is assigned before each lookup, so after a break it names the first missing view.
    missingId: {
      // With both cards present but ivBlendMedium absent, the break comes at the fourth check and
      // the message names ivBlendMedium.
      id = R.id.cvDarkBlend;
      MaterialCardView cvDarkBlend = ViewBindings.findChildViewById(rootView, id);
      if (cvDarkBlend == null) {
        break missingId;
      }

      id = R.id.cvMediumBlend;
      MaterialCardView cvMediumBlend = ViewBindings.findChildViewById(rootView, id);
      if (cvMediumBlend == null) {
        break missingId;
      }

      id = R.id.ivBlendDark;
      ImageView ivBlendDark = ViewBindings.findChildViewById(rootView, id);
      if (ivBlendDark == null) {
        break missingId;
      }

      id = R.id.ivBlendMedium;
      ImageView ivBlendMedium = ViewBindings.findChildViewById(rootView, id);
      if (ivBlendMedium == null) {
        break missingId;
      }

      id = R.id.tvDescriptionDark;
      TextView tvDescriptionDark = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionDark == null) {
        break missingId;
      }

      id = R.id.tvDescriptionMedium;
      TextView tvDescriptionMedium = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionMedium == null) {
        break missingId;
      }

      id = R.id.tvTitleDark;
      TextView tvTitleDark = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDark == null) {
        break missingId;
      }

      id = R.id.tvTitleMedium;
      TextView tvTitleMedium = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleMedium == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a NestedScrollView; another root throws
      // ClassCastException.
      return new FragmentChooseRoastBinding((NestedScrollView) rootView, cvDarkBlend, cvMediumBlend,
          ivBlendDark, ivBlendMedium, tvDescriptionDark, tvDescriptionMedium, tvTitleDark,
          tvTitleMedium);
    }
    // getResourceName gives the package:type/entry form, ending in :id/ and the view's name.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means inflate and bind never return a binding with a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
