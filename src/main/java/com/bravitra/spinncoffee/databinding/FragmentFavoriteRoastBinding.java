/*
 * Turns the fragment_favorite_roast layout, whose root is a ScrollView, into a holder of three
 * typed child references. inflate reads the layout, optionally adds it to a parent, and passes the
 * root to bind. bind finds each child by id and builds the immutable instance, or throws a
 * NullPointerException naming the first child it cannot find.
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

public final class FragmentFavoriteRoastBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnContinue;

  @NonNull
  public final Button btnDontKnow;

  @NonNull
  public final RecyclerView rvRoastType;

  private FragmentFavoriteRoastBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnContinue, @NonNull Button btnDontKnow,
      @NonNull RecyclerView rvRoastType) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.btnDontKnow = btnDontKnow;
    this.rvRoastType = rvRoastType;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoriteRoastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoriteRoastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; false keeps the layout root as the result, and
    // attaching below needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_favorite_roast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoriteRoastBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each of the three lookups, so after a break it still holds the id that was
    // not found.
    missingId: {
      id = R.id.btnContinue;
      // Matches only views below the root. The found view is cast to MaterialButton, so a view of
      // another class under this id throws ClassCastException.
      MaterialButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btnDontKnow;
      Button btnDontKnow = ViewBindings.findChildViewById(rootView, id);
      if (btnDontKnow == null) {
        break missingId;
      }

      id = R.id.rvRoastType;
      RecyclerView rvRoastType = ViewBindings.findChildViewById(rootView, id);
      if (rvRoastType == null) {
        break missingId;
      }

      // The root must be a ScrollView, or this cast throws ClassCastException.
      return new FragmentFavoriteRoastBinding((ScrollView) rootView, btnContinue, btnDontKnow,
          rvRoastType);
    }
    // getResourceName gives the full name, of the form package:id/rvRoastType, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
