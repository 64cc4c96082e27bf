/*
 * Wraps the simple_toolbar view tree, whose root is a Toolbar, in typed final fields for its menu
 * button, progress bar, back button, right icon, title text and inner ConstraintLayout. Both
 * inflate overloads build the tree and pass it to bind, which performs six ID lookups and reuses
 * the root for the toolbar field. getRoot and toolbar therefore return the same Toolbar object,
 * and the binding exists only once every lookup has succeeded.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.bravitra.spinncoffee.R;

public final class SimpleToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final MaterialButton btnMenuAction;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final ImageButton ibBackAction;

  @NonNull
  public final ImageView ivRightIcon;

  @NonNull
  public final ProgressBar pbMenuAction;

  /**
   * Same Toolbar object as rootView, reachable publicly without calling getRoot.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCustomTitle;

  private SimpleToolbarBinding(@NonNull Toolbar rootView, @NonNull MaterialButton btnMenuAction,
      @NonNull ConstraintLayout clToolbar, @NonNull ImageButton ibBackAction,
      @NonNull ImageView ivRightIcon, @NonNull ProgressBar pbMenuAction, @NonNull Toolbar toolbar,
      @NonNull TextView tvCustomTitle) {
    this.rootView = rootView;
    this.btnMenuAction = btnMenuAction;
    this.clToolbar = clToolbar;
    this.ibBackAction = ibBackAction;
    this.ivRightIcon = ivRightIcon;
    this.pbMenuAction = pbMenuAction;
    this.toolbar = toolbar;
    this.tvCustomTitle = tvCustomTitle;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree with no parent, so nothing is attached and no container layout parameters
    // apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is held at false during inflation so parent only provides layout parameters;
    // addView below performs the attach when attachToParent is true.
    View root = inflater.inflate(R.layout.simple_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleToolbarBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field-name order and each sets id first, so if both ibBackAction and
    // tvCustomTitle are missing, the message names ibBackAction.
    missingId: {
      id = R.id.btnMenuAction;
      MaterialButton btnMenuAction = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuAction == null) {
        break missingId;
      }

      id = R.id.clToolbar;
      ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.ibBackAction;
      ImageButton ibBackAction = ViewBindings.findChildViewById(rootView, id);
      if (ibBackAction == null) {
        break missingId;
      }

      id = R.id.ivRightIcon;
      ImageView ivRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRightIcon == null) {
        break missingId;
      }

      id = R.id.pbMenuAction;
      ProgressBar pbMenuAction = ViewBindings.findChildViewById(rootView, id);
      if (pbMenuAction == null) {
        break missingId;
      }

      // Cast from the root instead of found by ID; throws ClassCastException if the root is not a
      // Toolbar.
      Toolbar toolbar = (Toolbar) rootView;

      id = R.id.tvCustomTitle;
      TextView tvCustomTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomTitle == null) {
        break missingId;
      }

      // The root is cast a second time for the private rootView field, yielding the same object as
      // toolbar.
      return new SimpleToolbarBinding((Toolbar) rootView, btnMenuAction, clToolbar, ibBackAction,
          ivRightIcon, pbMenuAction, toolbar, tvCustomTitle);
    }
    // Reached only through a break; converts the failing ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
