/*
 * Holds typed references to the views of the subscription settings layout, so callers read fields
 * instead of searching the tree themselves. Both inflate overloads inflate
 * R.layout.fragment_subscription_settings and pass the resulting tree to bind, and callers can
 * also call bind directly on a tree they already have. bind looks up 22 children by id in a fixed
 * order and builds the object only when every one is found. If any is missing, it throws with the
 * resource name of the first missing id. Every field is final and set once in the private
 * constructor, so the references do not change for the life of the instance.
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
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;

/**
 * Implements ViewBinding so that code working with any binding can reach the root through getRoot
 * without knowing the concrete layout.
 */
public final class FragmentSubscriptionSettingsBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; it is the same object bind received, cast to
   * NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Each public field matches one layout id and was found under rootView by bind, so none is null
   * once an instance exists.
   */
  @NonNull
  public final Button btnCancelSubscription;

  @NonNull
  public final CardView cvBlend;

  @NonNull
  public final CardView cvInterval;

  @NonNull
  public final CardView cvPaymentMethod;

  @NonNull
  public final CardView cvShipping;

  @NonNull
  public final ImageView ivBlend;

  @NonNull
  public final ImageView ivBlendChevron;

  @NonNull
  public final ImageView ivInterval;

  @NonNull
  public final ImageView ivIntervalChevron;

  @NonNull
  public final ImageView ivPaymentMethod;

  @NonNull
  public final ImageView ivPaymentMethodChevron;

  @NonNull
  public final ImageView ivShipping;

  @NonNull
  public final ImageView ivShippingChevron;

  @NonNull
  public final TextView tvAutoOrderStatus;

  @NonNull
  public final TextView tvBlend;

  @NonNull
  public final TextView tvBlendDesc;

  @NonNull
  public final TextView tvInterval;

  @NonNull
  public final TextView tvIntervalDesc;

  @NonNull
  public final TextView tvNextOrderDate;

  @NonNull
  public final TextView tvPaymentMethod;

  @NonNull
  public final TextView tvPaymentMethodDesc;

  @NonNull
  public final TextView tvShippingDesc;

  /**
   * Private so that instances come only from bind, which has already checked every argument; the
   * constructor just stores the references and does no checks of its own.
   */
  private FragmentSubscriptionSettingsBinding(@NonNull NestedScrollView rootView,
      @NonNull Button btnCancelSubscription, @NonNull CardView cvBlend,
      @NonNull CardView cvInterval, @NonNull CardView cvPaymentMethod,
      @NonNull CardView cvShipping, @NonNull ImageView ivBlend, @NonNull ImageView ivBlendChevron,
      @NonNull ImageView ivInterval, @NonNull ImageView ivIntervalChevron,
      @NonNull ImageView ivPaymentMethod, @NonNull ImageView ivPaymentMethodChevron,
      @NonNull ImageView ivShipping, @NonNull ImageView ivShippingChevron,
      @NonNull TextView tvAutoOrderStatus, @NonNull TextView tvBlend, @NonNull TextView tvBlendDesc,
      @NonNull TextView tvInterval, @NonNull TextView tvIntervalDesc,
      @NonNull TextView tvNextOrderDate, @NonNull TextView tvPaymentMethod,
      @NonNull TextView tvPaymentMethodDesc, @NonNull TextView tvShippingDesc) {
    this.rootView = rootView;
    this.btnCancelSubscription = btnCancelSubscription;
    this.cvBlend = cvBlend;
    this.cvInterval = cvInterval;
    this.cvPaymentMethod = cvPaymentMethod;
    this.cvShipping = cvShipping;
    this.ivBlend = ivBlend;
    this.ivBlendChevron = ivBlendChevron;
    this.ivInterval = ivInterval;
    this.ivIntervalChevron = ivIntervalChevron;
    this.ivPaymentMethod = ivPaymentMethod;
    this.ivPaymentMethodChevron = ivPaymentMethodChevron;
    this.ivShipping = ivShipping;
    this.ivShippingChevron = ivShippingChevron;
    this.tvAutoOrderStatus = tvAutoOrderStatus;
    this.tvBlend = tvBlend;
    this.tvBlendDesc = tvBlendDesc;
    this.tvInterval = tvInterval;
    this.tvIntervalDesc = tvIntervalDesc;
    this.tvNextOrderDate = tvNextOrderDate;
    this.tvPaymentMethod = tvPaymentMethod;
    this.tvPaymentMethodDesc = tvPaymentMethodDesc;
    this.tvShippingDesc = tvShippingDesc;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and attaches nothing, so the root's layout_* attributes have no parent
   * to build LayoutParams from and are not applied.
   */
  @NonNull
  public static FragmentSubscriptionSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscriptionSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams suited to parent
    // while leaving attachment to the next step; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_subscription_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the tree whether or not it was attached, so a missing id throws after the root
    // may already have been added to parent.
    return bind(root);
  }

  /**
   * Resolves each id with ViewBindings.findChildViewById, which searches below rootView and
   * returns null when no descendant has that id.
   */
  @NonNull
  public static FragmentSubscriptionSettingsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is not found.
    int id;
    // The labeled block gives every lookup one shared exit, and id is assigned before each search
    // so that it still names the failed view after a break. For example, if btnCancelSubscription
    // and cvBlend are found but cvInterval is not, the block exits with id equal to
    // R.id.cvInterval and the remaining lookups are skipped.
    missingId: {
      id = R.id.btnCancelSubscription;
      Button btnCancelSubscription = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelSubscription == null) {
        break missingId;
      }

      id = R.id.cvBlend;
      CardView cvBlend = ViewBindings.findChildViewById(rootView, id);
      if (cvBlend == null) {
        break missingId;
      }

      id = R.id.cvInterval;
      CardView cvInterval = ViewBindings.findChildViewById(rootView, id);
      if (cvInterval == null) {
        break missingId;
      }

      id = R.id.cvPaymentMethod;
      CardView cvPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (cvPaymentMethod == null) {
        break missingId;
      }

      id = R.id.cvShipping;
      CardView cvShipping = ViewBindings.findChildViewById(rootView, id);
      if (cvShipping == null) {
        break missingId;
      }

      id = R.id.ivBlend;
      ImageView ivBlend = ViewBindings.findChildViewById(rootView, id);
      if (ivBlend == null) {
        break missingId;
      }

      id = R.id.ivBlendChevron;
      ImageView ivBlendChevron = ViewBindings.findChildViewById(rootView, id);
      if (ivBlendChevron == null) {
        break missingId;
      }

      id = R.id.ivInterval;
      ImageView ivInterval = ViewBindings.findChildViewById(rootView, id);
      if (ivInterval == null) {
        break missingId;
      }

      id = R.id.ivIntervalChevron;
      ImageView ivIntervalChevron = ViewBindings.findChildViewById(rootView, id);
      if (ivIntervalChevron == null) {
        break missingId;
      }

      id = R.id.ivPaymentMethod;
      ImageView ivPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (ivPaymentMethod == null) {
        break missingId;
      }

      id = R.id.ivPaymentMethodChevron;
      ImageView ivPaymentMethodChevron = ViewBindings.findChildViewById(rootView, id);
      if (ivPaymentMethodChevron == null) {
        break missingId;
      }

      id = R.id.ivShipping;
      ImageView ivShipping = ViewBindings.findChildViewById(rootView, id);
      if (ivShipping == null) {
        break missingId;
      }

      id = R.id.ivShippingChevron;
      ImageView ivShippingChevron = ViewBindings.findChildViewById(rootView, id);
      if (ivShippingChevron == null) {
        break missingId;
      }

      id = R.id.tvAutoOrderStatus;
      TextView tvAutoOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoOrderStatus == null) {
        break missingId;
      }

      id = R.id.tvBlend;
      TextView tvBlend = ViewBindings.findChildViewById(rootView, id);
      if (tvBlend == null) {
        break missingId;
      }

      id = R.id.tvBlendDesc;
      TextView tvBlendDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvBlendDesc == null) {
        break missingId;
      }

      id = R.id.tvInterval;
      TextView tvInterval = ViewBindings.findChildViewById(rootView, id);
      if (tvInterval == null) {
        break missingId;
      }

      id = R.id.tvIntervalDesc;
      TextView tvIntervalDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvIntervalDesc == null) {
        break missingId;
      }

      id = R.id.tvNextOrderDate;
      TextView tvNextOrderDate = ViewBindings.findChildViewById(rootView, id);
      if (tvNextOrderDate == null) {
        break missingId;
      }

      id = R.id.tvPaymentMethod;
      TextView tvPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentMethod == null) {
        break missingId;
      }

      id = R.id.tvPaymentMethodDesc;
      TextView tvPaymentMethodDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentMethodDesc == null) {
        break missingId;
      }

      id = R.id.tvShippingDesc;
      TextView tvShippingDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvShippingDesc == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the cast throws ClassCastException if the root is
      // some other view type, even though every child was found.
      return new FragmentSubscriptionSettingsBinding((NestedScrollView) rootView,
          btnCancelSubscription, cvBlend, cvInterval, cvPaymentMethod, cvShipping, ivBlend,
          ivBlendChevron, ivInterval, ivIntervalChevron, ivPaymentMethod, ivPaymentMethodChevron,
          ivShipping, ivShippingChevron, tvAutoOrderStatus, tvBlend, tvBlendDesc, tvInterval,
          tvIntervalDesc, tvNextOrderDate, tvPaymentMethod, tvPaymentMethodDesc, tvShippingDesc);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message;
    // it throws Resources.NotFoundException if the id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means a caller never receives a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
