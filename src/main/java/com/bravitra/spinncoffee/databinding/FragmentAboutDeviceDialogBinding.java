/*
 * Gives typed access to the views of the fragment_about_device_dialog layout. inflate builds the
 * view tree, bind finds each required view by id beneath the root, and the private constructor
 * stores the results in public final fields for the caller to read and wire up. The root must be a
 * LinearLayout, and every listed view must be present. The first lookup that fails stops binding
 * and raises a NullPointerException naming that id. Callers use getRoot to obtain the view to
 * show, and the field references point into that same tree.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;

public final class FragmentAboutDeviceDialogBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the passed view to that class. getRoot hands it back
   * with this narrower type, so callers need no cast of their own.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The button, image, swipe-refresh and switch fields are exposed only. The binding attaches no
   * listeners and sets no state, so any click, refresh or toggle handling has to be wired by the
   * caller.
   */
  @NonNull
  public final Button btnCalibratePressure;

  @NonNull
  public final Button btnCheckUpdates;

  @NonNull
  public final Button btnResetPressure;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final SwipeRefreshLayout srlPull;

  @NonNull
  public final SwitchCompat swVolumeUnit;

  /**
   * Value and caption views are bound as separate fields, for example tvAirPressure and
   * tvAirPressureLabel. bind requires both of each pair, so removing a caption from the layout
   * breaks binding just as removing the value would.
   */
  @NonNull
  public final TextView tvAirPressure;

  @NonNull
  public final TextView tvAirPressureLabel;

  @NonNull
  public final TextView tvBluetoothMacAddress;

  @NonNull
  public final TextView tvBluetoothMacAddressLabel;

  @NonNull
  public final TextView tvBridgeVersion;

  @NonNull
  public final TextView tvBridgeVersionLabel;

  @NonNull
  public final TextView tvCupsSinceCleaning;

  @NonNull
  public final TextView tvCupsSinceCleaningLabel;

  @NonNull
  public final TextView tvCupsSinceDescaling;

  @NonNull
  public final TextView tvCupsSinceDescalingLabel;

  @NonNull
  public final TextView tvDeviceToken;

  @NonNull
  public final TextView tvDeviceTokenLabel;

  @NonNull
  public final TextView tvEmbeddedVersion;

  @NonNull
  public final TextView tvEmbeddedVersionLabel;

  @NonNull
  public final TextView tvExtHostVersion;

  @NonNull
  public final TextView tvExtHostVersionLabel;

  @NonNull
  public final TextView tvFlashSize;

  @NonNull
  public final TextView tvFlashSizeLabel;

  @NonNull
  public final TextView tvHostVersion;

  @NonNull
  public final TextView tvHostVersionLabel;

  @NonNull
  public final TextView tvLastCleaningDate;

  @NonNull
  public final TextView tvLastCleaningLabel;

  @NonNull
  public final TextView tvLastDescalingDate;

  @NonNull
  public final TextView tvLastDescalingLabel;

  @NonNull
  public final TextView tvLastFilterChangeDate;

  @NonNull
  public final TextView tvLastFilterChangeLabel;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNameLabel;

  @NonNull
  public final TextView tvPartNumber;

  @NonNull
  public final TextView tvPartNumberLabel;

  @NonNull
  public final TextView tvPartitionSize;

  @NonNull
  public final TextView tvPartitionSizeLabel;

  @NonNull
  public final TextView tvSerialNumber;

  @NonNull
  public final TextView tvSerialNumberLabel;

  @NonNull
  public final TextView tvThingName;

  @NonNull
  public final TextView tvThingNameLabel;

  @NonNull
  public final TextView tvVolumeUnitLabel;

  @NonNull
  public final TextView tvWifiMacAddress;

  @NonNull
  public final TextView tvWifiMacAddressLabel;

  /**
   * Private so that instances come only from bind, which has checked that each argument is a
   * non-null view found under rootView. It only copies references, so the parameter order must
   * match the argument order in bind exactly. Many neighbouring parameters share the TextView
   * type, so a swap would still compile yet store the wrong views.
   */
  private FragmentAboutDeviceDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCalibratePressure, @NonNull Button btnCheckUpdates,
      @NonNull Button btnResetPressure, @NonNull ImageView ivClose,
      @NonNull SwipeRefreshLayout srlPull, @NonNull SwitchCompat swVolumeUnit,
      @NonNull TextView tvAirPressure, @NonNull TextView tvAirPressureLabel,
      @NonNull TextView tvBluetoothMacAddress, @NonNull TextView tvBluetoothMacAddressLabel,
      @NonNull TextView tvBridgeVersion, @NonNull TextView tvBridgeVersionLabel,
      @NonNull TextView tvCupsSinceCleaning, @NonNull TextView tvCupsSinceCleaningLabel,
      @NonNull TextView tvCupsSinceDescaling, @NonNull TextView tvCupsSinceDescalingLabel,
      @NonNull TextView tvDeviceToken, @NonNull TextView tvDeviceTokenLabel,
      @NonNull TextView tvEmbeddedVersion, @NonNull TextView tvEmbeddedVersionLabel,
      @NonNull TextView tvExtHostVersion, @NonNull TextView tvExtHostVersionLabel,
      @NonNull TextView tvFlashSize, @NonNull TextView tvFlashSizeLabel,
      @NonNull TextView tvHostVersion, @NonNull TextView tvHostVersionLabel,
      @NonNull TextView tvLastCleaningDate, @NonNull TextView tvLastCleaningLabel,
      @NonNull TextView tvLastDescalingDate, @NonNull TextView tvLastDescalingLabel,
      @NonNull TextView tvLastFilterChangeDate, @NonNull TextView tvLastFilterChangeLabel,
      @NonNull TextView tvName, @NonNull TextView tvNameLabel, @NonNull TextView tvPartNumber,
      @NonNull TextView tvPartNumberLabel, @NonNull TextView tvPartitionSize,
      @NonNull TextView tvPartitionSizeLabel, @NonNull TextView tvSerialNumber,
      @NonNull TextView tvSerialNumberLabel, @NonNull TextView tvThingName,
      @NonNull TextView tvThingNameLabel, @NonNull TextView tvVolumeUnitLabel,
      @NonNull TextView tvWifiMacAddress, @NonNull TextView tvWifiMacAddressLabel) {
    this.rootView = rootView;
    this.btnCalibratePressure = btnCalibratePressure;
    this.btnCheckUpdates = btnCheckUpdates;
    this.btnResetPressure = btnResetPressure;
    this.ivClose = ivClose;
    this.srlPull = srlPull;
    this.swVolumeUnit = swVolumeUnit;
    this.tvAirPressure = tvAirPressure;
    this.tvAirPressureLabel = tvAirPressureLabel;
    this.tvBluetoothMacAddress = tvBluetoothMacAddress;
    this.tvBluetoothMacAddressLabel = tvBluetoothMacAddressLabel;
    this.tvBridgeVersion = tvBridgeVersion;
    this.tvBridgeVersionLabel = tvBridgeVersionLabel;
    this.tvCupsSinceCleaning = tvCupsSinceCleaning;
    this.tvCupsSinceCleaningLabel = tvCupsSinceCleaningLabel;
    this.tvCupsSinceDescaling = tvCupsSinceDescaling;
    this.tvCupsSinceDescalingLabel = tvCupsSinceDescalingLabel;
    this.tvDeviceToken = tvDeviceToken;
    this.tvDeviceTokenLabel = tvDeviceTokenLabel;
    this.tvEmbeddedVersion = tvEmbeddedVersion;
    this.tvEmbeddedVersionLabel = tvEmbeddedVersionLabel;
    this.tvExtHostVersion = tvExtHostVersion;
    this.tvExtHostVersionLabel = tvExtHostVersionLabel;
    this.tvFlashSize = tvFlashSize;
    this.tvFlashSizeLabel = tvFlashSizeLabel;
    this.tvHostVersion = tvHostVersion;
    this.tvHostVersionLabel = tvHostVersionLabel;
    this.tvLastCleaningDate = tvLastCleaningDate;
    this.tvLastCleaningLabel = tvLastCleaningLabel;
    this.tvLastDescalingDate = tvLastDescalingDate;
    this.tvLastDescalingLabel = tvLastDescalingLabel;
    this.tvLastFilterChangeDate = tvLastFilterChangeDate;
    this.tvLastFilterChangeLabel = tvLastFilterChangeLabel;
    this.tvName = tvName;
    this.tvNameLabel = tvNameLabel;
    this.tvPartNumber = tvPartNumber;
    this.tvPartNumberLabel = tvPartNumberLabel;
    this.tvPartitionSize = tvPartitionSize;
    this.tvPartitionSizeLabel = tvPartitionSizeLabel;
    this.tvSerialNumber = tvSerialNumber;
    this.tvSerialNumberLabel = tvSerialNumberLabel;
    this.tvThingName = tvThingName;
    this.tvThingNameLabel = tvThingNameLabel;
    this.tvVolumeUnitLabel = tvVolumeUnitLabel;
    this.tvWifiMacAddress = tvWifiMacAddress;
    this.tvWifiMacAddressLabel = tvWifiMacAddressLabel;
  }

  /**
   * Overrides the ViewBinding method with a LinearLayout return type, which Java allows as a
   * covariant return.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching. Without a parent the inflater has nothing to
   * build LayoutParams from, so the root's layout_ attributes take effect only once the caller
   * adds the view somewhere.
   */
  @NonNull
  public static FragmentAboutDeviceDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutDeviceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true. Passing parent still
    // lets the inflater build LayoutParams for the root from its layout attributes. Attaching is
    // done separately so that inflate returns the layout root itself rather than the parent, which
    // is the view bind needs.
    View root = inflater.inflate(R.layout.fragment_about_device_dialog, parent, false);
    // When attachToParent is true the root is appended as the last child of parent, and parent
    // must then be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a view inflated elsewhere as well. rootView must be the LinearLayout root of this
   * layout; otherwise the cast at the end throws ClassCastException, but only after every lookup
   * has succeeded.
   */
  @NonNull
  public static FragmentAboutDeviceDialogBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the id whose lookup
    // just failed, and the code after the block can name it.
    int id;
    // Every lookup follows the same pattern: set id, search beneath rootView, and break out on
    // null. Reaching the return inside the block means all views were found. Any break skips the
    // constructor entirely, so a partly built binding is never returned.
    missingId: {
      // Lookups run in field order and only the first missing view is reported. If both
      // btnCheckUpdates and tvName were absent, id would hold btnCheckUpdates when the block
      // breaks, and tvName would never be checked.
      id = R.id.btnCalibratePressure;
      Button btnCalibratePressure = ViewBindings.findChildViewById(rootView, id);
      if (btnCalibratePressure == null) {
        break missingId;
      }

      id = R.id.btnCheckUpdates;
      Button btnCheckUpdates = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckUpdates == null) {
        break missingId;
      }

      id = R.id.btnResetPressure;
      Button btnResetPressure = ViewBindings.findChildViewById(rootView, id);
      if (btnResetPressure == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // The search from rootView reaches any depth, so views nested inside srlPull or other
      // containers are found by the same call. rootView itself is never matched.
      id = R.id.srlPull;
      SwipeRefreshLayout srlPull = ViewBindings.findChildViewById(rootView, id);
      if (srlPull == null) {
        break missingId;
      }

      id = R.id.swVolumeUnit;
      // The generic result is cast to the declared type on assignment. A view of another class
      // under this id fails with ClassCastException rather than the missing-view error.
      SwitchCompat swVolumeUnit = ViewBindings.findChildViewById(rootView, id);
      if (swVolumeUnit == null) {
        break missingId;
      }

      // From here on every lookup is a TextView. Swapping two of these ids in the layout would not
      // fail here; it would quietly put the wrong text view in each field.
      id = R.id.tvAirPressure;
      TextView tvAirPressure = ViewBindings.findChildViewById(rootView, id);
      if (tvAirPressure == null) {
        break missingId;
      }

      id = R.id.tvAirPressureLabel;
      TextView tvAirPressureLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAirPressureLabel == null) {
        break missingId;
      }

      id = R.id.tvBluetoothMacAddress;
      TextView tvBluetoothMacAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvBluetoothMacAddress == null) {
        break missingId;
      }

      id = R.id.tvBluetoothMacAddressLabel;
      TextView tvBluetoothMacAddressLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBluetoothMacAddressLabel == null) {
        break missingId;
      }

      id = R.id.tvBridgeVersion;
      TextView tvBridgeVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvBridgeVersion == null) {
        break missingId;
      }

      id = R.id.tvBridgeVersionLabel;
      TextView tvBridgeVersionLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBridgeVersionLabel == null) {
        break missingId;
      }

      id = R.id.tvCupsSinceCleaning;
      TextView tvCupsSinceCleaning = ViewBindings.findChildViewById(rootView, id);
      if (tvCupsSinceCleaning == null) {
        break missingId;
      }

      id = R.id.tvCupsSinceCleaningLabel;
      TextView tvCupsSinceCleaningLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCupsSinceCleaningLabel == null) {
        break missingId;
      }

      id = R.id.tvCupsSinceDescaling;
      TextView tvCupsSinceDescaling = ViewBindings.findChildViewById(rootView, id);
      if (tvCupsSinceDescaling == null) {
        break missingId;
      }

      id = R.id.tvCupsSinceDescalingLabel;
      TextView tvCupsSinceDescalingLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCupsSinceDescalingLabel == null) {
        break missingId;
      }

      // Details such as the token, versions, sizes and counters are bound only as TextViews. The
      // binding holds no data, so filling in their text is left entirely to the caller.
      id = R.id.tvDeviceToken;
      TextView tvDeviceToken = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceToken == null) {
        break missingId;
      }

      id = R.id.tvDeviceTokenLabel;
      TextView tvDeviceTokenLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceTokenLabel == null) {
        break missingId;
      }

      id = R.id.tvEmbeddedVersion;
      TextView tvEmbeddedVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvEmbeddedVersion == null) {
        break missingId;
      }

      id = R.id.tvEmbeddedVersionLabel;
      TextView tvEmbeddedVersionLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvEmbeddedVersionLabel == null) {
        break missingId;
      }

      id = R.id.tvExtHostVersion;
      TextView tvExtHostVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvExtHostVersion == null) {
        break missingId;
      }

      id = R.id.tvExtHostVersionLabel;
      TextView tvExtHostVersionLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvExtHostVersionLabel == null) {
        break missingId;
      }

      id = R.id.tvFlashSize;
      TextView tvFlashSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFlashSize == null) {
        break missingId;
      }

      id = R.id.tvFlashSizeLabel;
      TextView tvFlashSizeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvFlashSizeLabel == null) {
        break missingId;
      }

      id = R.id.tvHostVersion;
      TextView tvHostVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvHostVersion == null) {
        break missingId;
      }

      id = R.id.tvHostVersionLabel;
      TextView tvHostVersionLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvHostVersionLabel == null) {
        break missingId;
      }

      id = R.id.tvLastCleaningDate;
      TextView tvLastCleaningDate = ViewBindings.findChildViewById(rootView, id);
      if (tvLastCleaningDate == null) {
        break missingId;
      }

      id = R.id.tvLastCleaningLabel;
      TextView tvLastCleaningLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLastCleaningLabel == null) {
        break missingId;
      }

      id = R.id.tvLastDescalingDate;
      TextView tvLastDescalingDate = ViewBindings.findChildViewById(rootView, id);
      if (tvLastDescalingDate == null) {
        break missingId;
      }

      id = R.id.tvLastDescalingLabel;
      TextView tvLastDescalingLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLastDescalingLabel == null) {
        break missingId;
      }

      id = R.id.tvLastFilterChangeDate;
      TextView tvLastFilterChangeDate = ViewBindings.findChildViewById(rootView, id);
      if (tvLastFilterChangeDate == null) {
        break missingId;
      }

      id = R.id.tvLastFilterChangeLabel;
      TextView tvLastFilterChangeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLastFilterChangeLabel == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNameLabel;
      TextView tvNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvNameLabel == null) {
        break missingId;
      }

      id = R.id.tvPartNumber;
      TextView tvPartNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPartNumber == null) {
        break missingId;
      }

      id = R.id.tvPartNumberLabel;
      TextView tvPartNumberLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPartNumberLabel == null) {
        break missingId;
      }

      id = R.id.tvPartitionSize;
      TextView tvPartitionSize = ViewBindings.findChildViewById(rootView, id);
      if (tvPartitionSize == null) {
        break missingId;
      }

      id = R.id.tvPartitionSizeLabel;
      TextView tvPartitionSizeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPartitionSizeLabel == null) {
        break missingId;
      }

      id = R.id.tvSerialNumber;
      TextView tvSerialNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvSerialNumber == null) {
        break missingId;
      }

      id = R.id.tvSerialNumberLabel;
      TextView tvSerialNumberLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSerialNumberLabel == null) {
        break missingId;
      }

      id = R.id.tvThingName;
      TextView tvThingName = ViewBindings.findChildViewById(rootView, id);
      if (tvThingName == null) {
        break missingId;
      }

      id = R.id.tvThingNameLabel;
      TextView tvThingNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvThingNameLabel == null) {
        break missingId;
      }

      // The only caption field with no TextView partner; among the bound views, only swVolumeUnit
      // shares its stem.
      id = R.id.tvVolumeUnitLabel;
      TextView tvVolumeUnitLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvVolumeUnitLabel == null) {
        break missingId;
      }

      id = R.id.tvWifiMacAddress;
      TextView tvWifiMacAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiMacAddress == null) {
        break missingId;
      }

      // Last lookup. Once it passes, every field of the class has a non-null view, which is what
      // the @NonNull annotations on the fields rely on.
      id = R.id.tvWifiMacAddressLabel;
      TextView tvWifiMacAddressLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiMacAddressLabel == null) {
        break missingId;
      }

      // The cast happens only here, after all lookups, so a wrong root type surfaces as
      // ClassCastException rather than as the missing-view message. The argument order must mirror
      // the constructor's parameter order.
      return new FragmentAboutDeviceDialogBinding((LinearLayout) rootView, btnCalibratePressure,
          btnCheckUpdates, btnResetPressure, ivClose, srlPull, swVolumeUnit, tvAirPressure,
          tvAirPressureLabel, tvBluetoothMacAddress, tvBluetoothMacAddressLabel, tvBridgeVersion,
          tvBridgeVersionLabel, tvCupsSinceCleaning, tvCupsSinceCleaningLabel, tvCupsSinceDescaling,
          tvCupsSinceDescalingLabel, tvDeviceToken, tvDeviceTokenLabel, tvEmbeddedVersion,
          tvEmbeddedVersionLabel, tvExtHostVersion, tvExtHostVersionLabel, tvFlashSize,
          tvFlashSizeLabel, tvHostVersion, tvHostVersionLabel, tvLastCleaningDate,
          tvLastCleaningLabel, tvLastDescalingDate, tvLastDescalingLabel, tvLastFilterChangeDate,
          tvLastFilterChangeLabel, tvName, tvNameLabel, tvPartNumber, tvPartNumberLabel,
          tvPartitionSize, tvPartitionSizeLabel, tvSerialNumber, tvSerialNumberLabel, tvThingName,
          tvThingNameLabel, tvVolumeUnitLabel, tvWifiMacAddress, tvWifiMacAddressLabel);
    }
    // getResourceName gives the full package:type/name form. For example, a missing tvName is
    // reported as "Missing required view with ID: com.bravitra.spinncoffee:id/tvName".
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is the type callers see for a missing view, even though nothing was
    // dereferenced. The message carries the resource name built just above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
