/*
 * Wraps the firmware-update check layout so callers reach its views through typed fields. Either
 * inflate overload builds the tree and defers to bind. bind looks up six required children, stops
 * at the first missing one, and calls the private constructor only when all of them are found. The
 * object then holds nothing but these references, and getRoot returns the ConstraintLayout at the
 * top.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;

public final class FragmentCheckFirmwareUpdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSmallMaker;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final TextView tvDots;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWarning;

  private FragmentCheckFirmwareUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSmallMaker, @NonNull ProgressBar pbProgress, @NonNull TextView tvDots,
      @NonNull TextView tvProgress, @NonNull TextView tvTitle, @NonNull TextView tvWarning) {
    this.rootView = rootView;
    this.ivSmallMaker = ivSmallMaker;
    this.pbProgress = pbProgress;
    this.tvDots = tvDots;
    this.tvProgress = tvProgress;
    this.tvTitle = tvTitle;
    this.tvWarning = tvWarning;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckFirmwareUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent; the caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckFirmwareUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the layout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_check_firmware_update, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckFirmwareUpdateBinding bind(@NonNull View rootView) {
    int id;
    // id is set just before each search, so breaking out of this block leaves it at the failed
    // lookup. For example, with tvDots absent, ivSmallMaker and pbProgress pass and the error
    // names tvDots.
    missingId: {
      id = R.id.ivSmallMaker;
      // findChildViewById returns null when nothing below rootView has the id. Its result is cast
      // on assignment, so a view of another class throws ClassCastException instead.
      ImageView ivSmallMaker = ViewBindings.findChildViewById(rootView, id);
      if (ivSmallMaker == null) {
        break missingId;
      }

      id = R.id.pbProgress;
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.tvDots;
      TextView tvDots = ViewBindings.findChildViewById(rootView, id);
      if (tvDots == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvWarning;
      TextView tvWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvWarning == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all six lookups succeed.
      return new FragmentCheckFirmwareUpdateBinding((ConstraintLayout) rootView, ivSmallMaker,
          pbProgress, tvDots, tvProgress, tvTitle, tvWarning);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
