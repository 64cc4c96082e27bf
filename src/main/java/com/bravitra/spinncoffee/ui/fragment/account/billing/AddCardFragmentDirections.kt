/*
 * Supplies the navigation actions available from the add-card screen. Each one is a stateless
 * companion call that hands its arguments straight to AccountNavigationDirections and returns the
 * resulting NavDirections.
 */
package com.bravitra.spinncoffee.ui.fragment.account.billing

import androidx.navigation.NavDirections

import com.bravitra.model.enums.ProductSortTypeEnum
import com.bravitra.model.marketplace.business.data.Product
import com.bravitra.model.marketplace.business.data.Roaster
import com.bravitra.model.marketplace.business.data.Variant
import com.bravitra.spinncoffee.AccountNavigationDirections
import com.bravitra.spinncoffee.model.FilterRoasts
import com.bravitra.spinncoffee.model.enums.RoasterSortTypeEnum

/**
 * This class cannot be instantiated; call its functions through the class name.
 */
class AddCardFragmentDirections private constructor() {
  companion object {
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
    ): NavDirections = AccountNavigationDirections.actionGlobalProductFragment(product, 
        variant, slug)

    /**
     * With both arguments nullable and defaulting to null, the caller can identify the roaster by
     * object, by path, or by neither.
     */
    fun actionGlobalRoasterFragment(roaster: Roaster? = null, path: String? = null):
        NavDirections = AccountNavigationDirections.actionGlobalRoasterFragment(roaster, path)

    /**
     * Only featured must be given. For example, actionOpenMarketTab(false, activeTab = 2) forwards
     * (false, DISTANCE, RELEVANCE, null, null, 2).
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
     * productId is required while imageUri may be null; both pass through unchanged.
     */
    fun actionShowReviews(productId: String, imageUri: String?): NavDirections =
        AccountNavigationDirections.actionShowReviews(productId, imageUri)
  }
}
