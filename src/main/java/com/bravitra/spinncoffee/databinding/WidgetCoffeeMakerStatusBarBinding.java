/*
 * Gives typed access to the views of the coffee-maker status bar layout, so callers don't repeat
 * ID lookups. Callers either use inflate, which adds the layout's views into a supplied parent and
 * then binds that parent, or call bind on a view tree they already have. bind resolves ten child
 * views by ID and passes them to the private constructor, or throws on the first one it can't
 * find. All fields are final and set once, so a binding stays tied to the tree it was built from.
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

import com.bravitra.spinncoffee.R;

public final class WidgetCoffeeMakerStatusBarBinding implements ViewBinding {
  /**
   * Holds the exact view given to bind. After inflate this is the caller's parent, not a view this
   * class created.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivBellStatusBar;

  @NonNull
  public final ImageView ivChevron;

  @NonNull
  public final ImageView ivMakerStatusBarImage;

  @NonNull
  public final ImageView ivSettings;

  @NonNull
  public final TextView tvConnectionStatusBar;

  @NonNull
  public final TextView tvDeviceNameStatusBar;

  @NonNull
  public final TextView tvGuest;

  @NonNull
  public final View vBellNotification;

  @NonNull
  public final View vDevice;

  @NonNull
  public final View vSettingsNotification;

  /**
   * Private, so instances only come from bind, which has already checked that every argument is
   * non-null.
   */
  private WidgetCoffeeMakerStatusBarBinding(@NonNull View rootView, @NonNull ImageView ivBellStatusBar,
      @NonNull ImageView ivChevron, @NonNull ImageView ivMakerStatusBarImage,
      @NonNull ImageView ivSettings, @NonNull TextView tvConnectionStatusBar,
      @NonNull TextView tvDeviceNameStatusBar, @NonNull TextView tvGuest,
      @NonNull View vBellNotification, @NonNull View vDevice,
      @NonNull View vSettingsNotification) {
    this.rootView = rootView;
    this.ivBellStatusBar = ivBellStatusBar;
    this.ivChevron = ivChevron;
    this.ivMakerStatusBarImage = ivMakerStatusBarImage;
    this.ivSettings = ivSettings;
    this.tvConnectionStatusBar = tvConnectionStatusBar;
    this.tvDeviceNameStatusBar = tvDeviceNameStatusBar;
    this.tvGuest = tvGuest;
    this.vBellNotification = vBellNotification;
    this.vDevice = vDevice;
    this.vSettingsNotification = vSettingsNotification;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetCoffeeMakerStatusBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.widget_coffee_maker_status_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetCoffeeMakerStatusBarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming the missing
    // view. Lookups run in field order and stop at the first failure. For example, if
    // ivBellStatusBar is found but ivChevron isn't, the block exits with id equal to
    // R.id.ivChevron, and the later views are never searched.
    missingId: {
      id = R.id.ivBellStatusBar;
      ImageView ivBellStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (ivBellStatusBar == null) {
        break missingId;
      }

      id = R.id.ivChevron;
      ImageView ivChevron = ViewBindings.findChildViewById(rootView, id);
      if (ivChevron == null) {
        break missingId;
      }

      id = R.id.ivMakerStatusBarImage;
      ImageView ivMakerStatusBarImage = ViewBindings.findChildViewById(rootView, id);
      if (ivMakerStatusBarImage == null) {
        break missingId;
      }

      id = R.id.ivSettings;
      ImageView ivSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivSettings == null) {
        break missingId;
      }

      id = R.id.tvConnectionStatusBar;
      TextView tvConnectionStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectionStatusBar == null) {
        break missingId;
      }

      id = R.id.tvDeviceNameStatusBar;
      TextView tvDeviceNameStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceNameStatusBar == null) {
        break missingId;
      }

      id = R.id.tvGuest;
      TextView tvGuest = ViewBindings.findChildViewById(rootView, id);
      if (tvGuest == null) {
        break missingId;
      }

      id = R.id.vBellNotification;
      View vBellNotification = ViewBindings.findChildViewById(rootView, id);
      if (vBellNotification == null) {
        break missingId;
      }

      id = R.id.vDevice;
      View vDevice = ViewBindings.findChildViewById(rootView, id);
      if (vDevice == null) {
        break missingId;
      }

      id = R.id.vSettingsNotification;
      View vSettingsNotification = ViewBindings.findChildViewById(rootView, id);
      if (vSettingsNotification == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned a view.
      return new WidgetCoffeeMakerStatusBarBinding(rootView, ivBellStatusBar, ivChevron,
          ivMakerStatusBarImage, ivSettings, tvConnectionStatusBar, tvDeviceNameStatusBar, tvGuest,
          vBellNotification, vDevice, vSettingsNotification);
    }
    // Turns the numeric ID into its resource name, so the exception message names the missing view
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
