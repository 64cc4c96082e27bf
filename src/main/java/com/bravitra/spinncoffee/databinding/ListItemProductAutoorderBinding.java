/*
 * Binds list_item_product_autoorder, a LinearLayout product row holding an order button, two
 * images, a progress bar and four text views for name, price, original price and tastes. inflate
 * creates the row, and bind resolves its eight children by ID, throwing on the first one that is
 * missing. A holder is built only once all eight are found, so its public fields are all set and
 * fixed for the life of the holder.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;

/**
 * Binding for list_item_product_autoorder: a recommended product with its auto-order button.
 */
public final class ListItemProductAutoorderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAutoorder;

  @NonNull
  public final ImageView ivInAutoOrder;

  @NonNull
  public final ImageView ivProductImage;

  /**
   * Only a reference is kept here; the bar's visibility and progress stay as the layout defines
   * them until a caller changes them.
   */
  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final TextView tvOriginalPrice;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvProductPrice;

  @NonNull
  public final TextView tvProductTastes;

  private ListItemProductAutoorderBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAutoorder, @NonNull ImageView ivInAutoOrder,
      @NonNull ImageView ivProductImage, @NonNull ProgressBar pbProgress,
      @NonNull TextView tvOriginalPrice, @NonNull TextView tvProductName,
      @NonNull TextView tvProductPrice, @NonNull TextView tvProductTastes) {
    this.rootView = rootView;
    this.btnAutoorder = btnAutoorder;
    this.ivInAutoOrder = ivInAutoOrder;
    this.ivProductImage = ivProductImage;
    this.pbProgress = pbProgress;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvProductName = tvProductName;
    this.tvProductPrice = tvProductPrice;
    this.tvProductTastes = tvProductTastes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemProductAutoorderBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: the root is returned with no parent and no container layout params, ready
    // to be added to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemProductAutoorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take the root's layout params from
    // that container, which it would not do with a null parent. The next step then attaches only
    // if asked.
    View root = inflater.inflate(R.layout.list_item_product_autoorder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemProductAutoorderBinding bind(@NonNull View rootView) {
    int id;
    // Views are looked up in field order; the first missing one is named in the exception.
    missingId: {
      // The eight lookups run in sequence. With a layout missing both ivProductImage and
      // tvProductTastes, the exception names ivProductImage, the earlier of the two.
      id = R.id.btnAutoorder;
      Button btnAutoorder = ViewBindings.findChildViewById(rootView, id);
      if (btnAutoorder == null) {
        break missingId;
      }

      id = R.id.ivInAutoOrder;
      ImageView ivInAutoOrder = ViewBindings.findChildViewById(rootView, id);
      if (ivInAutoOrder == null) {
        break missingId;
      }

      id = R.id.ivProductImage;
      ImageView ivProductImage = ViewBindings.findChildViewById(rootView, id);
      if (ivProductImage == null) {
        break missingId;
      }

      id = R.id.pbProgress;
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.tvOriginalPrice;
      TextView tvOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tvProductName;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tvProductPrice;
      TextView tvProductPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvProductPrice == null) {
        break missingId;
      }

      id = R.id.tvProductTastes;
      TextView tvProductTastes = ViewBindings.findChildViewById(rootView, id);
      if (tvProductTastes == null) {
        break missingId;
      }

      // The root cast happens last, so a wrong root type is reported only once every child has
      // been found.
      return new ListItemProductAutoorderBinding((LinearLayout) rootView, btnAutoorder,
          ivInAutoOrder, ivProductImage, pbProgress, tvOriginalPrice, tvProductName, tvProductPrice,
          tvProductTastes);
    }
    // id here is the value set just before the failed lookup; getResourceName gives the full
    // resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
