/*
 * Gives callers in the tracking dialog the navigation actions of the account graph under this
 * class's name. Each function passes its arguments unchanged to the AccountNavigationDirections
 * function of the same name and returns that NavDirections. The private constructor means nothing
 * creates an instance, so callers use only the companion functions.
 */
package com.bravitra.spinncoffee.ui.fragment.account.orders

import androidx.navigation.NavDirections
import com.bravitra.model.enums.ProductSortTypeEnum
import com.bravitra.model.marketplace.business.data.Product
import com.bravitra.model.marketplace.business.data.Roaster
import com.bravitra.model.marketplace.business.data.Variant
import com.bravitra.spinncoffee.AccountNavigationDirections
import com.bravitra.spinncoffee.model.FilterRoasts
import com.bravitra.spinncoffee.model.enums.RoasterSortTypeEnum

public class TrackingDialogFragmentDirections private constructor() {
    public companion object {
        public fun actionAutoOrderInitialFragmentToLowBeansParentDialogFragment(): NavDirections =
                AccountNavigationDirections.actionAutoOrderInitialFragmentToLowBeansParentDialogFragment()

        public fun actionGlobalCartParentDialogFragment(): NavDirections =
                AccountNavigationDirections.actionGlobalCartParentDialogFragment()

        /**
         * activeTab has no default here, unlike in actionOpenMarketTab, where it defaults to 0.
         */
        public fun actionGlobalSearchFragment(activeTab: Int): NavDirections =
                AccountNavigationDirections.actionGlobalSearchFragment(activeTab)

        /**
         * All three parameters default to null, so actionGlobalProductFragment() with no arguments
         * compiles. Nothing here requires any of product, variant or slug to be set.
         */
        public fun actionGlobalProductFragment(
            product: Product? = null,
            variant: Variant? = null,
            slug: String? = null,
        ): NavDirections = AccountNavigationDirections.actionGlobalProductFragment(product, variant,
                slug)

        public fun actionGlobalRoasterFragment(roaster: Roaster? = null, path: String? = null):
                NavDirections = AccountNavigationDirections.actionGlobalRoasterFragment(roaster,
                path)

        /**
         * Only featured is required. For example, actionOpenMarketTab(true) is the same as passing
         * DISTANCE, RELEVANCE, null, null and 0 for the remaining parameters.
         */
        public fun actionOpenMarketTab(
            featured: Boolean,
            roasterSortType: RoasterSortTypeEnum = RoasterSortTypeEnum.DISTANCE,
            productSortType: ProductSortTypeEnum = ProductSortTypeEnum.RELEVANCE,
            filterRoasts: FilterRoasts? = null,
            searchQuery: String? = null,
            activeTab: Int = 0,
        ): NavDirections = AccountNavigationDirections.actionOpenMarketTab(featured,
                roasterSortType, productSortType, filterRoasts, searchQuery, activeTab)

        /**
         * productId must be non-null, while imageUri may be null, and neither has a default.
         */
        public fun actionShowReviews(productId: String, imageUri: String?): NavDirections =
                AccountNavigationDirections.actionShowReviews(productId, imageUri)
    }
}
