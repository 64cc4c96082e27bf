/*
 * Binds the fragment_interval layout: seven MaterialButton fields, two MaterialButtonToggleGroup
 * fields and four TextView fields, all under a ConstraintLayout root. inflate builds the tree and
 * bind finds each view by id from the root, once, in field order. Buttons and groups are separate
 * lookups, so code reaches a button directly without going through its group. If any id is absent,
 * bind throws with that id's resource name instead of returning an object with null fields.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.bravitra.spinncoffee.R;

public final class FragmentIntervalBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, matching the cast bind applies to the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each button is found from the root by its own id; bind does not check which group, if any,
   * contains which button.
   */
  @NonNull
  public final MaterialButton btnEvery2Weeks;

  @NonNull
  public final MaterialButton btnEveryMonth;

  @NonNull
  public final MaterialButton btnEveryWeek;

  @NonNull
  public final MaterialButton btnFourBags;

  @NonNull
  public final MaterialButton btnOneBag;

  @NonNull
  public final MaterialButton btnThreeBags;

  @NonNull
  public final MaterialButton btnTwoBags;

  /**
   * Typed MaterialButtonToggleGroup, so the element under this id must be that class or a
   * subclass, or the lookup's assignment throws ClassCastException.
   */
  @NonNull
  public final MaterialButtonToggleGroup gBagsCountButtons;

  @NonNull
  public final MaterialButtonToggleGroup gIntervalButtons;

  @NonNull
  public final TextView tvBagsCountTitle;

  @NonNull
  public final TextView tvInterval;

  @NonNull
  public final TextView tvIntervalTitle;

  @NonNull
  public final TextView tvNextOrderDate;

  /**
   * Called only from bind after all thirteen child lookups have returned views, so every field is
   * non-null once constructed.
   */
  private FragmentIntervalBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnEvery2Weeks, @NonNull MaterialButton btnEveryMonth,
      @NonNull MaterialButton btnEveryWeek, @NonNull MaterialButton btnFourBags,
      @NonNull MaterialButton btnOneBag, @NonNull MaterialButton btnThreeBags,
      @NonNull MaterialButton btnTwoBags,
      @NonNull MaterialButtonToggleGroup gBagsCountButtons,
      @NonNull MaterialButtonToggleGroup gIntervalButtons, @NonNull TextView tvBagsCountTitle,
      @NonNull TextView tvInterval, @NonNull TextView tvIntervalTitle,
      @NonNull TextView tvNextOrderDate) {
    this.rootView = rootView;
    this.btnEvery2Weeks = btnEvery2Weeks;
    this.btnEveryMonth = btnEveryMonth;
    this.btnEveryWeek = btnEveryWeek;
    this.btnFourBags = btnFourBags;
    this.btnOneBag = btnOneBag;
    this.btnThreeBags = btnThreeBags;
    this.btnTwoBags = btnTwoBags;
    this.gBagsCountButtons = gBagsCountButtons;
    this.gIntervalButtons = gIntervalButtons;
    this.tvBagsCountTitle = tvBagsCountTitle;
    this.tvInterval = tvInterval;
    this.tvIntervalTitle = tvIntervalTitle;
    this.tvNextOrderDate = tvNextOrderDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIntervalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntervalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for its layout params but attached only if
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_interval, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntervalBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Lookups run in field order: buttons, then groups, then text views. The first null ends the
    // block with id still set to that view, so a layout missing both btnOneBag and tvInterval
    // reports btnOneBag.
    missingId: {
      id = R.id.btnEvery2Weeks;
      MaterialButton btnEvery2Weeks = ViewBindings.findChildViewById(rootView, id);
      if (btnEvery2Weeks == null) {
        break missingId;
      }

      id = R.id.btnEveryMonth;
      MaterialButton btnEveryMonth = ViewBindings.findChildViewById(rootView, id);
      if (btnEveryMonth == null) {
        break missingId;
      }

      id = R.id.btnEveryWeek;
      MaterialButton btnEveryWeek = ViewBindings.findChildViewById(rootView, id);
      if (btnEveryWeek == null) {
        break missingId;
      }

      id = R.id.btnFourBags;
      MaterialButton btnFourBags = ViewBindings.findChildViewById(rootView, id);
      if (btnFourBags == null) {
        break missingId;
      }

      id = R.id.btnOneBag;
      MaterialButton btnOneBag = ViewBindings.findChildViewById(rootView, id);
      if (btnOneBag == null) {
        break missingId;
      }

      id = R.id.btnThreeBags;
      MaterialButton btnThreeBags = ViewBindings.findChildViewById(rootView, id);
      if (btnThreeBags == null) {
        break missingId;
      }

      id = R.id.btnTwoBags;
      MaterialButton btnTwoBags = ViewBindings.findChildViewById(rootView, id);
      if (btnTwoBags == null) {
        break missingId;
      }

      id = R.id.gBagsCountButtons;
      // The generic lookup result is checked against the declared type at this assignment, which
      // is where a wrongly typed element would fail.
      MaterialButtonToggleGroup gBagsCountButtons = ViewBindings.findChildViewById(rootView, id);
      if (gBagsCountButtons == null) {
        break missingId;
      }

      id = R.id.gIntervalButtons;
      MaterialButtonToggleGroup gIntervalButtons = ViewBindings.findChildViewById(rootView, id);
      if (gIntervalButtons == null) {
        break missingId;
      }

      id = R.id.tvBagsCountTitle;
      TextView tvBagsCountTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBagsCountTitle == null) {
        break missingId;
      }

      id = R.id.tvInterval;
      TextView tvInterval = ViewBindings.findChildViewById(rootView, id);
      if (tvInterval == null) {
        break missingId;
      }

      id = R.id.tvIntervalTitle;
      TextView tvIntervalTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIntervalTitle == null) {
        break missingId;
      }

      id = R.id.tvNextOrderDate;
      TextView tvNextOrderDate = ViewBindings.findChildViewById(rootView, id);
      if (tvNextOrderDate == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout or this cast throws, even though every child
      // was found.
      return new FragmentIntervalBinding((ConstraintLayout) rootView, btnEvery2Weeks, btnEveryMonth,
          btnEveryWeek, btnFourBags, btnOneBag, btnThreeBags, btnTwoBags, gBagsCountButtons,
          gIntervalButtons, tvBagsCountTitle, tvInterval, tvIntervalTitle, tvNextOrderDate);
    }
    // Only a break reaches here; getResourceName yields a name such as
    // com.bravitra.spinncoffee:id/tvInterval for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
