/*
 * Holds typed references to a scrollable layout with three card views, minus and plus image
 * buttons, a radio group, a HintSpinner, four text views and an overlay view. Either inflate
 * overload builds the tree from the layout id and passes it to bind, and bind can also be called
 * on a tree inflated elsewhere. bind checks all twelve child views before constructing the
 * binding, so every public field is non-null once an instance exists.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.bravitra.spinncoffee.R;
import com.bravitra.uicore.HintSpinner;

public final class FragmentSetupAutoOrderBinding implements ViewBinding {
  /**
   * The root is a NestedScrollView, so getRoot and the cast in bind both use that type; a layout
   * with a different root class fails in bind.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialCardView cvOneBag;

  @NonNull
  public final MaterialCardView cvThreeBags;

  @NonNull
  public final MaterialCardView cvTwoBags;

  @NonNull
  public final ImageButton ibMinus;

  @NonNull
  public final ImageButton ibPlus;

  @NonNull
  public final RadioGroup rgInterval;

  @NonNull
  public final HintSpinner spQuantity;

  @NonNull
  public final TextView tvBagsCount;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvEvery;

  @NonNull
  public final TextView tvMoreItems;

  /**
   * Declared as a plain View, so bind accepts a view of any class with this id without a cast
   * error.
   */
  @NonNull
  public final View vOverlay;

  private FragmentSetupAutoOrderBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialCardView cvOneBag, @NonNull MaterialCardView cvThreeBags,
      @NonNull MaterialCardView cvTwoBags, @NonNull ImageButton ibMinus,
      @NonNull ImageButton ibPlus, @NonNull RadioGroup rgInterval,
      @NonNull HintSpinner spQuantity, @NonNull TextView tvBagsCount, @NonNull TextView tvCount,
      @NonNull TextView tvEvery, @NonNull TextView tvMoreItems, @NonNull View vOverlay) {
    this.rootView = rootView;
    this.cvOneBag = cvOneBag;
    this.cvThreeBags = cvThreeBags;
    this.cvTwoBags = cvTwoBags;
    this.ibMinus = ibMinus;
    this.ibPlus = ibPlus;
    this.rgInterval = rgInterval;
    this.spQuantity = spQuantity;
    this.tvBagsCount = tvBagsCount;
    this.tvCount = tvCount;
    this.tvEvery = tvEvery;
    this.tvMoreItems = tvMoreItems;
    this.vOverlay = vOverlay;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetupAutoOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching: the caller is left to add getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetupAutoOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; the parent only supplies layout parameters, and the manual
    // addView below is what attaches the root.
    View root = inflater.inflate(R.layout.fragment_setup_auto_order, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetupAutoOrderBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: every lookup writes its id first, so breaking out leaves id on the first
    // missing view, and later views are not searched.
    missingId: {
      id = R.id.cvOneBag;
      MaterialCardView cvOneBag = ViewBindings.findChildViewById(rootView, id);
      if (cvOneBag == null) {
        break missingId;
      }

      // Lookups follow field declaration order, so cvThreeBags is checked before cvTwoBags; if
      // both are missing, the error names cvThreeBags.
      id = R.id.cvThreeBags;
      MaterialCardView cvThreeBags = ViewBindings.findChildViewById(rootView, id);
      if (cvThreeBags == null) {
        break missingId;
      }

      id = R.id.cvTwoBags;
      MaterialCardView cvTwoBags = ViewBindings.findChildViewById(rootView, id);
      if (cvTwoBags == null) {
        break missingId;
      }

      id = R.id.ibMinus;
      ImageButton ibMinus = ViewBindings.findChildViewById(rootView, id);
      if (ibMinus == null) {
        break missingId;
      }

      id = R.id.ibPlus;
      ImageButton ibPlus = ViewBindings.findChildViewById(rootView, id);
      if (ibPlus == null) {
        break missingId;
      }

      id = R.id.rgInterval;
      RadioGroup rgInterval = ViewBindings.findChildViewById(rootView, id);
      if (rgInterval == null) {
        break missingId;
      }

      id = R.id.spQuantity;
      // The matching view must be a HintSpinner or a subclass of it; otherwise this assignment
      // throws ClassCastException instead of taking the missing-id path.
      HintSpinner spQuantity = ViewBindings.findChildViewById(rootView, id);
      if (spQuantity == null) {
        break missingId;
      }

      id = R.id.tvBagsCount;
      TextView tvBagsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvBagsCount == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvEvery;
      TextView tvEvery = ViewBindings.findChildViewById(rootView, id);
      if (tvEvery == null) {
        break missingId;
      }

      id = R.id.tvMoreItems;
      TextView tvMoreItems = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreItems == null) {
        break missingId;
      }

      id = R.id.vOverlay;
      View vOverlay = ViewBindings.findChildViewById(rootView, id);
      if (vOverlay == null) {
        break missingId;
      }

      // Reached only after all twelve lookups returned non-null views.
      return new FragmentSetupAutoOrderBinding((NestedScrollView) rootView, cvOneBag, cvThreeBags,
          cvTwoBags, ibMinus, ibPlus, rgInterval, spQuantity, tvBagsCount, tvCount, tvEvery,
          tvMoreItems, vOverlay);
    }
    // getResourceName turns the numeric id into a readable package:id/name string for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
