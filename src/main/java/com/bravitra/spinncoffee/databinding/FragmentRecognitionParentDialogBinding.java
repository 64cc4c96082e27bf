/*
 * Inflates fragment_recognition_parent_dialog and exposes its LinearLayout root, a
 * FragmentContainerView, a title TextView and a plain View. bind is the common end point: it looks
 * up each required child and throws, naming the first missing id, rather than return a binding
 * with a null field.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;

public final class FragmentRecognitionParentDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the container view is bound here; any fragment it hosts is reached through a
   * FragmentManager, not through this binding.
   */
  @NonNull
  public final FragmentContainerView recognitionDialogNavHostFragment;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vSlide;

  private FragmentRecognitionParentDialogBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView recognitionDialogNavHostFragment, @NonNull TextView tvTitle,
      @NonNull View vSlide) {
    this.rootView = rootView;
    this.recognitionDialogNavHostFragment = recognitionDialogNavHostFragment;
    this.tvTitle = tvTitle;
    this.vSlide = vSlide;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecognitionParentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecognitionParentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed for layout params only; attaching is the separate addView step, so parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_recognition_parent_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecognitionParentDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    // Lookups run container, title, then vSlide; whichever id is left in id when the block is
    // exited is the one named in the message.
    missingId: {
      id = R.id.recognitionDialogNavHostFragment;
      FragmentContainerView recognitionDialogNavHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (recognitionDialogNavHostFragment == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vSlide;
      View vSlide = ViewBindings.findChildViewById(rootView, id);
      if (vSlide == null) {
        break missingId;
      }

      // Reached only with all three children found; the cast assumes rootView is this layout's
      // LinearLayout root and throws ClassCastException otherwise.
      return new FragmentRecognitionParentDialogBinding((LinearLayout) rootView,
          recognitionDialogNavHostFragment, tvTitle, vSlide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
