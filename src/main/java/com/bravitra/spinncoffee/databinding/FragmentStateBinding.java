/*
 * Binds the state picker layout, a FrameLayout root whose one required child is an
 * IndexFastScrollRecyclerView. bind returns the holder when that list is found and otherwise
 * throws with the list's resource name.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;

import in.myinnos.alphabetsindexfastscrollrecycler.IndexFastScrollRecyclerView;

public final class FragmentStateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as the fast-scroll list class, so a plain RecyclerView under this id fails the cast in
   * bind.
   */
  @NonNull
  public final IndexFastScrollRecyclerView rvStates;

  private FragmentStateBinding(@NonNull FrameLayout rootView,
      @NonNull IndexFastScrollRecyclerView rvStates) {
    this.rootView = rootView;
    this.rvStates = rvStates;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_state, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStateBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    missingId: {
      id = R.id.rvStates;
      IndexFastScrollRecyclerView rvStates = ViewBindings.findChildViewById(rootView, id);
      if (rvStates == null) {
        break missingId;
      }

      // With one required child, bind fails only when rvStates is absent, or with
      // ClassCastException when the root is not a FrameLayout.
      return new FragmentStateBinding((FrameLayout) rootView, rvStates);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
