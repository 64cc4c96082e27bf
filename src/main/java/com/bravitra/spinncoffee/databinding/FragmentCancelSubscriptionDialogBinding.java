/*
 * Gives typed access to the fragment_cancel_subscription_dialog layout, rooted at a
 * NestedScrollView, which holds yes and no buttons, a RadioGroup, five radio buttons, a reason
 * text field inside a card, two text views and a plain view. inflate builds the tree and passes
 * its root to bind. bind looks up the thirteen children in the order they are declared and builds
 * the binding only once all are present; otherwise it throws a NullPointerException naming the
 * first id it cannot find. The radio buttons and the group are bound as separate fields.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.bravitra.spinncoffee.R;

public final class FragmentCancelSubscriptionDialogBinding implements ViewBinding {
  /**
   * The root is a scroll view, so everything in the layout sits inside this one scrolling
   * container.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton btnNo;

  @NonNull
  public final MaterialButton btnYes;

  @NonNull
  public final EditText etReason;

  @NonNull
  public final MaterialCardView mcvReason;

  /**
   * Bound as AppCompatRadioButton, so a layout element of a type that is neither this nor a
   * subclass makes bind throw ClassCastException; the same holds for the other four radio buttons.
   */
  @NonNull
  public final AppCompatRadioButton rbCoffeeMaker;

  @NonNull
  public final AppCompatRadioButton rbDidntLike;

  @NonNull
  public final AppCompatRadioButton rbOther;

  @NonNull
  public final AppCompatRadioButton rbShipment;

  @NonNull
  public final AppCompatRadioButton rbTooExpensive;

  @NonNull
  public final RadioGroup rgReason;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed only as View, so subtype-specific calls on it need a cast.
   */
  @NonNull
  public final View vSlide;

  /**
   * The constructor is private, so each of the fourteen arguments comes from bind, which has
   * already rejected any null lookup.
   */
  private FragmentCancelSubscriptionDialogBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton btnNo, @NonNull MaterialButton btnYes, @NonNull EditText etReason,
      @NonNull MaterialCardView mcvReason, @NonNull AppCompatRadioButton rbCoffeeMaker,
      @NonNull AppCompatRadioButton rbDidntLike, @NonNull AppCompatRadioButton rbOther,
      @NonNull AppCompatRadioButton rbShipment, @NonNull AppCompatRadioButton rbTooExpensive,
      @NonNull RadioGroup rgReason, @NonNull TextView tvDescription, @NonNull TextView tvTitle,
      @NonNull View vSlide) {
    this.rootView = rootView;
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.etReason = etReason;
    this.mcvReason = mcvReason;
    this.rbCoffeeMaker = rbCoffeeMaker;
    this.rbDidntLike = rbDidntLike;
    this.rbOther = rbOther;
    this.rbShipment = rbShipment;
    this.rbTooExpensive = rbTooExpensive;
    this.rgReason = rgReason;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
    this.vSlide = vSlide;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCancelSubscriptionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCancelSubscriptionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the result is always this layout's root, then attaches to
    // parent only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_cancel_subscription_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCancelSubscriptionDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field order, so if several views are missing, only the first in this order is
    // reported.
    missingId: {
      id = R.id.btnNo;
      MaterialButton btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btnYes;
      MaterialButton btnYes = ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.etReason;
      EditText etReason = ViewBindings.findChildViewById(rootView, id);
      if (etReason == null) {
        break missingId;
      }

      id = R.id.mcvReason;
      MaterialCardView mcvReason = ViewBindings.findChildViewById(rootView, id);
      if (mcvReason == null) {
        break missingId;
      }

      id = R.id.rbCoffeeMaker;
      AppCompatRadioButton rbCoffeeMaker = ViewBindings.findChildViewById(rootView, id);
      if (rbCoffeeMaker == null) {
        break missingId;
      }

      id = R.id.rbDidntLike;
      AppCompatRadioButton rbDidntLike = ViewBindings.findChildViewById(rootView, id);
      if (rbDidntLike == null) {
        break missingId;
      }

      id = R.id.rbOther;
      AppCompatRadioButton rbOther = ViewBindings.findChildViewById(rootView, id);
      if (rbOther == null) {
        break missingId;
      }

      id = R.id.rbShipment;
      AppCompatRadioButton rbShipment = ViewBindings.findChildViewById(rootView, id);
      if (rbShipment == null) {
        break missingId;
      }

      id = R.id.rbTooExpensive;
      AppCompatRadioButton rbTooExpensive = ViewBindings.findChildViewById(rootView, id);
      if (rbTooExpensive == null) {
        break missingId;
      }

      id = R.id.rgReason;
      // The group is looked up after its buttons only because of field order; the order changes
      // nothing but which id a failure reports.
      RadioGroup rgReason = ViewBindings.findChildViewById(rootView, id);
      if (rgReason == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vSlide;
      View vSlide = ViewBindings.findChildViewById(rootView, id);
      if (vSlide == null) {
        break missingId;
      }

      // The NestedScrollView cast runs after all thirteen lookups; a root of another type throws
      // ClassCastException here.
      return new FragmentCancelSubscriptionDialogBinding((NestedScrollView) rootView, btnNo, btnYes,
          etReason, mcvReason, rbCoffeeMaker, rbDidntLike, rbOther, rbShipment, rbTooExpensive,
          rgReason, tvDescription, tvTitle, vSlide);
    }
    // Converts the failing id into its resource name for the message. For example, if only vSlide
    // is absent, all earlier lookups succeed and the message names vSlide.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
