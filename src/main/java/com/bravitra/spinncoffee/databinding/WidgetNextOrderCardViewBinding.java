/*
 * Binds the next-order card layout, whose root must be a CardView. Unlike a binding that fills an
 * existing parent, inflate here creates a fresh root view and only attaches it to a parent on
 * request. bind then resolves eight child views by ID in a fixed order and throws on the first
 * that is absent. Both inflate overloads end in bind on that new root.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;

public final class WidgetNextOrderCardViewBinding implements ViewBinding {
  /**
   * Typed as CardView so getRoot can return CardView without callers casting.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivProduct;

  @NonNull
  public final TextView tvMoreItems;

  @NonNull
  public final TextView tvNextOrderDate;

  @NonNull
  public final TextView tvNextOrderDescription;

  @NonNull
  public final TextView tvNextOrderPrice;

  @NonNull
  public final TextView tvNextOrderShippingPrice;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final View vDivider;

  private WidgetNextOrderCardViewBinding(@NonNull CardView rootView, @NonNull ImageView ivProduct,
      @NonNull TextView tvMoreItems, @NonNull TextView tvNextOrderDate,
      @NonNull TextView tvNextOrderDescription, @NonNull TextView tvNextOrderPrice,
      @NonNull TextView tvNextOrderShippingPrice, @NonNull TextView tvProductName,
      @NonNull View vDivider) {
    this.rootView = rootView;
    this.ivProduct = ivProduct;
    this.tvMoreItems = tvMoreItems;
    this.tvNextOrderDate = tvNextOrderDate;
    this.tvNextOrderDescription = tvNextOrderDescription;
    this.tvNextOrderPrice = tvNextOrderPrice;
    this.tvNextOrderShippingPrice = tvNextOrderShippingPrice;
    this.tvProductName = tvProductName;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. With no parent, LayoutInflater has no container
   * from which to build layout params for the root view.
   */
  @NonNull
  public static WidgetNextOrderCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to the inflater only so the root gets layout params; attaching is done
   * separately by addView. attachToParent true needs a non-null parent, since addView is called on
   * it.
   */
  @NonNull
  public static WidgetNextOrderCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot makes inflate return the new root view instead of parent,
    // which is the view bind must receive.
    View root = inflater.inflate(R.layout.widget_next_order_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetNextOrderCardViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order, from ivProduct through vDivider. id is set before each search,
    // so a break leaves it naming the first view not found; for example, a missing
    // tvNextOrderPrice leaves id as R.id.tvNextOrderPrice.
    missingId: {
      id = R.id.ivProduct;
      ImageView ivProduct = ViewBindings.findChildViewById(rootView, id);
      if (ivProduct == null) {
        break missingId;
      }

      id = R.id.tvMoreItems;
      TextView tvMoreItems = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreItems == null) {
        break missingId;
      }

      id = R.id.tvNextOrderDate;
      TextView tvNextOrderDate = ViewBindings.findChildViewById(rootView, id);
      if (tvNextOrderDate == null) {
        break missingId;
      }

      id = R.id.tvNextOrderDescription;
      TextView tvNextOrderDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvNextOrderDescription == null) {
        break missingId;
      }

      id = R.id.tvNextOrderPrice;
      TextView tvNextOrderPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvNextOrderPrice == null) {
        break missingId;
      }

      id = R.id.tvNextOrderShippingPrice;
      TextView tvNextOrderShippingPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvNextOrderShippingPrice == null) {
        break missingId;
      }

      id = R.id.tvProductName;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // The cast requires rootView to be a CardView. Binding any other view type throws
      // ClassCastException, even after all eight lookups succeeded.
      return new WidgetNextOrderCardViewBinding((CardView) rootView, ivProduct, tvMoreItems,
          tvNextOrderDate, tvNextOrderDescription, tvNextOrderPrice, tvNextOrderShippingPrice,
          tvProductName, vDivider);
    }
    // Resolves the missing ID to its resource name so the exception says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
