/*
 * Builds the NavDirections for navigation actions that leave the market home screen. Three actions
 * are local to this screen: each wraps a resource action ID in ActionOnlyNavDirections and carries
 * no arguments. The others forward to MarketNavigationDirections and pass their arguments through
 * unchanged, so this screen can reach those global destinations by the same names.
 */
package com.bravitra.spinncoffee.ui.fragment.market

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.bravitra.model.enums.ProductSortTypeEnum
import com.bravitra.model.marketplace.business.data.Product
import com.bravitra.model.marketplace.business.data.Roaster
import com.bravitra.model.marketplace.business.data.Variant
import com.bravitra.spinncoffee.MarketNavigationDirections
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.model.FilterRoasts
import com.bravitra.spinncoffee.model.enums.RoasterSortTypeEnum

/**
 * The constructor is private, so callers use only the companion functions.
 */
class MarketHomeFragmentDirections private constructor() {
  companion object {
    fun actionInviteFriend(): NavDirections = ActionOnlyNavDirections(R.id.action_invite_friend)

    fun actionMarketHomeFragmentToMaintenanceProductsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_marketHomeFragment_to_maintenanceProductsFragment)

    fun actionMarketHomeFragmentToCoffeeAccessories(): NavDirections =
        ActionOnlyNavDirections(R.id.action_marketHomeFragment_to_coffeeAccessories)

    fun actionGlobalCartParentDialogFragment(): NavDirections =
        MarketNavigationDirections.actionGlobalCartParentDialogFragment()

    /**
     * activeTab is passed on as the tab index for the search destination.
     */
    fun actionGlobalSearchFragment(activeTab: Int): NavDirections =
        MarketNavigationDirections.actionGlobalSearchFragment(activeTab)

    /**
     * Every argument defaults to null, so a caller can pass just a product, just a variant, just a
     * slug, or any mix, and the nulls are handed on as they are.
     */
    fun actionGlobalProductFragment(
      product: Product? = null,
      variant: Variant? = null,
      slug: String? = null
    ): NavDirections = MarketNavigationDirections.actionGlobalProductFragment(product, variant, slug)

    fun actionGlobalRoasterFragment(
      roaster: Roaster? = null,
      path: String? = null
    ): NavDirections = MarketNavigationDirections.actionGlobalRoasterFragment(roaster, path)

    /**
     * Only featured is required. With defaults, a call such as actionOpenMarketTab(true) opens tab
     * 0 sorted by distance and relevance, with no roast filter and no query.
     */
    fun actionOpenMarketTab(
      featured: Boolean,
      roasterSortType: RoasterSortTypeEnum = RoasterSortTypeEnum.DISTANCE,
      productSortType: ProductSortTypeEnum = ProductSortTypeEnum.RELEVANCE,
      filterRoasts: FilterRoasts? = null,
      searchQuery: String? = null,
      activeTab: Int = 0
    ): NavDirections = MarketNavigationDirections.actionOpenMarketTab(featured, roasterSortType, productSortType,
        filterRoasts, searchQuery, activeTab)

    fun actionShowReviews(productId: String, imageUri: String?): NavDirections =
        MarketNavigationDirections.actionShowReviews(productId, imageUri)

    fun actionGlobalCoffeeCompanionsFragment(): NavDirections =
        MarketNavigationDirections.actionGlobalCoffeeCompanionsFragment()
    fun actionGlobalCoffeeMakerProductsFragment(): NavDirections =
        MarketNavigationDirections.actionGlobalCoffeeMakerProductsFragment()
  }
}
