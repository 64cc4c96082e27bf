/*
 * Inflates fragment_recovery_dialog and binds its LinearLayout root and four required
 * MaterialButtons. Both inflate overloads funnel into bind, which can also be called on an already
 * inflated tree; it either returns a binding whose fields are all set or throws naming the first
 * id it could not find.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.bravitra.spinncoffee.R;

public final class FragmentRecoveryDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A view found under one of these ids but declared as a plain Button in the layout fails
   * assignment to MaterialButton with ClassCastException, not with the missing-view message.
   */
  @NonNull
  public final MaterialButton tvCancel;

  @NonNull
  public final MaterialButton tvGetHelp;

  @NonNull
  public final MaterialButton tvRelatedArticles;

  @NonNull
  public final MaterialButton tvStartRecovery;

  private FragmentRecoveryDialogBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton tvCancel, @NonNull MaterialButton tvGetHelp,
      @NonNull MaterialButton tvRelatedArticles, @NonNull MaterialButton tvStartRecovery) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvGetHelp = tvGetHelp;
    this.tvRelatedArticles = tvRelatedArticles;
    this.tvStartRecovery = tvStartRecovery;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecoveryDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent: nothing supplies layout params, so the root's layout_
    // attributes are dropped until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecoveryDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_recovery_dialog, parent, false);
    // Attaching happens only after inflation, through addView on parent, which must then be
    // non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecoveryDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    // Order is tvCancel, tvGetHelp, tvRelatedArticles, tvStartRecovery; for a layout without
    // tvGetHelp, the last two are never looked up and the message names tvGetHelp.
    missingId: {
      id = R.id.tvCancel;
      MaterialButton tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvGetHelp;
      MaterialButton tvGetHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvGetHelp == null) {
        break missingId;
      }

      id = R.id.tvRelatedArticles;
      MaterialButton tvRelatedArticles = ViewBindings.findChildViewById(rootView, id);
      if (tvRelatedArticles == null) {
        break missingId;
      }

      id = R.id.tvStartRecovery;
      MaterialButton tvStartRecovery = ViewBindings.findChildViewById(rootView, id);
      if (tvStartRecovery == null) {
        break missingId;
      }

      return new FragmentRecoveryDialogBinding((LinearLayout) rootView, tvCancel, tvGetHelp,
          tvRelatedArticles, tvStartRecovery);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
