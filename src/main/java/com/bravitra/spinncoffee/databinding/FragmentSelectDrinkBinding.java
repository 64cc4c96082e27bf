/*
 * Binds the drink selection layout, whose root is itself a RecyclerView, so bind needs no id
 * lookup; it only checks for null and casts. rootView and rvDrinks hold the same object.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bravitra.spinncoffee.R;

public final class FragmentSelectDrinkBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rvDrinks;

  private FragmentSelectDrinkBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView rvDrinks) {
    this.rootView = rootView;
    this.rvDrinks = rvDrinks;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectDrinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectDrinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_select_drink, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectDrinkBinding bind(@NonNull View rootView) {
    // Without this check, a null rootView would pass both casts, which accept null, and yield a
    // holder with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    RecyclerView rvDrinks = (RecyclerView) rootView;

    return new FragmentSelectDrinkBinding((RecyclerView) rootView, rvDrinks);
  }
}
