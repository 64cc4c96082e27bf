/*
 * Binds the fragment_how_much_coffee layout, a ScrollView root holding the RecyclerView
 * rvCupsADay, which is the only child looked up. inflate creates the tree and bind resolves the
 * list once, throwing an exception with the resource name if it is absent. Callers reach the list
 * through the field and the scroll container through getRoot.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;

public final class FragmentHowMuchCoffeeBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Found by findChildViewById, which searches every level under the ScrollView, so the list need
   * not be its direct child.
   */
  @NonNull
  public final RecyclerView rvCupsADay;

  private FragmentHowMuchCoffeeBinding(@NonNull ScrollView rootView,
      @NonNull RecyclerView rvCupsADay) {
    this.rootView = rootView;
    this.rvCupsADay = rvCupsADay;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHowMuchCoffeeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHowMuchCoffeeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root take layout params from parent without being added;
    // attaching happens only through addView below.
    View root = inflater.inflate(R.layout.fragment_how_much_coffee, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHowMuchCoffeeBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // With a single lookup, the only id a break can carry into the error is R.id.rvCupsADay.
    missingId: {
      id = R.id.rvCupsADay;
      RecyclerView rvCupsADay = ViewBindings.findChildViewById(rootView, id);
      if (rvCupsADay == null) {
        break missingId;
      }

      // Casts the root to ScrollView; a root of another type throws ClassCastException.
      return new FragmentHowMuchCoffeeBinding((ScrollView) rootView, rvCupsADay);
    }
    // Converts the id to its package:type/entry name so the message reads as the view's id name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
