/*
 * Gives typed access to the views of the fragment_auto_order_setttings_up layout, so callers do
 * not have to look them up by id one at a time. Either inflate overload builds the view tree and
 * passes its root to bind. bind can also run alone on a tree inflated elsewhere; it finds each
 * required child by id and only then calls the private constructor. Every field is final and set
 * once, so a binding stays tied to the single tree it was built from. If a child is missing, bind
 * throws a NullPointerException naming that resource, so a layout change that drops or renames an
 * id fails at bind time.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.bravitra.spinncoffee.R;
import com.bravitra.uicore.HintSpinner;

/**
 * Holds the root LinearLayout plus thirteen child views. The root is private and reachable only
 * through getRoot, which is the ViewBinding contract.
 */
public final class FragmentAutoOrderSetttingsUpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnSave;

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
   * Typed only as View, so subtype-specific calls on it need a cast.
   */
  @NonNull
  public final View vOverlay;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * each argument was found; nothing here checks for null again.
   */
  private FragmentAutoOrderSetttingsUpBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnSave, @NonNull MaterialCardView cvOneBag,
      @NonNull MaterialCardView cvThreeBags, @NonNull MaterialCardView cvTwoBags,
      @NonNull ImageButton ibMinus, @NonNull ImageButton ibPlus,
      @NonNull RadioGroup rgInterval, @NonNull HintSpinner spQuantity,
      @NonNull TextView tvBagsCount, @NonNull TextView tvCount, @NonNull TextView tvEvery,
      @NonNull TextView tvMoreItems, @NonNull View vOverlay) {
    this.rootView = rootView;
    this.btnSave = btnSave;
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
  public LinearLayout getRoot() {
    // Returns the very root given to bind; every call yields that same instance.
    return rootView;
  }

  @NonNull
  public static FragmentAutoOrderSetttingsUpBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container, and layout_ attributes
    // on its root element take no effect until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAutoOrderSetttingsUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and attaches by hand afterwards, so the returned
    // view is the layout root rather than parent, while a non-null parent still supplies the
    // root's layout params.
    View root = inflater.inflate(R.layout.fragment_auto_order_setttings_up, parent, false);
    // parent must be non-null when attachToParent is true; with a null parent, addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAutoOrderSetttingsUpBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup writes its id into id before searching, so leaving the block reports exactly the
    // view that failed, while later views are never searched. findChildViewById searches only
    // below rootView, never rootView itself.
    missingId: {
      id = R.id.btnSave;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.cvOneBag;
      MaterialCardView cvOneBag = ViewBindings.findChildViewById(rootView, id);
      if (cvOneBag == null) {
        break missingId;
      }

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

      // The LinearLayout cast comes after all lookups succeed; a root of another type throws
      // ClassCastException here instead of the missing-view error.
      return new FragmentAutoOrderSetttingsUpBinding((LinearLayout) rootView, btnSave, cvOneBag,
          cvThreeBags, cvTwoBags, ibMinus, ibPlus, rgInterval, spQuantity, tvBagsCount, tvCount,
          tvEvery, tvMoreItems, vOverlay);
    }
    // getResourceName turns the int id into a readable package:type/entry name. For example, if
    // tvCount is absent, id still holds R.id.tvCount, so that name is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
