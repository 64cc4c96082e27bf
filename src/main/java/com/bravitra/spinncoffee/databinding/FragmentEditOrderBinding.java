/*
 * Wraps the fragment_edit_order layout, with its NestedScrollView root and one RecyclerView,
 * rvBeanlist, and throws from bind when that RecyclerView is missing.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;

public final class FragmentEditOrderBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView rvBeanlist;

  /**
   * This constructor is called only from bind, after rvBeanlist has been found, so the field is
   * never null.
   */
  private FragmentEditOrderBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView rvBeanlist) {
    this.rootView = rootView;
    this.rvBeanlist = rvBeanlist;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is returned unattached; if attachToParent is true, the next line attaches it, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_edit_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditOrderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With a single lookup, a break can only mean rvBeanlist is absent, or that rootView is not a
    // ViewGroup and so has no children to search.
    missingId: {
      id = R.id.rvBeanlist;
      RecyclerView rvBeanlist = ViewBindings.findChildViewById(rootView, id);
      if (rvBeanlist == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a NestedScrollView.
      return new FragmentEditOrderBinding((NestedScrollView) rootView, rvBeanlist);
    }
    // Resolves to a name such as "com.bravitra.spinncoffee:id/rvBeanlist" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
