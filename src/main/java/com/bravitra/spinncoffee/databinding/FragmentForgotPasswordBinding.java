/*
 * Binds the fragment_forgot_password layout, whose root is a ScrollView, to typed fields for its
 * five child views. Both inflate methods create the view tree and pass its root to bind. bind
 * looks up each id under that root and either returns a complete binding or throws, naming the
 * first id it could not find.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class FragmentForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnRequestNew;

  @NonNull
  public final ValidatableEditText etEmail;

  @NonNull
  public final ImageView ivCoffeeBackground;

  @NonNull
  public final TextInputLayout tilEmail;

  @NonNull
  public final TextView tvAuthTitle;

  private FragmentForgotPasswordBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnRequestNew, @NonNull ValidatableEditText etEmail,
      @NonNull ImageView ivCoffeeBackground, @NonNull TextInputLayout tilEmail,
      @NonNull TextView tvAuthTitle) {
    this.rootView = rootView;
    this.btnRequestNew = btnRequestNew;
    this.etEmail = etEmail;
    this.ivCoffeeBackground = ivCoffeeBackground;
    this.tilEmail = tilEmail;
    this.tvAuthTitle = tvAuthTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false the inflater returns the ScrollView itself, the view bind searches
    // and casts, while a non-null parent still supplies its layout params.
    View root = inflater.inflate(R.layout.fragment_forgot_password, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, otherwise addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForgotPasswordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this block with id set to the missing view's id, so no
    // partial binding is ever built.
    missingId: {
      id = R.id.btnRequestNew;
      MaterialButton btnRequestNew = ViewBindings.findChildViewById(rootView, id);
      if (btnRequestNew == null) {
        break missingId;
      }

      id = R.id.etEmail;
      // The generic lookup is cast to ValidatableEditText on assignment, so a view with this id of
      // another class throws a ClassCastException here instead of producing null.
      ValidatableEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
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

      id = R.id.tvAuthTitle;
      TextView tvAuthTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthTitle == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a ScrollView fails only after all five
      // children have been found.
      return new FragmentForgotPasswordBinding((ScrollView) rootView, btnRequestNew, etEmail,
          ivCoffeeBackground, tilEmail, tvAuthTitle);
    }
    // For example, if tilEmail is absent the three earlier lookups succeed, id is R.id.tilEmail
    // here, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
