/*
 * Wraps the list_item_coffee_maker_feature layout, whose root is itself the only bound TextView,
 * so the binding exposes that one view twice: as getRoot() and as tvText. inflate builds the view
 * and passes it to bind, which does no ID lookup at all; it only checks for null and casts.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bravitra.spinncoffee.R;

/**
 * Binding for list_item_coffee_maker_feature, whose root is the TextView tvText.
 */
public final class ListItemCoffeeMakerFeatureBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvText;

  private ListItemCoffeeMakerFeatureBinding(@NonNull TextView rootView, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCoffeeMakerFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCoffeeMakerFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_coffee_maker_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCoffeeMakerFeatureBinding bind(@NonNull View rootView) {
    // The check is explicit because the parameter annotation does not stop a null argument at run
    // time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here; its ID is never checked.
    TextView tvText = (TextView) rootView;

    return new ListItemCoffeeMakerFeatureBinding((TextView) rootView, tvText);
  }
}
