/*
 * Binds the new-review form beneath a LinearLayout root: two text inputs for title and comment, a
 * scale rating bar, an image and a submit button. inflate creates the tree from
 * R.layout.fragment_new_review and routes it through bind, which resolves every child once so the
 * public fields can be read without further lookups. If any of the five children is missing, bind
 * throws and no instance is made.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.bravitra.spinncoffee.R;
import com.willy.ratingbar.ScaleRatingBar;

public final class FragmentNewReviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnSubmit;

  @NonNull
  public final EditText etComment;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final ImageView ivRoastImage;

  /**
   * Declared as ScaleRatingBar, so the view under R.id.simpleRatingBar must be that class or a
   * subclass; otherwise the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final ScaleRatingBar simpleRatingBar;

  private FragmentNewReviewBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnSubmit, @NonNull EditText etComment, @NonNull EditText etTitle,
      @NonNull ImageView ivRoastImage, @NonNull ScaleRatingBar simpleRatingBar) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etComment = etComment;
    this.etTitle = etTitle;
    this.ivRoastImage = ivRoastImage;
    this.simpleRatingBar = simpleRatingBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root gets no layout params from a container and
    // is left for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done here through addView rather than by the inflater, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_new_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewReviewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checked in this order, so when several children are missing the message names the earliest
      // one in this sequence.
      id = R.id.btnSubmit;
      MaterialButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.etComment;
      EditText etComment = ViewBindings.findChildViewById(rootView, id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.etTitle;
      EditText etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.ivRoastImage;
      ImageView ivRoastImage = ViewBindings.findChildViewById(rootView, id);
      if (ivRoastImage == null) {
        break missingId;
      }

      id = R.id.simpleRatingBar;
      ScaleRatingBar simpleRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (simpleRatingBar == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because the lookup helper searches only beneath
      // it; a non-LinearLayout root throws ClassCastException.
      return new FragmentNewReviewBinding((LinearLayout) rootView, btnSubmit, etComment, etTitle,
          ivRoastImage, simpleRatingBar);
    }
    // For example, if etTitle is missing, id is R.id.etTitle and the message carries its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
