/*
 * Wraps the fragment_profile_settings layout, a ScrollView root holding name fields, avatar and
 * progress images, email and password rows, and a button. Each of these is exposed as a typed
 * field. inflate builds the tree and hands it to bind, which resolves twelve child views by ID in
 * a fixed order and builds the binding only when all are present. The first missing ID ends the
 * lookup with a NullPointerException carrying that ID's resource name. A view of an unexpected
 * type under one of these IDs makes its assignment throw ClassCastException instead.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;
import com.bravitra.spinncoffee.ui.widget.clearable_edit.ClearableEditText;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentProfileSettingsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnAccountData;

  /**
   * Typed as the app's own ClearableEditText, so the layout must declare that class, or a
   * subclass, under this ID.
   */
  @NonNull
  public final ClearableEditText etFirstName;

  @NonNull
  public final ClearableEditText etLastName;

  @NonNull
  public final ImageView ivEditAvatar;

  @NonNull
  public final ImageView ivProgressEmail;

  @NonNull
  public final ImageView ivProgressPassword;

  /**
   * Typed as CircleImageView from the hdodenhof library, so the view under ivUserAvatar must be
   * that class or a subclass.
   */
  @NonNull
  public final CircleImageView ivUserAvatar;

  @NonNull
  public final LinearLayout llEmail;

  @NonNull
  public final LinearLayout llPassword;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvPassword;

  @NonNull
  public final TextView tvUserEmail;

  private FragmentProfileSettingsBinding(@NonNull ScrollView rootView,
      @NonNull Button btnAccountData, @NonNull ClearableEditText etFirstName,
      @NonNull ClearableEditText etLastName, @NonNull ImageView ivEditAvatar,
      @NonNull ImageView ivProgressEmail, @NonNull ImageView ivProgressPassword,
      @NonNull CircleImageView ivUserAvatar, @NonNull LinearLayout llEmail,
      @NonNull LinearLayout llPassword, @NonNull TextView tvEmail, @NonNull TextView tvPassword,
      @NonNull TextView tvUserEmail) {
    this.rootView = rootView;
    this.btnAccountData = btnAccountData;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.ivEditAvatar = ivEditAvatar;
    this.ivProgressEmail = ivProgressEmail;
    this.ivProgressPassword = ivProgressPassword;
    this.ivUserAvatar = ivUserAvatar;
    this.llEmail = llEmail;
    this.llPassword = llPassword;
    this.tvEmail = tvEmail;
    this.tvPassword = tvPassword;
    this.tvUserEmail = tvUserEmail;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here; attaching happens via addView when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_profile_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labeled block with id left at the ID just tried, so
    // the exception below always names the first missing view.
    missingId: {
      id = R.id.btnAccountData;
      Button btnAccountData = ViewBindings.findChildViewById(rootView, id);
      if (btnAccountData == null) {
        break missingId;
      }

      id = R.id.etFirstName;
      ClearableEditText etFirstName = ViewBindings.findChildViewById(rootView, id);
      if (etFirstName == null) {
        break missingId;
      }

      id = R.id.etLastName;
      ClearableEditText etLastName = ViewBindings.findChildViewById(rootView, id);
      if (etLastName == null) {
        break missingId;
      }

      id = R.id.ivEditAvatar;
      ImageView ivEditAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivEditAvatar == null) {
        break missingId;
      }

      id = R.id.ivProgressEmail;
      ImageView ivProgressEmail = ViewBindings.findChildViewById(rootView, id);
      if (ivProgressEmail == null) {
        break missingId;
      }

      id = R.id.ivProgressPassword;
      ImageView ivProgressPassword = ViewBindings.findChildViewById(rootView, id);
      if (ivProgressPassword == null) {
        break missingId;
      }

      id = R.id.ivUserAvatar;
      // findChildViewById returns whatever view has this ID, so a plain ImageView here would fail
      // the cast to CircleImageView at this assignment.
      CircleImageView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.llEmail;
      LinearLayout llEmail = ViewBindings.findChildViewById(rootView, id);
      if (llEmail == null) {
        break missingId;
      }

      id = R.id.llPassword;
      LinearLayout llPassword = ViewBindings.findChildViewById(rootView, id);
      if (llPassword == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvPassword;
      TextView tvPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvPassword == null) {
        break missingId;
      }

      id = R.id.tvUserEmail;
      TextView tvUserEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvUserEmail == null) {
        break missingId;
      }

      // The root is cast to ScrollView only after all twelve lookups succeed, so a wrong root type
      // surfaces as ClassCastException at this point rather than as a missing-view error.
      return new FragmentProfileSettingsBinding((ScrollView) rootView, btnAccountData, etFirstName,
          etLastName, ivEditAvatar, ivProgressEmail, ivProgressPassword, ivUserAvatar, llEmail,
          llPassword, tvEmail, tvPassword, tvUserEmail);
    }
    // For example, if tvPassword is absent, the ten earlier lookups succeeded, id equals
    // R.id.tvPassword, tvUserEmail is never searched, and the message names tvPassword.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
