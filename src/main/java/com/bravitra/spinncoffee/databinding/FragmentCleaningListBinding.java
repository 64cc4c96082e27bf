/*
 * Gives a fragment typed, final references to the sixteen child views of the
 * fragment_cleaning_list layout and to its LinearLayout root. By name, the views form a cleaning
 * set and a descaling set, each with a card, an image, a warning image and title, description,
 * duration and kit texts. Both inflate overloads end in bind, which finds every view by id in a
 * fixed order before calling the private constructor. If any view is absent, bind throws a
 * NullPointerException naming the first missing id. A root of another type fails the final cast.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.bravitra.spinncoffee.R;

@SuppressWarnings("all")
public final class FragmentCleaningListBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton ibLeftIcon;

  @NonNull
  public final ImageView ivCleaning;

  @NonNull
  public final ImageView ivCleaningWarning;

  @NonNull
  public final ImageView ivDescaling;

  @NonNull
  public final ImageView ivDescalingWarning;

  /**
   * Typed as CardView. The view under R.id.llCleaning must be a CardView or a subclass, or the
   * assignment in bind throws a ClassCastException; the same holds for llDescaling.
   */
  @NonNull
  public final CardView llCleaning;

  @NonNull
  public final CardView llDescaling;

  @NonNull
  public final TextView tvCleaningDescription;

  @NonNull
  public final TextView tvCleaningDuration;

  @NonNull
  public final TextView tvCleaningKit;

  @NonNull
  public final TextView tvCleaningTitle;

  @NonNull
  public final TextView tvDescalingDescription;

  @NonNull
  public final TextView tvDescalingDuration;

  @NonNull
  public final TextView tvDescalingKit;

  /**
   * Unlike every other text field here, this one is a MaterialTextView, so the layout view under
   * this id must be that type for bind to succeed.
   */
  @NonNull
  public final MaterialTextView tvDescalingTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind. It stores each argument as given, without null
   * checks, because bind has already rejected missing views.
   */
  private FragmentCleaningListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton ibLeftIcon, @NonNull ImageView ivCleaning,
      @NonNull ImageView ivCleaningWarning, @NonNull ImageView ivDescaling,
      @NonNull ImageView ivDescalingWarning, @NonNull CardView llCleaning,
      @NonNull CardView llDescaling, @NonNull TextView tvCleaningDescription,
      @NonNull TextView tvCleaningDuration, @NonNull TextView tvCleaningKit,
      @NonNull TextView tvCleaningTitle, @NonNull TextView tvDescalingDescription,
      @NonNull TextView tvDescalingDuration, @NonNull TextView tvDescalingKit,
      @NonNull MaterialTextView tvDescalingTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ibLeftIcon = ibLeftIcon;
    this.ivCleaning = ivCleaning;
    this.ivCleaningWarning = ivCleaningWarning;
    this.ivDescaling = ivDescaling;
    this.ivDescalingWarning = ivDescalingWarning;
    this.llCleaning = llCleaning;
    this.llDescaling = llDescaling;
    this.tvCleaningDescription = tvCleaningDescription;
    this.tvCleaningDuration = tvCleaningDuration;
    this.tvCleaningKit = tvCleaningKit;
    this.tvCleaningTitle = tvCleaningTitle;
    this.tvDescalingDescription = tvDescalingDescription;
    this.tvDescalingDuration = tvDescalingDuration;
    this.tvDescalingKit = tvDescalingKit;
    this.tvDescalingTitle = tvDescalingTitle;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the object passed to bind, narrowed to LinearLayout by the cast there.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the root's layout_ attributes are not
   * applied against any container.
   */
  @NonNull
  public static FragmentCleaningListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCleaningListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching so the returned view is the layout root, not the parent; a
    // given parent only supplies the root's LayoutParams.
    View root = inflater.inflate(R.layout.fragment_cleaning_list, parent, false);
    // A true attachToParent with a null parent makes parent.addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCleaningListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this block past the return, and id keeps the identifier that
    // was not found.
    missingId: {
      id = R.id.ibLeftIcon;
      // findChildViewById searches only beneath rootView, so an id on the root itself would not
      // match.
      ImageButton ibLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (ibLeftIcon == null) {
        break missingId;
      }

      id = R.id.ivCleaning;
      ImageView ivCleaning = ViewBindings.findChildViewById(rootView, id);
      if (ivCleaning == null) {
        break missingId;
      }

      id = R.id.ivCleaningWarning;
      ImageView ivCleaningWarning = ViewBindings.findChildViewById(rootView, id);
      if (ivCleaningWarning == null) {
        break missingId;
      }

      id = R.id.ivDescaling;
      ImageView ivDescaling = ViewBindings.findChildViewById(rootView, id);
      if (ivDescaling == null) {
        break missingId;
      }

      id = R.id.ivDescalingWarning;
      ImageView ivDescalingWarning = ViewBindings.findChildViewById(rootView, id);
      if (ivDescalingWarning == null) {
        break missingId;
      }

      id = R.id.llCleaning;
      CardView llCleaning = ViewBindings.findChildViewById(rootView, id);
      if (llCleaning == null) {
        break missingId;
      }

      id = R.id.llDescaling;
      CardView llDescaling = ViewBindings.findChildViewById(rootView, id);
      if (llDescaling == null) {
        break missingId;
      }

      id = R.id.tvCleaningDescription;
      TextView tvCleaningDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvCleaningDescription == null) {
        break missingId;
      }

      id = R.id.tvCleaningDuration;
      TextView tvCleaningDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvCleaningDuration == null) {
        break missingId;
      }

      id = R.id.tvCleaningKit;
      TextView tvCleaningKit = ViewBindings.findChildViewById(rootView, id);
      if (tvCleaningKit == null) {
        break missingId;
      }

      id = R.id.tvCleaningTitle;
      TextView tvCleaningTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCleaningTitle == null) {
        break missingId;
      }

      id = R.id.tvDescalingDescription;
      TextView tvDescalingDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescalingDescription == null) {
        break missingId;
      }

      id = R.id.tvDescalingDuration;
      TextView tvDescalingDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDescalingDuration == null) {
        break missingId;
      }

      id = R.id.tvDescalingKit;
      TextView tvDescalingKit = ViewBindings.findChildViewById(rootView, id);
      if (tvDescalingKit == null) {
        break missingId;
      }

      // Example: if every earlier view is present but this one is missing, or is not a
      // MaterialTextView, the break leaves id equal to R.id.tvDescalingTitle. In the not-present
      // case, the message then names tvDescalingTitle.
      id = R.id.tvDescalingTitle;
      MaterialTextView tvDescalingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDescalingTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      // Last lookup. Passing it means all sixteen views were found.
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all lookups succeed, so a missing child is reported
      // before a wrong root type.
      return new FragmentCleaningListBinding((LinearLayout) rootView, ibLeftIcon, ivCleaning,
          ivCleaningWarning, ivDescaling, ivDescalingWarning, llCleaning, llDescaling,
          tvCleaningDescription, tvCleaningDuration, tvCleaningKit, tvCleaningTitle,
          tvDescalingDescription, tvDescalingDuration, tvDescalingKit, tvDescalingTitle, tvTitle);
    }
    // Converts the numeric id into its resource name, for example
    // com.bravitra.spinncoffee:id/tvTitle, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception propagates through bind and both inflate overloads, so no binding with absent
    // views is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
