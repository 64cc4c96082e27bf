/*
 * Gives typed access to the views of the fragment_roaster_info layout, whose root must be a
 * CoordinatorLayout. inflate builds the tree from the layout resource and forwards its root to
 * bind. bind searches for each of the sixteen required child ids in a fixed order, and either
 * constructs the binding with all of them or throws a NullPointerException naming the first id it
 * did not find. The fields and getRoot all refer into that single tree.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.bravitra.spinncoffee.R;
import com.bravitra.uicore.TopCropImageView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentRoasterInfoBinding implements ViewBinding {
  /**
   * Unlike the child views, the root has no public field here and is reached only through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnFacebook;

  @NonNull
  public final Button btnInstagram;

  @NonNull
  public final Button btnTwitter;

  @NonNull
  public final Button btnWebsite;

  @NonNull
  public final CollapsingToolbarLayout ctlCollapsing;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TopCropImageView ivRoasterHeader;

  @NonNull
  public final CircleImageView ivRoasterLogo;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final AppBarLayout nsvMainAppbar;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvRoasterAddress;

  @NonNull
  public final TextView tvRoasterName;

  /**
   * Declared as plain View, so bind accepts any widget class carrying this id, and callers get
   * only View methods unless they cast.
   */
  @NonNull
  public final View vFacebook;

  /**
   * Like vFacebook, any View subclass with this id satisfies bind.
   */
  @NonNull
  public final View vInstagram;

  /**
   * Like vFacebook, any View subclass with this id satisfies bind.
   */
  @NonNull
  public final View vWebsite;

  /**
   * Private, so the only way to obtain an instance is through bind after all sixteen lookups have
   * succeeded.
   */
  private FragmentRoasterInfoBinding(@NonNull CoordinatorLayout rootView, @NonNull Button btnFacebook,
      @NonNull Button btnInstagram, @NonNull Button btnTwitter, @NonNull Button btnWebsite,
      @NonNull CollapsingToolbarLayout ctlCollapsing, @NonNull ImageView ivClose,
      @NonNull TopCropImageView ivRoasterHeader, @NonNull CircleImageView ivRoasterLogo,
      @NonNull LinearLayout llTitle, @NonNull AppBarLayout nsvMainAppbar,
      @NonNull TextView tvDescription, @NonNull TextView tvRoasterAddress,
      @NonNull TextView tvRoasterName, @NonNull View vFacebook, @NonNull View vInstagram,
      @NonNull View vWebsite) {
    this.rootView = rootView;
    this.btnFacebook = btnFacebook;
    this.btnInstagram = btnInstagram;
    this.btnTwitter = btnTwitter;
    this.btnWebsite = btnWebsite;
    this.ctlCollapsing = ctlCollapsing;
    this.ivClose = ivClose;
    this.ivRoasterHeader = ivRoasterHeader;
    this.ivRoasterLogo = ivRoasterLogo;
    this.llTitle = llTitle;
    this.nsvMainAppbar = nsvMainAppbar;
    this.tvDescription = tvDescription;
    this.tvRoasterAddress = tvRoasterAddress;
    this.tvRoasterName = tvRoasterName;
    this.vFacebook = vFacebook;
    this.vInstagram = vInstagram;
    this.vWebsite = vWebsite;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoasterInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoasterInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching, because with true the inflater would return
    // parent rather than the layout root, and bind would look for the children under the wrong
    // view.
    View root = inflater.inflate(R.layout.fragment_roaster_info, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException here, before any
      // view is bound.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoasterInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // The order of the lookups below decides which id is reported when several are missing: if
    // btnFacebook is found but btnInstagram is not, the message names btnInstagram and btnTwitter
    // onward are never searched.
    missingId: {
      id = R.id.btnFacebook;
      // The variable's type fixes the generic result, so a view with this id but another class
      // throws a ClassCastException instead of the missing-view error.
      Button btnFacebook = ViewBindings.findChildViewById(rootView, id);
      if (btnFacebook == null) {
        break missingId;
      }

      id = R.id.btnInstagram;
      Button btnInstagram = ViewBindings.findChildViewById(rootView, id);
      if (btnInstagram == null) {
        break missingId;
      }

      id = R.id.btnTwitter;
      Button btnTwitter = ViewBindings.findChildViewById(rootView, id);
      if (btnTwitter == null) {
        break missingId;
      }

      id = R.id.btnWebsite;
      Button btnWebsite = ViewBindings.findChildViewById(rootView, id);
      if (btnWebsite == null) {
        break missingId;
      }

      id = R.id.ctlCollapsing;
      CollapsingToolbarLayout ctlCollapsing = ViewBindings.findChildViewById(rootView, id);
      if (ctlCollapsing == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivRoasterHeader;
      TopCropImageView ivRoasterHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivRoasterHeader == null) {
        break missingId;
      }

      id = R.id.ivRoasterLogo;
      CircleImageView ivRoasterLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivRoasterLogo == null) {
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

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvRoasterAddress;
      TextView tvRoasterAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvRoasterAddress == null) {
        break missingId;
      }

      id = R.id.tvRoasterName;
      TextView tvRoasterName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoasterName == null) {
        break missingId;
      }

      id = R.id.vFacebook;
      View vFacebook = ViewBindings.findChildViewById(rootView, id);
      if (vFacebook == null) {
        break missingId;
      }

      id = R.id.vInstagram;
      View vInstagram = ViewBindings.findChildViewById(rootView, id);
      if (vInstagram == null) {
        break missingId;
      }

      id = R.id.vWebsite;
      View vWebsite = ViewBindings.findChildViewById(rootView, id);
      if (vWebsite == null) {
        break missingId;
      }

      // The root is cast only after every child has been found, so a non-CoordinatorLayout root
      // with all children present fails here with a ClassCastException.
      return new FragmentRoasterInfoBinding((CoordinatorLayout) rootView, btnFacebook, btnInstagram,
          btnTwitter, btnWebsite, ctlCollapsing, ivClose, ivRoasterHeader, ivRoasterLogo, llTitle,
          nsvMainAppbar, tvDescription, tvRoasterAddress, tvRoasterName, vFacebook, vInstagram,
          vWebsite);
    }
    // Reached only when a lookup broke out of the block; id then holds the failing view's id,
    // which getResourceName resolves to its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
