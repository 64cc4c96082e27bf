/*
 * Holds this screen's navigation actions, and each one passes its arguments unchanged to the
 * action of the same name in MarketNavigationDirections, so callers get the same NavDirections
 * value the global action builds. The private constructor leaves the companion object as the only
 * way in. Each default here matches the value passed on, so an omitted argument reaches the global
 * action as that default.
 */
package com.bravitra.spinncoffee.ui.fragment.market.products

import androidx.navigation.NavDirections
import com.bravitra.model.enums.ProductSortTypeEnum
import com.bravitra.model.marketplace.business.data.Product
import com.bravitra.model.marketplace.business.data.Roaster
import com.bravitra.model.marketplace.business.data.Variant
import com.bravitra.spinncoffee.MarketNavigationDirections
import com.bravitra.spinncoffee.model.FilterRoasts
import com.bravitra.spinncoffee.model.enums.RoasterSortTypeEnum

class CoffeeAccessoriesDirections private constructor() {
  public companion object {
    public fun actionGlobalCartParentDialogFragment(): NavDirections =
        MarketNavigationDirections.actionGlobalCartParentDialogFragment()

    public fun actionGlobalSearchFragment(activeTab: Int): NavDirections =
        MarketNavigationDirections.actionGlobalSearchFragment(activeTab)

    /**
     * All three arguments default to null, so a caller passes only whichever of product, variant
     * or slug it has.
     */
    public fun actionGlobalProductFragment(
      product: Product? = null,
      variant: Variant? = null,
      slug: String? = null,
    ): NavDirections = MarketNavigationDirections.actionGlobalProductFragment(product, variant,
        slug)

    public fun actionGlobalRoasterFragment(roaster: Roaster? = null, path: String? = null):
        NavDirections = MarketNavigationDirections.actionGlobalRoasterFragment(roaster, path)

    /**
     * Only featured is required; for example actionOpenMarketTab(true) forwards (true, DISTANCE,
     * RELEVANCE, null, null, 0).
     */
    public fun actionOpenMarketTab(
      featured: Boolean,
      roasterSortType: RoasterSortTypeEnum = RoasterSortTypeEnum.DISTANCE,
      productSortType: ProductSortTypeEnum = ProductSortTypeEnum.RELEVANCE,
      filterRoasts: FilterRoasts? = null,
      searchQuery: String? = null,
      activeTab: Int = 0,
    ): NavDirections = MarketNavigationDirections.actionOpenMarketTab(featured, roasterSortType,
        productSortType, filterRoasts, searchQuery, activeTab)

    /**
     * imageUri has no default and must be given, even if it is null.
     */
    public fun actionShowReviews(productId: String, imageUri: String?): NavDirections =
        MarketNavigationDirections.actionShowReviews(productId, imageUri)

    public fun actionGlobalCoffeeCompanionsFragment(): NavDirections =
        MarketNavigationDirections.actionGlobalCoffeeCompanionsFragment()

    public fun actionGlobalCoffeeMakerProductsFragment(): NavDirections =
        MarketNavigationDirections.actionGlobalCoffeeMakerProductsFragment()
  }
}
