/*
 * Holds typed references to the roaster logo image and the name text inside an inflated
 * map_info_roaster view. inflate inflates the layout unattached, adds it to the parent only when
 * attachToParent is true, and passes it to bind. bind finds ivRoasterLogo and then tvRoasterName,
 * and throws naming the first one missing.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;

/**
 * Binding for map_info_roaster: the contents of a roaster marker's info window.
 */
public final class MapInfoRoasterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivRoasterLogo;

  @NonNull
  public final TextView tvRoasterName;

  private MapInfoRoasterBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivRoasterLogo,
      @NonNull TextView tvRoasterName) {
    this.rootView = rootView;
    this.ivRoasterLogo = ivRoasterLogo;
    this.tvRoasterName = tvRoasterName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapInfoRoasterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapInfoRoasterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.map_info_roaster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapInfoRoasterBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it holds the ID that was not found.
    int id;
    // Views are looked up in field order; the first missing one is named in the exception.
    missingId: {
      id = R.id.ivRoasterLogo;
      // Null when no view with this ID lies below rootView; a view of another type fails the
      // implicit cast.
      ImageView ivRoasterLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivRoasterLogo == null) {
        break missingId;
      }

      id = R.id.tvRoasterName;
      TextView tvRoasterName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoasterName == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the root is not a LinearLayout.
      return new MapInfoRoasterBinding((LinearLayout) rootView, ivRoasterLogo, tvRoasterName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
