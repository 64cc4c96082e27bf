/*
 * Binds the preparing-drink layout: an image frame, cancel, recipe and success images, a progress
 * bar, a title and a counter. inflate adds the layout into a non-null parent and binds that
 * parent, so the parent is the root getRoot returns. bind looks up the seven views in a fixed
 * order and throws on the first missing one, so a binding is only ever built when every view
 * exists.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;

public final class WidgetPreparingDrinkBinding implements ViewBinding {
  /**
   * The view bind was called with. After inflate this is the caller's parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout flImage;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivRecipeItem;

  @NonNull
  public final ImageView ivSuccess;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final TextView tvBottomSheetTitle;

  @NonNull
  public final TextView tvCounter;

  private WidgetPreparingDrinkBinding(@NonNull View rootView, @NonNull FrameLayout flImage,
      @NonNull ImageView ivCancel, @NonNull ImageView ivRecipeItem, @NonNull ImageView ivSuccess,
      @NonNull ProgressBar pbProgress, @NonNull TextView tvBottomSheetTitle,
      @NonNull TextView tvCounter) {
    this.rootView = rootView;
    this.flImage = flImage;
    this.ivCancel = ivCancel;
    this.ivRecipeItem = ivRecipeItem;
    this.ivSuccess = ivSuccess;
    this.pbProgress = pbProgress;
    this.tvBottomSheetTitle = tvBottomSheetTitle;
    this.tvCounter = tvCounter;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates directly into parent and binds parent, not a separate root view. A null parent throws
   * before inflation with the message "parent".
   */
  @NonNull
  public static WidgetPreparingDrinkBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.widget_preparing_drink, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetPreparingDrinkBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order is flImage, ivCancel, ivRecipeItem, ivSuccess, pbProgress, tvBottomSheetTitle,
    // tvCounter. If pbProgress is missing, the four views before it were found, id is left as
    // R.id.pbProgress, and the two text views are never searched.
    missingId: {
      id = R.id.flImage;
      FrameLayout flImage = ViewBindings.findChildViewById(rootView, id);
      if (flImage == null) {
        break missingId;
      }

      id = R.id.ivCancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.ivRecipeItem;
      ImageView ivRecipeItem = ViewBindings.findChildViewById(rootView, id);
      if (ivRecipeItem == null) {
        break missingId;
      }

      id = R.id.ivSuccess;
      ImageView ivSuccess = ViewBindings.findChildViewById(rootView, id);
      if (ivSuccess == null) {
        break missingId;
      }

      id = R.id.pbProgress;
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.tvBottomSheetTitle;
      TextView tvBottomSheetTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomSheetTitle == null) {
        break missingId;
      }

      id = R.id.tvCounter;
      TextView tvCounter = ViewBindings.findChildViewById(rootView, id);
      if (tvCounter == null) {
        break missingId;
      }

      // Reached only when all seven lookups found their views, so the constructor gets only
      // non-null references.
      return new WidgetPreparingDrinkBinding(rootView, flImage, ivCancel, ivRecipeItem, ivSuccess,
          pbProgress, tvBottomSheetTitle, tvCounter);
    }
    // Looks up the resource name of the ID left in id, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
