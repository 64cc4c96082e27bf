/*
 * Wraps the notes layout, a ScrollView root with one text view for curator notes. A caller can
 * inflate R.layout.fragment_notes or bind an existing tree, then reach that text view without a
 * lookup. bind throws if the text view is absent.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;

public final class FragmentNotesBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView tvNotesFromCurator;

  private FragmentNotesBinding(@NonNull ScrollView rootView,
      @NonNull TextView tvNotesFromCurator) {
    this.rootView = rootView;
    this.tvNotesFromCurator = tvNotesFromCurator;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens through addView below, so true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the required view if it is missing.
    int id;
    missingId: {
      id = R.id.tvNotesFromCurator;
      TextView tvNotesFromCurator = ViewBindings.findChildViewById(rootView, id);
      if (tvNotesFromCurator == null) {
        break missingId;
      }

      // The root is cast, so a root that is not a ScrollView throws ClassCastException.
      return new FragmentNotesBinding((ScrollView) rootView, tvNotesFromCurator);
    }
    // The only id that can be reported here is R.id.tvNotesFromCurator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
