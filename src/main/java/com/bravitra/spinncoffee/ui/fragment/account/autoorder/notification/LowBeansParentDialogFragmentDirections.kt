/*
 * Gives navigation actions for the low-beans dialog's destination by passing each call unchanged
 * to AccountNavigationDirections, so callers receive the same NavDirections that the account graph
 * defines. The private constructor means only the companion functions can be used. Default
 * arguments match the ones the account-level actions take.
 */
package com.bravitra.spinncoffee.ui.fragment.account.autoorder.notification

import androidx.navigation.NavDirections
import com.bravitra.model.enums.ProductSortTypeEnum
import com.bravitra.model.marketplace.business.data.Product
import com.bravitra.model.marketplace.business.data.Roaster
import com.bravitra.model.marketplace.business.data.Variant
import com.bravitra.spinncoffee.AccountNavigationDirections
import com.bravitra.spinncoffee.model.FilterRoasts
import com.bravitra.spinncoffee.model.enums.RoasterSortTypeEnum

class LowBeansParentDialogFragmentDirections private constructor() {
  companion object {
    fun actionAutoOrderInitialFragmentToLowBeansParentDialogFragment(): NavDirections =
        AccountNavigationDirections.actionAutoOrderInitialFragmentToLowBeansParentDialogFragment()

    fun actionGlobalCartParentDialogFragment(): NavDirections =
        AccountNavigationDirections.actionGlobalCartParentDialogFragment()

    /**
     * activeTab is passed through as given, with no range check here.
     */
    fun actionGlobalSearchFragment(activeTab: Int): NavDirections =
        AccountNavigationDirections.actionGlobalSearchFragment(activeTab)

    /**
     * All three arguments default to null, so a call with no arguments forwards three nulls.
     */
    fun actionGlobalProductFragment(
        product: Product? = null,
        variant: Variant? = null,
        slug: String? = null,
    ): NavDirections = AccountNavigationDirections.actionGlobalProductFragment(product, variant, slug)

    fun actionGlobalRoasterFragment(roaster: Roaster? = null, path: String? = null):
        NavDirections = AccountNavigationDirections.actionGlobalRoasterFragment(roaster, path)

    /**
     * A caller that passes only featured gets distance sorting for roasters, relevance sorting for
     * products, no filter or query, and tab 0.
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

    fun actionShowReviews(productId: String, imageUri: String?): NavDirections =
        AccountNavigationDirections.actionShowReviews(productId, imageUri)
  }
}
