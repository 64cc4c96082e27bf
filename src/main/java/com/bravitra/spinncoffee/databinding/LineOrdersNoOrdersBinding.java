/*
 * Binds the empty-orders layout, exposing a market button and a description text under a
 * LinearLayout root. inflate loads the layout and passes its root to bind, which looks up the
 * button then the text and throws a NullPointerException naming the first one absent; a returned
 * binding always has both fields set.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.bravitra.spinncoffee.R;

/**
 * View when no orders were found.
 */
@SuppressWarnings("all")
public final class LineOrdersNoOrdersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnShopMarket;

  @NonNull
  public final TextView tvDescription;

  private LineOrdersNoOrdersBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnShopMarket, @NonNull TextView tvDescription) {
    this.rootView = rootView;
    this.btnShopMarket = btnShopMarket;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LineOrdersNoOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LineOrdersNoOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root proper layout params from parent while keeping the
    // return value the layout root, which bind needs.
    View root = inflater.inflate(R.layout.line_orders_no_orders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LineOrdersNoOrdersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnShopMarket;
      MaterialButton btnShopMarket = ViewBindings.findChildViewById(rootView, id);
      if (btnShopMarket == null) {
        break missingId;
      }

      // Reached only after btnShopMarket was found, so when both views are missing the error names
      // btnShopMarket.
      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      // The root is cast, so a root that is not a LinearLayout throws ClassCastException here.
      return new LineOrdersNoOrdersBinding((LinearLayout) rootView, btnShopMarket, tvDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
