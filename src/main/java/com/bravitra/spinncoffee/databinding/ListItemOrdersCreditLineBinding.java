/*
 * Binds one credit line row: an image and a price text under a LinearLayout root. inflate creates
 * the row from its layout resource and passes it to bind. bind finds both children by id and
 * returns the holder, or throws a NullPointerException naming the first one absent.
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

public final class ListItemOrdersCreditLineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Cast to ImageView when found; a view with this id of another class throws ClassCastException
   * in bind.
   */
  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvPrice;

  private ListItemOrdersCreditLineBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivImage, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemOrdersCreditLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemOrdersCreditLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false; the add below needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.list_item_orders_credit_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemOrdersCreditLineBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id and report it.
    int id;
    // ivImage is checked before tvPrice, so with both absent only R.id.ivImage is reported.
    missingId: {
      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ListItemOrdersCreditLineBinding((LinearLayout) rootView, ivImage, tvPrice);
    }
    // id holds whichever of the two lookups failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
