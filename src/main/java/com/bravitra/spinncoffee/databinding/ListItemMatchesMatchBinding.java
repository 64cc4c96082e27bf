/*
 * Holds direct references to every view of the matched-product card layout so callers can reach
 * them without repeated lookups. Either inflate overload inflates the layout and passes the root
 * to bind. bind finds each required child by id, stops at the first one that is absent, and
 * otherwise builds the instance through the private constructor. The root card also serves as the
 * border card, so getRoot and mcvSuggestionItemBorder return the same object. All fields are final
 * and set once, and the instance holds no other state.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.bravitra.spinncoffee.R;

public final class ListItemMatchesMatchBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind assigns it by casting the view it was
   * given.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Button btnViewProduct;

  @NonNull
  public final ImageView ivChecked;

  @NonNull
  public final ImageView ivRoast;

  /**
   * Not a separate child: bind sets it from the same root view as rootView, so anything done
   * through it acts on the root card.
   */
  @NonNull
  public final MaterialCardView mcvSuggestionItemBorder;

  @NonNull
  public final TextView tvBeanType;

  @NonNull
  public final TextView tvFirstTastingNote;

  @NonNull
  public final TextView tvOriginalPrice;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvRoastName;

  @NonNull
  public final TextView tvRoastType;

  @NonNull
  public final TextView tvSecondTastingNote;

  @NonNull
  public final TextView tvThirdTastingNote;

  @NonNull
  public final TextView tvWeightAndGrind;

  @NonNull
  public final View vBeanTypeDivider;

  @NonNull
  public final View vDivider;

  @NonNull
  public final View vTastingNotesDivider;

  /**
   * Private, so instances come only from bind, after every reference has been checked non-null.
   */
  private ListItemMatchesMatchBinding(@NonNull MaterialCardView rootView, @NonNull Barrier barrier,
      @NonNull Button btnViewProduct, @NonNull ImageView ivChecked, @NonNull ImageView ivRoast,
      @NonNull MaterialCardView mcvSuggestionItemBorder, @NonNull TextView tvBeanType,
      @NonNull TextView tvFirstTastingNote, @NonNull TextView tvOriginalPrice,
      @NonNull TextView tvPrice, @NonNull TextView tvRoastName, @NonNull TextView tvRoastType,
      @NonNull TextView tvSecondTastingNote, @NonNull TextView tvThirdTastingNote,
      @NonNull TextView tvWeightAndGrind, @NonNull View vBeanTypeDivider, @NonNull View vDivider,
      @NonNull View vTastingNotesDivider) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.btnViewProduct = btnViewProduct;
    this.ivChecked = ivChecked;
    this.ivRoast = ivRoast;
    this.mcvSuggestionItemBorder = mcvSuggestionItemBorder;
    this.tvBeanType = tvBeanType;
    this.tvFirstTastingNote = tvFirstTastingNote;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvPrice = tvPrice;
    this.tvRoastName = tvRoastName;
    this.tvRoastType = tvRoastType;
    this.tvSecondTastingNote = tvSecondTastingNote;
    this.tvThirdTastingNote = tvThirdTastingNote;
    this.tvWeightAndGrind = tvWeightAndGrind;
    this.vBeanTypeDivider = vBeanTypeDivider;
    this.vDivider = vDivider;
    this.vTastingNotesDivider = vTastingNotesDivider;
  }

  /**
   * Meets the ViewBinding contract with the narrower MaterialCardView type, so callers need no
   * cast.
   */
  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is attached
   * nowhere.
   */
  @NonNull
  public static ListItemMatchesMatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it
   * directly.
   */
  @NonNull
  public static ListItemMatchesMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false still lets the inflater build the root's layout
    // params from it, while attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.list_item_matches_match, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first absent child. Throws ClassCastException if
   * rootView is not a MaterialCardView or if a found view is not of the field's type.
   */
  @NonNull
  public static ListItemMatchesMatchBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // Children are checked in a fixed order, so only the first gap is reported. If both tvPrice
    // and tvRoastName are absent, the message names tvPrice and tvRoastName is never looked up.
    missingId: {
      id = R.id.barrier;
      // findChildViewById searches below rootView and returns null when no descendant carries the
      // id.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.btnViewProduct;
      Button btnViewProduct = ViewBindings.findChildViewById(rootView, id);
      if (btnViewProduct == null) {
        break missingId;
      }

      id = R.id.ivChecked;
      ImageView ivChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivChecked == null) {
        break missingId;
      }

      id = R.id.ivRoast;
      ImageView ivRoast = ViewBindings.findChildViewById(rootView, id);
      if (ivRoast == null) {
        break missingId;
      }

      // Taken from the root itself rather than looked up, so there is no null check. A root of
      // another type fails here, but only after the four earlier lookups have succeeded.
      MaterialCardView mcvSuggestionItemBorder = (MaterialCardView) rootView;

      id = R.id.tvBeanType;
      TextView tvBeanType = ViewBindings.findChildViewById(rootView, id);
      if (tvBeanType == null) {
        break missingId;
      }

      id = R.id.tvFirstTastingNote;
      TextView tvFirstTastingNote = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstTastingNote == null) {
        break missingId;
      }

      id = R.id.tvOriginalPrice;
      TextView tvOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvRoastName;
      TextView tvRoastName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoastName == null) {
        break missingId;
      }

      id = R.id.tvRoastType;
      TextView tvRoastType = ViewBindings.findChildViewById(rootView, id);
      if (tvRoastType == null) {
        break missingId;
      }

      id = R.id.tvSecondTastingNote;
      TextView tvSecondTastingNote = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondTastingNote == null) {
        break missingId;
      }

      id = R.id.tvThirdTastingNote;
      TextView tvThirdTastingNote = ViewBindings.findChildViewById(rootView, id);
      if (tvThirdTastingNote == null) {
        break missingId;
      }

      id = R.id.tvWeightAndGrind;
      TextView tvWeightAndGrind = ViewBindings.findChildViewById(rootView, id);
      if (tvWeightAndGrind == null) {
        break missingId;
      }

      id = R.id.vBeanTypeDivider;
      View vBeanTypeDivider = ViewBindings.findChildViewById(rootView, id);
      if (vBeanTypeDivider == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      id = R.id.vTastingNotesDivider;
      View vTastingNotesDivider = ViewBindings.findChildViewById(rootView, id);
      if (vTastingNotesDivider == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null, which keeps the @NonNull fields true.
      return new ListItemMatchesMatchBinding((MaterialCardView) rootView, barrier, btnViewProduct,
          ivChecked, ivRoast, mcvSuggestionItemBorder, tvBeanType, tvFirstTastingNote,
          tvOriginalPrice, tvPrice, tvRoastName, tvRoastType, tvSecondTastingNote,
          tvThirdTastingNote, tvWeightAndGrind, vBeanTypeDivider, vDivider, vTastingNotesDivider);
    }
    // id still holds the value set just before the failed lookup, and it is resolved to the
    // resource's full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
