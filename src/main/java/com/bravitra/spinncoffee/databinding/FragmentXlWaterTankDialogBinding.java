/*
 * Binds the XL water tank dialog layout to three typed fields, loading it in inflate and resolving
 * its children in bind. bind looks up the buy button, the continue button and vSlide in that order
 * and returns a binding only when all three exist; otherwise it throws a NullPointerException
 * naming the first id not found.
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

import com.google.android.material.button.MaterialButton;
import com.bravitra.spinncoffee.R;

@SuppressWarnings("all")
public final class FragmentXlWaterTankDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBuyWaterTank;

  @NonNull
  public final MaterialButton btnContinue;

  @NonNull
  public final View vSlide;

  private FragmentXlWaterTankDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnBuyWaterTank, @NonNull MaterialButton btnContinue, @NonNull View vSlide) {
    this.rootView = rootView;
    this.btnBuyWaterTank = btnBuyWaterTank;
    this.btnContinue = btnContinue;
    this.vSlide = vSlide;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentXlWaterTankDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentXlWaterTankDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attaching is done separately below, so inflate
    // returns this layout's root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_xl_water_tank_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentXlWaterTankDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnBuyWaterTank;
      Button btnBuyWaterTank = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyWaterTank == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      MaterialButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.vSlide;
      // vSlide is typed as plain View, so a view of any type carrying this id satisfies the
      // lookup.
      View vSlide = ViewBindings.findChildViewById(rootView, id);
      if (vSlide == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose root is another type throws
      // ClassCastException even when all three children were found.
      return new FragmentXlWaterTankDialogBinding((LinearLayout) rootView, btnBuyWaterTank,
          btnContinue, vSlide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
