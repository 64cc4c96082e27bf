/*
 * Lists, as companion functions, the navigation actions that can be reached from the map screen.
 * Each function passes its arguments unchanged to the builder of the same name in
 * MarketNavigationDirections and returns that builder's NavDirections, ready for a NavController
 * to navigate with. No logic lives here apart from the default parameter values, which are filled
 * in before the arguments are passed on. The private constructor means callers use only the
 * companion.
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

class GoogleMapFragmentDirections private constructor() {
    companion object {
        fun actionGlobalCartParentDialogFragment(): NavDirections =
                MarketNavigationDirections.actionGlobalCartParentDialogFragment()

        /**
         * activeTab has no default, so every caller must choose the search tab.
         */
        fun actionGlobalSearchFragment(activeTab: Int): NavDirections =
                MarketNavigationDirections.actionGlobalSearchFragment(activeTab)

        /**
         * All three product arguments default to null, so the call compiles with any subset of
         * them; which ones the destination needs is decided there.
         */
        fun actionGlobalProductFragment(
            product: Product? = null,
            variant: Variant? = null,
            slug: String? = null
        ): NavDirections = MarketNavigationDirections.actionGlobalProductFragment(product, variant,
                slug)

        fun actionGlobalRoasterFragment(roaster: Roaster? = null, path: String? = null):
                NavDirections = MarketNavigationDirections.actionGlobalRoasterFragment(roaster,
                    path)

        /**
         * Only featured is required. Leaving out the rest gives DISTANCE roaster sorting,
         * RELEVANCE product sorting, no roast filter, no search query and tab 0.
         */
        fun actionOpenMarketTab(
            featured: Boolean,
            roasterSortType: RoasterSortTypeEnum = RoasterSortTypeEnum.DISTANCE,
            productSortType: ProductSortTypeEnum = ProductSortTypeEnum.RELEVANCE,
            filterRoasts: FilterRoasts? = null,
            searchQuery: String? = null,
            activeTab: Int = 0
        ): NavDirections = MarketNavigationDirections.actionOpenMarketTab(featured,
                roasterSortType, productSortType, filterRoasts, searchQuery, activeTab)

        /**
         * productId must not be null, while imageUri may be null.
         */
        fun actionShowReviews(productId: String, imageUri: String?): NavDirections =
                MarketNavigationDirections.actionShowReviews(productId, imageUri)

        fun actionGlobalCoffeeCompanionsFragment(): NavDirections =
                MarketNavigationDirections.actionGlobalCoffeeCompanionsFragment()

        fun actionGlobalCoffeeMakerProductsFragment(): NavDirections =
                MarketNavigationDirections.actionGlobalCoffeeMakerProductsFragment()
    }
}
