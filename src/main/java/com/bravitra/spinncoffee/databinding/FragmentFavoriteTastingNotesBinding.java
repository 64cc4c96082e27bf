/*
 * Turns the fragment_favorite_tasting_notes layout, rooted at a ScrollView, into a holder for
 * three required children. Either inflate overload reads the layout, optionally attaches it, and
 * calls bind. bind looks up btnContinue, btnDontKnow and rvTastingNotes in that order. It returns
 * the immutable instance only if all three exist, and otherwise throws a NullPointerException
 * naming the first missing id.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.bravitra.spinncoffee.R;

public final class FragmentFavoriteTastingNotesBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnContinue;

  @NonNull
  public final Button btnDontKnow;

  @NonNull
  public final RecyclerView rvTastingNotes;

  private FragmentFavoriteTastingNotesBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnContinue, @NonNull Button btnDontKnow,
      @NonNull RecyclerView rvTastingNotes) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.btnDontKnow = btnDontKnow;
    this.rvTastingNotes = rvTastingNotes;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoriteTastingNotesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not resolved against a container
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoriteTastingNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; the view is returned unattached and added below when
    // asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_favorite_tasting_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoriteTastingNotesBinding bind(@NonNull View rootView) {
    int id;
    // Because id is overwritten before each search, a break leaves it on the first view that could
    // not be found.
    missingId: {
      id = R.id.btnContinue;
      MaterialButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btnDontKnow;
      Button btnDontKnow = ViewBindings.findChildViewById(rootView, id);
      if (btnDontKnow == null) {
        break missingId;
      }

      id = R.id.rvTastingNotes;
      // Only descendants of the root are searched. The result is cast to RecyclerView, so a view
      // of another class with this id throws ClassCastException.
      RecyclerView rvTastingNotes = ViewBindings.findChildViewById(rootView, id);
      if (rvTastingNotes == null) {
        break missingId;
      }

      // A root other than a ScrollView makes this cast throw ClassCastException.
      return new FragmentFavoriteTastingNotesBinding((ScrollView) rootView, btnContinue,
          btnDontKnow, rvTastingNotes);
    }
    // Builds the message from the full resource name, of the form package:id/rvTastingNotes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
