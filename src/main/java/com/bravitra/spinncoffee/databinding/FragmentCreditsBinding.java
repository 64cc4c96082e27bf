/*
 * Gives typed access to the views of the fragment_credits layout, whose root is a
 * SwipeRefreshLayout. inflate creates the tree, and bind looks up six child views by ID in a fixed
 * order; the seventh field, srlPull, is the root itself. The binding is built only after every
 * lookup has succeeded, so no field is null.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.bravitra.spinncoffee.R;

public final class FragmentCreditsBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final Button btnAddCode;

  @NonNull
  public final MaterialButton btnBuyCredit;

  @NonNull
  public final FrameLayout flLoading;

  @NonNull
  public final RecyclerView rvCredits;

  /**
   * Same object as rootView, so srlPull and getRoot() are interchangeable.
   */
  @NonNull
  public final SwipeRefreshLayout srlPull;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvNoCredits;

  private FragmentCreditsBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull Button btnAddCode, @NonNull MaterialButton btnBuyCredit,
      @NonNull FrameLayout flLoading, @NonNull RecyclerView rvCredits,
      @NonNull SwipeRefreshLayout srlPull, @NonNull TextView tvBalance,
      @NonNull TextView tvNoCredits) {
    this.rootView = rootView;
    this.btnAddCode = btnAddCode;
    this.btnBuyCredit = btnBuyCredit;
    this.flLoading = flLoading;
    this.rvCredits = rvCredits;
    this.srlPull = srlPull;
    this.tvBalance = tvBalance;
    this.tvNoCredits = tvNoCredits;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreditsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreditsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the inflated root. Attaching happens in the next step and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_credits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreditsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first miss. With btnAddCode and tvNoCredits
      // both absent, only btnAddCode is named.
      id = R.id.btnAddCode;
      Button btnAddCode = ViewBindings.findChildViewById(rootView, id);
      if (btnAddCode == null) {
        break missingId;
      }

      id = R.id.btnBuyCredit;
      MaterialButton btnBuyCredit = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyCredit == null) {
        break missingId;
      }

      id = R.id.flLoading;
      FrameLayout flLoading = ViewBindings.findChildViewById(rootView, id);
      if (flLoading == null) {
        break missingId;
      }

      id = R.id.rvCredits;
      RecyclerView rvCredits = ViewBindings.findChildViewById(rootView, id);
      if (rvCredits == null) {
        break missingId;
      }

      // No lookup here, because the root is the pull-to-refresh view. No break follows, so id is
      // not updated and cannot be reported for this view.
      SwipeRefreshLayout srlPull = (SwipeRefreshLayout) rootView;

      id = R.id.tvBalance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tvNoCredits;
      TextView tvNoCredits = ViewBindings.findChildViewById(rootView, id);
      if (tvNoCredits == null) {
        break missingId;
      }

      // This cast and the one above both require a SwipeRefreshLayout root; any other type throws
      // ClassCastException.
      return new FragmentCreditsBinding((SwipeRefreshLayout) rootView, btnAddCode, btnBuyCredit,
          flLoading, rvCredits, srlPull, tvBalance, tvNoCredits);
    }
    // id is the last ID assigned before the break, turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
