/*
 * Builds the navigation actions available from the profile settings screen, each returned as
 * NavDirections for a NavController. The first four functions are this screen's own actions. Each
 * wraps one action id from R in an ActionOnlyNavDirections, which carries only that id and an
 * empty argument bundle, so those destinations receive no arguments. The other functions forward
 * their arguments unchanged to AccountNavigationDirections and return its result. No state is
 * kept, and the private constructor means all use goes through the companion.
 */
package com.bravitra.spinncoffee.ui.fragment.account.profile

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.bravitra.model.enums.ProductSortTypeEnum
import com.bravitra.model.marketplace.business.data.Product
import com.bravitra.model.marketplace.business.data.Roaster
import com.bravitra.model.marketplace.business.data.Variant
import com.bravitra.spinncoffee.AccountNavigationDirections
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.model.FilterRoasts
import com.bravitra.spinncoffee.model.enums.RoasterSortTypeEnum

class ProfileSettingsFragmentDirections private constructor() {
  companion object {
    /**
     * The action id has to be defined for the NavController's current destination, or navigate
     * throws at runtime; the four actions below follow the same rule.
     */
    fun actionProfileSettingsFragmentToEmailFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profileSettingsFragment_to_emailFragment)

    fun actionProfileSettingsFragmentToPasswordFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profileSettingsFragment_to_passwordFragment)

    fun actionProfileSettingsFragmentToEditDialogFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profileSettingsFragment_to_editDialogFragment)

    fun actionProfileSettingsFragmentToAccountDataFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profileSettingsFragment_to_accountDataFragment)

    fun actionAutoOrderInitialFragmentToLowBeansParentDialogFragment(): NavDirections =
        AccountNavigationDirections.actionAutoOrderInitialFragmentToLowBeansParentDialogFragment()

    fun actionGlobalCartParentDialogFragment(): NavDirections =
        AccountNavigationDirections.actionGlobalCartParentDialogFragment()

    fun actionGlobalSearchFragment(activeTab: Int): NavDirections =
        AccountNavigationDirections.actionGlobalSearchFragment(activeTab)

    fun actionGlobalProductFragment(
      product: Product? = null,
      variant: Variant? = null,
      slug: String? = null,
    ): NavDirections = AccountNavigationDirections.actionGlobalProductFragment(product, variant,
        slug)

    fun actionGlobalRoasterFragment(roaster: Roaster? = null, path: String? = null): NavDirections =
        AccountNavigationDirections.actionGlobalRoasterFragment(roaster, path)

    /**
     * Only featured is required: a call with featured = false forwards DISTANCE, RELEVANCE, null,
     * null and 0 in that order.
     */
    fun actionOpenMarketTab(
      featured: Boolean,
      roasterSortType: RoasterSortTypeEnum = RoasterSortTypeEnum.DISTANCE,
      productSortType: ProductSortTypeEnum = ProductSortTypeEnum.RELEVANCE,
      filterRoasts: FilterRoasts? = null,
      searchQuery: String? = null,
      activeTab: Int = 0,
    ): NavDirections = AccountNavigationDirections.actionOpenMarketTab(featured, roasterSortType,
        productSortType, filterRoasts, searchQuery, activeTab)

    /**
     * productId is non-null and imageUri may be null; both pass through without checks.
     */
    fun actionShowReviews(productId: String, imageUri: String?): NavDirections =
        AccountNavigationDirections.actionShowReviews(productId, imageUri)
  }
}
