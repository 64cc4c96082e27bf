/*
 * Binds a card-shaped info item layout: inflate loads it and bind fetches the action button, image
 * and text view from under the root card. The root MaterialCardView serves as both getRoot and
 * mcvTip. Lookups run in field order, and the first absent id ends bind with a
 * NullPointerException carrying that resource's name.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.bravitra.spinncoffee.R;

@SuppressWarnings("all")
public final class ItemMakingInfoBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnAction;

  @NonNull
  public final ImageView ivInfoImage;

  @NonNull
  public final MaterialCardView mcvTip;

  @NonNull
  public final TextView tvInfo;

  private ItemMakingInfoBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnAction, @NonNull ImageView ivInfoImage,
      @NonNull MaterialCardView mcvTip, @NonNull TextView tvInfo) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.ivInfoImage = ivInfoImage;
    this.mcvTip = mcvTip;
    this.tvInfo = tvInfo;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMakingInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMakingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added to parent only when attachToParent is set, so bind
    // always receives the card itself.
    View root = inflater.inflate(R.layout.item_making_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMakingInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnAction;
      MaterialButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.ivInfoImage;
      ImageView ivInfoImage = ViewBindings.findChildViewById(rootView, id);
      if (ivInfoImage == null) {
        break missingId;
      }

      // mcvTip is the root, cast rather than looked up, since findChildViewById does not match the
      // root view; this step sits between lookups but leaves id unchanged, so a later failure
      // still reports tvInfo correctly.
      MaterialCardView mcvTip = (MaterialCardView) rootView;

      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      return new ItemMakingInfoBinding((MaterialCardView) rootView, btnAction, ivInfoImage, mcvTip,
          tvInfo);
    }
    // id holds the last id tried; if tvInfo is missing, the message becomes "Missing required view
    // with ID: " followed by that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
