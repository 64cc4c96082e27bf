/*
 * Inflates fragment_queue_order_item_dialog and holds its LinearLayout root plus three required
 * children: two Buttons and a plain View. inflate hands the new tree to bind, which checks each id
 * and builds the binding only if all three are found.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;

public final class FragmentQueueOrderItemDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button tvBackToActive;

  @NonNull
  public final Button tvMoveToArchive;

  /**
   * vSlide is typed as plain View, so the layout may use any view class for this id without
   * breaking the lookup or the assignment.
   */
  @NonNull
  public final View vSlide;

  private FragmentQueueOrderItemDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button tvBackToActive, @NonNull Button tvMoveToArchive, @NonNull View vSlide) {
    this.rootView = rootView;
    this.tvBackToActive = tvBackToActive;
    this.tvMoveToArchive = tvMoveToArchive;
    this.vSlide = vSlide;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQueueOrderItemDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQueueOrderItemDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params; attaching is done by addView after
    // inflation, and a null parent with attachToParent true fails at that call.
    View root = inflater.inflate(R.layout.fragment_queue_order_item_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQueueOrderItemDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    // Lookups go tvBackToActive, tvMoveToArchive, vSlide, so a layout lacking both Buttons reports
    // tvBackToActive only.
    missingId: {
      id = R.id.tvBackToActive;
      Button tvBackToActive = ViewBindings.findChildViewById(rootView, id);
      if (tvBackToActive == null) {
        break missingId;
      }

      id = R.id.tvMoveToArchive;
      Button tvMoveToArchive = ViewBindings.findChildViewById(rootView, id);
      if (tvMoveToArchive == null) {
        break missingId;
      }

      id = R.id.vSlide;
      View vSlide = ViewBindings.findChildViewById(rootView, id);
      if (vSlide == null) {
        break missingId;
      }

      // The LinearLayout cast requires rootView to be this layout's root; a view of another type
      // throws ClassCastException after the lookups.
      return new FragmentQueueOrderItemDialogBinding((LinearLayout) rootView, tvBackToActive,
          tvMoveToArchive, vSlide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
