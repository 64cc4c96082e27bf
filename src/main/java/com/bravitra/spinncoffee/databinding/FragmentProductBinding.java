/*
 * Binds the views of the fragment_product layout to typed fields, so callers avoid repeated
 * findViewById calls. Callers get an instance from inflate, which inflates the layout and hands
 * its root to bind, or they call bind directly on a root that is already inflated. bind looks up
 * each required child by id in a fixed order and stops at the first one that is absent, throwing
 * with that view's resource name. Only when every lookup succeeds does it cast the root to
 * FrameLayout and build the object through the private constructor. The result is immutable, since
 * every field is final and set once.
 */
package com.bravitra.spinncoffee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.AppCompatToggleButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.bravitra.spinncoffee.R;
import com.willy.ratingbar.ScaleRatingBar;

// ============================================================================
// ViewBinding for Fragment Layout
// ============================================================================
public final class FragmentProductBinding implements ViewBinding {

  /**
   * The inflated layout's root, kept private and exposed only through getRoot. bind casts the
   * passed view to FrameLayout before it reaches the constructor, so a root of another type fails
   * with ClassCastException there and never gets stored here.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton btnAddToCart;

  /**
   * Declared as plain Button, so only Button's API is reachable through this field. The checked
   * conversion in bind accepts any Button subclass under this id, including a MaterialButton.
   */
  @NonNull
  public final Button btnAutoorder;

  @NonNull
  public final MaterialButton btnLoadRecipes;

  @NonNull
  public final Button btnMoreRoasters;

  @NonNull
  public final Button btnReadMoreAboutRoaster;

  @NonNull
  public final Button btnReadMoreNotes;

  @NonNull
  public final Button btnShare;

  /**
   * Found by id like the other fields. Since the lookup searches descendants at any depth, a
   * container and views nested inside it can each be bound as separate fields.
   */
  @NonNull
  public final ConstraintLayout clCalibratedSection;

  @NonNull
  public final ConstraintLayout clGrindType;

  @NonNull
  public final ConstraintLayout clReviews;

  @NonNull
  public final ConstraintLayout clSize;

  /**
   * A FrameLayout distinct from rootView. findChildViewById skips the root itself, so this is
   * always a descendant, and changing its visibility leaves views outside it untouched.
   */
  @NonNull
  public final FrameLayout flLoading;

  /**
   * A ConstraintLayout Group draws nothing itself and applies its visibility to the views it
   * references, so toggling this one field shows or hides a whole set. Setting a referenced view's
   * visibility directly can be overridden when the group next updates.
   */
  @NonNull
  public final Group gCustomised;

  @NonNull
  public final Group gScraped;

  @NonNull
  public final Group gSimilarRoasts;

  @NonNull
  public final Group gTastingNotes;

  /**
   * A CompoundButton subtype, so it carries a checked state that flips on click. Setting that
   * state in code fires any registered OnCheckedChangeListener when the state actually changes.
   */
  @NonNull
  public final AppCompatToggleButton ibAddToFavorites;

  @NonNull
  public final ImageView ivCalibratedCheck;

  @NonNull
  public final ImageView ivCustomizedCheck;

  @NonNull
  public final ImageView ivFirstBean;

  @NonNull
  public final ImageView ivGrindArrow;

  @NonNull
  public final ImageView ivInfoIcon;

  @NonNull
  public final ImageView ivSecondBean;

  @NonNull
  public final ImageView ivSizeArrow;

  @NonNull
  public final ImageView ivVerified;

  @NonNull
  public final LinearLayout llDarkRoastWarning;

  @NonNull
  public final LinearLayout llLowStockDisclaimer;

  @NonNull
  public final LinearLayout llPickers;

  /**
   * Typed as the library class ScaleRatingBar, so callers reach that class's own methods without a
   * cast. bind's checked conversion fails with ClassCastException if the view under this id has
   * another type.
   */
  @NonNull
  public final ScaleRatingBar rbrRating;

  /**
   * bind attaches no adapter or layout manager to any RecyclerView field. What they show depends
   * entirely on what callers attach after bind returns.
   */
  @NonNull
  public final RecyclerView rvAdditionalInfo;

  @NonNull
  public final RecyclerView rvFeatures;

  @NonNull
  public final RecyclerView rvRoastersList;

  @NonNull
  public final RecyclerView rvSimilarList;

  @NonNull
  public final RecyclerView rvTastingNotes;

  /**
   * tlImages and vpImages are bound independently, and nothing in this class links one to the
   * other.
   */
  @NonNull
  public final TabLayout tlImages;

  @NonNull
  public final TextView tvAboutRoaster;

  @NonNull
  public final TextView tvAboutRoasterTitle;

  @NonNull
  public final TextView tvAboutThisCoffee;

  @NonNull
  public final TextView tvCalibrated;

  @NonNull
  public final TextView tvCalibratedDesc;

  @NonNull
  public final TextView tvCalibratedTitle;

  @NonNull
  public final TextView tvCustomized;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvGrindType;

  @NonNull
  public final TextView tvGrindTypeTitle;

  @NonNull
  public final TextView tvLowStockDisclaimer;

  @NonNull
  public final TextView tvMoreRoasters;

  @NonNull
  public final TextView tvMoreRoastersDescription;

  @NonNull
  public final TextView tvMoreRoastersTitle;

  @NonNull
  public final TextView tvNoReviews;

  @NonNull
  public final TextView tvNotesFromCurator;

  @NonNull
  public final TextView tvNotesFromCuratorTitle;

  @NonNull
  public final TextView tvOriginalPrice;

  /**
   * Unlike the other text fields, this one is typed as AppCompatTextView. bind rejects any view
   * under this id that is not one, and callers gain the AppCompat API without casting.
   */
  @NonNull
  public final AppCompatTextView tvProductName;

  @NonNull
  public final TextView tvProductPrice;

  @NonNull
  public final TextView tvRating;

  @NonNull
  public final TextView tvRatingsCount;

  @NonNull
  public final TextView tvReViewsTitle;

  @NonNull
  public final TextView tvReviewsCount;

  @NonNull
  public final TextView tvSimilarRoasts;

  @NonNull
  public final TextView tvSimilarRoastsDescription;

  @NonNull
  public final TextView tvSimilarRoastsTitle;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvSizeTitle;

  @NonNull
  public final TextView tvWeight;

  /**
   * The fields typed as plain View offer only the base View API. Any View subclass found under
   * these ids passes bind's check.
   */
  @NonNull
  public final View vAboutRoasterTastesDivider;

  @NonNull
  public final View vAdditionalInfoDividerSimilarRoasts;

  @NonNull
  public final View vCalibratedSectionDivider;

  @NonNull
  public final View vDescriptionReviewsDivider;

  @NonNull
  public final View vPriceBackground;

  @NonNull
  public final View vProductDescriptionDivider;

  @NonNull
  public final View vReviewsAboutRoasterDivider;

  @NonNull
  public final View vRoastersListBottom;

  @NonNull
  public final View vSimilarRoastsDividerMoreRoasters;

  @NonNull
  public final View vTastesDividerAdditionalInfo;

  @NonNull
  public final ViewPager2 vpImages;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The argument order must match the call in bind exactly; because many parameters share a type,
   * swapping two of them still compiles and silently binds the wrong views.
   */
  private FragmentProductBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton btnAddToCart, @NonNull Button btnAutoorder,
      @NonNull MaterialButton btnLoadRecipes, @NonNull Button btnMoreRoasters,
      @NonNull Button btnReadMoreAboutRoaster, @NonNull Button btnReadMoreNotes,
      @NonNull Button btnShare, @NonNull ConstraintLayout clCalibratedSection,
      @NonNull ConstraintLayout clGrindType, @NonNull ConstraintLayout clReviews,
      @NonNull ConstraintLayout clSize, @NonNull FrameLayout flLoading, @NonNull Group gCustomised,
      @NonNull Group gScraped, @NonNull Group gSimilarRoasts, @NonNull Group gTastingNotes,
      @NonNull AppCompatToggleButton ibAddToFavorites, @NonNull ImageView ivCalibratedCheck,
      @NonNull ImageView ivCustomizedCheck, @NonNull ImageView ivFirstBean,
      @NonNull ImageView ivGrindArrow, @NonNull ImageView ivInfoIcon,
      @NonNull ImageView ivSecondBean, @NonNull ImageView ivSizeArrow, @NonNull ImageView ivVerified,
      @NonNull LinearLayout llDarkRoastWarning, @NonNull LinearLayout llLowStockDisclaimer,
      @NonNull LinearLayout llPickers, @NonNull ScaleRatingBar rbrRating,
      @NonNull RecyclerView rvAdditionalInfo, @NonNull RecyclerView rvFeatures,
      @NonNull RecyclerView rvRoastersList, @NonNull RecyclerView rvSimilarList,
      @NonNull RecyclerView rvTastingNotes, @NonNull TabLayout tlImages,
      @NonNull TextView tvAboutRoaster, @NonNull TextView tvAboutRoasterTitle,
      @NonNull TextView tvAboutThisCoffee, @NonNull TextView tvCalibrated,
      @NonNull TextView tvCalibratedDesc, @NonNull TextView tvCalibratedTitle,
      @NonNull TextView tvCustomized, @NonNull TextView tvDescription, @NonNull TextView tvGrindType,
      @NonNull TextView tvGrindTypeTitle, @NonNull TextView tvLowStockDisclaimer,
      @NonNull TextView tvMoreRoasters, @NonNull TextView tvMoreRoastersDescription,
      @NonNull TextView tvMoreRoastersTitle, @NonNull TextView tvNoReviews,
      @NonNull TextView tvNotesFromCurator, @NonNull TextView tvNotesFromCuratorTitle,
      @NonNull TextView tvOriginalPrice, @NonNull AppCompatTextView tvProductName,
      @NonNull TextView tvProductPrice, @NonNull TextView tvRating,
      @NonNull TextView tvRatingsCount, @NonNull TextView tvReViewsTitle,
      @NonNull TextView tvReviewsCount, @NonNull TextView tvSimilarRoasts,
      @NonNull TextView tvSimilarRoastsDescription, @NonNull TextView tvSimilarRoastsTitle,
      @NonNull TextView tvSize, @NonNull TextView tvSizeTitle, @NonNull TextView tvWeight,
      @NonNull View vAboutRoasterTastesDivider, @NonNull View vAdditionalInfoDividerSimilarRoasts,
      @NonNull View vCalibratedSectionDivider, @NonNull View vDescriptionReviewsDivider,
      @NonNull View vPriceBackground, @NonNull View vProductDescriptionDivider,
      @NonNull View vReviewsAboutRoasterDivider, @NonNull View vRoastersListBottom,
      @NonNull View vSimilarRoastsDividerMoreRoasters, @NonNull View vTastesDividerAdditionalInfo,
      @NonNull ViewPager2 vpImages) {
    // Assignments only, so no view is modified here. Holding this object keeps every bound view,
    // and so the hierarchy under the root, reachable.
    this.rootView = rootView;
    this.btnAddToCart = btnAddToCart;
    this.btnAutoorder = btnAutoorder;
    this.btnLoadRecipes = btnLoadRecipes;
    this.btnMoreRoasters = btnMoreRoasters;
    this.btnReadMoreAboutRoaster = btnReadMoreAboutRoaster;
    this.btnReadMoreNotes = btnReadMoreNotes;
    this.btnShare = btnShare;
    this.clCalibratedSection = clCalibratedSection;
    this.clGrindType = clGrindType;
    this.clReviews = clReviews;
    this.clSize = clSize;
    this.flLoading = flLoading;
    this.gCustomised = gCustomised;
    this.gScraped = gScraped;
    this.gSimilarRoasts = gSimilarRoasts;
    this.gTastingNotes = gTastingNotes;
    this.ibAddToFavorites = ibAddToFavorites;
    this.ivCalibratedCheck = ivCalibratedCheck;
    this.ivCustomizedCheck = ivCustomizedCheck;
    this.ivFirstBean = ivFirstBean;
    this.ivGrindArrow = ivGrindArrow;
    this.ivInfoIcon = ivInfoIcon;
    this.ivSecondBean = ivSecondBean;
    this.ivSizeArrow = ivSizeArrow;
    this.ivVerified = ivVerified;
    this.llDarkRoastWarning = llDarkRoastWarning;
    this.llLowStockDisclaimer = llLowStockDisclaimer;
    this.llPickers = llPickers;
    this.rbrRating = rbrRating;
    this.rvAdditionalInfo = rvAdditionalInfo;
    this.rvFeatures = rvFeatures;
    this.rvRoastersList = rvRoastersList;
    this.rvSimilarList = rvSimilarList;
    this.rvTastingNotes = rvTastingNotes;
    this.tlImages = tlImages;
    this.tvAboutRoaster = tvAboutRoaster;
    this.tvAboutRoasterTitle = tvAboutRoasterTitle;
    this.tvAboutThisCoffee = tvAboutThisCoffee;
    this.tvCalibrated = tvCalibrated;
    this.tvCalibratedDesc = tvCalibratedDesc;
    this.tvCalibratedTitle = tvCalibratedTitle;
    this.tvCustomized = tvCustomized;
    this.tvDescription = tvDescription;
    this.tvGrindType = tvGrindType;
    this.tvGrindTypeTitle = tvGrindTypeTitle;
    this.tvLowStockDisclaimer = tvLowStockDisclaimer;
    this.tvMoreRoasters = tvMoreRoasters;
    this.tvMoreRoastersDescription = tvMoreRoastersDescription;
    this.tvMoreRoastersTitle = tvMoreRoastersTitle;
    this.tvNoReviews = tvNoReviews;
    this.tvNotesFromCurator = tvNotesFromCurator;
    this.tvNotesFromCuratorTitle = tvNotesFromCuratorTitle;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvProductName = tvProductName;
    this.tvProductPrice = tvProductPrice;
    this.tvRating = tvRating;
    this.tvRatingsCount = tvRatingsCount;
    this.tvReViewsTitle = tvReViewsTitle;
    this.tvReviewsCount = tvReviewsCount;
    this.tvSimilarRoasts = tvSimilarRoasts;
    this.tvSimilarRoastsDescription = tvSimilarRoastsDescription;
    this.tvSimilarRoastsTitle = tvSimilarRoastsTitle;
    this.tvSize = tvSize;
    this.tvSizeTitle = tvSizeTitle;
    this.tvWeight = tvWeight;
    this.vAboutRoasterTastesDivider = vAboutRoasterTastesDivider;
    this.vAdditionalInfoDividerSimilarRoasts = vAdditionalInfoDividerSimilarRoasts;
    this.vCalibratedSectionDivider = vCalibratedSectionDivider;
    this.vDescriptionReviewsDivider = vDescriptionReviewsDivider;
    this.vPriceBackground = vPriceBackground;
    this.vProductDescriptionDivider = vProductDescriptionDivider;
    this.vReviewsAboutRoasterDivider = vReviewsAboutRoasterDivider;
    this.vRoastersListBottom = vRoastersListBottom;
    this.vSimilarRoastsDividerMoreRoasters = vSimilarRoastsDividerMoreRoasters;
    this.vTastesDividerAdditionalInfo = vTastesDividerAdditionalInfo;
    this.vpImages = vpImages;
  }

  /**
   * Narrows ViewBinding's View return type to FrameLayout through a covariant override, so callers
   * get the root's concrete type without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so LayoutInflater drops the root element's layout_ attributes,
   * because there is no parent to build LayoutParams from. If the root is later added with addView
   * and no params, it gets the container's default params.
   */
  @NonNull
  public static FragmentProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With a non-null parent, LayoutInflater builds LayoutParams from the root element's layout_
   * attributes even when attachToParent is false. Passing attachToParent true with a null parent
   * fails with NullPointerException at addView.
   */
  @NonNull
  public static FragmentProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to LayoutInflater is always false, so the call returns the layout's
    // own root. Passing true would make it return the parent instead, which bind could not use as
    // this layout's root.
    View root = inflater.inflate(R.layout.fragment_product, parent, false);
    // Attaching by hand after inflation keeps the returned view equal to the layout root while
    // still honoring the caller's request to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attachment, so when attachToParent is true and a view is missing, the
    // exception is thrown with the root already added to parent.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds the expected ids, not only one produced by inflate, and
   * the lookups never match rootView itself. Each result is converted to the declared type, so a
   * view of the wrong type fails with ClassCastException at its own lookup rather than being
   * reported as missing.
   */
  @NonNull
  public static FragmentProductBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    // A labeled block replaces nested ifs. Each failed check breaks to the error code after the
    // block with id still holding the failing lookup's id, and the only normal exit from the block
    // is the return at its end.
    missingId: {
      // id is reassigned before every lookup so that, after any break, it names the view that was
      // not found. For example, if btnAddToCart exists but btnAutoorder does not, the second check
      // breaks with id equal to R.id.btnAutoorder.
      id = R.id.btnAddToCart;
      MaterialButton btnAddToCart = ViewBindings.findChildViewById(rootView, id);
      // Stopping at the first null skips every later lookup. A layout missing several ids reports
      // only the earliest one in this order, so finding them all takes one run per missing id.
      if (btnAddToCart == null) {
        break missingId;
      }

      id = R.id.btnAutoorder;
      Button btnAutoorder = ViewBindings.findChildViewById(rootView, id);
      if (btnAutoorder == null) {
        break missingId;
      }

      id = R.id.btnLoadRecipes;
      MaterialButton btnLoadRecipes = ViewBindings.findChildViewById(rootView, id);
      if (btnLoadRecipes == null) {
        break missingId;
      }

      id = R.id.btnMoreRoasters;
      Button btnMoreRoasters = ViewBindings.findChildViewById(rootView, id);
      if (btnMoreRoasters == null) {
        break missingId;
      }

      id = R.id.btnReadMoreAboutRoaster;
      Button btnReadMoreAboutRoaster = ViewBindings.findChildViewById(rootView, id);
      if (btnReadMoreAboutRoaster == null) {
        break missingId;
      }

      id = R.id.btnReadMoreNotes;
      Button btnReadMoreNotes = ViewBindings.findChildViewById(rootView, id);
      if (btnReadMoreNotes == null) {
        break missingId;
      }

      id = R.id.btnShare;
      Button btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.clCalibratedSection;
      ConstraintLayout clCalibratedSection = ViewBindings.findChildViewById(rootView, id);
      if (clCalibratedSection == null) {
        break missingId;
      }

      id = R.id.clGrindType;
      ConstraintLayout clGrindType = ViewBindings.findChildViewById(rootView, id);
      if (clGrindType == null) {
        break missingId;
      }

      id = R.id.clReviews;
      ConstraintLayout clReviews = ViewBindings.findChildViewById(rootView, id);
      if (clReviews == null) {
        break missingId;
      }

      id = R.id.clSize;
      ConstraintLayout clSize = ViewBindings.findChildViewById(rootView, id);
      if (clSize == null) {
        break missingId;
      }

      id = R.id.flLoading;
      FrameLayout flLoading = ViewBindings.findChildViewById(rootView, id);
      if (flLoading == null) {
        break missingId;
      }

      // A Group is itself a View placed in the hierarchy, so it is found by id exactly like
      // visible children.
      id = R.id.gCustomised;
      Group gCustomised = ViewBindings.findChildViewById(rootView, id);
      if (gCustomised == null) {
        break missingId;
      }

      id = R.id.gScraped;
      Group gScraped = ViewBindings.findChildViewById(rootView, id);
      if (gScraped == null) {
        break missingId;
      }

      id = R.id.gSimilarRoasts;
      Group gSimilarRoasts = ViewBindings.findChildViewById(rootView, id);
      if (gSimilarRoasts == null) {
        break missingId;
      }

      id = R.id.gTastingNotes;
      Group gTastingNotes = ViewBindings.findChildViewById(rootView, id);
      if (gTastingNotes == null) {
        break missingId;
      }

      id = R.id.ibAddToFavorites;
      AppCompatToggleButton ibAddToFavorites = ViewBindings.findChildViewById(rootView, id);
      if (ibAddToFavorites == null) {
        break missingId;
      }

      id = R.id.ivCalibratedCheck;
      ImageView ivCalibratedCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCalibratedCheck == null) {
        break missingId;
      }

      id = R.id.ivCustomizedCheck;
      ImageView ivCustomizedCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCustomizedCheck == null) {
        break missingId;
      }

      id = R.id.ivFirstBean;
      ImageView ivFirstBean = ViewBindings.findChildViewById(rootView, id);
      if (ivFirstBean == null) {
        break missingId;
      }

      id = R.id.ivGrindArrow;
      ImageView ivGrindArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivGrindArrow == null) {
        break missingId;
      }

      id = R.id.ivInfoIcon;
      ImageView ivInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivInfoIcon == null) {
        break missingId;
      }

      id = R.id.ivSecondBean;
      ImageView ivSecondBean = ViewBindings.findChildViewById(rootView, id);
      if (ivSecondBean == null) {
        break missingId;
      }

      id = R.id.ivSizeArrow;
      ImageView ivSizeArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivSizeArrow == null) {
        break missingId;
      }

      id = R.id.ivVerified;
      ImageView ivVerified = ViewBindings.findChildViewById(rootView, id);
      if (ivVerified == null) {
        break missingId;
      }

      id = R.id.llDarkRoastWarning;
      LinearLayout llDarkRoastWarning = ViewBindings.findChildViewById(rootView, id);
      if (llDarkRoastWarning == null) {
        break missingId;
      }

      id = R.id.llLowStockDisclaimer;
      LinearLayout llLowStockDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (llLowStockDisclaimer == null) {
        break missingId;
      }

      id = R.id.llPickers;
      LinearLayout llPickers = ViewBindings.findChildViewById(rootView, id);
      if (llPickers == null) {
        break missingId;
      }

      id = R.id.rbrRating;
      ScaleRatingBar rbrRating = ViewBindings.findChildViewById(rootView, id);
      if (rbrRating == null) {
        break missingId;
      }

      id = R.id.rvAdditionalInfo;
      RecyclerView rvAdditionalInfo = ViewBindings.findChildViewById(rootView, id);
      if (rvAdditionalInfo == null) {
        break missingId;
      }

      id = R.id.rvFeatures;
      RecyclerView rvFeatures = ViewBindings.findChildViewById(rootView, id);
      if (rvFeatures == null) {
        break missingId;
      }

      id = R.id.rvRoastersList;
      RecyclerView rvRoastersList = ViewBindings.findChildViewById(rootView, id);
      if (rvRoastersList == null) {
        break missingId;
      }

      id = R.id.rvSimilarList;
      RecyclerView rvSimilarList = ViewBindings.findChildViewById(rootView, id);
      if (rvSimilarList == null) {
        break missingId;
      }

      id = R.id.rvTastingNotes;
      RecyclerView rvTastingNotes = ViewBindings.findChildViewById(rootView, id);
      if (rvTastingNotes == null) {
        break missingId;
      }

      id = R.id.tlImages;
      TabLayout tlImages = ViewBindings.findChildViewById(rootView, id);
      if (tlImages == null) {
        break missingId;
      }

      id = R.id.tvAboutRoaster;
      TextView tvAboutRoaster = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutRoaster == null) {
        break missingId;
      }

      id = R.id.tvAboutRoasterTitle;
      TextView tvAboutRoasterTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutRoasterTitle == null) {
        break missingId;
      }

      id = R.id.tvAboutThisCoffee;
      TextView tvAboutThisCoffee = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutThisCoffee == null) {
        break missingId;
      }

      id = R.id.tvCalibrated;
      TextView tvCalibrated = ViewBindings.findChildViewById(rootView, id);
      if (tvCalibrated == null) {
        break missingId;
      }

      id = R.id.tvCalibratedDesc;
      TextView tvCalibratedDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvCalibratedDesc == null) {
        break missingId;
      }

      id = R.id.tvCalibratedTitle;
      TextView tvCalibratedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCalibratedTitle == null) {
        break missingId;
      }

      id = R.id.tvCustomized;
      TextView tvCustomized = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomized == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvGrindType;
      TextView tvGrindType = ViewBindings.findChildViewById(rootView, id);
      if (tvGrindType == null) {
        break missingId;
      }

      id = R.id.tvGrindTypeTitle;
      TextView tvGrindTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGrindTypeTitle == null) {
        break missingId;
      }

      id = R.id.tvLowStockDisclaimer;
      TextView tvLowStockDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (tvLowStockDisclaimer == null) {
        break missingId;
      }

      id = R.id.tvMoreRoasters;
      TextView tvMoreRoasters = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreRoasters == null) {
        break missingId;
      }

      id = R.id.tvMoreRoastersDescription;
      TextView tvMoreRoastersDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreRoastersDescription == null) {
        break missingId;
      }

      id = R.id.tvMoreRoastersTitle;
      TextView tvMoreRoastersTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreRoastersTitle == null) {
        break missingId;
      }

      id = R.id.tvNoReviews;
      TextView tvNoReviews = ViewBindings.findChildViewById(rootView, id);
      if (tvNoReviews == null) {
        break missingId;
      }

      id = R.id.tvNotesFromCurator;
      TextView tvNotesFromCurator = ViewBindings.findChildViewById(rootView, id);
      if (tvNotesFromCurator == null) {
        break missingId;
      }

      id = R.id.tvNotesFromCuratorTitle;
      TextView tvNotesFromCuratorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNotesFromCuratorTitle == null) {
        break missingId;
      }

      id = R.id.tvOriginalPrice;
      TextView tvOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tvProductName;
      AppCompatTextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tvProductPrice;
      TextView tvProductPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvProductPrice == null) {
        break missingId;
      }

      id = R.id.tvRating;
      TextView tvRating = ViewBindings.findChildViewById(rootView, id);
      if (tvRating == null) {
        break missingId;
      }

      id = R.id.tvRatingsCount;
      TextView tvRatingsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRatingsCount == null) {
        break missingId;
      }

      id = R.id.tvReViewsTitle;
      TextView tvReViewsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReViewsTitle == null) {
        break missingId;
      }

      id = R.id.tvReviewsCount;
      TextView tvReviewsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewsCount == null) {
        break missingId;
      }

      id = R.id.tvSimilarRoasts;
      TextView tvSimilarRoasts = ViewBindings.findChildViewById(rootView, id);
      if (tvSimilarRoasts == null) {
        break missingId;
      }

      id = R.id.tvSimilarRoastsDescription;
      TextView tvSimilarRoastsDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvSimilarRoastsDescription == null) {
        break missingId;
      }

      id = R.id.tvSimilarRoastsTitle;
      TextView tvSimilarRoastsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSimilarRoastsTitle == null) {
        break missingId;
      }

      id = R.id.tvSize;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tvSizeTitle;
      TextView tvSizeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSizeTitle == null) {
        break missingId;
      }

      id = R.id.tvWeight;
      TextView tvWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvWeight == null) {
        break missingId;
      }

      id = R.id.vAboutRoasterTastesDivider;
      View vAboutRoasterTastesDivider = ViewBindings.findChildViewById(rootView, id);
      if (vAboutRoasterTastesDivider == null) {
        break missingId;
      }

      id = R.id.vAdditionalInfoDividerSimilarRoasts;
      View vAdditionalInfoDividerSimilarRoasts = ViewBindings.findChildViewById(rootView, id);
      if (vAdditionalInfoDividerSimilarRoasts == null) {
        break missingId;
      }

      id = R.id.vCalibratedSectionDivider;
      View vCalibratedSectionDivider = ViewBindings.findChildViewById(rootView, id);
      if (vCalibratedSectionDivider == null) {
        break missingId;
      }

      id = R.id.vDescriptionReviewsDivider;
      View vDescriptionReviewsDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDescriptionReviewsDivider == null) {
        break missingId;
      }

      id = R.id.vPriceBackground;
      View vPriceBackground = ViewBindings.findChildViewById(rootView, id);
      if (vPriceBackground == null) {
        break missingId;
      }

      id = R.id.vProductDescriptionDivider;
      View vProductDescriptionDivider = ViewBindings.findChildViewById(rootView, id);
      if (vProductDescriptionDivider == null) {
        break missingId;
      }

      id = R.id.vReviewsAboutRoasterDivider;
      View vReviewsAboutRoasterDivider = ViewBindings.findChildViewById(rootView, id);
      if (vReviewsAboutRoasterDivider == null) {
        break missingId;
      }

      id = R.id.vRoastersListBottom;
      View vRoastersListBottom = ViewBindings.findChildViewById(rootView, id);
      if (vRoastersListBottom == null) {
        break missingId;
      }

      id = R.id.vSimilarRoastsDividerMoreRoasters;
      View vSimilarRoastsDividerMoreRoasters = ViewBindings.findChildViewById(rootView, id);
      if (vSimilarRoastsDividerMoreRoasters == null) {
        break missingId;
      }

      id = R.id.vTastesDividerAdditionalInfo;
      View vTastesDividerAdditionalInfo = ViewBindings.findChildViewById(rootView, id);
      if (vTastesDividerAdditionalInfo == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means every earlier check passed.
      id = R.id.vpImages;
      ViewPager2 vpImages = ViewBindings.findChildViewById(rootView, id);
      if (vpImages == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all children are found, so a root of the wrong type
      // is reported as ClassCastException and not as a missing id. The arguments follow the
      // constructor's parameter order one for one.
      return new FragmentProductBinding((FrameLayout) rootView, btnAddToCart, btnAutoorder,
          btnLoadRecipes, btnMoreRoasters, btnReadMoreAboutRoaster, btnReadMoreNotes, btnShare,
          clCalibratedSection, clGrindType, clReviews, clSize, flLoading, gCustomised, gScraped,
          gSimilarRoasts, gTastingNotes, ibAddToFavorites, ivCalibratedCheck, ivCustomizedCheck,
          ivFirstBean, ivGrindArrow, ivInfoIcon, ivSecondBean, ivSizeArrow, ivVerified,
          llDarkRoastWarning, llLowStockDisclaimer, llPickers, rbrRating, rvAdditionalInfo,
          rvFeatures, rvRoastersList, rvSimilarList, rvTastingNotes, tlImages, tvAboutRoaster,
          tvAboutRoasterTitle, tvAboutThisCoffee, tvCalibrated, tvCalibratedDesc, tvCalibratedTitle,
          tvCustomized, tvDescription, tvGrindType, tvGrindTypeTitle, tvLowStockDisclaimer,
          tvMoreRoasters, tvMoreRoastersDescription, tvMoreRoastersTitle, tvNoReviews,
          tvNotesFromCurator, tvNotesFromCuratorTitle, tvOriginalPrice, tvProductName, tvProductPrice,
          tvRating, tvRatingsCount, tvReViewsTitle, tvReviewsCount, tvSimilarRoasts,
          tvSimilarRoastsDescription, tvSimilarRoastsTitle, tvSize, tvSizeTitle, tvWeight,
          vAboutRoasterTastesDivider, vAdditionalInfoDividerSimilarRoasts, vCalibratedSectionDivider,
          vDescriptionReviewsDivider, vPriceBackground, vProductDescriptionDivider,
          vReviewsAboutRoasterDivider, vRoastersListBottom, vSimilarRoastsDividerMoreRoasters,
          vTastesDividerAdditionalInfo, vpImages);
    }
    // Reached only through a break. getResourceName returns the full package:type/entry form, so a
    // missing tvWeight yields a message ending in :id/tvWeight.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException and not caught in this class, so it reaches the caller of
    // bind, or of inflate, which calls bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
