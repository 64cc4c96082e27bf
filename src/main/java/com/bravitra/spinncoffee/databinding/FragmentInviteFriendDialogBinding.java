/*
 * Binds the fragment_invite_friend_dialog layout, a LinearLayout root holding an invite
 * MaterialButton, three step images, a title and a description text view for each step, and a
 * plain View. inflate builds the tree, then bind finds every child by id in field order and
 * returns an object only when all are present. A missing view stops binding at the first gap and
 * raises an exception carrying its resource name, so no instance ever has a null field.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.bravitra.spinncoffee.R;

public final class FragmentInviteFriendDialogBinding implements ViewBinding {
  /**
   * Typed LinearLayout to match the root cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnInviteFriend;

  /**
   * The three steps are bound as separate image, title and description fields, each found by its
   * own id rather than as a list, so every step's views must exist under their exact ids.
   */
  @NonNull
  public final ImageView ivStep1;

  @NonNull
  public final ImageView ivStep2;

  @NonNull
  public final ImageView ivStep3;

  @NonNull
  public final TextView tvStep1Description;

  @NonNull
  public final TextView tvStep1Title;

  @NonNull
  public final TextView tvStep2Description;

  @NonNull
  public final TextView tvStep2Title;

  @NonNull
  public final TextView tvStep3Description;

  @NonNull
  public final TextView tvStep3Title;

  /**
   * Typed only as View, so any element class is accepted under this id.
   */
  @NonNull
  public final View vSlide;

  /**
   * Reached only from bind after all eleven child lookups succeed.
   */
  private FragmentInviteFriendDialogBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnInviteFriend, @NonNull ImageView ivStep1,
      @NonNull ImageView ivStep2, @NonNull ImageView ivStep3,
      @NonNull TextView tvStep1Description, @NonNull TextView tvStep1Title,
      @NonNull TextView tvStep2Description, @NonNull TextView tvStep2Title,
      @NonNull TextView tvStep3Description, @NonNull TextView tvStep3Title, @NonNull View vSlide) {
    this.rootView = rootView;
    this.btnInviteFriend = btnInviteFriend;
    this.ivStep1 = ivStep1;
    this.ivStep2 = ivStep2;
    this.ivStep3 = ivStep3;
    this.tvStep1Description = tvStep1Description;
    this.tvStep1Title = tvStep1Title;
    this.tvStep2Description = tvStep2Description;
    this.tvStep2Title = tvStep2Title;
    this.tvStep3Description = tvStep3Description;
    this.tvStep3Title = tvStep3Title;
    this.vSlide = vSlide;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInviteFriendDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInviteFriendDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // No attaching during inflation; addView runs only when attachToParent is true, which requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_invite_friend_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInviteFriendDialogBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // id is updated before each lookup, so the break leaves it pointing at the first view not
    // found.
    missingId: {
      id = R.id.btnInviteFriend;
      // Checked first, so if btnInviteFriend is missing the error names it whatever other views
      // are also absent.
      MaterialButton btnInviteFriend = ViewBindings.findChildViewById(rootView, id);
      if (btnInviteFriend == null) {
        break missingId;
      }

      id = R.id.ivStep1;
      ImageView ivStep1 = ViewBindings.findChildViewById(rootView, id);
      if (ivStep1 == null) {
        break missingId;
      }

      id = R.id.ivStep2;
      ImageView ivStep2 = ViewBindings.findChildViewById(rootView, id);
      if (ivStep2 == null) {
        break missingId;
      }

      id = R.id.ivStep3;
      ImageView ivStep3 = ViewBindings.findChildViewById(rootView, id);
      if (ivStep3 == null) {
        break missingId;
      }

      id = R.id.tvStep1Description;
      TextView tvStep1Description = ViewBindings.findChildViewById(rootView, id);
      if (tvStep1Description == null) {
        break missingId;
      }

      id = R.id.tvStep1Title;
      TextView tvStep1Title = ViewBindings.findChildViewById(rootView, id);
      if (tvStep1Title == null) {
        break missingId;
      }

      id = R.id.tvStep2Description;
      TextView tvStep2Description = ViewBindings.findChildViewById(rootView, id);
      if (tvStep2Description == null) {
        break missingId;
      }

      id = R.id.tvStep2Title;
      TextView tvStep2Title = ViewBindings.findChildViewById(rootView, id);
      if (tvStep2Title == null) {
        break missingId;
      }

      id = R.id.tvStep3Description;
      TextView tvStep3Description = ViewBindings.findChildViewById(rootView, id);
      if (tvStep3Description == null) {
        break missingId;
      }

      id = R.id.tvStep3Title;
      TextView tvStep3Title = ViewBindings.findChildViewById(rootView, id);
      if (tvStep3Title == null) {
        break missingId;
      }

      id = R.id.vSlide;
      // Because the declared type is View, this lookup can fail only by absence, never by type.
      View vSlide = ViewBindings.findChildViewById(rootView, id);
      if (vSlide == null) {
        break missingId;
      }

      // The root cast to LinearLayout comes last, so a wrong root type shows as ClassCastException
      // only after every child lookup has passed.
      return new FragmentInviteFriendDialogBinding((LinearLayout) rootView, btnInviteFriend,
          ivStep1, ivStep2, ivStep3, tvStep1Description, tvStep1Title, tvStep2Description,
          tvStep2Title, tvStep3Description, tvStep3Title, vSlide);
    }
    // Only reached by a break; the id's resource name makes the message point to the missing view
    // by its name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
