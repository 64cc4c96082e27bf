/*
 * Wraps the fragment_country layout, whose root view is itself an IndexFastScrollRecyclerView.
 * bind therefore performs no child lookups, and rvCountries and getRoot return that same object.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bravitra.spinncoffee.R;

import in.myinnos.alphabetsindexfastscrollrecycler.IndexFastScrollRecyclerView;

public final class FragmentCountryBinding implements ViewBinding {
  @NonNull
  private final IndexFastScrollRecyclerView rootView;

  @NonNull
  public final IndexFastScrollRecyclerView rvCountries;

  private FragmentCountryBinding(@NonNull IndexFastScrollRecyclerView rootView,
      @NonNull IndexFastScrollRecyclerView rvCountries) {
    this.rootView = rootView;
    this.rvCountries = rvCountries;
  }

  @Override
  @NonNull
  public IndexFastScrollRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other overloads, false keeps the returned view as the recycler itself rather than
    // parent.
    View root = inflater.inflate(R.layout.fragment_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCountryBinding bind(@NonNull View rootView) {
    // The check is explicit because no lookup below would fail first; a null root yields a
    // NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both casts need the root to be an IndexFastScrollRecyclerView; any other root type throws
    // ClassCastException.
    IndexFastScrollRecyclerView rvCountries = (IndexFastScrollRecyclerView) rootView;

    return new FragmentCountryBinding((IndexFastScrollRecyclerView) rootView, rvCountries);
  }
}
