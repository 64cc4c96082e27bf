/*
 * Binds the fragment_onboarding_dialog layout, whose ConstraintLayout root holds a ViewPager2, a
 * TabLayout, a row of action buttons and a continue button. inflate builds the view tree and
 * passes it to bind. bind looks up each child by id and throws a NullPointerException naming the
 * first id it cannot find.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.bravitra.spinncoffee.R;

@SuppressWarnings("all")
public final class FragmentOnboardingDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnContinue;

  /**
   * Refers to the same object as the private root, because bind fills it by casting rootView
   * rather than by an id lookup. As a result the container itself can never be reported as
   * missing.
   */
  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final LinearLayout llActionButtons;

  @NonNull
  public final TabLayout tlOnBoarding;

  @NonNull
  public final ViewPager2 vpOnBoarding;

  private FragmentOnboardingDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnContinue, @NonNull ConstraintLayout clContainer,
      @NonNull LinearLayout llActionButtons, @NonNull TabLayout tlOnBoarding,
      @NonNull ViewPager2 vpOnBoarding) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.clContainer = clContainer;
    this.llActionButtons = llActionButtons;
    this.tlOnBoarding = tlOnBoarding;
    this.vpOnBoarding = vpOnBoarding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the returned view is the layout root. When
    // attachToParent is true, parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.fragment_onboarding_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnContinue;
      MaterialButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      // rootView is never null here, so no check is made. A root that is not a ConstraintLayout
      // fails with a ClassCastException at this cast, before the remaining lookups run.
      ConstraintLayout clContainer = (ConstraintLayout) rootView;

      id = R.id.llActionButtons;
      LinearLayout llActionButtons = ViewBindings.findChildViewById(rootView, id);
      if (llActionButtons == null) {
        break missingId;
      }

      id = R.id.tlOnBoarding;
      TabLayout tlOnBoarding = ViewBindings.findChildViewById(rootView, id);
      if (tlOnBoarding == null) {
        break missingId;
      }

      id = R.id.vpOnBoarding;
      ViewPager2 vpOnBoarding = ViewBindings.findChildViewById(rootView, id);
      if (vpOnBoarding == null) {
        break missingId;
      }

      return new FragmentOnboardingDialogBinding((ConstraintLayout) rootView, btnContinue,
          clContainer, llActionButtons, tlOnBoarding, vpOnBoarding);
    }
    // id still holds the last id tried, so the name resolved here is that of the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
