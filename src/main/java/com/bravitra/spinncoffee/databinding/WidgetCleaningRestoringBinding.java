/*
 * Binds the widget_cleaning_restoring views, which inflate adds directly to a caller's parent, to
 * typed final fields for close and continue MaterialButtons, an icon, and title and description
 * texts. After inflating, inflate hands parent itself to bind, making it the root returned by
 * getRoot. bind searches for five children by ID and constructs the binding only when every one is
 * found.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.bravitra.spinncoffee.R;

public final class WidgetCleaningRestoringBinding implements ViewBinding {
  /**
   * Holds the view given to bind, which through inflate is the caller's parent container.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialButton btnClose;

  @NonNull
  public final MaterialButton btnContinue;

  @NonNull
  public final ImageView ivWidgetIcon;

  @NonNull
  public final TextView tvWidgetDesc;

  @NonNull
  public final TextView tvWidgetTitle;

  private WidgetCleaningRestoringBinding(@NonNull View rootView, @NonNull MaterialButton btnClose,
      @NonNull MaterialButton btnContinue, @NonNull ImageView ivWidgetIcon,
      @NonNull TextView tvWidgetDesc, @NonNull TextView tvWidgetTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnContinue = btnContinue;
    this.ivWidgetIcon = ivWidgetIcon;
    this.tvWidgetDesc = tvWidgetDesc;
    this.tvWidgetTitle = tvWidgetTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetCleaningRestoringBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Null is rejected here with the message parent, because the annotation does not guard the
    // call at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a parent and no flag attaches the new views to parent; bind then searches
    // parent, so the returned view is not kept.
    inflater.inflate(R.layout.widget_cleaning_restoring, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetCleaningRestoringBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its ID in id first and they run in field-name order, so with btnContinue
    // and ivWidgetIcon both absent the message names btnContinue.
    missingId: {
      id = R.id.btnClose;
      MaterialButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      MaterialButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.ivWidgetIcon;
      ImageView ivWidgetIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivWidgetIcon == null) {
        break missingId;
      }

      id = R.id.tvWidgetDesc;
      TextView tvWidgetDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvWidgetDesc == null) {
        break missingId;
      }

      id = R.id.tvWidgetTitle;
      TextView tvWidgetTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWidgetTitle == null) {
        break missingId;
      }

      // No cast is needed for the root, since the field is typed as View.
      return new WidgetCleaningRestoringBinding(rootView, btnClose, btnContinue, ivWidgetIcon,
          tvWidgetDesc, tvWidgetTitle);
    }
    // Only a failed lookup reaches this point; the numeric ID becomes its resource name in the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
