/*
 * Offers the navigation actions available from the market tab parent screen as NavDirections
 * factories, the value NavController.navigate accepts. The one local action, to the map screen, is
 * built here with its own action id and a Bundle holding an optional roaster. Every other factory
 * passes its arguments unchanged to MarketNavigationDirections, so their ids and argument keys are
 * defined there.
 */
package com.bravitra.spinncoffee.ui.fragment.market

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.bravitra.model.enums.ProductSortTypeEnum
import com.bravitra.model.marketplace.business.data.Product
import com.bravitra.model.marketplace.business.data.Roaster
import com.bravitra.model.marketplace.business.data.Variant
import com.bravitra.spinncoffee.MarketNavigationDirections
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.model.FilterRoasts
import com.bravitra.spinncoffee.model.enums.RoasterSortTypeEnum
import java.io.Serializable

/**
 * The private constructor leaves the companion functions as the only entry point.
 */
class MarketTabParentFragmentDirections private constructor() {
  /**
   * Kept private so callers see only the NavDirections interface. Being a data class, two
   * instances with equal roasters compare equal.
   */
  private data class ActionMarketTabParentFragmentToGoogleMapFragment(
    val roaster: Roaster? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_marketTabParentFragment_to_googleMapFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(Roaster::class.java)) {
        result.putParcelable("roaster", this.roaster as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(Roaster::class.java)) {
        result.putSerializable("roaster", this.roaster as Serializable?)
      }
      return result
    }
  }

  companion object {
    /**
     * The roaster defaults to null, so the map can be opened without a selected roaster.
     */
    fun actionMarketTabParentFragmentToGoogleMapFragment(roaster: Roaster? = null): NavDirections =
        ActionMarketTabParentFragmentToGoogleMapFragment(roaster)

    fun actionGlobalCartParentDialogFragment(): NavDirections =
        MarketNavigationDirections.actionGlobalCartParentDialogFragment()

    fun actionGlobalSearchFragment(activeTab: Int): NavDirections =
        MarketNavigationDirections.actionGlobalSearchFragment(activeTab)

    fun actionGlobalProductFragment(
      product: Product? = null,
      variant: Variant? = null,
      slug: String? = null
    ): NavDirections = MarketNavigationDirections.actionGlobalProductFragment(product, variant, slug)

    fun actionGlobalRoasterFragment(roaster: Roaster? = null, path: String? = null): NavDirections =
        MarketNavigationDirections.actionGlobalRoasterFragment(roaster, path)

    /**
     * The defaults repeat those declared in MarketTabParentFragmentArgs, and both sets must be
     * kept in step. featured stays required, matching the reader that throws when it is missing.
     */
    fun actionOpenMarketTab(
      featured: Boolean,
      roasterSortType: RoasterSortTypeEnum = RoasterSortTypeEnum.DISTANCE,
      productSortType: ProductSortTypeEnum = ProductSortTypeEnum.RELEVANCE,
      filterRoasts: FilterRoasts? = null,
      searchQuery: String? = null,
      activeTab: Int = 0
    ): NavDirections = MarketNavigationDirections.actionOpenMarketTab(featured, roasterSortType,
        productSortType, filterRoasts, searchQuery, activeTab)

    /**
     * productId must be non-null, while imageUri may be null.
     */
    fun actionShowReviews(productId: String, imageUri: String?): NavDirections =
        MarketNavigationDirections.actionShowReviews(productId, imageUri)

    fun actionGlobalCoffeeCompanionsFragment(): NavDirections =
        MarketNavigationDirections.actionGlobalCoffeeCompanionsFragment()

    fun actionGlobalCoffeeMakerProductsFragment(): NavDirections =
        MarketNavigationDirections.actionGlobalCoffeeMakerProductsFragment()
  }
}
