/*
 * Provides navigation actions for a push settings screen as NavDirections objects for a
 * NavController. The screen has no actions of its own here: every function forwards its arguments
 * unchanged to AccountNavigationDirections and returns that result, so the same shared account
 * actions are reachable from this screen. Nothing is stored, and the private constructor leaves
 * the companion functions as the only access.
 */
package com.bravitra.spinncoffee.ui.fragment.account.settings

import androidx.navigation.NavDirections

import com.bravitra.model.enums.ProductSortTypeEnum
import com.bravitra.model.marketplace.business.data.Product
import com.bravitra.model.marketplace.business.data.Roaster
import com.bravitra.model.marketplace.business.data.Variant
import com.bravitra.spinncoffee.AccountNavigationDirections
import com.bravitra.spinncoffee.model.FilterRoasts
import com.bravitra.spinncoffee.model.enums.RoasterSortTypeEnum

class PushSettingsFragmentDirections private constructor() {
  companion object {
    fun actionAutoOrderInitialFragmentToLowBeansParentDialogFragment(): NavDirections =
        AccountNavigationDirections.actionAutoOrderInitialFragmentToLowBeansParentDialogFragment()

    fun actionGlobalCartParentDialogFragment(): NavDirections =
        AccountNavigationDirections.actionGlobalCartParentDialogFragment()

    /**
     * activeTab has no default and is passed through as given, with no range check in this
     * function.
     */
    fun actionGlobalSearchFragment(activeTab: Int): NavDirections =
        AccountNavigationDirections.actionGlobalSearchFragment(activeTab)

    fun actionGlobalProductFragment(
      product: Product? = null,
      variant: Variant? = null,
      slug: String? = null,
    ): NavDirections = AccountNavigationDirections.actionGlobalProductFragment(product, variant,
        slug)

    /**
     * roaster and path both default to null and are forwarded as they are, so a caller may supply
     * either one.
     */
    fun actionGlobalRoasterFragment(roaster: Roaster? = null, path: String? = null): NavDirections =
        AccountNavigationDirections.actionGlobalRoasterFragment(roaster, path)

    fun actionOpenMarketTab(
      featured: Boolean,
      roasterSortType: RoasterSortTypeEnum = RoasterSortTypeEnum.DISTANCE,
      productSortType: ProductSortTypeEnum = ProductSortTypeEnum.RELEVANCE,
      filterRoasts: FilterRoasts? = null,
      searchQuery: String? = null,
      activeTab: Int = 0,
    ): NavDirections = AccountNavigationDirections.actionOpenMarketTab(featured, roasterSortType,
        productSortType, filterRoasts, searchQuery, activeTab)

    fun actionShowReviews(productId: String, imageUri: String?): NavDirections =
        AccountNavigationDirections.actionShowReviews(productId, imageUri)
  }
}
