/*
 * Lists the navigation actions the matches screen may start, each returned as NavDirections for a
 * NavController to follow. Only actionShowQuiz targets an action of its own. Every other method
 * forwards its arguments unchanged to AccountNavigationDirections, so the account graph's global
 * actions can be reached by importing only this class.
 */
package com.bravitra.spinncoffee.ui.fragment.account.matches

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
 * The private constructor leaves the companion methods as the only entry point.
 */
class MatchesFragmentDirections private constructor() {
    companion object {
        /**
         * Carries no arguments, so the destination receives an empty bundle.
         */
        fun actionShowQuiz(): NavDirections =
            ActionOnlyNavDirections(R.id.action_show_quiz)

        fun actionAutoOrderInitialFragmentToLowBeansParentDialogFragment():
                NavDirections =
                AccountNavigationDirections.actionAutoOrderInitialFragmentToLowBeansParentDialogFragment()

        fun actionGlobalCartParentDialogFragment(): NavDirections =
            AccountNavigationDirections.actionGlobalCartParentDialogFragment()

        fun actionGlobalSearchFragment(activeTab: Int): NavDirections =
            AccountNavigationDirections.actionGlobalSearchFragment(activeTab)

        /**
         * All three may be null, even all at once; nothing here checks that any one of them is
         * given.
         */
        fun actionGlobalProductFragment(
            product: Product? = null,
            variant: Variant? = null,
            slug: String? = null
        ): NavDirections =
            AccountNavigationDirections.actionGlobalProductFragment(product, variant, slug)

        fun actionGlobalRoasterFragment(roaster: Roaster? = null, path: String? = null):
                NavDirections =
                AccountNavigationDirections.actionGlobalRoasterFragment(roaster, path)

        /**
         * Only featured is required; omitted values fall back to distance sort, relevance sort, no
         * filter, no query and tab 0.
         */
        fun actionOpenMarketTab(
            featured: Boolean,
            roasterSortType: RoasterSortTypeEnum = RoasterSortTypeEnum.DISTANCE,
            productSortType: ProductSortTypeEnum = ProductSortTypeEnum.RELEVANCE,
            filterRoasts: FilterRoasts? = null,
            searchQuery: String? = null,
            activeTab: Int = 0
        ): NavDirections = AccountNavigationDirections.actionOpenMarketTab(
            featured, roasterSortType, productSortType,
            filterRoasts, searchQuery, activeTab
        )

        /**
         * productId must be non-null, while imageUri may be null.
         */
        fun actionShowReviews(productId: String, imageUri: String?): NavDirections =
            AccountNavigationDirections.actionShowReviews(productId, imageUri)
    }
}
