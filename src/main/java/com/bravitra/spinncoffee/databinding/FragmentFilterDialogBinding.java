/*
 * Gives typed access to the views of the fragment_filter_dialog layout, so callers need no id
 * lookups of their own. Both inflate methods build the view tree and pass its root to bind;
 * callers may also call bind directly on a root that is already inflated. bind looks up all
 * sixteen child views by id in a fixed order. It builds the binding only when every lookup
 * succeeds, and otherwise throws, naming the first id it could not find. Every field is final, so
 * the view references cannot be reassigned after construction.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravitra.spinncoffee.R;

public final class FragmentFilterDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDiscountTick;

  @NonNull
  public final ImageView ivOrganicTick;

  @NonNull
  public final ImageView ivSingleOriginTick;

  @NonNull
  public final ImageView ivVerifiedTick;

  @NonNull
  public final LinearLayout llDiscount;

  @NonNull
  public final LinearLayout llOrganic;

  @NonNull
  public final LinearLayout llSingleOrigin;

  @NonNull
  public final LinearLayout llVerified;

  @NonNull
  public final RecyclerView rvCountriesFilter;

  @NonNull
  public final RecyclerView rvNotesFilter;

  @NonNull
  public final RecyclerView rvRoastsFilter;

  @NonNull
  public final TextView tvFilterDone;

  @NonNull
  public final TextView tvProductsCount;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vFade;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentFilterDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivDiscountTick, @NonNull ImageView ivOrganicTick,
      @NonNull ImageView ivSingleOriginTick, @NonNull ImageView ivVerifiedTick,
      @NonNull LinearLayout llDiscount, @NonNull LinearLayout llOrganic,
      @NonNull LinearLayout llSingleOrigin, @NonNull LinearLayout llVerified,
      @NonNull RecyclerView rvCountriesFilter, @NonNull RecyclerView rvNotesFilter,
      @NonNull RecyclerView rvRoastsFilter, @NonNull TextView tvFilterDone,
      @NonNull TextView tvProductsCount, @NonNull TextView tvReset, @NonNull TextView tvTitle,
      @NonNull View vFade) {
    this.rootView = rootView;
    this.ivDiscountTick = ivDiscountTick;
    this.ivOrganicTick = ivOrganicTick;
    this.ivSingleOriginTick = ivSingleOriginTick;
    this.ivVerifiedTick = ivVerifiedTick;
    this.llDiscount = llDiscount;
    this.llOrganic = llOrganic;
    this.llSingleOrigin = llSingleOrigin;
    this.llVerified = llVerified;
    this.rvCountriesFilter = rvCountriesFilter;
    this.rvNotesFilter = rvNotesFilter;
    this.rvRoastsFilter = rvRoastsFilter;
    this.tvFilterDone = tvFilterDone;
    this.tvProductsCount = tvProductsCount;
    this.tvReset = tvReset;
    this.tvTitle = tvTitle;
    this.vFade = vFade;
  }

  /**
   * Returns the view whose children bind searched, which is the view a caller adds to a container
   * or sets as its content.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFilterDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilterDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attach still lets a non-null parent supply the root's layout params, and
    // the call returns the inflated root rather than the parent, which is the view bind must
    // search.
    View root = inflater.inflate(R.layout.fragment_filter_dialog, parent, false);
    // Precondition: attachToParent true with a null parent throws a NullPointerException at
    // parent.addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFilterDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labelled block, which skips the constructor and falls
    // through to the throw while id still holds the failing id.
    missingId: {
      // Lookups run in this order, so only the first missing view is reported. For example, if
      // llOrganic and tvTitle are both absent, id is R.id.llOrganic when the break happens.
      id = R.id.ivDiscountTick;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when no view has the id.
      ImageView ivDiscountTick = ViewBindings.findChildViewById(rootView, id);
      if (ivDiscountTick == null) {
        break missingId;
      }

      id = R.id.ivOrganicTick;
      ImageView ivOrganicTick = ViewBindings.findChildViewById(rootView, id);
      if (ivOrganicTick == null) {
        break missingId;
      }

      id = R.id.ivSingleOriginTick;
      ImageView ivSingleOriginTick = ViewBindings.findChildViewById(rootView, id);
      if (ivSingleOriginTick == null) {
        break missingId;
      }

      id = R.id.ivVerifiedTick;
      ImageView ivVerifiedTick = ViewBindings.findChildViewById(rootView, id);
      if (ivVerifiedTick == null) {
        break missingId;
      }

      id = R.id.llDiscount;
      LinearLayout llDiscount = ViewBindings.findChildViewById(rootView, id);
      if (llDiscount == null) {
        break missingId;
      }

      id = R.id.llOrganic;
      LinearLayout llOrganic = ViewBindings.findChildViewById(rootView, id);
      if (llOrganic == null) {
        break missingId;
      }

      id = R.id.llSingleOrigin;
      LinearLayout llSingleOrigin = ViewBindings.findChildViewById(rootView, id);
      if (llSingleOrigin == null) {
        break missingId;
      }

      id = R.id.llVerified;
      LinearLayout llVerified = ViewBindings.findChildViewById(rootView, id);
      if (llVerified == null) {
        break missingId;
      }

      id = R.id.rvCountriesFilter;
      RecyclerView rvCountriesFilter = ViewBindings.findChildViewById(rootView, id);
      if (rvCountriesFilter == null) {
        break missingId;
      }

      id = R.id.rvNotesFilter;
      RecyclerView rvNotesFilter = ViewBindings.findChildViewById(rootView, id);
      if (rvNotesFilter == null) {
        break missingId;
      }

      id = R.id.rvRoastsFilter;
      RecyclerView rvRoastsFilter = ViewBindings.findChildViewById(rootView, id);
      if (rvRoastsFilter == null) {
        break missingId;
      }

      id = R.id.tvFilterDone;
      TextView tvFilterDone = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterDone == null) {
        break missingId;
      }

      id = R.id.tvProductsCount;
      TextView tvProductsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvProductsCount == null) {
        break missingId;
      }

      id = R.id.tvReset;
      TextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Typed as plain View, so any view class with this id passes the check.
      id = R.id.vFade;
      View vFade = ViewBindings.findChildViewById(rootView, id);
      if (vFade == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed. The root cast comes last, so a missing
      // child is reported before a wrong root type would be.
      return new FragmentFilterDialogBinding((LinearLayout) rootView, ivDiscountTick, ivOrganicTick,
          ivSingleOriginTick, ivVerifiedTick, llDiscount, llOrganic, llSingleOrigin, llVerified,
          rvCountriesFilter, rvNotesFilter, rvRoastsFilter, tvFilterDone, tvProductsCount, tvReset,
          tvTitle, vFade);
    }
    // getResourceName turns the integer id into its full package:type/entry name, so the message
    // names the view instead of showing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means a layout without a required view stops at bind time instead of leaving a
    // null behind a @NonNull field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
