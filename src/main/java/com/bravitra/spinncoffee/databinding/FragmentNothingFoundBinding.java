/*
 * Holds typed references to the views of the fragment_nothing_found layout. Its LinearLayout root
 * holds text fields, roast toggle buttons, a decaf checkbox, labels, dividers and a continue
 * button. Callers either inflate the layout through one of the two inflate methods, which both end
 * in bind, or pass an already inflated root to bind directly. bind looks up each required child by
 * id in a fixed order and builds the object only once all of them are found. The first id that is
 * not found stops the search and is named in a NullPointerException. Every field is final and set
 * once in the private constructor, so an instance never changes which views it points to.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatToggleButton;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.bravitra.spinncoffee.R;

@SuppressWarnings("all")
public final class FragmentNothingFoundBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot. bind casts the passed view to LinearLayout only after
   * every child lookup succeeds, so a root of another type fails with a ClassCastException at that
   * point.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The Barrier is the first id bind checks, so a layout without it is reported before any other
   * missing view.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final MaterialButton btnContinue;

  @NonNull
  public final AppCompatCheckBox cbDecaf;

  @NonNull
  public final EditText etAmount;

  @NonNull
  public final EditText etOrigin;

  @NonNull
  public final EditText etRoastName;

  @NonNull
  public final EditText etRoasterName;

  @NonNull
  public final ImageView ivUserPhoto;

  /**
   * tbDark, tbLight, tbMedium and tbMediumDark are AppCompatToggleButton, while tbDontKnow is a
   * plain ToggleButton. Code that treats all five as one group must use the shared ToggleButton
   * type.
   */
  @NonNull
  public final AppCompatToggleButton tbDark;

  @NonNull
  public final ToggleButton tbDontKnow;

  @NonNull
  public final AppCompatToggleButton tbLight;

  @NonNull
  public final AppCompatToggleButton tbMedium;

  @NonNull
  public final AppCompatToggleButton tbMediumDark;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvOrigin;

  @NonNull
  public final TextView tvRoastName;

  @NonNull
  public final TextView tvRoastType;

  @NonNull
  public final TextView tvRoasterName;

  @NonNull
  public final View vDescriptionDivider;

  @NonNull
  public final View vDivider;

  private FragmentNothingFoundBinding(@NonNull LinearLayout rootView, @NonNull Barrier barrier,
      @NonNull MaterialButton btnContinue, @NonNull AppCompatCheckBox cbDecaf,
      @NonNull EditText etAmount, @NonNull EditText etOrigin, @NonNull EditText etRoastName,
      @NonNull EditText etRoasterName, @NonNull ImageView ivUserPhoto,
      @NonNull AppCompatToggleButton tbDark, @NonNull ToggleButton tbDontKnow,
      @NonNull AppCompatToggleButton tbLight, @NonNull AppCompatToggleButton tbMedium,
      @NonNull AppCompatToggleButton tbMediumDark, @NonNull TextView tvAmount,
      @NonNull TextView tvDescription, @NonNull TextView tvOrigin, @NonNull TextView tvRoastName,
      @NonNull TextView tvRoastType, @NonNull TextView tvRoasterName,
      @NonNull View vDescriptionDivider, @NonNull View vDivider) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.btnContinue = btnContinue;
    this.cbDecaf = cbDecaf;
    this.etAmount = etAmount;
    this.etOrigin = etOrigin;
    this.etRoastName = etRoastName;
    this.etRoasterName = etRoasterName;
    this.ivUserPhoto = ivUserPhoto;
    this.tbDark = tbDark;
    this.tbDontKnow = tbDontKnow;
    this.tbLight = tbLight;
    this.tbMedium = tbMedium;
    this.tbMediumDark = tbMediumDark;
    this.tvAmount = tvAmount;
    this.tvDescription = tvDescription;
    this.tvOrigin = tvOrigin;
    this.tvRoastName = tvRoastName;
    this.tvRoastType = tvRoastType;
    this.tvRoasterName = tvRoasterName;
    this.vDescriptionDivider = vDescriptionDivider;
    this.vDivider = vDivider;
  }

  /**
   * Returns the same LinearLayout that was handed to bind, whether or not it was attached to a
   * parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and stays
   * detached until the caller adds it to a hierarchy.
   */
  @NonNull
  public static FragmentNothingFoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNothingFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // always false here and done by hand below, so the returned root is the inflated layout itself
    // and not the parent.
    View root = inflater.inflate(R.layout.fragment_nothing_found, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so inflated views and views supplied by the caller go through
    // the same id checks.
    return bind(root);
  }

  @NonNull
  public static FragmentNothingFoundBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up. After a break it still names the view that was not
    // found, and the error message after the block relies on this.
    int id;
    // Each failed lookup breaks out of this labeled block. That skips the return and falls through
    // to the single throw below, so no lookup needs its own throw.
    missingId: {
      id = R.id.barrier;
      // findChildViewById searches the descendants of rootView for the id and yields null when
      // none matches, so each result is checked before the next lookup.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      MaterialButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.cbDecaf;
      AppCompatCheckBox cbDecaf = ViewBindings.findChildViewById(rootView, id);
      if (cbDecaf == null) {
        break missingId;
      }

      id = R.id.etAmount;
      EditText etAmount = ViewBindings.findChildViewById(rootView, id);
      if (etAmount == null) {
        break missingId;
      }

      id = R.id.etOrigin;
      EditText etOrigin = ViewBindings.findChildViewById(rootView, id);
      if (etOrigin == null) {
        break missingId;
      }

      id = R.id.etRoastName;
      EditText etRoastName = ViewBindings.findChildViewById(rootView, id);
      if (etRoastName == null) {
        break missingId;
      }

      id = R.id.etRoasterName;
      EditText etRoasterName = ViewBindings.findChildViewById(rootView, id);
      if (etRoasterName == null) {
        break missingId;
      }

      id = R.id.ivUserPhoto;
      ImageView ivUserPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivUserPhoto == null) {
        break missingId;
      }

      id = R.id.tbDark;
      AppCompatToggleButton tbDark = ViewBindings.findChildViewById(rootView, id);
      if (tbDark == null) {
        break missingId;
      }

      id = R.id.tbDontKnow;
      ToggleButton tbDontKnow = ViewBindings.findChildViewById(rootView, id);
      if (tbDontKnow == null) {
        break missingId;
      }

      id = R.id.tbLight;
      AppCompatToggleButton tbLight = ViewBindings.findChildViewById(rootView, id);
      if (tbLight == null) {
        break missingId;
      }

      id = R.id.tbMedium;
      AppCompatToggleButton tbMedium = ViewBindings.findChildViewById(rootView, id);
      if (tbMedium == null) {
        break missingId;
      }

      id = R.id.tbMediumDark;
      AppCompatToggleButton tbMediumDark = ViewBindings.findChildViewById(rootView, id);
      if (tbMediumDark == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvOrigin;
      TextView tvOrigin = ViewBindings.findChildViewById(rootView, id);
      if (tvOrigin == null) {
        break missingId;
      }

      id = R.id.tvRoastName;
      TextView tvRoastName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoastName == null) {
        break missingId;
      }

      id = R.id.tvRoastType;
      TextView tvRoastType = ViewBindings.findChildViewById(rootView, id);
      if (tvRoastType == null) {
        break missingId;
      }

      id = R.id.tvRoasterName;
      TextView tvRoasterName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoasterName == null) {
        break missingId;
      }

      id = R.id.vDescriptionDivider;
      View vDescriptionDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDescriptionDivider == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // Runs only when every lookup above returned a view. The root is cast to LinearLayout here,
      // so a root of another type throws ClassCastException.
      return new FragmentNothingFoundBinding((LinearLayout) rootView, barrier, btnContinue,
          cbDecaf, etAmount, etOrigin, etRoastName, etRoasterName, ivUserPhoto, tbDark, tbDontKnow,
          tbLight, tbMedium, tbMediumDark, tvAmount, tvDescription, tvOrigin, tvRoastName,
          tvRoastType, tvRoasterName, vDescriptionDivider, vDivider);
    }
    // Turns the numeric id into its resource name, of the form package:id/entry. For example, if
    // barrier and btnContinue are found but cbDecaf is not, id still holds R.id.cbDecaf and the
    // message ends in id/cbDecaf.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported even when several are absent, because the search
    // stops at the first null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
