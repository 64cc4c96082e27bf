/*
 * Binds a credit item whose layout root is itself a CreditLine, so bind performs no child lookup.
 * It only checks for null and casts the root. The resulting holder exposes the same view twice, as
 * getRoot and as creditLine.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bravitra.spinncoffee.R;
import com.bravitra.spinncoffee.ui.widget.order.CreditLine;

public final class ListItemOrdersCreditItemBinding implements ViewBinding {
  @NonNull
  private final CreditLine rootView;

  /**
   * Same object as rootView, reachable under a second name.
   */
  @NonNull
  public final CreditLine creditLine;

  private ListItemOrdersCreditItemBinding(@NonNull CreditLine rootView,
      @NonNull CreditLine creditLine) {
    this.rootView = rootView;
    this.creditLine = creditLine;
  }

  @Override
  @NonNull
  public CreditLine getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemOrdersCreditItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemOrdersCreditItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below; a null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.list_item_orders_credit_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemOrdersCreditItemBinding bind(@NonNull View rootView) {
    // A cast of null does not throw, so without this check a null root would be stored in both
    // non-null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout root must be a CreditLine; any other view class throws ClassCastException here.
    CreditLine creditLine = (CreditLine) rootView;

    return new ListItemOrdersCreditItemBinding((CreditLine) rootView, creditLine);
  }
}
