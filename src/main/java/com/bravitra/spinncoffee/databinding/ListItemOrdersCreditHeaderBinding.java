/*
 * Binds the credit-order header, a LinearLayout root with one required text view. It is used alone
 * through inflate, and nested by the Few and Many credit bindings through bind on their included
 * header. With a single lookup, bind throws directly instead of using a labeled block.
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

public final class ListItemOrdersCreditHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only child field. When bound through an include, it comes from the header layout, not from the
   * outer card.
   */
  @NonNull
  public final TextView tvNumberAndCreatedDate;

  private ListItemOrdersCreditHeaderBinding(@NonNull LinearLayout rootView,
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
  public static ListItemOrdersCreditHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemOrdersCreditHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false; when attachToParent is true the view is added below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.list_item_orders_credit_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemOrdersCreditHeaderBinding bind(@NonNull View rootView) {
    // No labeled block: with one lookup, the failing id is known at the point of the check.
    int id = R.id.tvNumberAndCreatedDate;
    TextView tvNumberAndCreatedDate = ViewBindings.findChildViewById(rootView, id);
    // A missing view throws NullPointerException carrying the full resource name of
    // tvNumberAndCreatedDate.
    if (tvNumberAndCreatedDate == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a LinearLayout, or the cast throws ClassCastException.
    return new ListItemOrdersCreditHeaderBinding((LinearLayout) rootView, tvNumberAndCreatedDate);
  }
}
