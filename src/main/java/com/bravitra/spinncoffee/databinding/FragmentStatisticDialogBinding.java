/*
 * Binds the statistics dialog layout to typed fields under a LinearLayout root. The fields are a
 * PieChart, four images, three Material cards, a SwipeRefreshLayout and eleven text views. Both
 * inflate overloads end in bind, which looks up all twenty children in field order. It builds the
 * holder only when every child exists; otherwise it throws, naming the first missing id. Here the
 * pull-to-refresh view is a child found by id, not the root, so srlPull and getRoot() are
 * different objects.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.card.MaterialCardView;
import com.bravitra.spinncoffee.R;

public final class FragmentStatisticDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as PieChart, so a chart of another class under this id fails the cast in bind.
   */
  @NonNull
  public final PieChart chart1;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivPlusSeparator;

  @NonNull
  public final ImageView ivPod;

  @NonNull
  public final ImageView ivSeparator;

  @NonNull
  public final MaterialCardView mcvComparingToCoffeeShop;

  @NonNull
  public final MaterialCardView mcvComparingToPod;

  @NonNull
  public final MaterialCardView mcvPrevent;

  /**
   * A descendant of the root, found by id, and never the same object as rootView.
   */
  @NonNull
  public final SwipeRefreshLayout srlPull;

  @NonNull
  public final TextView tvAluCount;

  @NonNull
  public final TextView tvAluLabel;

  @NonNull
  public final TextView tvCO2Count;

  @NonNull
  public final TextView tvCO2Label;

  @NonNull
  public final TextView tvDollarsPod;

  @NonNull
  public final TextView tvDollarsShop;

  @NonNull
  public final TextView tvPercentage;

  @NonNull
  public final TextView tvPodsCount;

  @NonNull
  public final TextView tvPreferencesLabel;

  @NonNull
  public final TextView tvPreventLabel;

  @NonNull
  public final TextView tvSavedLabel;

  /**
   * Takes the root plus twenty views in the same order that bind passes them. Many parameters
   * share the type TextView or ImageView, so swapping two would still compile and quietly cross
   * the fields.
   */
  private FragmentStatisticDialogBinding(@NonNull LinearLayout rootView,
      @NonNull PieChart chart1, @NonNull ImageView ivClose, @NonNull ImageView ivPlusSeparator,
      @NonNull ImageView ivPod, @NonNull ImageView ivSeparator,
      @NonNull MaterialCardView mcvComparingToCoffeeShop,
      @NonNull MaterialCardView mcvComparingToPod, @NonNull MaterialCardView mcvPrevent,
      @NonNull SwipeRefreshLayout srlPull, @NonNull TextView tvAluCount,
      @NonNull TextView tvAluLabel, @NonNull TextView tvCO2Count, @NonNull TextView tvCO2Label,
      @NonNull TextView tvDollarsPod, @NonNull TextView tvDollarsShop,
      @NonNull TextView tvPercentage, @NonNull TextView tvPodsCount,
      @NonNull TextView tvPreferencesLabel, @NonNull TextView tvPreventLabel,
      @NonNull TextView tvSavedLabel) {
    this.rootView = rootView;
    this.chart1 = chart1;
    this.ivClose = ivClose;
    this.ivPlusSeparator = ivPlusSeparator;
    this.ivPod = ivPod;
    this.ivSeparator = ivSeparator;
    this.mcvComparingToCoffeeShop = mcvComparingToCoffeeShop;
    this.mcvComparingToPod = mcvComparingToPod;
    this.mcvPrevent = mcvPrevent;
    this.srlPull = srlPull;
    this.tvAluCount = tvAluCount;
    this.tvAluLabel = tvAluLabel;
    this.tvCO2Count = tvCO2Count;
    this.tvCO2Label = tvCO2Label;
    this.tvDollarsPod = tvDollarsPod;
    this.tvDollarsShop = tvDollarsShop;
    this.tvPercentage = tvPercentage;
    this.tvPodsCount = tvPodsCount;
    this.tvPreferencesLabel = tvPreferencesLabel;
    this.tvPreventLabel = tvPreventLabel;
    this.tvSavedLabel = tvSavedLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStatisticDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no parent layout params until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStatisticDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout params; attaching happens in the next step, so false is passed.
    View root = inflater.inflate(R.layout.fragment_statistic_dialog, parent, false);
    // Requires a non-null parent when true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStatisticDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    missingId: {
      // Checks run top to bottom and stop at the first null. If both ivPod and tvSavedLabel were
      // absent, id would hold R.id.ivPod and only that name would be reported.
      id = R.id.chart1;
      PieChart chart1 = ViewBindings.findChildViewById(rootView, id);
      if (chart1 == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivPlusSeparator;
      ImageView ivPlusSeparator = ViewBindings.findChildViewById(rootView, id);
      if (ivPlusSeparator == null) {
        break missingId;
      }

      id = R.id.ivPod;
      ImageView ivPod = ViewBindings.findChildViewById(rootView, id);
      if (ivPod == null) {
        break missingId;
      }

      id = R.id.ivSeparator;
      ImageView ivSeparator = ViewBindings.findChildViewById(rootView, id);
      if (ivSeparator == null) {
        break missingId;
      }

      id = R.id.mcvComparingToCoffeeShop;
      MaterialCardView mcvComparingToCoffeeShop = ViewBindings.findChildViewById(rootView, id);
      if (mcvComparingToCoffeeShop == null) {
        break missingId;
      }

      id = R.id.mcvComparingToPod;
      MaterialCardView mcvComparingToPod = ViewBindings.findChildViewById(rootView, id);
      if (mcvComparingToPod == null) {
        break missingId;
      }

      id = R.id.mcvPrevent;
      MaterialCardView mcvPrevent = ViewBindings.findChildViewById(rootView, id);
      if (mcvPrevent == null) {
        break missingId;
      }

      // Looked up like the other children. If the layout gave this id to the root instead,
      // findChildViewById would not find it and bind would throw naming srlPull.
      id = R.id.srlPull;
      SwipeRefreshLayout srlPull = ViewBindings.findChildViewById(rootView, id);
      if (srlPull == null) {
        break missingId;
      }

      id = R.id.tvAluCount;
      TextView tvAluCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAluCount == null) {
        break missingId;
      }

      id = R.id.tvAluLabel;
      TextView tvAluLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAluLabel == null) {
        break missingId;
      }

      id = R.id.tvCO2Count;
      TextView tvCO2Count = ViewBindings.findChildViewById(rootView, id);
      if (tvCO2Count == null) {
        break missingId;
      }

      id = R.id.tvCO2Label;
      TextView tvCO2Label = ViewBindings.findChildViewById(rootView, id);
      if (tvCO2Label == null) {
        break missingId;
      }

      id = R.id.tvDollarsPod;
      TextView tvDollarsPod = ViewBindings.findChildViewById(rootView, id);
      if (tvDollarsPod == null) {
        break missingId;
      }

      id = R.id.tvDollarsShop;
      TextView tvDollarsShop = ViewBindings.findChildViewById(rootView, id);
      if (tvDollarsShop == null) {
        break missingId;
      }

      id = R.id.tvPercentage;
      TextView tvPercentage = ViewBindings.findChildViewById(rootView, id);
      if (tvPercentage == null) {
        break missingId;
      }

      id = R.id.tvPodsCount;
      TextView tvPodsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPodsCount == null) {
        break missingId;
      }

      id = R.id.tvPreferencesLabel;
      TextView tvPreferencesLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPreferencesLabel == null) {
        break missingId;
      }

      id = R.id.tvPreventLabel;
      TextView tvPreventLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPreventLabel == null) {
        break missingId;
      }

      id = R.id.tvSavedLabel;
      TextView tvSavedLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSavedLabel == null) {
        break missingId;
      }

      // Arguments follow the constructor's order. The cast of the root throws ClassCastException
      // for any root class other than LinearLayout.
      return new FragmentStatisticDialogBinding((LinearLayout) rootView, chart1, ivClose,
          ivPlusSeparator, ivPod, ivSeparator, mcvComparingToCoffeeShop, mcvComparingToPod,
          mcvPrevent, srlPull, tvAluCount, tvAluLabel, tvCO2Count, tvCO2Label, tvDollarsPod,
          tvDollarsShop, tvPercentage, tvPodsCount, tvPreferencesLabel, tvPreventLabel,
          tvSavedLabel);
    }
    // For example, an absent tvCO2Count produces the message Missing required view with ID:
    // com.bravitra.spinncoffee:id/tvCO2Count.
    String missingId = rootView.getResources().getResourceName(id);
    // For a layout that lacks a required view, callers see a NullPointerException, not a resource
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
