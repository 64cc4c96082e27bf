/*
 * Gives typed access to the ten child views of the fragment_matches layout, whose root is a
 * FrameLayout: three buttons, a guideline, an image, three linear containers, a progress bar and a
 * list. The inflate overloads inflate the layout and delegate to bind. bind looks up each child in
 * a fixed order and builds the binding only when all ten are found; otherwise it throws naming the
 * first missing id.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.bravitra.spinncoffee.R;

public final class FragmentMatchesBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; every public field below is non-null, because bind throws
   * before constructing if any lookup fails.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton btnAddToCart;

  @NonNull
  public final Button btnAutoorder;

  @NonNull
  public final MaterialButton btnTakeQuiz;

  /**
   * A Guideline is resolved like any other child, so taking it out of the layout makes bind throw
   * even though it is only a layout helper.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivInAutoOrder;

  @NonNull
  public final LinearLayout llActionButtons;

  @NonNull
  public final LinearLayout llCoffeeMatches;

  @NonNull
  public final LinearLayout llNoMatches;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvSuggestionProducts;

  /**
   * Private, so bind is the only way to obtain an instance with these fields set.
   */
  private FragmentMatchesBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton btnAddToCart, @NonNull Button btnAutoorder,
      @NonNull MaterialButton btnTakeQuiz, @NonNull Guideline guideline,
      @NonNull ImageView ivInAutoOrder, @NonNull LinearLayout llActionButtons,
      @NonNull LinearLayout llCoffeeMatches, @NonNull LinearLayout llNoMatches,
      @NonNull ProgressBar pbLoading, @NonNull RecyclerView rvSuggestionProducts) {
    this.rootView = rootView;
    this.btnAddToCart = btnAddToCart;
    this.btnAutoorder = btnAutoorder;
    this.btnTakeQuiz = btnTakeQuiz;
    this.guideline = guideline;
    this.ivInAutoOrder = ivInAutoOrder;
    this.llActionButtons = llActionButtons;
    this.llCoffeeMatches = llCoffeeMatches;
    this.llNoMatches = llNoMatches;
    this.pbLoading = pbLoading;
    this.rvSuggestionProducts = rvSuggestionProducts;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMatchesBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent and no attachment; the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMatchesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root itself; a non-null parent only
    // supplies layout params at this point.
    View root = inflater.inflate(R.layout.fragment_matches, parent, false);
    // With a true flag the parent must be non-null, or addView throws a NullPointerException; the
    // root is attached before bind checks its children, so a failed bind leaves it in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMatchesBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing breaks out with its id.
    int id;
    // A failed lookup breaks out with id still holding that view's id. For example, if every view
    // up to llNoMatches is found but pbLoading is not, the message names pbLoading and
    // rvSuggestionProducts is never looked up.
    missingId: {
      id = R.id.btnAddToCart;
      MaterialButton btnAddToCart = ViewBindings.findChildViewById(rootView, id);
      if (btnAddToCart == null) {
        break missingId;
      }

      id = R.id.btnAutoorder;
      Button btnAutoorder = ViewBindings.findChildViewById(rootView, id);
      if (btnAutoorder == null) {
        break missingId;
      }

      id = R.id.btnTakeQuiz;
      MaterialButton btnTakeQuiz = ViewBindings.findChildViewById(rootView, id);
      if (btnTakeQuiz == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.ivInAutoOrder;
      ImageView ivInAutoOrder = ViewBindings.findChildViewById(rootView, id);
      if (ivInAutoOrder == null) {
        break missingId;
      }

      id = R.id.llActionButtons;
      LinearLayout llActionButtons = ViewBindings.findChildViewById(rootView, id);
      if (llActionButtons == null) {
        break missingId;
      }

      id = R.id.llCoffeeMatches;
      LinearLayout llCoffeeMatches = ViewBindings.findChildViewById(rootView, id);
      if (llCoffeeMatches == null) {
        break missingId;
      }

      id = R.id.llNoMatches;
      LinearLayout llNoMatches = ViewBindings.findChildViewById(rootView, id);
      if (llNoMatches == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rvSuggestionProducts;
      RecyclerView rvSuggestionProducts = ViewBindings.findChildViewById(rootView, id);
      if (rvSuggestionProducts == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; any other root type throws
      // ClassCastException here, after all ten lookups have succeeded.
      return new FragmentMatchesBinding((FrameLayout) rootView, btnAddToCart, btnAutoorder,
          btnTakeQuiz, guideline, ivInAutoOrder, llActionButtons, llCoffeeMatches, llNoMatches,
          pbLoading, rvSuggestionProducts);
    }
    // Turns the failing numeric id into its full resource name, so the exception says which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers never receive a binding with missing views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
