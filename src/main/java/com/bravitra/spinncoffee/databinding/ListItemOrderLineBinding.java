/*
 * Binds an order-line row whose root is a SwipeLayout. It gives callers the row's image, name,
 * price and status texts, a progress bar, a tracking button and three frame layouts. inflate
 * passes the root to bind, which looks up each child in a fixed order and throws
 * NullPointerException with the first absent id's name; otherwise it builds the instance through
 * the private constructor. slContainer and the root are the same SwipeLayout, so either field
 * reaches the swipe container.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daimajia.swipe.SwipeLayout;
import com.bravitra.spinncoffee.R;

public final class ListItemOrderLineBinding implements ViewBinding {
  /**
   * The SwipeLayout root; getRoot returns it with its own type, so callers can use it without a
   * cast.
   */
  @NonNull
  private final SwipeLayout rootView;

  @NonNull
  public final Button btnTrackShipment;

  @NonNull
  public final FrameLayout flBuy;

  @NonNull
  public final FrameLayout flDetails;

  @NonNull
  public final FrameLayout flReview;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ProgressBar pbProgress;

  /**
   * Same object as rootView. It is assigned from the root rather than found by id, so it can never
   * be missing.
   */
  @NonNull
  public final SwipeLayout slContainer;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOrderLineStatus;

  @NonNull
  public final TextView tvOriginalPrice;

  @NonNull
  public final TextView tvPriceAndQuantity;

  @NonNull
  public final TextView tvWeightAndGrind;

  /**
   * Private; only bind calls it, after every lookup returned non-null.
   */
  private ListItemOrderLineBinding(@NonNull SwipeLayout rootView,
      @NonNull Button btnTrackShipment, @NonNull FrameLayout flBuy, @NonNull FrameLayout flDetails,
      @NonNull FrameLayout flReview, @NonNull ImageView ivImage, @NonNull ProgressBar pbProgress,
      @NonNull SwipeLayout slContainer, @NonNull TextView tvName,
      @NonNull TextView tvOrderLineStatus, @NonNull TextView tvOriginalPrice,
      @NonNull TextView tvPriceAndQuantity, @NonNull TextView tvWeightAndGrind) {
    this.rootView = rootView;
    this.btnTrackShipment = btnTrackShipment;
    this.flBuy = flBuy;
    this.flDetails = flDetails;
    this.flReview = flReview;
    this.ivImage = ivImage;
    this.pbProgress = pbProgress;
    this.slContainer = slContainer;
    this.tvName = tvName;
    this.tvOrderLineStatus = tvOrderLineStatus;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvPriceAndQuantity = tvPriceAndQuantity;
    this.tvWeightAndGrind = tvWeightAndGrind;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemOrderLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it without
   * a check.
   */
  @NonNull
  public static ListItemOrderLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the inflater does not attach the root itself, but parent still
    // supplies layout params; the addView below is then the only attach.
    View root = inflater.inflate(R.layout.list_item_order_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemOrderLineBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups follow this order. If flBuy and tvName are both absent, only flBuy is reported and
      // tvName is never searched for.
      id = R.id.btnTrackShipment;
      Button btnTrackShipment = ViewBindings.findChildViewById(rootView, id);
      if (btnTrackShipment == null) {
        break missingId;
      }

      id = R.id.flBuy;
      FrameLayout flBuy = ViewBindings.findChildViewById(rootView, id);
      if (flBuy == null) {
        break missingId;
      }

      id = R.id.flDetails;
      FrameLayout flDetails = ViewBindings.findChildViewById(rootView, id);
      if (flDetails == null) {
        break missingId;
      }

      id = R.id.flReview;
      FrameLayout flReview = ViewBindings.findChildViewById(rootView, id);
      if (flReview == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.pbProgress;
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      // Cast of the root itself. A root that is not a SwipeLayout throws ClassCastException here,
      // but only after the six earlier lookups succeed.
      SwipeLayout slContainer = (SwipeLayout) rootView;

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvOrderLineStatus;
      TextView tvOrderLineStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderLineStatus == null) {
        break missingId;
      }

      id = R.id.tvOriginalPrice;
      TextView tvOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tvPriceAndQuantity;
      TextView tvPriceAndQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceAndQuantity == null) {
        break missingId;
      }

      id = R.id.tvWeightAndGrind;
      TextView tvWeightAndGrind = ViewBindings.findChildViewById(rootView, id);
      if (tvWeightAndGrind == null) {
        break missingId;
      }

      return new ListItemOrderLineBinding((SwipeLayout) rootView, btnTrackShipment, flBuy, flDetails,
          flReview, ivImage, pbProgress, slContainer, tvName, tvOrderLineStatus, tvOriginalPrice,
          tvPriceAndQuantity, tvWeightAndGrind);
    }
    // id still holds the value of the failed lookup and is resolved to the resource's full name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
