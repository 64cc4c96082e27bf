/*
 * Exposes the checkout-complete layout, topped by a LinearLayout, through typed fields for its two
 * cards and product list. inflate builds the tree and hands it to bind. bind resolves the three
 * required children in order and constructs the object only when all are present.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;
import com.bravitra.spinncoffee.ui.widget.autoorder.IconifiedCardView;

public final class FragmentCheckoutCompleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvItems;

  @NonNull
  public final IconifiedCardView cvOnTheWay;

  @NonNull
  public final RecyclerView rvOrderedProducts;

  private FragmentCheckoutCompleteBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cvItems, @NonNull IconifiedCardView cvOnTheWay,
      @NonNull RecyclerView rvOrderedProducts) {
    this.rootView = rootView;
    this.cvItems = cvItems;
    this.cvOnTheWay = cvOnTheWay;
    this.rvOrderedProducts = rvOrderedProducts;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckoutCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckoutCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout root, not the parent.
    View root = inflater.inflate(R.layout.fragment_checkout_complete, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckoutCompleteBinding bind(@NonNull View rootView) {
    int id;
    // A failed check breaks here with id still set to that lookup, so the message names the first
    // missing view.
    missingId: {
      id = R.id.cvItems;
      CardView cvItems = ViewBindings.findChildViewById(rootView, id);
      if (cvItems == null) {
        break missingId;
      }

      id = R.id.cvOnTheWay;
      // The result is cast to IconifiedCardView on assignment, so a different view class under
      // this id throws ClassCastException.
      IconifiedCardView cvOnTheWay = ViewBindings.findChildViewById(rootView, id);
      if (cvOnTheWay == null) {
        break missingId;
      }

      id = R.id.rvOrderedProducts;
      RecyclerView rvOrderedProducts = ViewBindings.findChildViewById(rootView, id);
      if (rvOrderedProducts == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to pass.
      return new FragmentCheckoutCompleteBinding((LinearLayout) rootView, cvItems, cvOnTheWay,
          rvOrderedProducts);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
