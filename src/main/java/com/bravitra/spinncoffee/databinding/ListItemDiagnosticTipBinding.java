/*
 * Wraps one inflated tip card and keeps typed references to its three text views, so callers do
 * not repeat view lookups. Callers either inflate list_item_diagnostic_tip through one of the
 * inflate overloads, which both end in bind, or pass an already inflated view straight to bind.
 * bind checks each required child id in a fixed order and throws on the first one that is absent.
 * The card field and the root are the same object.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.bravitra.spinncoffee.R;

public final class ListItemDiagnosticTipBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Same instance as rootView, because bind casts the root rather than searching for it.
   */
  @NonNull
  public final MaterialCardView mcvTip;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTipNumber;

  @NonNull
  public final TextView tvTipTitle;

  private ListItemDiagnosticTipBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView mcvTip, @NonNull TextView tvTip, @NonNull TextView tvTipNumber,
      @NonNull TextView tvTipTitle) {
    this.rootView = rootView;
    this.mcvTip = mcvTip;
    this.tvTip = tvTip;
    this.tvTipNumber = tvTipNumber;
    this.tvTipTitle = tvTipTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDiagnosticTipBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated view gets no layout params from a container and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDiagnosticTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when the caller asked to attach, so the parent only
    // supplies layout params and the view is added below by hand. Passing true with a null parent
    // fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.list_item_diagnostic_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDiagnosticTipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of another type fails with ClassCastException
      // rather than the missing-id error.
      MaterialCardView mcvTip = (MaterialCardView) rootView;

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tvTipNumber;
      TextView tvTipNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvTipNumber == null) {
        break missingId;
      }

      id = R.id.tvTipTitle;
      TextView tvTipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTipTitle == null) {
        break missingId;
      }

      return new ListItemDiagnosticTipBinding((MaterialCardView) rootView, mcvTip, tvTip,
          tvTipNumber, tvTipTitle);
    }
    // id still holds the lookup that failed, so the message names it, e.g.
    // "com.bravitra.spinncoffee:id/tvTip".
    String missingId = rootView.getResources().getResourceName(id);
    // The lookups stop at the first null, so a layout missing both tvTipNumber and tvTipTitle
    // reports only tvTipNumber.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
