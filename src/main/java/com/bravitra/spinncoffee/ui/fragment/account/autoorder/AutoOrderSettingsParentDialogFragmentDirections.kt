/*
 * Gives the auto-order settings dialog its navigation actions by handing each call, with its
 * arguments unchanged, to the factory of the same name in AccountNavigationDirections.
 * Destinations and argument bundling are defined there. The private constructor leaves the
 * companion functions as the only entry point.
 */
package com.bravitra.spinncoffee.ui.fragment.account.autoorder

import androidx.navigation.NavDirections
import com.bravitra.model.enums.ProductSortTypeEnum
import com.bravitra.model.marketplace.business.data.Product
import com.bravitra.model.marketplace.business.data.Roaster
import com.bravitra.model.marketplace.business.data.Variant
import com.bravitra.spinncoffee.AccountNavigationDirections
import com.bravitra.spinncoffee.model.FilterRoasts
import com.bravitra.spinncoffee.model.enums.RoasterSortTypeEnum

class AutoOrderSettingsParentDialogFragmentDirections private constructor() {
  companion object {
    public fun actionAutoOrderInitialFragmentToLowBeansParentDialogFragment(): NavDirections =
        AccountNavigationDirections.actionAutoOrderInitialFragmentToLowBeansParentDialogFragment()

    public fun actionGlobalCartParentDialogFragment(): NavDirections =
        AccountNavigationDirections.actionGlobalCartParentDialogFragment()

    public fun actionGlobalSearchFragment(activeTab: Int): NavDirections =
        AccountNavigationDirections.actionGlobalSearchFragment(activeTab)

    /**
     * Each of product, variant and slug may be omitted and then defaults to null, so callers pass
     * only what they have.
     */
    public fun actionGlobalProductFragment(
        product: Product? = null,
        variant: Variant? = null,
        slug: String? = null,
    ): NavDirections = AccountNavigationDirections.actionGlobalProductFragment(product, variant,
        slug)

    public fun actionGlobalRoasterFragment(roaster: Roaster? = null, path: String? = null):
        NavDirections = AccountNavigationDirections.actionGlobalRoasterFragment(roaster, path)

    /**
     * Omitted arguments fall back to distance roaster sorting, relevance product sorting, no
     * filters or query, and tab 0.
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
}
