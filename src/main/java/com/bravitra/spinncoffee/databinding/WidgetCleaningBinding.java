/*
 * Binds the widget_cleaning views, inflated straight into a caller's parent, to typed final fields
 * for two MaterialButtons, an icon, and title and description texts. inflate attaches the views to
 * parent and then binds parent itself, so getRoot returns the caller's container. bind finds all
 * five children by ID and throws if any is absent.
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

public final class WidgetCleaningBinding implements ViewBinding {
  /**
   * The view bind received; via inflate, the caller's parent rather than a view from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialButton btnDoItNow;

  @NonNull
  public final MaterialButton btnNotNow;

  @NonNull
  public final ImageView ivWidgetIcon;

  @NonNull
  public final TextView tvWidgetDesc;

  @NonNull
  public final TextView tvWidgetTitle;

  private WidgetCleaningBinding(@NonNull View rootView, @NonNull MaterialButton btnDoItNow,
      @NonNull MaterialButton btnNotNow, @NonNull ImageView ivWidgetIcon,
      @NonNull TextView tvWidgetDesc, @NonNull TextView tvWidgetTitle) {
    this.rootView = rootView;
    this.btnDoItNow = btnDoItNow;
    this.btnNotNow = btnNotNow;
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
  public static WidgetCleaningBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails at once with the message parent, since the annotation is not enforced at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent; the returned view is ignored because bind searches
    // parent.
    inflater.inflate(R.layout.widget_cleaning, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetCleaningBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field-name order and each stores its ID first; if both btnNotNow and
    // tvWidgetTitle are missing, the message names btnNotNow.
    missingId: {
      id = R.id.btnDoItNow;
      MaterialButton btnDoItNow = ViewBindings.findChildViewById(rootView, id);
      if (btnDoItNow == null) {
        break missingId;
      }

      id = R.id.btnNotNow;
      MaterialButton btnNotNow = ViewBindings.findChildViewById(rootView, id);
      if (btnNotNow == null) {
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

      // rootView goes in uncast because the root field is typed as View.
      return new WidgetCleaningBinding(rootView, btnDoItNow, btnNotNow, ivWidgetIcon, tvWidgetDesc,
          tvWidgetTitle);
    }
    // Reached only via a break; names the missing view through its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
