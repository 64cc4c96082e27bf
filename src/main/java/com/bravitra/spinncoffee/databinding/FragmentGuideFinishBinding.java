/*
 * Binds the fragment_guide_finish layout, whose root is a LinearLayout, to fields for a
 * MaterialButton, a plain Button, an image and a text view. inflate builds the tree and passes it
 * to bind, which resolves each id once and either returns a complete object or throws an exception
 * naming the first absent view.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.bravitra.spinncoffee.R;

public final class FragmentGuideFinishBinding implements ViewBinding {
  /**
   * Typed as LinearLayout to match the cast in bind, so getRoot can return the concrete type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * btnContinue is typed MaterialButton while btnRepeat is a plain Button; the element under each
   * id must be at least that type, or bind's assignment throws ClassCastException.
   */
  @NonNull
  public final MaterialButton btnContinue;

  @NonNull
  public final Button btnRepeat;

  @NonNull
  public final ImageView ivCoffeeMaker;

  @NonNull
  public final TextView tvDescription;

  private FragmentGuideFinishBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnContinue, @NonNull Button btnRepeat,
      @NonNull ImageView ivCoffeeMaker, @NonNull TextView tvDescription) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.btnRepeat = btnRepeat;
    this.ivCoffeeMaker = ivCoffeeMaker;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuideFinishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuideFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate never attaches by itself; addView runs only when attachToParent is true, and then
    // parent must not be null.
    View root = inflater.inflate(R.layout.fragment_guide_finish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuideFinishBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // The order btnContinue, btnRepeat, ivCoffeeMaker, tvDescription decides which id the error
    // names when several views are missing.
    missingId: {
      id = R.id.btnContinue;
      MaterialButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btnRepeat;
      Button btnRepeat = ViewBindings.findChildViewById(rootView, id);
      if (btnRepeat == null) {
        break missingId;
      }

      id = R.id.ivCoffeeMaker;
      ImageView ivCoffeeMaker = ViewBindings.findChildViewById(rootView, id);
      if (ivCoffeeMaker == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout for this cast to succeed.
      return new FragmentGuideFinishBinding((LinearLayout) rootView, btnContinue, btnRepeat,
          ivCoffeeMaker, tvDescription);
    }
    // Only a break reaches here; id holds the view that was not found, and its resource name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
