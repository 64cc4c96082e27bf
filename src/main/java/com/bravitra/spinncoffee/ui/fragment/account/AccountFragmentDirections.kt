/*
 * Builds the NavDirections that the Navigation component follows when leaving the account screen.
 * Actions without arguments wrap a fixed action id in ActionOnlyNavDirections. The matches action
 * instead carries an optional Quiz in a private data class, which writes it into a Bundle when its
 * arguments are read. Global and shared actions are forwarded unchanged to
 * AccountNavigationDirections, so their ids and argument handling come from there.
 */
package com.bravitra.spinncoffee.ui.fragment.account

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.bravitra.model.enums.ProductSortTypeEnum
import com.bravitra.model.marketplace.business.data.Product
import com.bravitra.model.marketplace.business.data.Roaster
import com.bravitra.model.marketplace.business.data.Variant
import com.bravitra.model.quiz.Quiz
import com.bravitra.spinncoffee.AccountNavigationDirections
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.model.FilterRoasts
import com.bravitra.spinncoffee.model.enums.RoasterSortTypeEnum
import java.io.Serializable

/**
 * The private constructor leaves the companion functions as the only entry point, so no instance
 * of this outer class is ever created.
 */
class AccountFragmentDirections private constructor() {
  companion object {
    public fun actionAccountFragmentToInviteFriendDialogFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_accountFragment_to_inviteFriendDialogFragment)

    public fun actionAccountFragmentToProfileSettingsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_accountFragment_to_profileSettingsFragment)

    /**
     * Omitting quiz gives a direction whose bundle still holds the key "quiz" mapped to null, as
     * long as Quiz is Parcelable or Serializable.
     */
    public fun actionAccountFragmentToMatchesFragment(quiz: Quiz? = null): NavDirections =
        ActionAccountFragmentToMatchesFragment(quiz)

    public fun actionAccountFragmentToCreditsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_accountFragment_to_creditsFragment)

    public fun actionAccountFragmentToBillingInfoFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_accountFragment_to_billingInfoFragment)

    public fun actionAccountFragmentToShippingInfoFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_accountFragment_to_shippingInfoFragment)

    public fun actionAccountFragmentToFavoritesFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_accountFragment_to_favoritesFragment)

    public fun actionAccountFragmentToPushSettingsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_accountFragment_to_pushSettingsFragment)

    public fun actionAccountFragmentToMyOrdersFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_accountFragment_to_myOrdersFragment)

    public fun actionAccountFragmentToAutoOrderInitialFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_accountFragment_to_autoOrderInitialFragment)

    public fun actionAccountFragmentToStatisticDialogFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_accountFragment_to_statisticDialogFragment)

    /**
     * From here on, each function only forwards its arguments to AccountNavigationDirections, so
     * this screen can trigger the shared actions without keeping its own copies.
     */
    public fun actionAutoOrderInitialFragmentToLowBeansParentDialogFragment(): NavDirections =
        AccountNavigationDirections.actionAutoOrderInitialFragmentToLowBeansParentDialogFragment()

    public fun actionGlobalCartParentDialogFragment(): NavDirections =
        AccountNavigationDirections.actionGlobalCartParentDialogFragment()

    public fun actionGlobalSearchFragment(activeTab: Int): NavDirections =
        AccountNavigationDirections.actionGlobalSearchFragment(activeTab)

    public fun actionGlobalProductFragment(
      product: Product? = null,
      variant: Variant? = null,
      slug: String? = null,
    ): NavDirections = AccountNavigationDirections.actionGlobalProductFragment(product, variant,
        slug)

    public fun actionGlobalRoasterFragment(roaster: Roaster? = null, path: String? = null):
        NavDirections = AccountNavigationDirections.actionGlobalRoasterFragment(roaster, path)

    /**
     * A call that passes only featured = true forwards DISTANCE, RELEVANCE, no filter, no search
     * query and tab 0.
     */
    public fun actionOpenMarketTab(
      featured: Boolean,
      roasterSortType: RoasterSortTypeEnum = RoasterSortTypeEnum.DISTANCE,
      productSortType: ProductSortTypeEnum = ProductSortTypeEnum.RELEVANCE,
      filterRoasts: FilterRoasts? = null,
      searchQuery: String? = null,
      activeTab: Int = 0,
    ): NavDirections = AccountNavigationDirections.actionOpenMarketTab(featured, roasterSortType,
        productSortType, filterRoasts, searchQuery, activeTab)

    public fun actionShowReviews(productId: String, imageUri: String?): NavDirections =
        AccountNavigationDirections.actionShowReviews(productId, imageUri)
  }

  /**
   * Because this is a data class, two instances are equal exactly when their quiz values are
   * equal, since actionId and arguments are declared outside the constructor.
   */
  private data class ActionAccountFragmentToMatchesFragment(
    public val quiz: Quiz? = null,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_accountFragment_to_matchesFragment

    /**
     * A fresh Bundle is built on every read, so changing a bundle that was already returned does
     * not affect later reads.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The type test runs at runtime: Parcelable is tried first and Serializable only as a
        // fallback. If Quiz implements neither, the bundle is returned empty.
        if (Parcelable::class.java.isAssignableFrom(Quiz::class.java)) {
          result.putParcelable("quiz", this.quiz as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Quiz::class.java)) {
          result.putSerializable("quiz", this.quiz as Serializable?)
        }
        return result
      }
  }
}
