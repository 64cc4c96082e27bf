/*
 * Binds a tasting note tile rooted at a MaterialCardView with an image container, a check icon,
 * the note image and its name. bind looks up four children by id in order and fails on the first
 * absent one. The border field is not looked up; it is the root card itself. Both inflate
 * overloads end in bind.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.bravitra.spinncoffee.R;

public final class ListItemTastingNotesBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final FrameLayout flImageContainer;

  @NonNull
  public final ImageView ivChecked;

  @NonNull
  public final ImageView ivTastingNote;

  /**
   * Same object as rootView, so any change made through this field applies to the whole root card.
   */
  @NonNull
  public final MaterialCardView mvcTastingNotesBorder;

  @NonNull
  public final TextView tvTastingNoteName;

  private ListItemTastingNotesBinding(@NonNull MaterialCardView rootView,
      @NonNull FrameLayout flImageContainer, @NonNull ImageView ivChecked,
      @NonNull ImageView ivTastingNote, @NonNull MaterialCardView mvcTastingNotesBorder,
      @NonNull TextView tvTastingNoteName) {
    this.rootView = rootView;
    this.flImageContainer = flImageContainer;
    this.ivChecked = ivChecked;
    this.ivTastingNote = ivTastingNote;
    this.mvcTastingNotesBorder = mvcTastingNotesBorder;
    this.tvTastingNoteName = tvTastingNoteName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemTastingNotesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTastingNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.list_item_tasting_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTastingNotesBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup so the error path can report which child was missing. The
    // border step sets no id because it involves no lookup that can fail.
    missingId: {
      id = R.id.flImageContainer;
      FrameLayout flImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (flImageContainer == null) {
        break missingId;
      }

      id = R.id.ivChecked;
      ImageView ivChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivChecked == null) {
        break missingId;
      }

      id = R.id.ivTastingNote;
      ImageView ivTastingNote = ViewBindings.findChildViewById(rootView, id);
      if (ivTastingNote == null) {
        break missingId;
      }

      // No lookup here: the root is cast directly, so a root that is not a MaterialCardView throws
      // ClassCastException at this step rather than a missing-view error.
      MaterialCardView mvcTastingNotesBorder = (MaterialCardView) rootView;

      id = R.id.tvTastingNoteName;
      TextView tvTastingNoteName = ViewBindings.findChildViewById(rootView, id);
      if (tvTastingNoteName == null) {
        break missingId;
      }

      return new ListItemTastingNotesBinding((MaterialCardView) rootView, flImageContainer,
          ivChecked, ivTastingNote, mvcTastingNotesBorder, tvTastingNoteName);
    }
    // Example: if flImageContainer, ivChecked and ivTastingNote are found but tvTastingNoteName is
    // not, id is R.id.tvTastingNoteName at the break and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
