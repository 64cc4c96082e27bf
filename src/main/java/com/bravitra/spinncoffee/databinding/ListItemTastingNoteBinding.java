/*
 * Binds a tasting note card holding one image and one name text. Inflation funnels into bind,
 * which looks both children up by id and fails with a named NullPointerException if either is
 * missing.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;

public final class ListItemTastingNoteBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivTastingNote;

  @NonNull
  public final TextView tvTastingNoteName;

  private ListItemTastingNoteBinding(@NonNull CardView rootView, @NonNull ImageView ivTastingNote,
      @NonNull TextView tvTastingNoteName) {
    this.rootView = rootView;
    this.ivTastingNote = ivTastingNote;
    this.tvTastingNoteName = tvTastingNoteName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemTastingNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTastingNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching; the explicit add below needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_tasting_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTastingNoteBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run image first, then name. The labeled break skips to the error path with id left
    // on whichever lookup failed.
    missingId: {
      id = R.id.ivTastingNote;
      ImageView ivTastingNote = ViewBindings.findChildViewById(rootView, id);
      if (ivTastingNote == null) {
        break missingId;
      }

      id = R.id.tvTastingNoteName;
      TextView tvTastingNoteName = ViewBindings.findChildViewById(rootView, id);
      if (tvTastingNoteName == null) {
        break missingId;
      }

      // The root cast requires a CardView root; any other type throws ClassCastException.
      return new ListItemTastingNoteBinding((CardView) rootView, ivTastingNote, tvTastingNoteName);
    }
    // Example: a layout with the image but no name view leaves id at R.id.tvTastingNoteName, and
    // the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
