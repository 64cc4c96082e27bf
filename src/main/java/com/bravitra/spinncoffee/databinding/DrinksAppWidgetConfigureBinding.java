/*
 * Gives typed access to the drinks widget configuration layout: a LinearLayout root holding an add
 * MaterialButton and a RecyclerView. inflate loads the layout and passes its root to bind, which
 * looks up both children by id. bind returns the binding only if both exist; otherwise it throws
 * with the missing id's resource name.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.bravitra.spinncoffee.R;

@SuppressWarnings({"rawtypes", "NullableProblems"})
public final class DrinksAppWidgetConfigureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton addButton;

  @NonNull
  public final RecyclerView rvDrinks;

  private DrinksAppWidgetConfigureBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton addButton, @NonNull RecyclerView rvDrinks) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.rvDrinks = rvDrinks;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrinksAppWidgetConfigureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrinksAppWidgetConfigureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false returns the layout root while parent supplies its layout params; when
    // attachToParent is true the root is added manually, so parent must then be non-null.
    View root = inflater.inflate(R.layout.drinks_app_widget_configure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrinksAppWidgetConfigureBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The resource id is add_button while the field is addButton, so this lookup follows the
      // layout's id and not the field name.
      id = R.id.add_button;
      MaterialButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.rvDrinks;
      RecyclerView rvDrinks = ViewBindings.findChildViewById(rootView, id);
      if (rvDrinks == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both lookups succeed; a root of another class
      // throws ClassCastException here.
      return new DrinksAppWidgetConfigureBinding((LinearLayout) rootView, addButton, rvDrinks);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
