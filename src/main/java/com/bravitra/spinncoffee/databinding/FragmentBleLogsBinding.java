/*
 * Wraps the fragment_ble_logs layout, whose whole tree is a single RecyclerView, so the root and
 * rvLogItems are the same view. bind does no child lookup; it only rejects null and casts, and
 * both inflate overloads end in it.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bravitra.spinncoffee.R;

public final class FragmentBleLogsBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rvLogItems;

  private FragmentBleLogsBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView rvLogItems) {
    this.rootView = rootView;
    this.rvLogItems = rvLogItems;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBleLogsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBleLogsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ble_logs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBleLogsBinding bind(@NonNull View rootView) {
    // The null check is explicit because no failed lookup would stop a null root first; the
    // message is only the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casts the root to RecyclerView. A layout that wraps the list in a container throws
    // ClassCastException here rather than finding the list inside.
    RecyclerView rvLogItems = (RecyclerView) rootView;

    return new FragmentBleLogsBinding((RecyclerView) rootView, rvLogItems);
  }
}
