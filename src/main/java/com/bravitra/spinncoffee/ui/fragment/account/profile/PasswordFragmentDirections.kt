/*
 * Supplies the navigation actions a password screen can start, each as a NavDirections object that
 * a NavController navigates with. Every function forwards its arguments unchanged to the matching
 * AccountNavigationDirections function and returns that result, so destination ids and argument
 * handling are set there. No state is kept, and the private constructor means callers reach these
 * functions only through the companion.
 */
package com.bravitra.spinncoffee.ui.fragment.account.profile

import androidx.navigation.NavDirections

import com.bravitra.model.enums.ProductSortTypeEnum
import com.bravitra.model.marketplace.business.data.Product
import com.bravitra.model.marketplace.business.data.Roaster
import com.bravitra.model.marketplace.business.data.Variant
import com.bravitra.spinncoffee.AccountNavigationDirections
import com.bravitra.spinncoffee.model.FilterRoasts
import com.bravitra.spinncoffee.model.enums.RoasterSortTypeEnum

class PasswordFragmentDirections private constructor() {
  companion object {
    fun actionAutoOrderInitialFragmentToLowBeansParentDialogFragment(): NavDirections =
        AccountNavigationDirections.actionAutoOrderInitialFragmentToLowBeansParentDialogFragment()

    fun actionGlobalCartParentDialogFragment(): NavDirections =
        AccountNavigationDirections.actionGlobalCartParentDialogFragment()

    fun actionGlobalSearchFragment(activeTab: Int): NavDirections =
        AccountNavigationDirections.actionGlobalSearchFragment(activeTab)

    /**
     * All three arguments default to null, so a caller may pass only the one it has, for example
     * slug alone. Whether the destination can work with that combination is decided in
     * AccountNavigationDirections, not here.
     */
    fun actionGlobalProductFragment(
      product: Product? = null,
      variant: Variant? = null,
      slug: String? = null,
    ): NavDirections = AccountNavigationDirections.actionGlobalProductFragment(product, variant,
        slug)

    fun actionGlobalRoasterFragment(roaster: Roaster? = null, path: String? = null): NavDirections =
        AccountNavigationDirections.actionGlobalRoasterFragment(roaster, path)

    /**
     * Only featured has no default: actionOpenMarketTab(true) forwards DISTANCE, RELEVANCE, a null
     * filter, a null query and tab 0.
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
