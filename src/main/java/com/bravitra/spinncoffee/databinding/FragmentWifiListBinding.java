/*
 * Binds the fragment_wifi_list layout into public fields. The layout is a ConstraintLayout root
 * holding a Button, a CardView, a ListView, three TextViews and two plain Views. The inflate
 * overloads produce the tree and send it to bind. bind resolves all eight children by ID in a
 * fixed order and either returns a complete binding or throws, naming the first missing view.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;

public final class FragmentWifiListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnEnterSSID;

  @NonNull
  public final CardView cvWifiList;

  /**
   * This is a classic ListView, so its rows come from an Adapter set by whatever code uses this
   * binding.
   */
  @NonNull
  public final ListView lvWiFi;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvRefreshList;

  @NonNull
  public final TextView tvTitle;

  /**
   * vFade and vOverlay are declared as plain Views, so only View methods are available on them
   * without a cast.
   */
  @NonNull
  public final View vFade;

  @NonNull
  public final View vOverlay;

  private FragmentWifiListBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnEnterSSID, @NonNull CardView cvWifiList, @NonNull ListView lvWiFi,
      @NonNull TextView tvDescription, @NonNull TextView tvRefreshList, @NonNull TextView tvTitle,
      @NonNull View vFade, @NonNull View vOverlay) {
    this.rootView = rootView;
    this.btnEnterSSID = btnEnterSSID;
    this.cvWifiList = cvWifiList;
    this.lvWiFi = lvWiFi;
    this.tvDescription = tvDescription;
    this.tvRefreshList = tvRefreshList;
    this.tvTitle = tvTitle;
    this.vFade = vFade;
    this.vOverlay = vOverlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWifiListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWifiListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, then added to parent only if attachToParent is true. parent
    // must not be null in that case.
    View root = inflater.inflate(R.layout.fragment_wifi_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWifiListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before every search, so on a break it still holds the missing view's ID. For
    // example, if the first three views resolve but tvDescription does not, the message names
    // tvDescription, and later views are not searched.
    missingId: {
      id = R.id.btnEnterSSID;
      Button btnEnterSSID = ViewBindings.findChildViewById(rootView, id);
      if (btnEnterSSID == null) {
        break missingId;
      }

      id = R.id.cvWifiList;
      CardView cvWifiList = ViewBindings.findChildViewById(rootView, id);
      if (cvWifiList == null) {
        break missingId;
      }

      id = R.id.lvWiFi;
      ListView lvWiFi = ViewBindings.findChildViewById(rootView, id);
      if (lvWiFi == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvRefreshList;
      TextView tvRefreshList = ViewBindings.findChildViewById(rootView, id);
      if (tvRefreshList == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vFade;
      View vFade = ViewBindings.findChildViewById(rootView, id);
      if (vFade == null) {
        break missingId;
      }

      id = R.id.vOverlay;
      View vOverlay = ViewBindings.findChildViewById(rootView, id);
      if (vOverlay == null) {
        break missingId;
      }

      // Reaching this line means all eight views were found. The cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new FragmentWifiListBinding((ConstraintLayout) rootView, btnEnterSSID, cvWifiList,
          lvWiFi, tvDescription, tvRefreshList, tvTitle, vFade, vOverlay);
    }
    // getResourceName maps the integer left in id to its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
