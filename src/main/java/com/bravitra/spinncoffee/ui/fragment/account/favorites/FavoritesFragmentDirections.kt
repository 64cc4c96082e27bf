/*
 * Supplies the navigation directions available from the favorites screen, which has no actions of
 * its own. Each companion function passes its arguments straight to AccountNavigationDirections
 * and returns that result. The private constructor leaves the companion as the only entry point.
 */
package com.bravitra.spinncoffee.ui.fragment.account.favorites

import androidx.navigation.NavDirections
import com.bravitra.model.enums.ProductSortTypeEnum
import com.bravitra.model.marketplace.business.data.Product
import com.bravitra.model.marketplace.business.data.Roaster
import com.bravitra.model.marketplace.business.data.Variant
import com.bravitra.spinncoffee.AccountNavigationDirections
import com.bravitra.spinncoffee.model.FilterRoasts
import com.bravitra.spinncoffee.model.enums.RoasterSortTypeEnum

class FavoritesFragmentDirections private constructor() {
  companion object {
    public fun actionAutoOrderInitialFragmentToLowBeansParentDialogFragment(): NavDirections =
        AccountNavigationDirections.actionAutoOrderInitialFragmentToLowBeansParentDialogFragment()

    public fun actionGlobalCartParentDialogFragment(): NavDirections =
        AccountNavigationDirections.actionGlobalCartParentDialogFragment()

    public fun actionGlobalSearchFragment(activeTab: Int): NavDirections =
        AccountNavigationDirections.actionGlobalSearchFragment(activeTab)

    /**
     * All three arguments may be null, and the defaults are applied here before forwarding.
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
     * Except for featured, these defaults copy the credits screen's wrapper, so a change here
     * should be matched there to keep the two screens consistent.
     */
    public fun actionOpenMarketTab(
      featured: Boolean,
      roasterSortType: RoasterSortTypeEnum = RoasterSortTypeEnum.DISTANCE,
      productSortType: ProductSortTypeEnum = ProductSortTypeEnum.RELEVANCE,
      filterRoasts: FilterRoasts? = null,
      searchQuery: String? = null,
      activeTab: Int = 0
    ): NavDirections = AccountNavigationDirections.actionOpenMarketTab(featured, roasterSortType,
        productSortType, filterRoasts, searchQuery, activeTab)

    /**
     * Unlike productId, imageUri is nullable and has no default, so callers must pass null
     * explicitly when there is no image.
     */
    public fun actionShowReviews(productId: String, imageUri: String?): NavDirections =
        AccountNavigationDirections.actionShowReviews(productId, imageUri)
  }
}
