/*
 * Wraps the fragment_password layout, whose root is a ScrollView, exposing the password field and
 * its TextInputLayout as typed fields. Both inflate overloads create the tree and defer to bind.
 * bind resolves etPassword first and tilPassword second. The first one absent ends the lookup with
 * a NullPointerException naming its resource, so a returned binding always holds both views.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.bravitra.core.validation.validate.widget.ValidatableEditText;
import com.bravitra.spinncoffee.R;

public final class FragmentPasswordBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ValidatableEditText etPassword;

  @NonNull
  public final TextInputLayout tilPassword;

  private FragmentPasswordBinding(@NonNull ScrollView rootView,
      @NonNull ValidatableEditText etPassword, @NonNull TextInputLayout tilPassword) {
    this.rootView = rootView;
    this.etPassword = etPassword;
    this.tilPassword = tilPassword;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, while the parent still shapes the root's layout
    // parameters; attaching happens on the next line only when requested.
    View root = inflater.inflate(R.layout.fragment_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPasswordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.etPassword;
      ValidatableEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.tilPassword;
      TextInputLayout tilPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilPassword == null) {
        break missingId;
      }

      return new FragmentPasswordBinding((ScrollView) rootView, etPassword, tilPassword);
    }
    // getResourceName turns the failed numeric ID into its package-qualified name, so a missing
    // tilPassword is reported by name rather than as a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
