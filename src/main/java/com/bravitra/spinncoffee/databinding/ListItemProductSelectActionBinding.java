/*
 * Holds typed references to the six named children of an inflated list_item_product_select_action
 * row. inflate inflates the layout unattached, adds it to the parent only when attachToParent is
 * true, and hands it to bind. bind resolves each child ID in turn. If all six are found it builds
 * the binding; otherwise it jumps out of the labelled block and throws with the resource name of
 * the ID that failed.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;

/**
 * Binding for list_item_product_select_action: a product row with a select button.
 */
public final class ListItemProductSelectActionBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind stores the view it was given, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSelect;

  @NonNull
  public final ImageView ivAdditionalActions;

  @NonNull
  public final ImageView ivProduct;

  @NonNull
  public final TextView tvProductDescription;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final View vOverlay;

  private ListItemProductSelectActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnSelect, @NonNull ImageView ivAdditionalActions,
      @NonNull ImageView ivProduct, @NonNull TextView tvProductDescription,
      @NonNull TextView tvProductName, @NonNull View vOverlay) {
    this.rootView = rootView;
    this.btnSelect = btnSelect;
    this.ivAdditionalActions = ivAdditionalActions;
    this.ivProduct = ivProduct;
    this.tvProductDescription = tvProductDescription;
    this.tvProductName = tvProductName;
    this.vOverlay = vOverlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemProductSelectActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemProductSelectActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets its layout params apply, while adding the view stays under this method's
    // control. With attachToParent true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.list_item_product_select_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemProductSelectActionBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the view that was missing.
    int id;
    // Views are looked up in field order; the first missing one is named in the exception.
    missingId: {
      id = R.id.btnSelect;
      // Null when no view with this ID lies below rootView. The result is cast to Button, so a
      // view of another type fails with ClassCastException.
      Button btnSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnSelect == null) {
        break missingId;
      }

      id = R.id.ivAdditionalActions;
      ImageView ivAdditionalActions = ViewBindings.findChildViewById(rootView, id);
      if (ivAdditionalActions == null) {
        break missingId;
      }

      id = R.id.ivProduct;
      ImageView ivProduct = ViewBindings.findChildViewById(rootView, id);
      if (ivProduct == null) {
        break missingId;
      }

      id = R.id.tvProductDescription;
      TextView tvProductDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvProductDescription == null) {
        break missingId;
      }

      id = R.id.tvProductName;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.vOverlay;
      View vOverlay = ViewBindings.findChildViewById(rootView, id);
      if (vOverlay == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the root cast fails if the layout's root is
      // not a ConstraintLayout.
      return new ListItemProductSelectActionBinding((ConstraintLayout) rootView, btnSelect,
          ivAdditionalActions, ivProduct, tvProductDescription, tvProductName, vOverlay);
    }
    // getResourceName gives the full package:type/entry form, so the message names the missing ID
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
