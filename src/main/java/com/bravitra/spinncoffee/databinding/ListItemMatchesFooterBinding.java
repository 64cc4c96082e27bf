/*
 * Binds the matches footer card from list_item_matches_footer, whose root is a MaterialCardView.
 * It exposes a quiz button and the card itself as mcvSuggestionItemBorder. Both inflate overloads
 * end in bind, which looks up the button by id and throws if it is missing, then casts the root
 * for the card field.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.bravitra.spinncoffee.R;

public final class ListItemMatchesFooterBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnTakeQuiz;

  /**
   * Same instance as rootView, because bind casts the root rather than searching for it.
   */
  @NonNull
  public final MaterialCardView mcvSuggestionItemBorder;

  private ListItemMatchesFooterBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnTakeQuiz, @NonNull MaterialCardView mcvSuggestionItemBorder) {
    this.rootView = rootView;
    this.btnTakeQuiz = btnTakeQuiz;
    this.mcvSuggestionItemBorder = mcvSuggestionItemBorder;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMatchesFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMatchesFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attachment is requested, so bind always receives the new card,
    // and addView below attaches it.
    View root = inflater.inflate(R.layout.list_item_matches_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMatchesFooterBinding bind(@NonNull View rootView) {
    // Holds the one id that is looked up, so the error after a break can name it.
    int id;
    missingId: {
      id = R.id.btnTakeQuiz;
      // The only child lookup, so btnTakeQuiz is the only id the missing-view error can report.
      MaterialButton btnTakeQuiz = ViewBindings.findChildViewById(rootView, id);
      if (btnTakeQuiz == null) {
        break missingId;
      }

      // Runs after the button lookup, so a wrong root type with a missing button gives the
      // missing-id error, and otherwise ClassCastException is thrown here.
      MaterialCardView mcvSuggestionItemBorder = (MaterialCardView) rootView;

      return new ListItemMatchesFooterBinding((MaterialCardView) rootView, btnTakeQuiz,
          mcvSuggestionItemBorder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: a layout without btnTakeQuiz fails with "Missing required view with ID:
    // com.bravitra.spinncoffee:id/btnTakeQuiz".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
