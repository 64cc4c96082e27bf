/*
 * Holds typed references to the views of the fragment_roaster layout, whose root is a
 * CoordinatorLayout. The inflate overloads build the view tree from the layout resource and pass
 * its root to bind. bind looks up each required child by id and only when all are found hands them
 * to the private constructor; otherwise it throws a NullPointerException naming the first id it
 * could not find. Every public field is therefore non-null and points into the one tree that
 * getRoot returns.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.bravitra.spinncoffee.R;
import com.bravitra.uicore.TopCropImageView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentRoasterBinding implements ViewBinding {
  /**
   * The view that bind received; getRoot returns it, and clMain refers to this same object.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView btnMap;

  @NonNull
  public final Button btnSeeAll;

  /**
   * Not searched for by id: bind takes it from the root itself, so it is always the same instance
   * as getRoot().
   */
  @NonNull
  public final CoordinatorLayout clMain;

  @NonNull
  public final CollapsingToolbarLayout ctlCollapsing;

  @NonNull
  public final TopCropImageView ivRoasterHeader;

  @NonNull
  public final ImageView ivRoasterInfo;

  @NonNull
  public final CircleImageView ivRoasterLogo;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final LinearLayout llMap;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final AppBarLayout nsvMainAppbar;

  @NonNull
  public final RecyclerView rvRoasterProductList;

  @NonNull
  public final RecyclerView rvRoastersList;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvNoProducts;

  @NonNull
  public final TextView tvRoasterAddress;

  @NonNull
  public final TextView tvRoasterAddressMap;

  @NonNull
  public final TextView tvRoasterName;

  /**
   * Private, so every instance has passed bind's checks; it only stores the arguments and does no
   * checking of its own.
   */
  private FragmentRoasterBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView btnMap,
      @NonNull Button btnSeeAll, @NonNull CoordinatorLayout clMain,
      @NonNull CollapsingToolbarLayout ctlCollapsing, @NonNull TopCropImageView ivRoasterHeader,
      @NonNull ImageView ivRoasterInfo, @NonNull CircleImageView ivRoasterLogo,
      @NonNull ImageView ivShare, @NonNull LinearLayout llMap, @NonNull LinearLayout llTitle,
      @NonNull AppBarLayout nsvMainAppbar, @NonNull RecyclerView rvRoasterProductList,
      @NonNull RecyclerView rvRoastersList, @NonNull TextView tvDescription,
      @NonNull TextView tvNoProducts, @NonNull TextView tvRoasterAddress,
      @NonNull TextView tvRoasterAddressMap, @NonNull TextView tvRoasterName) {
    this.rootView = rootView;
    this.btnMap = btnMap;
    this.btnSeeAll = btnSeeAll;
    this.clMain = clMain;
    this.ctlCollapsing = ctlCollapsing;
    this.ivRoasterHeader = ivRoasterHeader;
    this.ivRoasterInfo = ivRoasterInfo;
    this.ivRoasterLogo = ivRoasterLogo;
    this.ivShare = ivShare;
    this.llMap = llMap;
    this.llTitle = llTitle;
    this.nsvMainAppbar = nsvMainAppbar;
    this.rvRoasterProductList = rvRoasterProductList;
    this.rvRoastersList = rvRoastersList;
    this.tvDescription = tvDescription;
    this.tvNoProducts = tvNoProducts;
    this.tvRoasterAddress = tvRoasterAddress;
    this.tvRoasterAddressMap = tvRoasterAddressMap;
    this.tvRoasterName = tvRoasterName;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoasterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent inflates the root without layout params from any container and leaves
    // it unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoasterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because with true the inflater returns the
    // parent instead of the layout root and bind would then search the wrong view; parent still
    // supplies the layout params.
    View root = inflater.inflate(R.layout.fragment_roaster, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, otherwise this call throws a
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoasterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // A failed lookup leaves this block with id still set to the view that failed; only the return
    // at the end of the block skips the throw below. Example: if btnMap is found but btnSeeAll is
    // not, the block exits with id equal to R.id.btnSeeAll, the later views are never searched,
    // and the message names btnSeeAll.
    missingId: {
      id = R.id.btnMap;
      // The generic return type is inferred from the variable, so a view that has this id but a
      // different class fails with a ClassCastException, not with the missing-view message.
      TextView btnMap = ViewBindings.findChildViewById(rootView, id);
      if (btnMap == null) {
        break missingId;
      }

      id = R.id.btnSeeAll;
      Button btnSeeAll = ViewBindings.findChildViewById(rootView, id);
      if (btnSeeAll == null) {
        break missingId;
      }

      // The cast runs before the remaining lookups, so a root that is not a CoordinatorLayout
      // throws a ClassCastException even when later ids are also missing.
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

      id = R.id.ivRoasterInfo;
      ImageView ivRoasterInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivRoasterInfo == null) {
        break missingId;
      }

      id = R.id.ivRoasterLogo;
      CircleImageView ivRoasterLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivRoasterLogo == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.llMap;
      LinearLayout llMap = ViewBindings.findChildViewById(rootView, id);
      if (llMap == null) {
        break missingId;
      }

      id = R.id.llTitle;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.nsvMainAppbar;
      AppBarLayout nsvMainAppbar = ViewBindings.findChildViewById(rootView, id);
      if (nsvMainAppbar == null) {
        break missingId;
      }

      id = R.id.rvRoasterProductList;
      RecyclerView rvRoasterProductList = ViewBindings.findChildViewById(rootView, id);
      if (rvRoasterProductList == null) {
        break missingId;
      }

      id = R.id.rvRoastersList;
      RecyclerView rvRoastersList = ViewBindings.findChildViewById(rootView, id);
      if (rvRoastersList == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvNoProducts;
      TextView tvNoProducts = ViewBindings.findChildViewById(rootView, id);
      if (tvNoProducts == null) {
        break missingId;
      }

      id = R.id.tvRoasterAddress;
      TextView tvRoasterAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvRoasterAddress == null) {
        break missingId;
      }

      id = R.id.tvRoasterAddressMap;
      TextView tvRoasterAddressMap = ViewBindings.findChildViewById(rootView, id);
      if (tvRoasterAddressMap == null) {
        break missingId;
      }

      id = R.id.tvRoasterName;
      TextView tvRoasterName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoasterName == null) {
        break missingId;
      }

      // The root is cast again for the private rootView field, so it and clMain hold one object.
      return new FragmentRoasterBinding((CoordinatorLayout) rootView, btnMap, btnSeeAll, clMain,
          ctlCollapsing, ivRoasterHeader, ivRoasterInfo, ivRoasterLogo, ivShare, llMap, llTitle,
          nsvMainAppbar, rvRoasterProductList, rvRoastersList, tvDescription, tvNoProducts,
          tvRoasterAddress, tvRoasterAddressMap, tvRoasterName);
    }
    // getResourceName turns the numeric id into its package:type/entry form so that the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means no caller ever receives a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
