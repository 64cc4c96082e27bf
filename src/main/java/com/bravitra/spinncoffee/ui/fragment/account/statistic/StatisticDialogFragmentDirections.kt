/*
 * Supplies the navigation actions reachable from the statistic screen, each one handing its
 * arguments straight to the matching factory in AccountNavigationDirections and returning that
 * NavDirections as is. Callers use the companion functions directly, since the class itself cannot
 * be instantiated. Default argument values declared here are applied before the call is forwarded.
 */
package com.bravitra.spinncoffee.ui.fragment.account.statistic

import androidx.navigation.NavDirections
import com.bravitra.model.enums.ProductSortTypeEnum
import com.bravitra.model.marketplace.business.data.Product
import com.bravitra.model.marketplace.business.data.Roaster
import com.bravitra.model.marketplace.business.data.Variant
import com.bravitra.spinncoffee.AccountNavigationDirections
import com.bravitra.spinncoffee.model.FilterRoasts
import com.bravitra.spinncoffee.model.enums.RoasterSortTypeEnum

/**
 * The private constructor leaves the companion functions as the only usable members.
 */
class StatisticDialogFragmentDirections private constructor() {

    companion object {
        fun actionAutoOrderInitialFragmentToLowBeansParentDialogFragment(): NavDirections = AccountNavigationDirections.actionAutoOrderInitialFragmentToLowBeansParentDialogFragment()

        fun actionGlobalCartParentDialogFragment(): NavDirections = AccountNavigationDirections.actionGlobalCartParentDialogFragment()

        fun actionGlobalSearchFragment(activeTab: Int): NavDirections  = AccountNavigationDirections.actionGlobalSearchFragment(activeTab)

        /**
         * All three arguments default to null and are forwarded without checking that at least one
         * is set.
         */
        fun actionGlobalProductFragment(
            product: Product? = null,
            variant: Variant? = null,
            slug: String? = null,
        ): NavDirections = AccountNavigationDirections.actionGlobalProductFragment(product, variant, slug)

        fun actionGlobalRoasterFragment(
            roaster: Roaster? = null,
            path: String? = null,
        ): NavDirections = AccountNavigationDirections.actionGlobalRoasterFragment(roaster, path)

        /**
         * Arguments are forwarded by name, so a change in parameter order on either side cannot
         * silently swap the two sort types or the two nullable values.
         */
        fun actionOpenMarketTab(
            featured: Boolean,
            roasterSortType: RoasterSortTypeEnum = RoasterSortTypeEnum.DISTANCE,
            productSortType: ProductSortTypeEnum = ProductSortTypeEnum.RELEVANCE,
            filterRoasts: FilterRoasts? = null,
            searchQuery: String? = null,
            activeTab: Int = 0,
        ): NavDirections = AccountNavigationDirections.actionOpenMarketTab(
            featured = featured,
            roasterSortType = roasterSortType,
            productSortType = productSortType,
            filterRoasts = filterRoasts,
            searchQuery = searchQuery,
            activeTab = activeTab
        )


        /**
         * imageUri has no default, so callers must pass it explicitly, even when it is null.
         */
        fun actionShowReviews(
            productId: String,
            imageUri: String?,
        ): NavDirections = AccountNavigationDirections.actionShowReviews(productId, imageUri)
    }
}
