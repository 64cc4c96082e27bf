/*
 * Binds the widget_auto_order_beans_management views, which inflate places directly inside a
 * caller-supplied parent, to typed final fields: two Buttons, a ConstraintLayout, a FrameLayout, a
 * Group, an ImageView, a ProgressBar, a ScaleRatingBar and three TextViews. inflate attaches the
 * inflated views to parent and then calls bind on parent itself, so the parent becomes the
 * binding's root. bind runs eleven ID lookups and builds the binding only if all succeed. Because
 * the root is the caller's container, its type is plain View and no field is cast from it.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;
import com.willy.ratingbar.ScaleRatingBar;

public final class WidgetAutoOrderBeansManagementBinding implements ViewBinding {
  /**
   * Whatever view bind received; through inflate this is the caller's parent, not a view created
   * from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Button btnLeaveReview;

  @NonNull
  public final Button btnSelect;

  @NonNull
  public final ConstraintLayout clStateBar;

  @NonNull
  public final FrameLayout flWidgetContainer;

  @NonNull
  public final Group gReview;

  @NonNull
  public final ImageView ivSelectedBeanStatusBar;

  @NonNull
  public final ProgressBar pbAddingCoffee;

  @NonNull
  public final ScaleRatingBar rbrRating;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvProductRoaster;

  @NonNull
  public final TextView tvReviewRequest;

  private WidgetAutoOrderBeansManagementBinding(@NonNull View rootView,
      @NonNull Button btnLeaveReview, @NonNull Button btnSelect,
      @NonNull ConstraintLayout clStateBar, @NonNull FrameLayout flWidgetContainer,
      @NonNull Group gReview, @NonNull ImageView ivSelectedBeanStatusBar,
      @NonNull ProgressBar pbAddingCoffee, @NonNull ScaleRatingBar rbrRating,
      @NonNull TextView tvProductName, @NonNull TextView tvProductRoaster,
      @NonNull TextView tvReviewRequest) {
    this.rootView = rootView;
    this.btnLeaveReview = btnLeaveReview;
    this.btnSelect = btnSelect;
    this.clStateBar = clStateBar;
    this.flWidgetContainer = flWidgetContainer;
    this.gReview = gReview;
    this.ivSelectedBeanStatusBar = ivSelectedBeanStatusBar;
    this.pbAddingCoffee = pbAddingCoffee;
    this.rbrRating = rbrRating;
    this.tvProductName = tvProductName;
    this.tvProductRoaster = tvProductRoaster;
    this.tvReviewRequest = tvReviewRequest;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetAutoOrderBeansManagementBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The NonNull annotation does not stop a null at runtime, so this check fails at once with the
    // message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent; its return value is ignored
    // because bind searches parent.
    inflater.inflate(R.layout.widget_auto_order_beans_management, parent);
    // Binding parent makes it the root, so getRoot returns the caller's container.
    return bind(parent);
  }

  @NonNull
  public static WidgetAutoOrderBeansManagementBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the first missing view; the eleven
    // lookups run in field-name order, from btnLeaveReview to tvReviewRequest, and if both gReview
    // and rbrRating are missing the message names gReview.
    missingId: {
      id = R.id.btnLeaveReview;
      Button btnLeaveReview = ViewBindings.findChildViewById(rootView, id);
      if (btnLeaveReview == null) {
        break missingId;
      }

      id = R.id.btnSelect;
      Button btnSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnSelect == null) {
        break missingId;
      }

      id = R.id.clStateBar;
      ConstraintLayout clStateBar = ViewBindings.findChildViewById(rootView, id);
      if (clStateBar == null) {
        break missingId;
      }

      id = R.id.flWidgetContainer;
      FrameLayout flWidgetContainer = ViewBindings.findChildViewById(rootView, id);
      if (flWidgetContainer == null) {
        break missingId;
      }

      // A ConstraintLayout Group is a helper whose visibility applies to the views it references;
      // it is looked up by ID like the others.
      id = R.id.gReview;
      Group gReview = ViewBindings.findChildViewById(rootView, id);
      if (gReview == null) {
        break missingId;
      }

      id = R.id.ivSelectedBeanStatusBar;
      ImageView ivSelectedBeanStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectedBeanStatusBar == null) {
        break missingId;
      }

      id = R.id.pbAddingCoffee;
      ProgressBar pbAddingCoffee = ViewBindings.findChildViewById(rootView, id);
      if (pbAddingCoffee == null) {
        break missingId;
      }

      id = R.id.rbrRating;
      ScaleRatingBar rbrRating = ViewBindings.findChildViewById(rootView, id);
      if (rbrRating == null) {
        break missingId;
      }

      id = R.id.tvProductName;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tvProductRoaster;
      TextView tvProductRoaster = ViewBindings.findChildViewById(rootView, id);
      if (tvProductRoaster == null) {
        break missingId;
      }

      id = R.id.tvReviewRequest;
      TextView tvReviewRequest = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewRequest == null) {
        break missingId;
      }

      // rootView is passed uncast, as the root field's type is View.
      return new WidgetAutoOrderBeansManagementBinding(rootView, btnLeaveReview, btnSelect,
          clStateBar, flWidgetContainer, gReview, ivSelectedBeanStatusBar, pbAddingCoffee,
          rbrRating, tvProductName, tvProductRoaster, tvReviewRequest);
    }
    // Converts the failing ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
