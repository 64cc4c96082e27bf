/*
 * Builds an object that holds typed references to the twelve child views of the
 * fragment_device_actions_dialog layout, whose root is a NestedScrollView. Both inflate overloads
 * end in bind, and bind is the only place an instance is created, so every public field is set and
 * non-null once a caller has a binding. bind looks the views up in a fixed order and stops at the
 * first id it cannot find, turning it into a NullPointerException that names the resource. Nothing
 * is cached between calls: each inflate creates a new view tree, and each bind searches again.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.bravitra.spinncoffee.R;

public final class FragmentDeviceActionsDialogBinding implements ViewBinding {
  /**
   * This is the same view that was handed to bind, kept with its concrete scroll-view type; bind
   * casts to it only after every child lookup has succeeded.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btnAboutDevice;

  @NonNull
  public final Button btnAssignRecipe;

  @NonNull
  public final Button btnCleanShot;

  @NonNull
  public final Button btnForgetDevice;

  @NonNull
  public final Button btnGuestMode;

  @NonNull
  public final Button btnHopperFlush;

  @NonNull
  public final Button btnLeaveReview;

  @NonNull
  public final Button btnNewFilter;

  @NonNull
  public final Button btnRenameDevice;

  @NonNull
  public final MaterialButton btnRunCleaning;

  @NonNull
  public final LinearLayout llXLWaterTank;

  @NonNull
  public final TextView tvXlWaterTankNew;

  /**
   * The constructor is private, so bind is its only caller, and bind passes it only views it has
   * already checked for null. The arguments are stored as given, with no further checks.
   */
  private FragmentDeviceActionsDialogBinding(@NonNull NestedScrollView rootView,
      @NonNull Button btnAboutDevice, @NonNull Button btnAssignRecipe, @NonNull Button btnCleanShot,
      @NonNull Button btnForgetDevice, @NonNull Button btnGuestMode, @NonNull Button btnHopperFlush,
      @NonNull Button btnLeaveReview, @NonNull Button btnNewFilter, @NonNull Button btnRenameDevice,
      @NonNull MaterialButton btnRunCleaning, @NonNull LinearLayout llXLWaterTank,
      @NonNull TextView tvXlWaterTankNew) {
    this.rootView = rootView;
    this.btnAboutDevice = btnAboutDevice;
    this.btnAssignRecipe = btnAssignRecipe;
    this.btnCleanShot = btnCleanShot;
    this.btnForgetDevice = btnForgetDevice;
    this.btnGuestMode = btnGuestMode;
    this.btnHopperFlush = btnHopperFlush;
    this.btnLeaveReview = btnLeaveReview;
    this.btnNewFilter = btnNewFilter;
    this.btnRenameDevice = btnRenameDevice;
    this.btnRunCleaning = btnRunCleaning;
    this.llXLWaterTank = llXLWaterTank;
    this.tvXlWaterTankNew = tvXlWaterTankNew;
  }

  /**
   * Returns the root with its concrete NestedScrollView type instead of the plain View declared by
   * ViewBinding, so callers can use scroll-view methods without a cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceActionsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to create layout params from, so the layout_
    // attributes on the root element are not applied until the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceActionsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so inflate returns the layout's own root and not the
    // parent. A non-null parent is still used to create the root's layout params.
    View root = inflater.inflate(R.layout.fragment_device_actions_dialog, parent, false);
    // Attaching requires a non-null parent. A call such as inflate(inflater, null, true) fails
    // with a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceActionsDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step writes its id before searching, so after a break, id holds the view that was
    // missing. ViewBindings.findChildViewById searches the descendants of rootView but not
    // rootView itself, and it finds nothing when rootView is not a ViewGroup. The found view is
    // cast to the declared local type, so a view with the right id but a different class throws
    // ClassCastException instead of breaking out.
    missingId: {
      id = R.id.btnAboutDevice;
      Button btnAboutDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnAboutDevice == null) {
        break missingId;
      }

      id = R.id.btnAssignRecipe;
      Button btnAssignRecipe = ViewBindings.findChildViewById(rootView, id);
      if (btnAssignRecipe == null) {
        break missingId;
      }

      id = R.id.btnCleanShot;
      Button btnCleanShot = ViewBindings.findChildViewById(rootView, id);
      if (btnCleanShot == null) {
        break missingId;
      }

      id = R.id.btnForgetDevice;
      Button btnForgetDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnForgetDevice == null) {
        break missingId;
      }

      id = R.id.btnGuestMode;
      Button btnGuestMode = ViewBindings.findChildViewById(rootView, id);
      if (btnGuestMode == null) {
        break missingId;
      }

      id = R.id.btnHopperFlush;
      Button btnHopperFlush = ViewBindings.findChildViewById(rootView, id);
      if (btnHopperFlush == null) {
        break missingId;
      }

      id = R.id.btnLeaveReview;
      Button btnLeaveReview = ViewBindings.findChildViewById(rootView, id);
      if (btnLeaveReview == null) {
        break missingId;
      }

      id = R.id.btnNewFilter;
      Button btnNewFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnNewFilter == null) {
        break missingId;
      }

      id = R.id.btnRenameDevice;
      Button btnRenameDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnRenameDevice == null) {
        break missingId;
      }

      id = R.id.btnRunCleaning;
      MaterialButton btnRunCleaning = ViewBindings.findChildViewById(rootView, id);
      if (btnRunCleaning == null) {
        break missingId;
      }

      id = R.id.llXLWaterTank;
      LinearLayout llXLWaterTank = ViewBindings.findChildViewById(rootView, id);
      if (llXLWaterTank == null) {
        break missingId;
      }

      id = R.id.tvXlWaterTankNew;
      TextView tvXlWaterTankNew = ViewBindings.findChildViewById(rootView, id);
      if (tvXlWaterTankNew == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found a view. The cast throws ClassCastException if
      // the root passed to bind is not a NestedScrollView.
      return new FragmentDeviceActionsDialogBinding((NestedScrollView) rootView, btnAboutDevice,
          btnAssignRecipe, btnCleanShot, btnForgetDevice, btnGuestMode, btnHopperFlush,
          btnLeaveReview, btnNewFilter, btnRenameDevice, btnRunCleaning, llXLWaterTank,
          tvXlWaterTankNew);
    }
    // The name has the form "package:type/entry", for example
    // "com.bravitra.spinncoffee:id/btnCleanShot". An id these resources do not know throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Because lookups run in the order above, if both btnCleanShot and llXLWaterTank are absent,
    // the message names only btnCleanShot.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
