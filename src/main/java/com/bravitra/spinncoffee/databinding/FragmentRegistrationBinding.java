/*
 * Inflates fragment_registration and binds its ScrollView root plus twelve required children: two
 * Buttons, two ImageButtons, a MaterialButton, two ValidatableEditText fields, two
 * TextInputLayouts, an ImageView and two TextViews. inflate creates the tree and bind does every
 * lookup, so code that already holds the inflated root can call bind alone. A binding exists only
 * if all twelve ids were found; otherwise bind throws with the first missing id.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.bravitra.core.validation.validate.widget.ValidatableEditText;
import com.bravitra.spinncoffee.R;

public final class FragmentRegistrationBinding implements ViewBinding {
  /**
   * The root is a ScrollView, which takes a single direct child, so all twelve bound views sit
   * deeper in the tree; the lookups search beneath the root.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btn2LogInAct;

  @NonNull
  public final ImageButton btnAmazon;

  @NonNull
  public final ImageButton btnFacebook;

  @NonNull
  public final MaterialButton btnRegister;

  @NonNull
  public final ValidatableEditText etEmail;

  @NonNull
  public final ValidatableEditText etPassword;

  @NonNull
  public final ImageView ivCoffeeBackground;

  /**
   * Fields keep the layout's own classes, so a layout that declares any of these ids with an
   * incompatible class fails in bind with ClassCastException rather than with the missing-view
   * message.
   */
  @NonNull
  public final TextInputLayout tilEmail;

  @NonNull
  public final TextInputLayout tilPassword;

  @NonNull
  public final TextView tvAuthDescription;

  @NonNull
  public final TextView tvAuthTitle;

  @NonNull
  public final Button tvCancel;

  /**
   * Arguments follow the field order, and bind must keep it: several neighbours share a type, such
   * as etEmail and etPassword or tilEmail and tilPassword, so a swap would still compile yet bind
   * the wrong views.
   */
  private FragmentRegistrationBinding(@NonNull ScrollView rootView, @NonNull Button btn2LogInAct,
      @NonNull ImageButton btnAmazon, @NonNull ImageButton btnFacebook,
      @NonNull MaterialButton btnRegister, @NonNull ValidatableEditText etEmail,
      @NonNull ValidatableEditText etPassword, @NonNull ImageView ivCoffeeBackground,
      @NonNull TextInputLayout tilEmail, @NonNull TextInputLayout tilPassword,
      @NonNull TextView tvAuthDescription, @NonNull TextView tvAuthTitle,
      @NonNull Button tvCancel) {
    this.rootView = rootView;
    this.btn2LogInAct = btn2LogInAct;
    this.btnAmazon = btnAmazon;
    this.btnFacebook = btnFacebook;
    this.btnRegister = btnRegister;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
    this.ivCoffeeBackground = ivCoffeeBackground;
    this.tilEmail = tilEmail;
    this.tilPassword = tilPassword;
    this.tvAuthDescription = tvAuthDescription;
    this.tvAuthTitle = tvAuthTitle;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params for the ScrollView root until a caller adds it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; when attachToParent is true the addView below does it, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegistrationBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    // Lookups follow field order, btn2LogInAct first and tvCancel last; a layout missing both
    // etPassword and tilEmail reports etPassword, the earlier of the two.
    missingId: {
      id = R.id.btn2LogInAct;
      Button btn2LogInAct = ViewBindings.findChildViewById(rootView, id);
      if (btn2LogInAct == null) {
        break missingId;
      }

      id = R.id.btnAmazon;
      ImageButton btnAmazon = ViewBindings.findChildViewById(rootView, id);
      if (btnAmazon == null) {
        break missingId;
      }

      id = R.id.btnFacebook;
      ImageButton btnFacebook = ViewBindings.findChildViewById(rootView, id);
      if (btnFacebook == null) {
        break missingId;
      }

      id = R.id.btnRegister;
      MaterialButton btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.etEmail;
      ValidatableEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etPassword;
      ValidatableEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.ivCoffeeBackground;
      ImageView ivCoffeeBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivCoffeeBackground == null) {
        break missingId;
      }

      id = R.id.tilEmail;
      TextInputLayout tilEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilEmail == null) {
        break missingId;
      }

      id = R.id.tilPassword;
      TextInputLayout tilPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilPassword == null) {
        break missingId;
      }

      id = R.id.tvAuthDescription;
      TextView tvAuthDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthDescription == null) {
        break missingId;
      }

      id = R.id.tvAuthTitle;
      TextView tvAuthTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthTitle == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      Button tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // The ScrollView cast holds only when rootView is this layout's root; any other view type
      // throws ClassCastException after all twelve lookups.
      return new FragmentRegistrationBinding((ScrollView) rootView, btn2LogInAct, btnAmazon,
          btnFacebook, btnRegister, etEmail, etPassword, ivCoffeeBackground, tilEmail, tilPassword,
          tvAuthDescription, tvAuthTitle, tvCancel);
    }
    // getResourceName turns the last id assigned before the break into its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
