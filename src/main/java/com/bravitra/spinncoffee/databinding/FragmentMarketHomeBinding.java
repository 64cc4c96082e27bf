/*
 * Binds the fragment_market_home layout, rooted in a CoordinatorLayout, to typed fields for an app
 * bar, a collapsing toolbar, a header image, a scroll container, a menu list and four buttons.
 * inflate produces the root and hands it to bind, which resolves the children in a fixed order and
 * throws naming the first missing id. clMain is not looked up, because it is the root itself, so
 * getRoot and clMain return the same object.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.bravitra.spinncoffee.R;
import com.bravitra.uicore.TopCropImageView;

public final class FragmentMarketHomeBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; it is the same instance as the public clMain field.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout ablMain;

  @NonNull
  public final MaterialButton btnBuyCoffeeCompanions;

  @NonNull
  public final MaterialButton btnBuySpinn;

  @NonNull
  public final Button btnExploreMarket;

  @NonNull
  public final MaterialButton btnInviteFriend;

  /**
   * Has no failure path in bind, because it is taken from the root rather than searched for among
   * the children.
   */
  @NonNull
  public final CoordinatorLayout clMain;

  @NonNull
  public final CollapsingToolbarLayout ctlCollapsing;

  @NonNull
  public final TopCropImageView ivRoasterHeader;

  @NonNull
  public final NestedScrollView nsvScreen;

  @NonNull
  public final RecyclerView rvHomeMenu;

  /**
   * Private, so only bind creates instances, and only after every searched view has been found.
   */
  private FragmentMarketHomeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout ablMain, @NonNull MaterialButton btnBuyCoffeeCompanions,
      @NonNull MaterialButton btnBuySpinn, @NonNull Button btnExploreMarket,
      @NonNull MaterialButton btnInviteFriend, @NonNull CoordinatorLayout clMain,
      @NonNull CollapsingToolbarLayout ctlCollapsing, @NonNull TopCropImageView ivRoasterHeader,
      @NonNull NestedScrollView nsvScreen, @NonNull RecyclerView rvHomeMenu) {
    this.rootView = rootView;
    this.ablMain = ablMain;
    this.btnBuyCoffeeCompanions = btnBuyCoffeeCompanions;
    this.btnBuySpinn = btnBuySpinn;
    this.btnExploreMarket = btnExploreMarket;
    this.btnInviteFriend = btnInviteFriend;
    this.clMain = clMain;
    this.ctlCollapsing = ctlCollapsing;
    this.ivRoasterHeader = ivRoasterHeader;
    this.nsvScreen = nsvScreen;
    this.rvHomeMenu = rvHomeMenu;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMarketHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent and no attachment, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMarketHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the returned view is the layout root and not the parent;
    // attachment, if requested, happens on the next step.
    View root = inflater.inflate(R.layout.fragment_market_home, parent, false);
    // A true flag requires a non-null parent, or addView throws a NullPointerException; the root
    // is attached before bind checks its children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMarketHomeBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing breaks out with its id.
    int id;
    // Each failed lookup breaks out with id naming the failure. If btnBuySpinn is missing, id
    // stays at R.id.btnBuySpinn, the lookups from btnExploreMarket onward are skipped, and the
    // throw below reports it.
    missingId: {
      id = R.id.ablMain;
      AppBarLayout ablMain = ViewBindings.findChildViewById(rootView, id);
      if (ablMain == null) {
        break missingId;
      }

      id = R.id.btnBuyCoffeeCompanions;
      MaterialButton btnBuyCoffeeCompanions = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyCoffeeCompanions == null) {
        break missingId;
      }

      id = R.id.btnBuySpinn;
      MaterialButton btnBuySpinn = ViewBindings.findChildViewById(rootView, id);
      if (btnBuySpinn == null) {
        break missingId;
      }

      id = R.id.btnExploreMarket;
      Button btnExploreMarket = ViewBindings.findChildViewById(rootView, id);
      if (btnExploreMarket == null) {
        break missingId;
      }

      id = R.id.btnInviteFriend;
      MaterialButton btnInviteFriend = ViewBindings.findChildViewById(rootView, id);
      if (btnInviteFriend == null) {
        break missingId;
      }

      // The root also serves as clMain, so it is cast rather than searched for. If the root is not
      // a CoordinatorLayout, this cast throws ClassCastException before the lookups from
      // ctlCollapsing onward run.
      CoordinatorLayout clMain = (CoordinatorLayout) rootView;

      id = R.id.ctlCollapsing;
      CollapsingToolbarLayout ctlCollapsing = ViewBindings.findChildViewById(rootView, id);
      if (ctlCollapsing == null) {
        break missingId;
      }

      id = R.id.ivRoasterHeader;
      TopCropImageView ivRoasterHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivRoasterHeader == null) {
        break missingId;
      }

      id = R.id.nsvScreen;
      NestedScrollView nsvScreen = ViewBindings.findChildViewById(rootView, id);
      if (nsvScreen == null) {
        break missingId;
      }

      id = R.id.rvHomeMenu;
      RecyclerView rvHomeMenu = ViewBindings.findChildViewById(rootView, id);
      if (rvHomeMenu == null) {
        break missingId;
      }

      // This second cast of the same root cannot fail, since the cast for clMain has already
      // succeeded.
      return new FragmentMarketHomeBinding((CoordinatorLayout) rootView, ablMain,
          btnBuyCoffeeCompanions, btnBuySpinn, btnExploreMarket, btnInviteFriend, clMain,
          ctlCollapsing, ivRoasterHeader, nsvScreen, rvHomeMenu);
    }
    // Converts the failed numeric id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
