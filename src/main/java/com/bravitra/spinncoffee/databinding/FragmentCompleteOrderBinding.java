/*
 * Gives typed access to the views of the fragment_complete_order layout. Either inflate overload
 * builds the view tree and passes its root to bind, which finds five child views by ID in a fixed
 * order and hands them to the private constructor. That constructor is called only from bind, and
 * only after every lookup returned a view, so each public field of a built binding holds a
 * non-null view that never changes afterwards.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;
import com.bravitra.spinncoffee.ui.widget.autoorder.IconifiedCardView;

public final class FragmentCompleteOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvItems;

  @NonNull
  public final IconifiedCardView cvOnTheWay;

  @NonNull
  public final RecyclerView rvOrderedProducts;

  @NonNull
  public final TextView tvNextOrderDate;

  @NonNull
  public final TextView tvNextOrderDateTitle;

  /**
   * Private, so bind is the only way to create a binding; it stores the views without checking
   * them and relies on bind's lookups.
   */
  private FragmentCompleteOrderBinding(@NonNull LinearLayout rootView, @NonNull CardView cvItems,
      @NonNull IconifiedCardView cvOnTheWay, @NonNull RecyclerView rvOrderedProducts,
      @NonNull TextView tvNextOrderDate, @NonNull TextView tvNextOrderDateTitle) {
    this.rootView = rootView;
    this.cvItems = cvItems;
    this.cvOnTheWay = cvOnTheWay;
    this.rvOrderedProducts = rvOrderedProducts;
    this.tvNextOrderDate = tvNextOrderDate;
    this.tvNextOrderDateTitle = tvNextOrderDateTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCompleteOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to resolve the root's layout_ attributes
    // against, so those attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCompleteOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here, so it returns the inflated root rather than parent,
    // while parent still shapes the root's layout params. Attaching is done by addView below,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_complete_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCompleteOrderBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.cvItems;
      CardView cvItems = ViewBindings.findChildViewById(rootView, id);
      if (cvItems == null) {
        break missingId;
      }

      id = R.id.cvOnTheWay;
      IconifiedCardView cvOnTheWay = ViewBindings.findChildViewById(rootView, id);
      if (cvOnTheWay == null) {
        break missingId;
      }

      id = R.id.rvOrderedProducts;
      RecyclerView rvOrderedProducts = ViewBindings.findChildViewById(rootView, id);
      if (rvOrderedProducts == null) {
        break missingId;
      }

      id = R.id.tvNextOrderDate;
      TextView tvNextOrderDate = ViewBindings.findChildViewById(rootView, id);
      if (tvNextOrderDate == null) {
        break missingId;
      }

      id = R.id.tvNextOrderDateTitle;
      TextView tvNextOrderDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNextOrderDateTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentCompleteOrderBinding((LinearLayout) rootView, cvItems, cvOnTheWay,
          rvOrderedProducts, tvNextOrderDate, tvNextOrderDateTitle);
    }
    // id still holds the ID tried last, so if tvNextOrderDate is missing, the message ends with
    // that resource's name in package:type/entry form, id/tvNextOrderDate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
