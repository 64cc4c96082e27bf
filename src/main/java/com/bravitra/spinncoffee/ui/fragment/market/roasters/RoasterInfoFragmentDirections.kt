/*
 * Lists, for the roaster info screen, the navigation actions it may start, each returning a
 * NavDirections object. Every function passes its parameters unchanged to the function of the same
 * name on MarketNavigationDirections, which sets the destination and builds the arguments. This
 * class adds only Kotlin default values. Because the constructor is private, it is used only
 * through its companion functions.
 */
package com.bravitra.spinncoffee.ui.fragment.market.roasters

import androidx.navigation.NavDirections
import com.bravitra.model.enums.ProductSortTypeEnum
import com.bravitra.model.marketplace.business.data.Product
import com.bravitra.model.marketplace.business.data.Roaster
import com.bravitra.model.marketplace.business.data.Variant
import com.bravitra.spinncoffee.MarketNavigationDirections
import com.bravitra.spinncoffee.model.FilterRoasts
import com.bravitra.spinncoffee.model.enums.RoasterSortTypeEnum

public class RoasterInfoFragmentDirections private constructor() {
  public companion object {
    public fun actionGlobalCartParentDialogFragment(): NavDirections =
        MarketNavigationDirections.actionGlobalCartParentDialogFragment()

    public fun actionGlobalSearchFragment(activeTab: Int): NavDirections =
        MarketNavigationDirections.actionGlobalSearchFragment(activeTab)

    /**
     * All three arguments default to null and are forwarded as given, so a caller may supply any
     * of them.
     */
    public fun actionGlobalProductFragment(
      product: Product? = null,
      variant: Variant? = null,
      slug: String? = null,
    ): NavDirections = MarketNavigationDirections.actionGlobalProductFragment(product, variant,
        slug)

    public
        fun actionGlobalRoasterFragment(roaster: Roaster? = null, path: String? = null): NavDirections
        = MarketNavigationDirections.actionGlobalRoasterFragment(roaster, path)

    /**
     * Only featured must be given; omitted arguments default to distance sort for roasters,
     * relevance sort for products, no filter, no search query and tab 0.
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

    public
        /**
         * productId is required while imageUri may be null.
         */
        fun actionShowReviews(productId: String, imageUri: String?): NavDirections =
        MarketNavigationDirections.actionShowReviews(productId, imageUri)

    public fun actionGlobalCoffeeCompanionsFragment(): NavDirections =
        MarketNavigationDirections.actionGlobalCoffeeCompanionsFragment()

    public fun actionGlobalCoffeeMakerProductsFragment(): NavDirections =
        MarketNavigationDirections.actionGlobalCoffeeMakerProductsFragment()
  }
}
