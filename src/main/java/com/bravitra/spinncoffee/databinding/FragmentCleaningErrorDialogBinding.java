/*
 * Wraps an inflated fragment_cleaning_error_dialog view tree and exposes its root and four child
 * views as final fields, so callers need no lookups of their own. Both inflate overloads end in
 * bind, which is also the entry point when the view already exists. bind finds each required child
 * in turn and either builds the holder in one constructor call or throws an exception naming the
 * first id it could not find. Nothing here keeps state beyond these references.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;
import com.google.android.material.button.MaterialButton;

/**
 * Holds the views of fragment_cleaning_error_dialog, whose root is a LinearLayout.
 */
public final class FragmentCleaningErrorDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final MaterialButton btnTryAgain;

  @NonNull
  public final ImageView ivCoffeeMaker;

  @NonNull
  public final TextView tvCleaningDescription;

  /**
   * Only bind calls this, and only after every child was found non-null, so each public field is
   * set once and never holds null.
   */
  private FragmentCleaningErrorDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCancel, @NonNull MaterialButton btnTryAgain,
      @NonNull ImageView ivCoffeeMaker, @NonNull TextView tvCleaningDescription) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnTryAgain = btnTryAgain;
    this.ivCoffeeMaker = ivCoffeeMaker;
    this.tvCleaningDescription = tvCleaningDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCleaningErrorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attach means the root gets no layout params from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCleaningErrorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view, and addView below does when asked. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_cleaning_error_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCleaningErrorDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so after a break it names the first missing view.
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnTryAgain;
      MaterialButton btnTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryAgain == null) {
        break missingId;
      }

      id = R.id.ivCoffeeMaker;
      ImageView ivCoffeeMaker = ViewBindings.findChildViewById(rootView, id);
      if (ivCoffeeMaker == null) {
        break missingId;
      }

      id = R.id.tvCleaningDescription;
      TextView tvCleaningDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvCleaningDescription == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // ClassCastException, not with the missing-view exception.
      return new FragmentCleaningErrorDialogBinding((LinearLayout) rootView, btnCancel, btnTryAgain,
          ivCoffeeMaker, tvCleaningDescription);
    }
    // Reached only through a break. getResourceName turns the int id into its full resource name
    // for the message; for example, if btnCancel is found but btnTryAgain is not, the message
    // names btnTryAgain. An id that is not a known resource makes this call throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
