/*
 * Binds the seasonal requirement row, a LinearLayout holding a button, an emoji image and a
 * description text. Both inflate overloads funnel into bind. bind looks up the three children in a
 * fixed order and stops at the first absent one, turning its id into a named error.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;

public final class ListItemSeasonalRequirementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnMake;

  @NonNull
  public final ImageView ivEmoji;

  @NonNull
  public final TextView tvDescription;

  private ListItemSeasonalRequirementBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnMake, @NonNull ImageView ivEmoji, @NonNull TextView tvDescription) {
    this.rootView = rootView;
    this.btnMake = btnMake;
    this.ivEmoji = ivEmoji;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSeasonalRequirementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSeasonalRequirementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_seasonal_requirement, parent, false);
    // attachToParent true needs a non-null parent, since the view is added to it here rather than
    // by the inflater.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSeasonalRequirementBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path. id is assigned
    // before each lookup so it always names the view that was missing.
    missingId: {
      id = R.id.btnMake;
      Button btnMake = ViewBindings.findChildViewById(rootView, id);
      if (btnMake == null) {
        break missingId;
      }

      id = R.id.ivEmoji;
      ImageView ivEmoji = ViewBindings.findChildViewById(rootView, id);
      if (ivEmoji == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      return new ListItemSeasonalRequirementBinding((LinearLayout) rootView, btnMake, ivEmoji,
          tvDescription);
    }
    // Example: if btnMake and ivEmoji are found but tvDescription is not, the break leaves id at
    // R.id.tvDescription and the message carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
