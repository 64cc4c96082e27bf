/*
 * Wraps an inflated fragment_setup_dialog layout in an object that holds typed references to its
 * views, so callers read fields instead of searching the tree themselves. Either inflate overload
 * builds the view tree and passes its root to bind. bind resolves every required view and hands
 * the results to the private constructor.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;

public final class FragmentSetupDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView container;

  @NonNull
  public final FrameLayout flToolbar;

  @NonNull
  public final Button ibClose;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final TextView tvStep;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each field is non-null for
   * the life of the object.
   */
  private FragmentSetupDialogBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView container, @NonNull FrameLayout flToolbar,
      @NonNull Button ibClose, @NonNull LinearLayout llContainer, @NonNull TextView tvStep) {
    this.rootView = rootView;
    this.container = container;
    this.flToolbar = flToolbar;
    this.ibClose = ibClose;
    this.llContainer = llContainer;
    this.tvStep = tvStep;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetupDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetupDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets a non-null parent supply layout parameters.
    // It also makes the call return the new root rather than the parent, and bind needs the root.
    View root = inflater.inflate(R.layout.fragment_setup_dialog, parent, false);
    // A true attachToParent with a null parent fails here with a NullPointerException, so callers
    // that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetupDialogBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.container;
      FragmentContainerView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.flToolbar;
      FrameLayout flToolbar = ViewBindings.findChildViewById(rootView, id);
      if (flToolbar == null) {
        break missingId;
      }

      id = R.id.ibClose;
      Button ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      // The root itself serves as llContainer, so this entry needs no lookup and can never be
      // reported missing. A root that is not a LinearLayout fails this cast with
      // ClassCastException instead.
      LinearLayout llContainer = (LinearLayout) rootView;

      id = R.id.tvStep;
      TextView tvStep = ViewBindings.findChildViewById(rootView, id);
      if (tvStep == null) {
        break missingId;
      }

      return new FragmentSetupDialogBinding((LinearLayout) rootView, container, flToolbar, ibClose,
          llContainer, tvStep);
    }
    // Only a break reaches this line, and id still holds the last id tried. The message therefore
    // names the first absent view by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
