/*
 * Gives typed access to the fragment_billing_info layout, whose root is a SwipeRefreshLayout
 * holding a payment-method button, a scroll view, a list and a description text. inflate builds
 * the tree and passes its root to bind. bind resolves three children by id, takes the root itself
 * as srlPull, and throws a NullPointerException naming the first id it cannot find.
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

public final class FragmentBillingInfoBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final Button btnAddPaymentMethod;

  @NonNull
  public final NestedScrollView nsvScreen;

  @NonNull
  public final RecyclerView rvPaymentMethods;

  /**
   * Refers to the same object as the private rootView, because bind assigns both from the one root
   * view.
   */
  @NonNull
  public final SwipeRefreshLayout srlPull;

  @NonNull
  public final TextView tvPaymentMethodDesc;

  private FragmentBillingInfoBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull Button btnAddPaymentMethod, @NonNull NestedScrollView nsvScreen,
      @NonNull RecyclerView rvPaymentMethods, @NonNull SwipeRefreshLayout srlPull,
      @NonNull TextView tvPaymentMethodDesc) {
    this.rootView = rootView;
    this.btnAddPaymentMethod = btnAddPaymentMethod;
    this.nsvScreen = nsvScreen;
    this.rvPaymentMethods = rvPaymentMethods;
    this.srlPull = srlPull;
    this.tvPaymentMethodDesc = tvPaymentMethodDesc;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBillingInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBillingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params; attaching happens below and only when asked.
    View root = inflater.inflate(R.layout.fragment_billing_info, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBillingInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnAddPaymentMethod;
      Button btnAddPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (btnAddPaymentMethod == null) {
        break missingId;
      }

      id = R.id.nsvScreen;
      NestedScrollView nsvScreen = ViewBindings.findChildViewById(rootView, id);
      if (nsvScreen == null) {
        break missingId;
      }

      id = R.id.rvPaymentMethods;
      RecyclerView rvPaymentMethods = ViewBindings.findChildViewById(rootView, id);
      if (rvPaymentMethods == null) {
        break missingId;
      }

      // srlPull is not looked up because it is the root, and findChildViewById searches only
      // beneath the root, so it would never find it. The cast throws ClassCastException if the
      // root is another type.
      SwipeRefreshLayout srlPull = (SwipeRefreshLayout) rootView;

      id = R.id.tvPaymentMethodDesc;
      TextView tvPaymentMethodDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentMethodDesc == null) {
        break missingId;
      }

      return new FragmentBillingInfoBinding((SwipeRefreshLayout) rootView, btnAddPaymentMethod,
          nsvScreen, rvPaymentMethods, srlPull, tvPaymentMethodDesc);
    }
    // id can only hold one of the three searched ids here, since the srlPull step never leaves the
    // block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
