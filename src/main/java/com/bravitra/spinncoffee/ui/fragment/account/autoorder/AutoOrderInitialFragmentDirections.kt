/*
 * Builds NavDirections for leaving the initial auto-order screen. Four factories wrap a local
 * action id in ActionOnlyNavDirections, which carries no arguments, so those destinations receive
 * an empty argument bundle. The remaining factories forward to AccountNavigationDirections and
 * pass their arguments through unchanged. No state is held, so the calls can be made in any order.
 */
package com.bravitra.spinncoffee.ui.fragment.account.autoorder

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.bravitra.model.enums.ProductSortTypeEnum
import com.bravitra.model.marketplace.business.data.Product
import com.bravitra.model.marketplace.business.data.Roaster
import com.bravitra.model.marketplace.business.data.Variant
import com.bravitra.spinncoffee.AccountNavigationDirections
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.model.FilterRoasts
import com.bravitra.spinncoffee.model.enums.RoasterSortTypeEnum

/**
 * The private constructor blocks instances, so only the companion's factories are usable.
 */
class AutoOrderInitialFragmentDirections private constructor() {
    companion object {
        /**
         * Carries only the action id, and ActionOnlyNavDirections returns an empty Bundle for its
         * arguments, so the setup dialog receives no values from here.
         */
        fun actionAutoOrderInitialFragmentToSetupAutoOrderParentDialogFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_autoOrderInitialFragment_to_setupAutoOrderParentDialogFragment)

        fun actionAutoOrderInitialFragmentToAddRecommendedFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_autoOrderInitialFragment_to_addRecommendedFragment)

        fun actionAutoOrderInitialFragmentToAutoOrderSettingsParentFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_autoOrderInitialFragment_to_autoOrderSettingsParentFragment)

        /**
         * Resolves the low-beans action from this screen's own action id, while
         * AddRecommendedFragmentDirections reaches the same-named action through
         * AccountNavigationDirections.
         */
        fun actionAutoOrderInitialFragmentToLowBeansParentDialogFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_autoOrderInitialFragment_to_lowBeansParentDialogFragment)

        fun actionGlobalCartParentDialogFragment(): NavDirections =
            AccountNavigationDirections.actionGlobalCartParentDialogFragment()

        fun actionGlobalSearchFragment(activeTab: Int): NavDirections =
            AccountNavigationDirections.actionGlobalSearchFragment(activeTab = activeTab)

        /**
         * All three arguments are optional and are forwarded by position as product, variant,
         * slug.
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
         * The defaults match the add-recommended copy. For example, actionOpenMarketTab(false)
         * forwards featured=false, DISTANCE, RELEVANCE, a null filter, a null query and tab 0.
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

        /**
         * productId is required while imageUri may be null, and both are forwarded unchanged.
         */
        fun actionShowReviews(productId: String, imageUri: String?): NavDirections =
            AccountNavigationDirections.actionShowReviews(productId, imageUri)
    }
}
