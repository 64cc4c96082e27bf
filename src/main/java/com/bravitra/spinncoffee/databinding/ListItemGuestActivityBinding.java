/*
 * Binds a guest-activity row from list_item_guest_activity, a LinearLayout holding two required
 * text views, a name and a creation date. The inflate overloads build the layout and pass it to
 * bind, which finds both children by id and throws if either is missing. The root is cast to
 * LinearLayout only after both lookups succeed.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;

public final class ListItemGuestActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDateCreated;

  @NonNull
  public final TextView tvName;

  private ListItemGuestActivityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvDateCreated, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.tvDateCreated = tvDateCreated;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemGuestActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the row gets no container layout params and the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemGuestActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, so bind receives the new row and not the parent, and attaching is
    // done by addView below.
    View root = inflater.inflate(R.layout.list_item_guest_activity, parent, false);
    // A request to attach with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemGuestActivityBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the error after a break names the failing view.
    int id;
    missingId: {
      // Checked first, so when both views are missing the message names tvDateCreated.
      id = R.id.tvDateCreated;
      TextView tvDateCreated = ViewBindings.findChildViewById(rootView, id);
      if (tvDateCreated == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast follows the lookups, so a root that is not a LinearLayout but has both children
      // throws ClassCastException here rather than the missing-id error.
      return new ListItemGuestActivityBinding((LinearLayout) rootView, tvDateCreated, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
