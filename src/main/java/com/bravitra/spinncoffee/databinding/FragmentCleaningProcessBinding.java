/*
 * Gives a fragment typed, final references to the ten child views of the fragment_cleaning_process
 * layout and to its ConstraintLayout root. Both inflate overloads end in bind. bind finds each
 * view by id in a fixed order and builds the binding only when all are present; otherwise it
 * throws a NullPointerException naming the first missing id.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;
import com.bravitra.uicore.SeekArc;

@SuppressWarnings("all")
public final class FragmentCleaningProcessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton ibClose;

  @NonNull
  public final ImageView ivCircle;

  @NonNull
  public final ImageView ivCoffeeMaker;

  /**
   * Typed as SeekArc, not ProgressBar. In the cleaning guide binding the same id name is a
   * StoriesProgressView, because each binding types a shared R.id by the view in its own layout.
   */
  @NonNull
  public final SeekArc pbProgress;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimeDesc;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vThirdDivider;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentCleaningProcessBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton ibClose, @NonNull ImageView ivCircle, @NonNull ImageView ivCoffeeMaker,
      @NonNull SeekArc pbProgress, @NonNull TextView tvDescription, @NonNull TextView tvStatus,
      @NonNull TextView tvTime, @NonNull TextView tvTimeDesc, @NonNull TextView tvTitle,
      @NonNull View vThirdDivider) {
    this.rootView = rootView;
    this.ibClose = ibClose;
    this.ivCircle = ivCircle;
    this.ivCoffeeMaker = ivCoffeeMaker;
    this.pbProgress = pbProgress;
    this.tvDescription = tvDescription;
    this.tvStatus = tvStatus;
    this.tvTime = tvTime;
    this.tvTimeDesc = tvTimeDesc;
    this.tvTitle = tvTitle;
    this.vThirdDivider = vThirdDivider;
  }

  /**
   * Returns the object bind received, narrowed to ConstraintLayout by the cast there.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the root's layout_ attributes are not
   * resolved against a container.
   */
  @NonNull
  public static FragmentCleaningProcessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCleaningProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the returned view is the layout root; a non-null parent
    // only supplies LayoutParams.
    View root = inflater.inflate(R.layout.fragment_cleaning_process, parent, false);
    // A true attachToParent needs a non-null parent, or parent.addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCleaningProcessBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this block past the return, leaving id set to the identifier
    // not found.
    missingId: {
      id = R.id.ibClose;
      ImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.ivCircle;
      ImageView ivCircle = ViewBindings.findChildViewById(rootView, id);
      if (ivCircle == null) {
        break missingId;
      }

      id = R.id.ivCoffeeMaker;
      ImageView ivCoffeeMaker = ViewBindings.findChildViewById(rootView, id);
      if (ivCoffeeMaker == null) {
        break missingId;
      }

      // Example: if ibClose, ivCircle and ivCoffeeMaker are found but this lookup returns null, id
      // is R.id.pbProgress when the break runs and the message names pbProgress.
      id = R.id.pbProgress;
      SeekArc pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTimeDesc;
      TextView tvTimeDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeDesc == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Last lookup. Passing it means all ten views exist.
      id = R.id.vThirdDivider;
      View vThirdDivider = ViewBindings.findChildViewById(rootView, id);
      if (vThirdDivider == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after every lookup succeeds, so a missing child is
      // reported before a wrong root type.
      return new FragmentCleaningProcessBinding((ConstraintLayout) rootView, ibClose, ivCircle,
          ivCoffeeMaker, pbProgress, tvDescription, tvStatus, tvTime, tvTimeDesc, tvTitle,
          vThirdDivider);
    }
    // getResourceName turns the numeric id into a name such as com.bravitra.spinncoffee:id/tvTime
    // for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception propagates out of bind and both inflate overloads; no partly built binding is
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
