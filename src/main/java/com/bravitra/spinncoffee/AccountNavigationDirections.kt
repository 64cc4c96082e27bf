/*
 * Builds the NavDirections that the account navigation graph's actions need. Each companion
 * function either returns ActionOnlyNavDirections for an action with no arguments, or wraps its
 * parameters in a private data class. That class's actionId names the action, and its arguments
 * getter packs the fields into a fresh Bundle under fixed string keys. The classes are data
 * classes, so two directions built from equal values compare equal. The private constructor leaves
 * the companion functions as the only way in.
 */
package com.bravitra.spinncoffee

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.bravitra.model.enums.ProductSortTypeEnum
import com.bravitra.model.marketplace.business.data.Product
import com.bravitra.model.marketplace.business.data.Roaster
import com.bravitra.model.marketplace.business.data.Variant
import com.bravitra.spinncoffee.model.FilterRoasts
import com.bravitra.spinncoffee.model.enums.RoasterSortTypeEnum
import java.io.Serializable

class AccountNavigationDirections private constructor() {
  /**
   * All three fields are optional, so a product screen can be opened from an object, a variant, a
   * slug or any mix of them.
   */
  private data class ActionGlobalProductFragment(
    public val product: Product? = null,
    public val variant: Variant? = null,
    public val `slug`: String? = null,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_global_productFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The class check picks putParcelable ahead of putSerializable. If Product were neither,
        // no "product" key would be written at all. The nullable cast lets a null product go in as
        // a null value instead of failing.
        if (Parcelable::class.java.isAssignableFrom(Product::class.java)) {
          result.putParcelable("product", this.product as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Product::class.java)) {
          result.putSerializable("product", this.product as Serializable?)
        }
        if (Parcelable::class.java.isAssignableFrom(Variant::class.java)) {
          result.putParcelable("variant", this.variant as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Variant::class.java)) {
          result.putSerializable("variant", this.variant as Serializable?)
        }
        // The slug is written even when null, so the key is present on every call.
        result.putString("slug", this.`slug`)
        return result
      }
  }

  /**
   * Follows the same pattern as the product action: roaster goes in as Parcelable or Serializable,
   * and path as a string. Either one may be null.
   */
  private data class ActionGlobalRoasterFragment(
    public val roaster: Roaster? = null,
    public val path: String? = null,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_global_roasterFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(Roaster::class.java)) {
          result.putParcelable("roaster", this.roaster as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Roaster::class.java)) {
          result.putSerializable("roaster", this.roaster as Serializable?)
        }
        result.putString("path", this.path)
        return result
      }
  }

  /**
   * activeTab has no default, so every caller must choose the tab index.
   */
  private data class ActionGlobalSearchFragment(
    public val activeTab: Int,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_global_searchFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("activeTab", this.activeTab)
        return result
      }
  }

  /**
   * Only featured is required. With actionOpenMarketTab(true), the bundle holds featured=true,
   * roasterSortType=DISTANCE, productSortType=RELEVANCE, activeTab=0, and null for filterRoasts
   * and searchQuery.
   */
  private data class ActionOpenMarketTab(
    public val featured: Boolean,
    public val roasterSortType: RoasterSortTypeEnum = RoasterSortTypeEnum.DISTANCE,
    public val productSortType: ProductSortTypeEnum = ProductSortTypeEnum.RELEVANCE,
    public val filterRoasts: FilterRoasts? = null,
    public val searchQuery: String? = null,
    public val activeTab: Int = 0,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_open_market_tab

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The enum fields are non-null, so they are cast without "?". Java enums are Serializable,
        // so one of the two branches always stores them.
        if (Parcelable::class.java.isAssignableFrom(RoasterSortTypeEnum::class.java)) {
          result.putParcelable("roasterSortType", this.roasterSortType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(RoasterSortTypeEnum::class.java)) {
          result.putSerializable("roasterSortType", this.roasterSortType as Serializable)
        }
        if (Parcelable::class.java.isAssignableFrom(ProductSortTypeEnum::class.java)) {
          result.putParcelable("productSortType", this.productSortType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ProductSortTypeEnum::class.java)) {
          result.putSerializable("productSortType", this.productSortType as Serializable)
        }
        // filterRoasts is nullable, so a missing filter is stored as a null value under its key.
        if (Parcelable::class.java.isAssignableFrom(FilterRoasts::class.java)) {
          result.putParcelable("filterRoasts", this.filterRoasts as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(FilterRoasts::class.java)) {
          result.putSerializable("filterRoasts", this.filterRoasts as Serializable?)
        }
        result.putString("searchQuery", this.searchQuery)
        result.putInt("activeTab", this.activeTab)
        result.putBoolean("featured", this.featured)
        return result
      }
  }

  /**
   * productId must be non-null, while imageUri may be null. Both go into the bundle as strings.
   */
  private data class ActionShowReviews(
    public val productId: String,
    public val imageUri: String?,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_show_reviews

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("productId", this.productId)
        result.putString("imageUri", this.imageUri)
        return result
      }
  }

  /**
   * These default values match the data classes' own, so leaving out an argument gives the same
   * bundle either way.
   */
  public companion object {
    /**
     * ActionOnlyNavDirections supplies only the action id and an empty arguments Bundle.
     */
    public fun actionAutoOrderInitialFragmentToLowBeansParentDialogFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_autoOrderInitialFragment_to_lowBeansParentDialogFragment)

    /**
     * CartParentNavigationDirections returns the same action id.
     */
    public fun actionGlobalCartParentDialogFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_cartParentDialogFragment)

    public fun actionGlobalSearchFragment(activeTab: Int): NavDirections =
        ActionGlobalSearchFragment(activeTab)

    public fun actionGlobalProductFragment(
      product: Product? = null,
      variant: Variant? = null,
      `slug`: String? = null,
    ): NavDirections = ActionGlobalProductFragment(product, variant, slug)

    public fun actionGlobalRoasterFragment(roaster: Roaster? = null, path: String? = null):
        NavDirections = ActionGlobalRoasterFragment(roaster, path)

    public fun actionOpenMarketTab(
      featured: Boolean,
      roasterSortType: RoasterSortTypeEnum = RoasterSortTypeEnum.DISTANCE,
      productSortType: ProductSortTypeEnum = ProductSortTypeEnum.RELEVANCE,
      filterRoasts: FilterRoasts? = null,
      searchQuery: String? = null,
      activeTab: Int = 0,
    ): NavDirections = ActionOpenMarketTab(featured, roasterSortType, productSortType, filterRoasts,
        searchQuery, activeTab)

    public fun actionShowReviews(productId: String, imageUri: String?): NavDirections =
        ActionShowReviews(productId, imageUri)
  }
}
