/*
 * Wraps the inflated roaster placeholder card and exposes its one required child view as a field.
 * Either inflate overload builds the view tree and hands it to bind, or a caller passes an
 * existing tree straight to bind. bind resolves the child and fails at once if it is absent.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;

public final class ListItemRoasterSmallPlaceholderBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Typed as a plain View, so any subtype-specific call needs a cast by the caller.
   */
  @NonNull
  public final View ivRoasterImage;

  private ListItemRoasterSmallPlaceholderBinding(@NonNull CardView rootView,
      @NonNull View ivRoasterImage) {
    this.rootView = rootView;
    this.ivRoasterImage = ivRoasterImage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemRoasterSmallPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemRoasterSmallPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets parent supply layout params without adding the view.
    // The add happens below only on request, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_roaster_small_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemRoasterSmallPlaceholderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivRoasterImage;
      View ivRoasterImage = ViewBindings.findChildViewById(rootView, id);
      if (ivRoasterImage == null) {
        break missingId;
      }

      return new ListItemRoasterSmallPlaceholderBinding((CardView) rootView, ivRoasterImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
