/*
 * Binds the shipping info screen, whose root is a SwipeRefreshLayout, to typed fields for an add
 * button, a nested scroll view, a list of addresses and a description text. inflate builds the
 * views and hands the root to bind. bind fetches each child by id and reuses the root itself as
 * srlPull. It throws on the first missing id.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;

public final class FragmentShippingInfoBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final Button btnAddAddress;

  @NonNull
  public final NestedScrollView nsvScreen;

  @NonNull
  public final RecyclerView rvShippingAddresses;

  /**
   * Refers to the same object as rootView, so getRoot() and srlPull can be used interchangeably.
   */
  @NonNull
  public final SwipeRefreshLayout srlPull;

  @NonNull
  public final TextView tvShippingDesc;

  private FragmentShippingInfoBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull Button btnAddAddress, @NonNull NestedScrollView nsvScreen,
      @NonNull RecyclerView rvShippingAddresses, @NonNull SwipeRefreshLayout srlPull,
      @NonNull TextView tvShippingDesc) {
    this.rootView = rootView;
    this.btnAddAddress = btnAddAddress;
    this.nsvScreen = nsvScreen;
    this.rvShippingAddresses = rvShippingAddresses;
    this.srlPull = srlPull;
    this.tvShippingDesc = tvShippingDesc;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShippingInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShippingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is left to the next step.
    View root = inflater.inflate(R.layout.fragment_shipping_info, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShippingInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    missingId: {
      id = R.id.btnAddAddress;
      Button btnAddAddress = ViewBindings.findChildViewById(rootView, id);
      if (btnAddAddress == null) {
        break missingId;
      }

      id = R.id.nsvScreen;
      NestedScrollView nsvScreen = ViewBindings.findChildViewById(rootView, id);
      if (nsvScreen == null) {
        break missingId;
      }

      id = R.id.rvShippingAddresses;
      RecyclerView rvShippingAddresses = ViewBindings.findChildViewById(rootView, id);
      if (rvShippingAddresses == null) {
        break missingId;
      }

      // Taken from the root instead of looked up, because findChildViewById searches only below
      // the root and would miss the root's own id. id is not changed here, so a later miss still
      // reports its own id.
      SwipeRefreshLayout srlPull = (SwipeRefreshLayout) rootView;

      id = R.id.tvShippingDesc;
      TextView tvShippingDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvShippingDesc == null) {
        break missingId;
      }

      // The second cast yields the same object as srlPull. A root that is not a SwipeRefreshLayout
      // would already have thrown ClassCastException at the earlier cast.
      return new FragmentShippingInfoBinding((SwipeRefreshLayout) rootView, btnAddAddress, nsvScreen,
          rvShippingAddresses, srlPull, tvShippingDesc);
    }
    // Reached only through a break, so id names the absent child. For example, it names
    // tvShippingDesc when only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
