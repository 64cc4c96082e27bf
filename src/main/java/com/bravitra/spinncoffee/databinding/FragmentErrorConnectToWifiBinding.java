/*
 * Turns the fragment_error_connect_to_wifi layout into a holder of typed view references. Either
 * inflate overload reads the layout, optionally adds it to a parent, and passes the root to bind.
 * bind finds six required child views by id and builds the immutable instance, which callers then
 * read through getRoot and the public final fields. bind never returns a partly filled holder,
 * because any missing view ends in an exception.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.bravitra.spinncoffee.R;

public final class FragmentErrorConnectToWifiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnContinueSetup;

  @NonNull
  public final Button btnNeedHelp;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final TextView tbSubtitle;

  @NonNull
  public final TextView tvTitle;

  private FragmentErrorConnectToWifiBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnContinueSetup, @NonNull Button btnNeedHelp,
      @NonNull ImageView imageView3, @NonNull ImageView imageView4, @NonNull TextView tbSubtitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnContinueSetup = btnContinueSetup;
    this.btnNeedHelp = btnNeedHelp;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.tbSubtitle = tbSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentErrorConnectToWifiBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not resolved against any container
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentErrorConnectToWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Passing false keeps inflate returning the
    // layout's own root rather than the parent, and the add below is done by hand, so parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_error_connect_to_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentErrorConnectToWifiBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break leaves id naming the first view not found.
    // Lookups run in field order and stop at the first miss.
    missingId: {
      id = R.id.btnContinueSetup;
      // Only the root's descendants are searched, and the result is cast to the declared type, so
      // a view with this id but another class throws ClassCastException.
      MaterialButton btnContinueSetup = ViewBindings.findChildViewById(rootView, id);
      if (btnContinueSetup == null) {
        break missingId;
      }

      id = R.id.btnNeedHelp;
      Button btnNeedHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnNeedHelp == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.tbSubtitle;
      TextView tbSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tbSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, or this cast throws ClassCastException even
      // when every child was found.
      return new FragmentErrorConnectToWifiBinding((ConstraintLayout) rootView, btnContinueSetup,
          btnNeedHelp, imageView3, imageView4, tbSubtitle, tvTitle);
    }
    // getResourceName yields the full name, of the form package:id/tbSubtitle, which completes the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
