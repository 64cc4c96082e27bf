/*
 * Exposes the views of the fragment_thanks_for_image_dialog layout: a LinearLayout root holding a
 * MaterialButton and a plain View. inflate builds the tree, optionally attaches it to a parent,
 * and delegates to bind. bind finds both children by ID and throws if either is absent.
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

public final class FragmentThanksForImageDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnContinue;

  @NonNull
  public final View vSlide;

  private FragmentThanksForImageDialogBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnContinue, @NonNull View vSlide) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.vSlide = vSlide;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentThanksForImageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentThanksForImageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching happens below, so bind always
    // receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_thanks_for_image_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentThanksForImageDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so when a search returns null and breaks out of this block, id
    // still holds the missing view's ID. For example, if btnContinue is found but vSlide is not,
    // the exception names vSlide's resource.
    missingId: {
      id = R.id.btnContinue;
      MaterialButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.vSlide;
      View vSlide = ViewBindings.findChildViewById(rootView, id);
      if (vSlide == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the supplied root is not a LinearLayout.
      return new FragmentThanksForImageDialogBinding((LinearLayout) rootView, btnContinue, vSlide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
