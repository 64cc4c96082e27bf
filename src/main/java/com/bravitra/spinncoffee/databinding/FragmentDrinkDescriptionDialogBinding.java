/*
 * Gives typed access to the title and description TextViews and the vSlide view of the
 * fragment_drink_description_dialog layout, whose root is a LinearLayout. Both inflate overloads
 * pass their result to bind, which is the only place an instance is created and which throws if
 * any of the three views is absent.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;

public final class FragmentDrinkDescriptionDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  /**
   * This field is declared as a plain View, so any view class with this id satisfies bind. Only
   * its presence is checked, not its type.
   */
  @NonNull
  public final View vSlide;

  /**
   * Only bind calls this constructor, so tvDescription, tvTitle and vSlide are always found views,
   * never null.
   */
  private FragmentDrinkDescriptionDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvDescription, @NonNull TextView tvTitle, @NonNull View vSlide) {
    this.rootView = rootView;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
    this.vSlide = vSlide;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDrinkDescriptionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDrinkDescriptionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so the layout's own root is returned. Attaching, if asked
    // for, happens on the next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_drink_description_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDrinkDescriptionDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookup order is tvDescription, then tvTitle, then vSlide. id always holds the id being
    // searched, so a break leaves the first absent one there.
    missingId: {
      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vSlide;
      View vSlide = ViewBindings.findChildViewById(rootView, id);
      if (vSlide == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all three views have been found. A root of another
      // type throws ClassCastException here.
      return new FragmentDrinkDescriptionDialogBinding((LinearLayout) rootView, tvDescription,
          tvTitle, vSlide);
    }
    // For example, if vSlide is missing, the thrown message ends in
    // "com.bravitra.spinncoffee:id/vSlide".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
