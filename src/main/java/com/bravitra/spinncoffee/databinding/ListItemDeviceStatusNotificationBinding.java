/*
 * Binds list_item_device_status_notification, a LinearLayout with a help button, an image and
 * three text views for title, description and value. The tree can be created with inflate or
 * wrapped afterwards with bind, and both paths end in bind's ordered ID lookup. Each lookup sets
 * id before searching. When one returns null, the code leaves the labeled block with id naming the
 * missing view and turns it into a NullPointerException.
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

/**
 * Binding for list_item_device_status_notification: one error report of the coffee maker.
 */
public final class ListItemDeviceStatusNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only a reference to the button is kept; this class sets no listener on it.
   */
  @NonNull
  public final Button btnHelp;

  @NonNull
  public final ImageView ivNotificationImage;

  @NonNull
  public final TextView tvNotificationDescription;

  @NonNull
  public final TextView tvNotificationTitle;

  @NonNull
  public final TextView tvNotificationValue;

  private ListItemDeviceStatusNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnHelp, @NonNull ImageView ivNotificationImage,
      @NonNull TextView tvNotificationDescription, @NonNull TextView tvNotificationTitle,
      @NonNull TextView tvNotificationValue) {
    this.rootView = rootView;
    this.btnHelp = btnHelp;
    this.ivNotificationImage = ivNotificationImage;
    this.tvNotificationDescription = tvNotificationDescription;
    this.tvNotificationTitle = tvNotificationTitle;
    this.tvNotificationValue = tvNotificationValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDeviceStatusNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDeviceStatusNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and attached afterwards, so root is the layout's own root
    // rather than parent.
    View root = inflater.inflate(R.layout.list_item_device_status_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDeviceStatusNotificationBinding bind(@NonNull View rootView) {
    int id;
    // Views are looked up in field order; the first missing one is named in the exception.
    missingId: {
      id = R.id.btnHelp;
      // Button lookups use the same generic cast as the others, so a view with this ID that is not
      // a Button throws ClassCastException here.
      Button btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.ivNotificationImage;
      ImageView ivNotificationImage = ViewBindings.findChildViewById(rootView, id);
      if (ivNotificationImage == null) {
        break missingId;
      }

      id = R.id.tvNotificationDescription;
      TextView tvNotificationDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationDescription == null) {
        break missingId;
      }

      id = R.id.tvNotificationTitle;
      TextView tvNotificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationTitle == null) {
        break missingId;
      }

      id = R.id.tvNotificationValue;
      TextView tvNotificationValue = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationValue == null) {
        break missingId;
      }

      // Every child has been found by this point; the cast requires the root itself to be a
      // LinearLayout.
      return new ListItemDeviceStatusNotificationBinding((LinearLayout) rootView, btnHelp,
          ivNotificationImage, tvNotificationDescription, tvNotificationTitle, tvNotificationValue);
    }
    // getResourceName can itself throw Resources.NotFoundException if the ID is unknown to these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
