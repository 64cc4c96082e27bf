/*
 * Binds the small roaster list item, whose root is a CardView holding an image and text views for
 * name and address. inflate builds the layout and hands its root to bind, which finds the three
 * children by id and keeps them with the root in final fields; a missing child makes bind throw
 * with its resource name.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;

public final class ListItemRoasterSmallBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivRoasterImage;

  @NonNull
  public final TextView tvRoasterAddress;

  @NonNull
  public final TextView tvRoasterName;

  private ListItemRoasterSmallBinding(@NonNull CardView rootView,
      @NonNull ImageView ivRoasterImage, @NonNull TextView tvRoasterAddress,
      @NonNull TextView tvRoasterName) {
    this.rootView = rootView;
    this.ivRoasterImage = ivRoasterImage;
    this.tvRoasterAddress = tvRoasterAddress;
    this.tvRoasterName = tvRoasterName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemRoasterSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds an unattached root with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemRoasterSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does it when asked, and needs a non-null parent
    // then.
    View root = inflater.inflate(R.layout.list_item_roaster_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemRoasterSmallBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id first, so a break leaves it on the missing view; with the image present
    // but tvRoasterAddress absent, the name is never searched and the message names
    // tvRoasterAddress.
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

      // The cast requires the layout root to be a CardView.
      return new ListItemRoasterSmallBinding((CardView) rootView, ivRoasterImage, tvRoasterAddress,
          tvRoasterName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
