/*
 * Supplies the navigation targets reachable from the add-recommended screen as NavDirections
 * values. Every factory is a stateless pass-through to AccountNavigationDirections, so the routing
 * ids and argument packing are handled there. No instance is needed, and the calls may be made in
 * any order.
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

/**
 * The private constructor means no object of this class can be made, so the companion factories
 * are the only entry point.
 */
class AddRecommendedFragmentDirections private constructor() {
    companion object {
        fun actionGlobalCartParentDialogFragment(): NavDirections =
            AccountNavigationDirections.actionGlobalCartParentDialogFragment()

        fun actionGlobalSearchFragment(activeTab: Int): NavDirections =
            AccountNavigationDirections.actionGlobalSearchFragment(activeTab = activeTab)

        /**
         * Each parameter defaults to null, so a bare call forwards three nulls in product,
         * variant, slug order.
         */
        fun actionGlobalProductFragment(
            product: Product? = null,
            variant: Variant? = null,
            slug: String? = null,
        ): NavDirections =
            AccountNavigationDirections.actionGlobalProductFragment(product, variant, slug)

        fun actionGlobalRoasterFragment(roaster: Roaster? = null, path: String? = null): NavDirections =
            AccountNavigationDirections.actionGlobalRoasterFragment(roaster, path)

        /**
         * Named arguments pass each value through unchanged, and omitted ones fall back to the
         * defaults. For example, actionOpenMarketTab(true) yields directions carrying
         * featured=true, DISTANCE, RELEVANCE, a null filter, a null query and tab 0.
         */
        fun actionOpenMarketTab(
            featured: Boolean,
            roasterSortType: RoasterSortTypeEnum = RoasterSortTypeEnum.DISTANCE,
            productSortType: ProductSortTypeEnum = ProductSortTypeEnum.RELEVANCE,
            filterRoasts: FilterRoasts? = null,
            searchQuery: String? = null,
            activeTab: Int = 0
        ): NavDirections = AccountNavigationDirections.actionOpenMarketTab(
            featured = featured,
            roasterSortType = roasterSortType,
            productSortType = productSortType,
            filterRoasts = filterRoasts,
            searchQuery = searchQuery,
            activeTab = activeTab
        )

        fun actionShowReviews(productId: String, imageUri: String?): NavDirections =
            AccountNavigationDirections.actionShowReviews(productId, imageUri)

        /**
         * Same name as the factory in the initial auto-order directions, but this one is built
         * through AccountNavigationDirections instead of a local action id.
         */
        fun actionAutoOrderInitialFragmentToLowBeansParentDialogFragment(): NavDirections =
            AccountNavigationDirections.actionAutoOrderInitialFragmentToLowBeansParentDialogFragment()
    }
}
