/*
 * Binds the custom toolbar layout, whose root is an AppCompat Toolbar, to fields for a title, a
 * TabLayout, a menu MaterialButton with its ProgressBar, a back ImageButton, four ImageViews and
 * three count text views. inflate passes the layout root to bind, which looks up thirteen children
 * by id, takes the Toolbar itself from the root, and returns a binding only if every lookup
 * succeeds. The root is exposed twice, through getRoot and the public toolbar field.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.bravitra.spinncoffee.R;

@SuppressWarnings({"rawtypes", "NullableProblems"})
public final class CustomToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final MaterialButton btnMenuAction;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final ImageButton ibBackAction;

  @NonNull
  public final ImageView ivCartIcon;

  @NonNull
  public final ImageView ivLeftIcon;

  @NonNull
  public final ImageView ivLogout;

  @NonNull
  public final ImageView ivRightIcon;

  @NonNull
  public final ProgressBar pbMenuAction;

  // Same object as rootView: bind sets it from the cast root rather than finding it by id.
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TabLayout toolbarTabLayout;

  @NonNull
  public final TextView tvCartCount;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvCustomTitle;

  @NonNull
  public final TextView tvReviewsCount;

  // Private, so instances come only from bind, after every lookup has returned a non-null view.
  private CustomToolbarBinding(@NonNull Toolbar rootView,
      @NonNull MaterialButton btnMenuAction, @NonNull ConstraintLayout clToolbar,
      @NonNull ImageButton ibBackAction, @NonNull ImageView ivCartIcon,
      @NonNull ImageView ivLeftIcon, @NonNull ImageView ivLogout, @NonNull ImageView ivRightIcon,
      @NonNull ProgressBar pbMenuAction, @NonNull Toolbar toolbar,
      @NonNull TabLayout toolbarTabLayout, @NonNull TextView tvCartCount,
      @NonNull TextView tvCount, @NonNull TextView tvCustomTitle, @NonNull TextView tvReviewsCount) {
    this.rootView = rootView;
    this.btnMenuAction = btnMenuAction;
    this.clToolbar = clToolbar;
    this.ibBackAction = ibBackAction;
    this.ivCartIcon = ivCartIcon;
    this.ivLeftIcon = ivLeftIcon;
    this.ivLogout = ivLogout;
    this.ivRightIcon = ivRightIcon;
    this.pbMenuAction = pbMenuAction;
    this.toolbar = toolbar;
    this.toolbarTabLayout = toolbarTabLayout;
    this.tvCartCount = tvCartCount;
    this.tvCount = tvCount;
    this.tvCustomTitle = tvCustomTitle;
    this.tvReviewsCount = tvReviewsCount;
  }

  @NonNull
  @Override
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false returns the layout root while letting parent supply its layout params; when
    // attachToParent is true the root is added by hand, so parent must then be non-null.
    View root = inflater.inflate(R.layout.custom_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomToolbarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in field order and stop at the first miss. For example, if clToolbar is absent,
    // id is R.id.clToolbar when the break fires, the lookups from ibBackAction onward are skipped,
    // and the exception names clToolbar.
    missingId: {
      id = R.id.btnMenuAction;
      // The generic lookup takes its type from this variable, so a view of another class under
      // this id throws ClassCastException instead of yielding null.
      MaterialButton btnMenuAction = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuAction == null) {
        break missingId;
      }

      id = R.id.clToolbar;
      ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.ibBackAction;
      ImageButton ibBackAction = ViewBindings.findChildViewById(rootView, id);
      if (ibBackAction == null) {
        break missingId;
      }

      id = R.id.ivCartIcon;
      ImageView ivCartIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCartIcon == null) {
        break missingId;
      }

      id = R.id.ivLeftIcon;
      ImageView ivLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftIcon == null) {
        break missingId;
      }

      id = R.id.ivLogout;
      ImageView ivLogout = ViewBindings.findChildViewById(rootView, id);
      if (ivLogout == null) {
        break missingId;
      }

      id = R.id.ivRightIcon;
      ImageView ivRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRightIcon == null) {
        break missingId;
      }

      id = R.id.pbMenuAction;
      ProgressBar pbMenuAction = ViewBindings.findChildViewById(rootView, id);
      if (pbMenuAction == null) {
        break missingId;
      }

      // No lookup is done for the toolbar: the root is cast, so a root of another class throws
      // ClassCastException here, after the first eight lookups have run. id is not updated, so the
      // toolbar can never appear in the missing-view message.
      Toolbar toolbar = (Toolbar) rootView;

      id = R.id.toolbarTabLayout;
      TabLayout toolbarTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTabLayout == null) {
        break missingId;
      }

      id = R.id.tvCartCount;
      TextView tvCartCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCartCount == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvCustomTitle;
      TextView tvCustomTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomTitle == null) {
        break missingId;
      }

      id = R.id.tvReviewsCount;
      TextView tvReviewsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewsCount == null) {
        break missingId;
      }

      return new CustomToolbarBinding((Toolbar) rootView, btnMenuAction, clToolbar, ibBackAction,
          ivCartIcon, ivLeftIcon, ivLogout, ivRightIcon, pbMenuAction, toolbar, toolbarTabLayout,
          tvCartCount, tvCount, tvCustomTitle, tvReviewsCount);
    }
    // The message is the fixed prefix plus the failing id's resource name, so a missing tab layout
    // reports the toolbarTabLayout entry rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
