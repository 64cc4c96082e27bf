/*
 * Binds the list_item_orders_header layout, a LinearLayout with one TextView, to a typed field. It
 * is used both on its own and, through bind, for the header included in several order cards. bind
 * performs the single lookup and either returns the holder or throws with the missing id's
 * resource name.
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

public final class ListItemOrdersHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvNumberAndCreatedDate;

  private ListItemOrdersHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvNumberAndCreatedDate) {
    this.rootView = rootView;
    this.tvNumberAndCreatedDate = tvNumberAndCreatedDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemOrdersHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemOrdersHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach disabled keeps the returned view as the header itself. Adding it to
    // parent is done by hand just after.
    View root = inflater.inflate(R.layout.list_item_orders_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemOrdersHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvNumberAndCreatedDate;
      TextView tvNumberAndCreatedDate = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberAndCreatedDate == null) {
        break missingId;
      }

      // The root must be a LinearLayout. When an enclosing card calls this, the root is the view
      // it found under incOrderHeader.
      return new ListItemOrdersHeaderBinding((LinearLayout) rootView, tvNumberAndCreatedDate);
    }
    // The only id that can reach this line is tvNumberAndCreatedDate, and its resource name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
