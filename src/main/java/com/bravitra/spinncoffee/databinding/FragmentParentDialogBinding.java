/*
 * Wraps the fragment_parent_dialog layout so callers reach its views through typed fields instead
 * of repeated lookups. Either inflate overload builds the view tree and hands it to bind. bind
 * finds the nav host container and the included toolbar by ID, wraps the toolbar view with
 * SimpleToolbarBinding, and stores both with the LinearLayout root. If a view is missing, bind
 * throws a NullPointerException naming its ID, so no instance is ever built with a null field.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;

public final class FragmentParentDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView dialogNavHostFragment;

  @NonNull
  public final SimpleToolbarBinding incToolbar;

  private FragmentParentDialogBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView dialogNavHostFragment,
      @NonNull SimpleToolbarBinding incToolbar) {
    this.rootView = rootView;
    this.dialogNavHostFragment = dialogNavHostFragment;
    this.incToolbar = incToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentParentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentParentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater give the root layout parameters
    // suited to that parent without attaching it; the addView below attaches only when the caller
    // asks.
    View root = inflater.inflate(R.layout.fragment_parent_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentParentDialogBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is a shared exit: any failed lookup breaks out, and id still holds the ID
    // that failed, which the code after the block turns into the error message.
    missingId: {
      id = R.id.dialog_nav_host_fragment;
      FragmentContainerView dialogNavHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (dialogNavHostFragment == null) {
        break missingId;
      }

      id = R.id.incToolbar;
      View incToolbar = ViewBindings.findChildViewById(rootView, id);
      if (incToolbar == null) {
        break missingId;
      }
      // The included toolbar is found as a plain View and then handed to
      // SimpleToolbarBinding.bind, so its own children are reached through incToolbar rather than
      // through this class.
      SimpleToolbarBinding binding_incToolbar = SimpleToolbarBinding.bind(incToolbar);

      return new FragmentParentDialogBinding((LinearLayout) rootView, dialogNavHostFragment,
          binding_incToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
