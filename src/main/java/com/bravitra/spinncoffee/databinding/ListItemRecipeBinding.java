/*
 * Binds the recipe list item, whose root is a SwipeLayout holding an image, a selection mark,
 * remove and share containers, a progress bar and two text views. inflate builds the layout and
 * hands the root to bind, which resolves seven children by id and takes the swipe container from
 * the root itself. The result holds every view in final fields, and any child missing makes bind
 * throw with the missing id's resource name.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daimajia.swipe.SwipeLayout;
import com.bravitra.spinncoffee.R;

public final class ListItemRecipeBinding implements ViewBinding {
  @NonNull
  private final SwipeLayout rootView;

  @NonNull
  public final ImageView ivRecipeItem;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final LinearLayout llRemove;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final ProgressBar pbLoading;

  /**
   * Refers to the same object as rootView, so getRoot() and slContainer can be used
   * interchangeably.
   */
  @NonNull
  public final SwipeLayout slContainer;

  @NonNull
  public final TextView tvRecipeItemDescription;

  @NonNull
  public final TextView tvRecipeItemName;

  private ListItemRecipeBinding(@NonNull SwipeLayout rootView, @NonNull ImageView ivRecipeItem,
      @NonNull ImageView ivSelected, @NonNull LinearLayout llRemove,
      @NonNull LinearLayout llShare, @NonNull ProgressBar pbLoading,
      @NonNull SwipeLayout slContainer, @NonNull TextView tvRecipeItemDescription,
      @NonNull TextView tvRecipeItemName) {
    this.rootView = rootView;
    this.ivRecipeItem = ivRecipeItem;
    this.ivSelected = ivSelected;
    this.llRemove = llRemove;
    this.llShare = llShare;
    this.pbLoading = pbLoading;
    this.slContainer = slContainer;
    this.tvRecipeItemDescription = tvRecipeItemDescription;
    this.tvRecipeItemName = tvRecipeItemName;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemRecipeBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives an unattached root with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemRecipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true, addView below does it and parent
    // must not be null.
    View root = inflater.inflate(R.layout.list_item_recipe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemRecipeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in declaration order and each sets id first, so the first missing view decides
    // the message; if llShare is absent, nothing after it is searched.
    missingId: {
      id = R.id.ivRecipeItem;
      ImageView ivRecipeItem = ViewBindings.findChildViewById(rootView, id);
      if (ivRecipeItem == null) {
        break missingId;
      }

      id = R.id.ivSelected;
      ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.llRemove;
      LinearLayout llRemove = ViewBindings.findChildViewById(rootView, id);
      if (llRemove == null) {
        break missingId;
      }

      id = R.id.llShare;
      LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      // The container is the root view, so it is cast rather than searched for among the children;
      // this step leaves id untouched, and a wrong root type would surface as a
      // ClassCastException.
      SwipeLayout slContainer = (SwipeLayout) rootView;

      id = R.id.tvRecipeItemDescription;
      TextView tvRecipeItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvRecipeItemDescription == null) {
        break missingId;
      }

      id = R.id.tvRecipeItemName;
      TextView tvRecipeItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvRecipeItemName == null) {
        break missingId;
      }

      return new ListItemRecipeBinding((SwipeLayout) rootView, ivRecipeItem, ivSelected, llRemove,
          llShare, pbLoading, slContainer, tvRecipeItemDescription, tvRecipeItemName);
    }
    // getResourceName resolves the numeric id kept from the failed step into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
