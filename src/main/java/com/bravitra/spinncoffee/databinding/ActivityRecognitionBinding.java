/*
 * Gives typed access to the recognition screen: a ConstraintLayout root with a camera PreviewView,
 * a RecognitionOverlayView, three ImageButtons, two MaterialButtons, a progress bar, three text
 * views, a LinearLayout and two plain View fields. inflate loads the layout and passes its root to
 * bind, which looks up all fourteen children by id in a fixed order. The binding is built only
 * when every one of them is found. The public fields are final, set once in the private
 * constructor and read by callers afterwards.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.bravitra.spinncoffee.R;
import com.bravitra.uicore.RecognitionOverlayView;

@SuppressWarnings({"rawtypes", "NullableProblems"})
public final class ActivityRecognitionBinding implements ViewBinding {
  // The ConstraintLayout handed to bind and returned by getRoot; it is not among the views looked
  // up by id.
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnOrderHistory;

  @NonNull
  public final MaterialButton btnPrivacy;

  @NonNull
  public final ImageButton ibClose;

  @NonNull
  public final ImageButton ibFlash;

  @NonNull
  public final ImageButton ibTakePhoto;

  @NonNull
  public final LinearLayout llTopBar;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final RecognitionOverlayView recognitionOverlay;

  @NonNull
  public final PreviewView svCamera;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvMainTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vControlBackground;

  @NonNull
  public final View vScan;

  // Private, so instances come only from bind, which has already checked that every argument was
  // found in the layout.
  private ActivityRecognitionBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnOrderHistory, @NonNull MaterialButton btnPrivacy,
      @NonNull ImageButton ibClose, @NonNull ImageButton ibFlash, @NonNull ImageButton ibTakePhoto,
      @NonNull LinearLayout llTopBar, @NonNull ProgressBar pbProgress,
      @NonNull RecognitionOverlayView recognitionOverlay, @NonNull PreviewView svCamera,
      @NonNull TextView tvDescription, @NonNull TextView tvMainTitle, @NonNull TextView tvTitle,
      @NonNull View vControlBackground, @NonNull View vScan) {
    this.rootView = rootView;
    this.btnOrderHistory = btnOrderHistory;
    this.btnPrivacy = btnPrivacy;
    this.ibClose = ibClose;
    this.ibFlash = ibFlash;
    this.ibTakePhoto = ibTakePhoto;
    this.llTopBar = llTopBar;
    this.pbProgress = pbProgress;
    this.recognitionOverlay = recognitionOverlay;
    this.svCamera = svCamera;
    this.tvDescription = tvDescription;
    this.tvMainTitle = tvMainTitle;
    this.tvTitle = tvTitle;
    this.vControlBackground = vControlBackground;
    this.vScan = vScan;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecognitionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecognitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes inflate return the layout root itself, with parent used only for layout
    // params; the manual addView below means attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_recognition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecognitionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup writes its id into id before searching, so a null result carries exactly that id
    // out through the break. For example, if the first four views are found but ibTakePhoto is
    // absent, id is R.id.ibTakePhoto and the lookups after it never run.
    missingId: {
      id = R.id.btnOrderHistory;
      // findChildViewById is generic and its result takes the type of the assigned variable, so a
      // view of another class under this id fails with ClassCastException rather than returning
      // null.
      MaterialButton btnOrderHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderHistory == null) {
        break missingId;
      }

      id = R.id.btnPrivacy;
      MaterialButton btnPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (btnPrivacy == null) {
        break missingId;
      }

      id = R.id.ibClose;
      ImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.ibFlash;
      ImageButton ibFlash = ViewBindings.findChildViewById(rootView, id);
      if (ibFlash == null) {
        break missingId;
      }

      id = R.id.ibTakePhoto;
      ImageButton ibTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (ibTakePhoto == null) {
        break missingId;
      }

      id = R.id.llTopBar;
      LinearLayout llTopBar = ViewBindings.findChildViewById(rootView, id);
      if (llTopBar == null) {
        break missingId;
      }

      id = R.id.pbProgress;
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.recognitionOverlay;
      RecognitionOverlayView recognitionOverlay = ViewBindings.findChildViewById(rootView, id);
      if (recognitionOverlay == null) {
        break missingId;
      }

      id = R.id.svCamera;
      PreviewView svCamera = ViewBindings.findChildViewById(rootView, id);
      if (svCamera == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvMainTitle;
      TextView tvMainTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMainTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vControlBackground;
      View vControlBackground = ViewBindings.findChildViewById(rootView, id);
      if (vControlBackground == null) {
        break missingId;
      }

      id = R.id.vScan;
      View vScan = ViewBindings.findChildViewById(rootView, id);
      if (vScan == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all fourteen lookups succeed, so a root of
      // the wrong type is detected after the missing-view checks, not before them.
      return new ActivityRecognitionBinding((ConstraintLayout) rootView, btnOrderHistory,
          btnPrivacy, ibClose, ibFlash, ibTakePhoto, llTopBar, pbProgress, recognitionOverlay,
          svCamera, tvDescription, tvMainTitle, tvTitle, vControlBackground, vScan);
    }
    // Reached only through a break, so id always holds the failing lookup's id here;
    // getResourceName turns that number into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
