/*
 * Binds the roaster list item, a LinearLayout root with an image and text views for name and
 * address. inflate builds the layout and passes the root to bind, which looks up the three
 * children by id and stores them in final fields, throwing with the missing view's name if any is
 * absent.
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

public final class ListItemRoasterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivRoasterImage;

  @NonNull
  public final TextView tvRoasterAddress;

  @NonNull
  public final TextView tvRoasterName;

  private ListItemRoasterBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivRoasterImage, @NonNull TextView tvRoasterAddress,
      @NonNull TextView tvRoasterName) {
    this.rootView = rootView;
    this.ivRoasterImage = ivRoasterImage;
    this.tvRoasterAddress = tvRoasterAddress;
    this.tvRoasterName = tvRoasterName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemRoasterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is unattached and carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemRoasterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does so on request, needing a non-null parent.
    View root = inflater.inflate(R.layout.list_item_roaster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemRoasterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step records its id before searching, so a break leaves id on the view that was not
    // found; if ivRoasterImage is absent, the address and name are never searched.
    missingId: {
      id = R.id.ivRoasterImage;
      ImageView ivRoasterImage = ViewBindings.findChildViewById(rootView, id);
      if (ivRoasterImage == null) {
        break missingId;
      }

      id = R.id.tvRoasterAddress;
      TextView tvRoasterAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvRoasterAddress == null) {
        break missingId;
      }

      id = R.id.tvRoasterName;
      TextView tvRoasterName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoasterName == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout for this cast to succeed.
      return new ListItemRoasterBinding((LinearLayout) rootView, ivRoasterImage, tvRoasterAddress,
          tvRoasterName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
