/*
 * Builds the navigation actions that lead away from the roaster screen. Two private data classes
 * each pair a fixed action id with a Bundle that holds a Roaster under the "roaster" key. Callers
 * reach them only through companion factories that return the NavDirections interface. The
 * remaining factories forward their arguments unchanged to the matching global actions in
 * MarketNavigationDirections, so this screen can trigger those actions through the same object.
 */
package com.bravitra.spinncoffee.ui.fragment.market.roasters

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
 * The private constructor leaves the companion factories as the only way in.
 */
class RoasterFragmentDirections private constructor() {
  /**
   * The roaster is optional here. A null roaster is still written under the key, so the
   * destination reads it back as null.
   */
  private data class ActionRoasterFragmentToGoogleMapFragment(
    val roaster: Roaster? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_roasterFragment_to_googleMapFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
      get() {
        // A fresh Bundle is built on every read of arguments, so changes to a returned Bundle do
        // not affect later reads.
        val result = Bundle()
        // If Roaster is neither Parcelable nor Serializable, this action sends an empty Bundle,
        // whereas the roaster-info action throws in that case.
        if (Parcelable::class.java.isAssignableFrom(Roaster::class.java)) {
          result.putParcelable("roaster", this.roaster as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Roaster::class.java)) {
          result.putSerializable("roaster", this.roaster as Serializable?)
        }
        return result
      }
  }

  /**
   * The roaster is required for this destination, so the casts below are to non-null types.
   */
  private data class ActionRoasterFragmentToRoasterInfoFragment(
    val roaster: Roaster
  ) : NavDirections {
    override val actionId: Int = R.id.action_roasterFragment_to_roasterInfoFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(Roaster::class.java)) {
          result.putParcelable("roaster", this.roaster as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Roaster::class.java)) {
          result.putSerializable("roaster", this.roaster as Serializable)
        } else {
          // The exception is thrown when arguments is read, usually at navigation time, not when
          // the action is created.
          throw UnsupportedOperationException(Roaster::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    fun actionRoasterFragmentToGoogleMapFragment(roaster: Roaster? = null): NavDirections =
        ActionRoasterFragmentToGoogleMapFragment(roaster)

    fun actionRoasterFragmentToRoasterInfoFragment(roaster: Roaster): NavDirections =
        ActionRoasterFragmentToRoasterInfoFragment(roaster)

    fun actionGlobalCartParentDialogFragment(): NavDirections =
        MarketNavigationDirections.actionGlobalCartParentDialogFragment()

    fun actionGlobalSearchFragment(activeTab: Int): NavDirections =
        MarketNavigationDirections.actionGlobalSearchFragment(activeTab)

    fun actionGlobalProductFragment(
      product: Product? = null,
      variant: Variant? = null,
      slug: String? = null
    ): NavDirections = MarketNavigationDirections.actionGlobalProductFragment(product, variant,
        slug)

    fun actionGlobalRoasterFragment(roaster: Roaster? = null, path: String? = null):
        NavDirections = MarketNavigationDirections.actionGlobalRoasterFragment(roaster, path)

    /**
     * The defaults apply here. For example, actionOpenMarketTab(true) forwards DISTANCE,
     * RELEVANCE, null, null and tab 0.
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
     * The productId is required, while imageUri may be null and is forwarded as is.
     */
    fun actionShowReviews(productId: String, imageUri: String?): NavDirections =
        MarketNavigationDirections.actionShowReviews(productId, imageUri)

    fun actionGlobalCoffeeCompanionsFragment(): NavDirections =
        MarketNavigationDirections.actionGlobalCoffeeCompanionsFragment()

    /**
     * Like the other global actions, this takes no arguments and only delegates.
     */
    fun actionGlobalCoffeeMakerProductsFragment(): NavDirections =
        MarketNavigationDirections.actionGlobalCoffeeMakerProductsFragment()
  }
}
