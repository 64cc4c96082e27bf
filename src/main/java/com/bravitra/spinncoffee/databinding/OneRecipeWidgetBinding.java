/*
 * Wraps a view tree built from the one_recipe_widget layout in typed, final references to its
 * image, its name and description texts, and its LinearLayout root. Both inflate overloads create
 * the tree and pass it to bind, which looks up each required child by ID and only then constructs
 * the instance. getRoot returns the root for the caller to display, and an absent ID makes bind
 * throw rather than return a partial binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;

public final class OneRecipeWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFirstRecipeItem;

  /**
   * Refers to the same LinearLayout as rootView; bind fills it from the root itself, not from an
   * ID lookup.
   */
  @NonNull
  public final LinearLayout llFirst;

  @NonNull
  public final TextView tvFirstRecipeItemDescription;

  @NonNull
  public final TextView tvFirstRecipeItemName;

  private OneRecipeWidgetBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFirstRecipeItem,
      @NonNull LinearLayout llFirst, @NonNull TextView tvFirstRecipeItemDescription,
      @NonNull TextView tvFirstRecipeItemName) {
    this.rootView = rootView;
    this.ivFirstRecipeItem = ivFirstRecipeItem;
    this.llFirst = llFirst;
    this.tvFirstRecipeItemDescription = tvFirstRecipeItemDescription;
    this.tvFirstRecipeItemName = tvFirstRecipeItemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OneRecipeWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root is built without layout parameters from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OneRecipeWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false here, so parent only supplies layout parameters; when
    // attaching is requested, addView below does it after inflation.
    View root = inflater.inflate(R.layout.one_recipe_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OneRecipeWidgetBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming the first
    // missing view; lookups run in field-name order.
    missingId: {
      id = R.id.ivFirstRecipeItem;
      ImageView ivFirstRecipeItem = ViewBindings.findChildViewById(rootView, id);
      if (ivFirstRecipeItem == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a LinearLayout.
      LinearLayout llFirst = (LinearLayout) rootView;

      id = R.id.tvFirstRecipeItemDescription;
      TextView tvFirstRecipeItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstRecipeItemDescription == null) {
        break missingId;
      }

      id = R.id.tvFirstRecipeItemName;
      TextView tvFirstRecipeItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstRecipeItemName == null) {
        break missingId;
      }

      return new OneRecipeWidgetBinding((LinearLayout) rootView, ivFirstRecipeItem, llFirst,
          tvFirstRecipeItemDescription, tvFirstRecipeItemName);
    }
    // getResourceName maps the numeric ID to its full resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
