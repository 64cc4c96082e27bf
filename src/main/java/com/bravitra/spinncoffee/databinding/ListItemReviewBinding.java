/*
 * Binds the review list item: a LinearLayout root with a round avatar image, a rating bar and four
 * text views for date, body, title and user name. inflate builds the layout and hands its root to
 * bind, which resolves the six children by id in a fixed order and keeps them in final fields. The
 * avatar and rating lookups are assigned to library widget types, so the layout must declare those
 * classes or the assignment fails with a ClassCastException.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;
import com.willy.ratingbar.ScaleRatingBar;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ListItemReviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView ivUserAvatar;

  @NonNull
  public final ScaleRatingBar rbrRating;

  @NonNull
  public final TextView tvDateCreated;

  @NonNull
  public final TextView tvReviewBody;

  @NonNull
  public final TextView tvReviewTitle;

  @NonNull
  public final TextView tvUserName;

  private ListItemReviewBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView ivUserAvatar, @NonNull ScaleRatingBar rbrRating,
      @NonNull TextView tvDateCreated, @NonNull TextView tvReviewBody,
      @NonNull TextView tvReviewTitle, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.ivUserAvatar = ivUserAvatar;
    this.rbrRating = rbrRating;
    this.tvDateCreated = tvDateCreated;
    this.tvReviewBody = tvReviewBody;
    this.tvReviewTitle = tvReviewTitle;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields an unattached root with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens through addView below, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.list_item_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemReviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search so a break leaves it on the first missing view; if only
    // tvReviewTitle is absent, the four views found before it are dropped and the message names
    // tvReviewTitle.
    missingId: {
      id = R.id.ivUserAvatar;
      CircleImageView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.rbrRating;
      ScaleRatingBar rbrRating = ViewBindings.findChildViewById(rootView, id);
      if (rbrRating == null) {
        break missingId;
      }

      id = R.id.tvDateCreated;
      TextView tvDateCreated = ViewBindings.findChildViewById(rootView, id);
      if (tvDateCreated == null) {
        break missingId;
      }

      id = R.id.tvReviewBody;
      TextView tvReviewBody = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewBody == null) {
        break missingId;
      }

      id = R.id.tvReviewTitle;
      TextView tvReviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewTitle == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other layout root fails with a
      // ClassCastException.
      return new ListItemReviewBinding((LinearLayout) rootView, ivUserAvatar, rbrRating,
          tvDateCreated, tvReviewBody, tvReviewTitle, tvUserName);
    }
    // getResourceName turns the failing numeric id into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
