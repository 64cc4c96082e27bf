/*
 * Wraps the inflated auto-order settings screen, exposing its cards, icons, chevrons, shuffle
 * switch, and status and description texts as typed fields. A holder is created either through
 * inflate, which inflates the settings layout and then calls bind, or through bind on an existing
 * tree. bind resolves twenty-three child IDs one by one in declaration order and returns the
 * holder only when all are found. The first absent ID ends the search and is reported in a
 * NullPointerException. The holder keeps references only and neither reads nor changes any view
 * state.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;

public final class FragmentAutoOrderSettingsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final CardView cvOrderMode;

  @NonNull
  public final CardView cvPaymentMethod;

  @NonNull
  public final CardView cvSetupAutoOrder;

  @NonNull
  public final CardView cvShipping;

  @NonNull
  public final ImageView ivAutoOrderSetUp;

  @NonNull
  public final ImageView ivAutoOrderSetUpChevron;

  @NonNull
  public final ImageView ivPaymentMethod;

  @NonNull
  public final ImageView ivPaymentMethodChevron;

  @NonNull
  public final ImageView ivShipping;

  @NonNull
  public final ImageView ivShippingChevron;

  @NonNull
  public final ImageView ivShuffle;

  @NonNull
  public final SwitchCompat swShuffle;

  @NonNull
  public final TextView tvAutoOrderSetUp;

  @NonNull
  public final TextView tvAutoOrderSetUpDesc;

  @NonNull
  public final TextView tvAutoOrderStatus;

  @NonNull
  public final TextView tvNextOrderDate;

  @NonNull
  public final TextView tvPaymentMethod;

  @NonNull
  public final TextView tvPaymentMethodDesc;

  @NonNull
  public final TextView tvShippingDesc;

  @NonNull
  public final TextView tvShuffle;

  @NonNull
  public final TextView tvShuffleDesc;

  @NonNull
  public final TextView tvWarning;

  /**
   * Parameter order must match the argument order of the call in bind, because most parameters
   * share a type: swapping two TextView arguments would still compile but would bind the wrong
   * views.
   */
  private FragmentAutoOrderSettingsBinding(@NonNull NestedScrollView rootView,
      @NonNull Button btnCancel, @NonNull CardView cvOrderMode, @NonNull CardView cvPaymentMethod,
      @NonNull CardView cvSetupAutoOrder, @NonNull CardView cvShipping,
      @NonNull ImageView ivAutoOrderSetUp, @NonNull ImageView ivAutoOrderSetUpChevron,
      @NonNull ImageView ivPaymentMethod, @NonNull ImageView ivPaymentMethodChevron,
      @NonNull ImageView ivShipping, @NonNull ImageView ivShippingChevron,
      @NonNull ImageView ivShuffle, @NonNull SwitchCompat swShuffle,
      @NonNull TextView tvAutoOrderSetUp, @NonNull TextView tvAutoOrderSetUpDesc,
      @NonNull TextView tvAutoOrderStatus, @NonNull TextView tvNextOrderDate,
      @NonNull TextView tvPaymentMethod, @NonNull TextView tvPaymentMethodDesc,
      @NonNull TextView tvShippingDesc, @NonNull TextView tvShuffle,
      @NonNull TextView tvShuffleDesc, @NonNull TextView tvWarning) {
    // Assigns each argument to its field without checks; bind has already guaranteed that none is
    // null.
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.cvOrderMode = cvOrderMode;
    this.cvPaymentMethod = cvPaymentMethod;
    this.cvSetupAutoOrder = cvSetupAutoOrder;
    this.cvShipping = cvShipping;
    this.ivAutoOrderSetUp = ivAutoOrderSetUp;
    this.ivAutoOrderSetUpChevron = ivAutoOrderSetUpChevron;
    this.ivPaymentMethod = ivPaymentMethod;
    this.ivPaymentMethodChevron = ivPaymentMethodChevron;
    this.ivShipping = ivShipping;
    this.ivShippingChevron = ivShippingChevron;
    this.ivShuffle = ivShuffle;
    this.swShuffle = swShuffle;
    this.tvAutoOrderSetUp = tvAutoOrderSetUp;
    this.tvAutoOrderSetUpDesc = tvAutoOrderSetUpDesc;
    this.tvAutoOrderStatus = tvAutoOrderStatus;
    this.tvNextOrderDate = tvNextOrderDate;
    this.tvPaymentMethod = tvPaymentMethod;
    this.tvPaymentMethodDesc = tvPaymentMethodDesc;
    this.tvShippingDesc = tvShippingDesc;
    this.tvShuffle = tvShuffle;
    this.tvShuffleDesc = tvShuffleDesc;
    this.tvWarning = tvWarning;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAutoOrderSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAutoOrderSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_auto_order_settings, parent, false);
    // When true, parent must be non-null, since the inflated root is added to it directly; adding
    // it here rather than through the inflater keeps the returned value the inflated root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAutoOrderSettingsBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up and is updated before each step, so a break reports the ID of
    // the view that failed.
    int id;
    // Any break in this labeled block skips the constructor call and lands on the throw after it.
    missingId: {
      id = R.id.btnCancel;
      // Each lookup searches below the root, and the found view's class must match the declared
      // type or the assignment throws ClassCastException.
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.cvOrderMode;
      CardView cvOrderMode = ViewBindings.findChildViewById(rootView, id);
      if (cvOrderMode == null) {
        break missingId;
      }

      id = R.id.cvPaymentMethod;
      CardView cvPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (cvPaymentMethod == null) {
        break missingId;
      }

      id = R.id.cvSetupAutoOrder;
      CardView cvSetupAutoOrder = ViewBindings.findChildViewById(rootView, id);
      if (cvSetupAutoOrder == null) {
        break missingId;
      }

      id = R.id.cvShipping;
      CardView cvShipping = ViewBindings.findChildViewById(rootView, id);
      if (cvShipping == null) {
        break missingId;
      }

      id = R.id.ivAutoOrderSetUp;
      ImageView ivAutoOrderSetUp = ViewBindings.findChildViewById(rootView, id);
      if (ivAutoOrderSetUp == null) {
        break missingId;
      }

      // Each chevron is a separate view from its row icon, so each of the three icon rows needs
      // both IDs in the layout for bind to succeed.
      id = R.id.ivAutoOrderSetUpChevron;
      ImageView ivAutoOrderSetUpChevron = ViewBindings.findChildViewById(rootView, id);
      if (ivAutoOrderSetUpChevron == null) {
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

      id = R.id.ivShuffle;
      ImageView ivShuffle = ViewBindings.findChildViewById(rootView, id);
      if (ivShuffle == null) {
        break missingId;
      }

      id = R.id.swShuffle;
      // Cast to SwitchCompat, so the layout must use that class or a subclass for this ID.
      SwitchCompat swShuffle = ViewBindings.findChildViewById(rootView, id);
      if (swShuffle == null) {
        break missingId;
      }

      id = R.id.tvAutoOrderSetUp;
      TextView tvAutoOrderSetUp = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoOrderSetUp == null) {
        break missingId;
      }

      id = R.id.tvAutoOrderSetUpDesc;
      TextView tvAutoOrderSetUpDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoOrderSetUpDesc == null) {
        break missingId;
      }

      id = R.id.tvAutoOrderStatus;
      TextView tvAutoOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoOrderStatus == null) {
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

      id = R.id.tvShuffle;
      TextView tvShuffle = ViewBindings.findChildViewById(rootView, id);
      if (tvShuffle == null) {
        break missingId;
      }

      id = R.id.tvShuffleDesc;
      TextView tvShuffleDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvShuffleDesc == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all twenty-three views were found.
      id = R.id.tvWarning;
      TextView tvWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvWarning == null) {
        break missingId;
      }

      // Casting the root requires the layout's top-level element to be a NestedScrollView; the
      // argument list follows the constructor's parameter order exactly.
      return new FragmentAutoOrderSettingsBinding((NestedScrollView) rootView, btnCancel,
          cvOrderMode, cvPaymentMethod, cvSetupAutoOrder, cvShipping, ivAutoOrderSetUp,
          ivAutoOrderSetUpChevron, ivPaymentMethod, ivPaymentMethodChevron, ivShipping,
          ivShippingChevron, ivShuffle, swShuffle, tvAutoOrderSetUp, tvAutoOrderSetUpDesc,
          tvAutoOrderStatus, tvNextOrderDate, tvPaymentMethod, tvPaymentMethodDesc, tvShippingDesc,
          tvShuffle, tvShuffleDesc, tvWarning);
    }
    // Example: with tvWarning removed from the layout, the first twenty-two lookups pass, id is
    // R.id.tvWarning at the break, and the message is the fixed prefix followed by that ID's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
