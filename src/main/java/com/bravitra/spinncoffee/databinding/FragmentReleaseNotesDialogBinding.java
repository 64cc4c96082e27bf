/*
 * Inflates fragment_release_notes_dialog and binds its CoordinatorLayout root to five required
 * children: a CollapsingToolbarLayout, a LinearLayout, an AppBarLayout, a RecyclerView and a plain
 * View. inflate only builds the tree; bind finds each child and either returns a binding with
 * every field set or throws naming the first id it could not find.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.bravitra.spinncoffee.R;

public final class FragmentReleaseNotesDialogBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CollapsingToolbarLayout ctlCollapsing;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final AppBarLayout nsvMainAppbar;

  /**
   * Only the RecyclerView itself is bound; no adapter or layout manager is set here, so the caller
   * must supply both before any items are shown.
   */
  @NonNull
  public final RecyclerView rvReleaseNotes;

  @NonNull
  public final View vSlide;

  private FragmentReleaseNotesDialogBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CollapsingToolbarLayout ctlCollapsing, @NonNull LinearLayout llTitle,
      @NonNull AppBarLayout nsvMainAppbar, @NonNull RecyclerView rvReleaseNotes,
      @NonNull View vSlide) {
    this.rootView = rootView;
    this.ctlCollapsing = ctlCollapsing;
    this.llTitle = llTitle;
    this.nsvMainAppbar = nsvMainAppbar;
    this.rvReleaseNotes = rvReleaseNotes;
    this.vSlide = vSlide;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReleaseNotesDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReleaseNotesDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params for the CoordinatorLayout root; attaching is left to the
    // addView below, which needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_release_notes_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReleaseNotesDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    // Order is ctlCollapsing, llTitle, nsvMainAppbar, rvReleaseNotes, vSlide; with rvReleaseNotes
    // missing, the message names it and vSlide is never looked up.
    missingId: {
      id = R.id.ctlCollapsing;
      CollapsingToolbarLayout ctlCollapsing = ViewBindings.findChildViewById(rootView, id);
      if (ctlCollapsing == null) {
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

      id = R.id.rvReleaseNotes;
      RecyclerView rvReleaseNotes = ViewBindings.findChildViewById(rootView, id);
      if (rvReleaseNotes == null) {
        break missingId;
      }

      id = R.id.vSlide;
      View vSlide = ViewBindings.findChildViewById(rootView, id);
      if (vSlide == null) {
        break missingId;
      }

      // Reached only with all five views found; the CoordinatorLayout cast throws
      // ClassCastException if rootView has another type.
      return new FragmentReleaseNotesDialogBinding((CoordinatorLayout) rootView, ctlCollapsing,
          llTitle, nsvMainAppbar, rvReleaseNotes, vSlide);
    }
    // id holds the id of the lookup that failed, expanded here to its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
