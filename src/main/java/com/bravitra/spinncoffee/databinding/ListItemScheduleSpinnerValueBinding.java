/*
 * Binds the spinner value layout, whose root view is the TextView itself. bind only casts it, so
 * rootView and tvTitle end up as one object.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bravitra.spinncoffee.R;

public final class ListItemScheduleSpinnerValueBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvTitle;

  private ListItemScheduleSpinnerValueBinding(@NonNull TextView rootView,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemScheduleSpinnerValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemScheduleSpinnerValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate from attaching while still using parent for layout params. The
    // manual add below therefore needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_schedule_spinner_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemScheduleSpinnerValueBinding bind(@NonNull View rootView) {
    // A null root would otherwise pass through both casts and be stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Fails with ClassCastException if the inflated or supplied root is not a TextView.
    TextView tvTitle = (TextView) rootView;

    return new ListItemScheduleSpinnerValueBinding((TextView) rootView, tvTitle);
  }
}
