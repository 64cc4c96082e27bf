/*
 * Wraps an inflated fragment_login view tree whose root is a ScrollView and exposes ten child
 * views: buttons, two ImageButtons, two ValidatableEditText fields and two TextInputLayout views.
 * Either inflate overload leads to bind, which also accepts a view that already exists. bind
 * resolves each child by its own id in a fixed order. It then builds the holder in one constructor
 * call, or throws an exception naming the first id it could not find. Every field is final and
 * non-null once construction succeeds.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;
import com.bravitra.core.validation.validate.widget.ValidatableEditText;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds the views of fragment_login, whose root is a ScrollView.
 */
public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btn2SignupAct;

  @NonNull
  public final ImageButton btnAmazon;

  @NonNull
  public final ImageButton btnFacebook;

  @NonNull
  public final Button btnForgotPassword;

  @NonNull
  public final MaterialButton btnLogin;

  @NonNull
  public final ValidatableEditText etEmail;

  @NonNull
  public final ValidatableEditText etPassword;

  @NonNull
  public final TextInputLayout tilEmail;

  @NonNull
  public final TextInputLayout tilPassword;

  @NonNull
  public final Button tvCancel;

  /**
   * Arguments are positional and several share a type (three Button, two ImageButton, two
   * ValidatableEditText, two TextInputLayout). Swapping two of the same type still compiles but
   * wires the wrong view to a field, so the order must match the call in bind.
   */
  private FragmentLoginBinding(@NonNull ScrollView rootView, @NonNull Button btn2SignupAct,
      @NonNull ImageButton btnAmazon, @NonNull ImageButton btnFacebook,
      @NonNull Button btnForgotPassword, @NonNull MaterialButton btnLogin,
      @NonNull ValidatableEditText etEmail, @NonNull ValidatableEditText etPassword,
      @NonNull TextInputLayout tilEmail, @NonNull TextInputLayout tilPassword,
      @NonNull Button tvCancel) {
    this.rootView = rootView;
    this.btn2SignupAct = btn2SignupAct;
    this.btnAmazon = btnAmazon;
    this.btnFacebook = btnFacebook;
    this.btnForgotPassword = btnForgotPassword;
    this.btnLogin = btnLogin;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
    this.tilEmail = tilEmail;
    this.tilPassword = tilPassword;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view, and addView below does when asked. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so after a break it names the first missing view.
    missingId: {
      // Each lookup writes id first, so a break leaves id on the view that was not found. With
      // btn2SignupAct present and btnAmazon absent, the message names btnAmazon.
      id = R.id.btn2SignupAct;
      Button btn2SignupAct = ViewBindings.findChildViewById(rootView, id);
      if (btn2SignupAct == null) {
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

      id = R.id.btnForgotPassword;
      Button btnForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnForgotPassword == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      MaterialButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      // etEmail is found by its own id from the root, not through tilEmail. Both the field and its
      // wrapper must therefore carry ids, or bind throws.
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

      id = R.id.tvCancel;
      // The result type is inferred from the declared Button, so a view with this id that is not a
      // Button fails with ClassCastException, not with the missing-view exception.
      Button tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // The cast requires a ScrollView root. Every argument here has already passed its null
      // check.
      return new FragmentLoginBinding((ScrollView) rootView, btn2SignupAct, btnAmazon, btnFacebook,
          btnForgotPassword, btnLogin, etEmail, etPassword, tilEmail, tilPassword, tvCancel);
    }
    // getResourceName turns the stored int id into its resource name for the message. It throws
    // Resources.NotFoundException itself if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
