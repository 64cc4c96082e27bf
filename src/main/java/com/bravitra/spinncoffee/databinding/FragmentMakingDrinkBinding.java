/*
 * Holds typed references to the views of the fragment_making_drink layout, so callers look them up
 * once instead of on every use. Callers either inflate the layout through one of the two inflate
 * methods, both of which end in bind, or pass an already inflated root straight to bind. bind
 * resolves twenty-one child ids in a fixed order and builds the binding only when every one is
 * found. Otherwise it throws, naming the first id that was missing. The root must be a
 * ConstraintLayout, because bind casts it.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import com.bravitra.spinncoffee.R;
import com.bravitra.uicore.SeekArc;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Instances never change after construction: every view field is final and is set once by the
 * private constructor.
 */
public final class FragmentMakingDrinkBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object bind received, narrowed to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field and each public view field below are non-null whenever an instance exists, because
   * bind throws before the constructor runs if any lookup fails.
   */
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final TextView btnSkip;

  @NonNull
  public final FrameLayout flImage;

  @NonNull
  public final ImageButton ibDislike;

  @NonNull
  public final ImageButton ibLike;

  @NonNull
  public final CircleImageView ivRecipeItem;

  @NonNull
  public final ImageView ivSuccess;

  @NonNull
  public final ImageView ivTipImage;

  @NonNull
  public final LinearLayout llTipLabel;

  @NonNull
  public final MaterialCardView mcvTip;

  @NonNull
  public final SeekArc pbProgress;

  @NonNull
  public final TabLayout tlInfo;

  @NonNull
  public final TextView tvCounter;

  @NonNull
  public final TextView tvHelpful;

  @NonNull
  public final TextView tvMaking;

  @NonNull
  public final TextView tvShots;

  @NonNull
  public final TextView tvSpinning;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTipTitle;

  @NonNull
  public final View vSlide;

  @NonNull
  public final ViewPager2 vpInfo;

  /**
   * Private, so bind is the only way to build a binding, and that is what guarantees the non-null
   * fields.
   */
  private FragmentMakingDrinkBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCancel,
      @NonNull TextView btnSkip, @NonNull FrameLayout flImage, @NonNull ImageButton ibDislike,
      @NonNull ImageButton ibLike, @NonNull CircleImageView ivRecipeItem,
      @NonNull ImageView ivSuccess, @NonNull ImageView ivTipImage, @NonNull LinearLayout llTipLabel,
      @NonNull MaterialCardView mcvTip, @NonNull SeekArc pbProgress, @NonNull TabLayout tlInfo,
      @NonNull TextView tvCounter, @NonNull TextView tvHelpful, @NonNull TextView tvMaking,
      @NonNull TextView tvShots, @NonNull TextView tvSpinning, @NonNull TextView tvTip,
      @NonNull TextView tvTipTitle, @NonNull View vSlide, @NonNull ViewPager2 vpInfo) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSkip = btnSkip;
    this.flImage = flImage;
    this.ibDislike = ibDislike;
    this.ibLike = ibLike;
    this.ivRecipeItem = ivRecipeItem;
    this.ivSuccess = ivSuccess;
    this.ivTipImage = ivTipImage;
    this.llTipLabel = llTipLabel;
    this.mcvTip = mcvTip;
    this.pbProgress = pbProgress;
    this.tlInfo = tlInfo;
    this.tvCounter = tvCounter;
    this.tvHelpful = tvHelpful;
    this.tvMaking = tvMaking;
    this.tvShots = tvShots;
    this.tvSpinning = tvSpinning;
    this.tvTip = tvTip;
    this.tvTipTitle = tvTipTitle;
    this.vSlide = vSlide;
    this.vpInfo = vpInfo;
  }

  /**
   * Returns the layout root with its concrete ConstraintLayout type, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating without a parent: the root gets no layout params from a container and
   * is not attached anywhere.
   */
  @NonNull
  public static FragmentMakingDrinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMakingDrinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so inflate returns the layout's own root rather
    // than the parent; a given parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.fragment_making_drink, parent, false);
    // Attachment is done by hand afterward; a true flag with a null parent fails on addView with a
    // NullPointerException, so callers must pass a parent whenever they ask for attachment.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attachment, so a missing child view throws only after the root has already
    // been added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentMakingDrinkBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing breaks out with its id.
    int id;
    // The labelled block lets every failed lookup jump to the shared throw below with id still
    // holding the id that failed; reaching the return inside the block skips the throw.
    missingId: {
      // Lookup order only matters for error reporting: when several views are missing, only the
      // first in this sequence is named. For example, with btnCancel present but btnSkip and
      // vpInfo both absent, the message names btnSkip and the later lookups never run.
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSkip;
      TextView btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.flImage;
      FrameLayout flImage = ViewBindings.findChildViewById(rootView, id);
      if (flImage == null) {
        break missingId;
      }

      id = R.id.ibDislike;
      ImageButton ibDislike = ViewBindings.findChildViewById(rootView, id);
      if (ibDislike == null) {
        break missingId;
      }

      id = R.id.ibLike;
      ImageButton ibLike = ViewBindings.findChildViewById(rootView, id);
      if (ibLike == null) {
        break missingId;
      }

      id = R.id.ivRecipeItem;
      CircleImageView ivRecipeItem = ViewBindings.findChildViewById(rootView, id);
      if (ivRecipeItem == null) {
        break missingId;
      }

      id = R.id.ivSuccess;
      ImageView ivSuccess = ViewBindings.findChildViewById(rootView, id);
      if (ivSuccess == null) {
        break missingId;
      }

      id = R.id.ivTipImage;
      ImageView ivTipImage = ViewBindings.findChildViewById(rootView, id);
      if (ivTipImage == null) {
        break missingId;
      }

      id = R.id.llTipLabel;
      LinearLayout llTipLabel = ViewBindings.findChildViewById(rootView, id);
      if (llTipLabel == null) {
        break missingId;
      }

      id = R.id.mcvTip;
      MaterialCardView mcvTip = ViewBindings.findChildViewById(rootView, id);
      if (mcvTip == null) {
        break missingId;
      }

      id = R.id.pbProgress;
      SeekArc pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.tlInfo;
      TabLayout tlInfo = ViewBindings.findChildViewById(rootView, id);
      if (tlInfo == null) {
        break missingId;
      }

      id = R.id.tvCounter;
      TextView tvCounter = ViewBindings.findChildViewById(rootView, id);
      if (tvCounter == null) {
        break missingId;
      }

      id = R.id.tvHelpful;
      TextView tvHelpful = ViewBindings.findChildViewById(rootView, id);
      if (tvHelpful == null) {
        break missingId;
      }

      id = R.id.tvMaking;
      TextView tvMaking = ViewBindings.findChildViewById(rootView, id);
      if (tvMaking == null) {
        break missingId;
      }

      id = R.id.tvShots;
      TextView tvShots = ViewBindings.findChildViewById(rootView, id);
      if (tvShots == null) {
        break missingId;
      }

      id = R.id.tvSpinning;
      TextView tvSpinning = ViewBindings.findChildViewById(rootView, id);
      if (tvSpinning == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tvTipTitle;
      TextView tvTipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTipTitle == null) {
        break missingId;
      }

      id = R.id.vSlide;
      View vSlide = ViewBindings.findChildViewById(rootView, id);
      if (vSlide == null) {
        break missingId;
      }

      id = R.id.vpInfo;
      ViewPager2 vpInfo = ViewBindings.findChildViewById(rootView, id);
      if (vpInfo == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here, after all the lookups have succeeded.
      return new FragmentMakingDrinkBinding((ConstraintLayout) rootView, btnCancel, btnSkip,
          flImage, ibDislike, ibLike, ivRecipeItem, ivSuccess, ivTipImage, llTipLabel, mcvTip,
          pbProgress, tlInfo, tvCounter, tvHelpful, tvMaking, tvShots, tvSpinning, tvTip, tvTipTitle,
          vSlide, vpInfo);
    }
    // getResourceName turns the numeric id into its full package, type and entry name, ending in
    // id/btnSkip for the example above, so the message is readable; this line is reached only
    // through a break, so id is always one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means inflate and bind never hand back a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
