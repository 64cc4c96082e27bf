/*
 * Binds the gift widget layout. inflate adds the layout's views into a given parent, and bind then
 * looks up a close button, an icon and two text views by ID, failing on the first that is absent.
 * The binding's root is whatever view bind received, which after inflate is the parent itself.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;

public final class WidgetGiftBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton ibClose;

  @NonNull
  public final ImageView ivWidgetIcon;

  @NonNull
  public final TextView tvWidgetDesc;

  @NonNull
  public final TextView tvWidgetTitle;

  private WidgetGiftBinding(@NonNull View rootView, @NonNull ImageButton ibClose,
      @NonNull ImageView ivWidgetIcon, @NonNull TextView tvWidgetDesc,
      @NonNull TextView tvWidgetTitle) {
    this.rootView = rootView;
    this.ibClose = ibClose;
    this.ivWidgetIcon = ivWidgetIcon;
    this.tvWidgetDesc = tvWidgetDesc;
    this.tvWidgetTitle = tvWidgetTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Needs a non-null parent because the layout is inflated directly into it, so the returned
   * binding wraps the parent. Each call adds the layout's views to parent again.
   */
  @NonNull
  public static WidgetGiftBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.widget_gift, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetGiftBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order ibClose, ivWidgetIcon, tvWidgetDesc, tvWidgetTitle. id holds the ID
    // being searched, so a break leaves it pointing at the first view that wasn't found.
    missingId: {
      id = R.id.ibClose;
      ImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.ivWidgetIcon;
      ImageView ivWidgetIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivWidgetIcon == null) {
        break missingId;
      }

      id = R.id.tvWidgetDesc;
      TextView tvWidgetDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvWidgetDesc == null) {
        break missingId;
      }

      id = R.id.tvWidgetTitle;
      TextView tvWidgetTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWidgetTitle == null) {
        break missingId;
      }

      // Reached only when all four views were found.
      return new WidgetGiftBinding(rootView, ibClose, ivWidgetIcon, tvWidgetDesc, tvWidgetTitle);
    }
    // Converts the missing ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
