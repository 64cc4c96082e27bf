/*
 * Builds the navigation directions used from the product screen. Two private data classes each
 * pair a fixed action id with a Bundle of arguments, and the companion's factories return them as
 * plain NavDirections. The global-action factories pass their arguments straight to
 * MarketNavigationDirections. The size-dialog action stores ProductOptions under the key
 * "options", which SizeDialogFragmentArgs.fromBundle reads back on the dialog side.
 */
package com.bravitra.spinncoffee.ui.fragment.market.products

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.bravitra.model.enums.ProductSortTypeEnum
import com.bravitra.model.marketplace.business.data.Product
import com.bravitra.model.marketplace.business.data.ProductOptions
import com.bravitra.model.marketplace.business.data.Roaster
import com.bravitra.model.marketplace.business.data.Variant
import com.bravitra.spinncoffee.MarketNavigationDirections
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.model.FilterRoasts
import com.bravitra.spinncoffee.model.enums.RoasterSortTypeEnum
import java.io.Serializable

/**
 * The private constructor leaves the companion factories as the only way to get these directions.
 */
class ProductFragmentDirections private constructor() {
  /**
   * Direction to the notes screen that carries one non-null String under the key "notes".
   */
  private data class ActionProductFragmentToNotesFragment(
    val notes: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_productFragment_to_notesFragment

    /**
     * A new Bundle is built each time arguments is read, so changes made to one returned Bundle do
     * not reach later reads.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("notes", this.notes)
        return result
      }
  }

  /**
   * Direction to the size dialog that carries the ProductOptions the dialog will list.
   */
  private data class ActionProductFragmentToSizeDialogFragment(
    val options: ProductOptions
  ) : NavDirections {
    override val actionId: Int = R.id.action_productFragment_to_sizeDialogFragment

    override val arguments: Bundle
      /**
       * The suppression covers the casts below, which only run in the branch whose
       * isAssignableFrom check proved that the cast holds.
       */
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // The check tests the ProductOptions class and not the instance, so every read takes the
        // same branch, with Parcelable tried before Serializable.
        if (Parcelable::class.java.isAssignableFrom(ProductOptions::class.java)) {
          result.putParcelable("options", this.options as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ProductOptions::class.java)) {
          result.putSerializable("options", this.options as Serializable)
        } else {
          // This throws when arguments is read, during navigation, and not when the direction
          // object is created.
          throw UnsupportedOperationException(ProductOptions::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * Factories for the local actions come first, followed by global actions that only forward to
   * MarketNavigationDirections.
   */
  companion object {
    fun actionProductFragmentToNotesFragment(notes: String): NavDirections =
        ActionProductFragmentToNotesFragment(notes)

    fun actionProductFragmentToSizeDialogFragment(options: ProductOptions): NavDirections =
        ActionProductFragmentToSizeDialogFragment(options)

    public fun actionGlobalCartParentDialogFragment(): NavDirections =
        MarketNavigationDirections.actionGlobalCartParentDialogFragment()

    public fun actionGlobalSearchFragment(activeTab: Int): NavDirections =
        MarketNavigationDirections.actionGlobalSearchFragment(activeTab)

    /**
     * All three parameters default to null and are forwarded unchanged.
     */
    public fun actionGlobalProductFragment(
      product: Product? = null,
      variant: Variant? = null,
      slug: String? = null,
    ): NavDirections = MarketNavigationDirections.actionGlobalProductFragment(product, variant, slug)

    public fun actionGlobalRoasterFragment(roaster: Roaster? = null, path: String? = null):
        NavDirections = MarketNavigationDirections.actionGlobalRoasterFragment(roaster, path)

    /**
     * Unless the caller overrides them, the market tab opens sorted by DISTANCE for roasters and
     * RELEVANCE for products, on tab 0, with no filter or query.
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

    public fun actionShowReviews(productId: String, imageUri: String?): NavDirections =
        MarketNavigationDirections.actionShowReviews(productId, imageUri)

    public fun actionGlobalCoffeeCompanionsFragment(): NavDirections =
        MarketNavigationDirections.actionGlobalCoffeeCompanionsFragment()

    public fun actionGlobalCoffeeMakerProductsFragment(): NavDirections =
        MarketNavigationDirections.actionGlobalCoffeeMakerProductsFragment()
  }
}
