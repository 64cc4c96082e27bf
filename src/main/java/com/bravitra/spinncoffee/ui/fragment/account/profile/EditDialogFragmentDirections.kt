/*
 * Builds navigation actions for the profile edit dialog. Each companion function forwards its
 * arguments unchanged to AccountNavigationDirections, so the dialog reaches the same global
 * destinations as the other account screens. Nothing is stored between calls, and each call
 * returns a new NavDirections for a NavController to follow.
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

/**
 * The private constructor means the builders are reached only through the companion object.
 */
class EditDialogFragmentDirections private constructor() {
  public companion object {
    public fun actionAutoOrderInitialFragmentToLowBeansParentDialogFragment(): NavDirections =
        AccountNavigationDirections.actionAutoOrderInitialFragmentToLowBeansParentDialogFragment()

    public fun actionGlobalCartParentDialogFragment(): NavDirections =
        AccountNavigationDirections.actionGlobalCartParentDialogFragment()

    public fun actionGlobalSearchFragment(activeTab: Int): NavDirections =
        AccountNavigationDirections.actionGlobalSearchFragment(activeTab)

    /**
     * The product, variant and slug arguments are each optional and default to null, and each one
     * is forwarded as given.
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
     * Only featured must be given. The defaults select distance order for roasters, relevance
     * order for products, no filter, no query and the first tab (index 0).
     */
    public fun actionOpenMarketTab(
      featured: Boolean,
      roasterSortType: RoasterSortTypeEnum = RoasterSortTypeEnum.DISTANCE,
      productSortType: ProductSortTypeEnum = ProductSortTypeEnum.RELEVANCE,
      filterRoasts: FilterRoasts? = null,
      searchQuery: String? = null,
      activeTab: Int = 0,
    ): NavDirections = AccountNavigationDirections.actionOpenMarketTab(featured, roasterSortType,
        productSortType, filterRoasts, searchQuery, activeTab)

    public fun actionShowReviews(productId: String, imageUri: String?): NavDirections =
        AccountNavigationDirections.actionShowReviews(productId, imageUri)
  }
}
