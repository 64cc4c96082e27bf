/*
 * Wraps list_item_credit_code_product, whose root is a RadioButton with no other bound views, so
 * rootView and rbPrice are the same object. Both inflate overloads end in bind, which skips any ID
 * lookup, rejects null and casts the view to RadioButton.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bravitra.spinncoffee.R;

/**
 * Binding for list_item_credit_code_product, whose root is the RadioButton rbPrice.
 */
public final class ListItemCreditCodeProductBinding implements ViewBinding {
  @NonNull
  private final RadioButton rootView;

  @NonNull
  public final RadioButton rbPrice;

  private ListItemCreditCodeProductBinding(@NonNull RadioButton rootView,
      @NonNull RadioButton rbPrice) {
    this.rootView = rootView;
    this.rbPrice = rbPrice;
  }

  @Override
  @NonNull
  public RadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCreditCodeProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCreditCodeProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below so that bind gets the RadioButton itself rather than the
    // parent, which the inflater returns when it attaches.
    View root = inflater.inflate(R.layout.list_item_credit_code_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCreditCodeProductBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A view of any other type fails here with ClassCastException. No ID is checked, so any
    // RadioButton is accepted.
    RadioButton rbPrice = (RadioButton) rootView;

    return new ListItemCreditCodeProductBinding((RadioButton) rootView, rbPrice);
  }
}
