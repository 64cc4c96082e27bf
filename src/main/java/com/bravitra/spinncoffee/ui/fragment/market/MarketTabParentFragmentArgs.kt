/*
 * Carries the arguments for the market tab parent screen and converts them between a typed value,
 * an Android Bundle and a SavedStateHandle. toBundle and toSavedStateHandle write each property
 * under a string key. fromBundle and fromSavedStateHandle read those same keys back. When an
 * optional key is absent they fill in DISTANCE, RELEVANCE, null, null and 0, and they throw when
 * "featured" is missing. The key strings must match across all four methods; renaming one in a
 * writer but not in its reader makes the round trip fall back to defaults or fail.
 */
package com.bravitra.spinncoffee.ui.fragment.market

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.bravitra.model.enums.ProductSortTypeEnum
import com.bravitra.spinncoffee.model.FilterRoasts
import com.bravitra.spinncoffee.model.enums.RoasterSortTypeEnum
import java.io.Serializable

/**
 * featured has no default and is the one required argument; both readers throw
 * IllegalArgumentException when its key is absent.
 */
data class MarketTabParentFragmentArgs(
  val featured: Boolean,
  val roasterSortType: RoasterSortTypeEnum = RoasterSortTypeEnum.DISTANCE,
  val productSortType: ProductSortTypeEnum = ProductSortTypeEnum.RELEVANCE,
  val filterRoasts: FilterRoasts? = null,
  val searchQuery: String? = null,
  val activeTab: Int = 0
) : NavArgs {
  /**
   * Builds a new Bundle on each call. Object-typed properties are stored by whichever of
   * Parcelable or Serializable their class implements, checked at run time through reflection.
   * Parcelable wins when both apply. If neither applies, the key is left out, and fromBundle then
   * substitutes the default.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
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
    // filterRoasts is written even when it is null, so the key exists and fromBundle reads it back
    // as a stored null rather than taking the absent branch; both paths end as null.
    if (Parcelable::class.java.isAssignableFrom(FilterRoasts::class.java)) {
      result.putParcelable("filterRoasts", this.filterRoasts as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(FilterRoasts::class.java)) {
      result.putSerializable("filterRoasts", this.filterRoasts as Serializable?)
    }
    // searchQuery is likewise stored under its key when null, and fromBundle's getString returns
    // that null.
    result.putString("searchQuery", this.searchQuery)
    result.putInt("activeTab", this.activeTab)
    result.putBoolean("featured", this.featured)
    return result
  }

  /**
   * Mirrors toBundle key for key, so either form exposes the same names. Values sit boxed in the
   * handle, which is why fromSavedStateHandle needs null checks for activeTab and featured that
   * fromBundle does not.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(RoasterSortTypeEnum::class.java)) {
      result.set("roasterSortType", this.roasterSortType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(RoasterSortTypeEnum::class.java)) {
      result.set("roasterSortType", this.roasterSortType as Serializable)
    }
    if (Parcelable::class.java.isAssignableFrom(ProductSortTypeEnum::class.java)) {
      result.set("productSortType", this.productSortType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ProductSortTypeEnum::class.java)) {
      result.set("productSortType", this.productSortType as Serializable)
    }
    if (Parcelable::class.java.isAssignableFrom(FilterRoasts::class.java)) {
      result.set("filterRoasts", this.filterRoasts as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(FilterRoasts::class.java)) {
      result.set("filterRoasts", this.filterRoasts as Serializable?)
    }
    result.set("searchQuery", this.searchQuery)
    result.set("activeTab", this.activeTab)
    result.set("featured", this.featured)
    return result
  }

  companion object {
    /**
     * Reads each key in a fixed pattern: an absent key gives the declared default, and a present
     * key is cast to the expected type. Example: a bundle holding only featured=true yields
     * featured=true, DISTANCE, RELEVANCE, a null filter, a null query and tab 0. A bundle lacking
     * featured throws IllegalArgumentException whatever else it holds.
     */
    @JvmStatic
    fun fromBundle(bundle: Bundle): MarketTabParentFragmentArgs {
      // Setting this class's loader lets the Bundle unmarshal app-defined Parcelable values, which
      // the default loader may not find.
      bundle.setClassLoader(MarketTabParentFragmentArgs::class.java.classLoader)
      val __roasterSortType : RoasterSortTypeEnum?
      if (bundle.containsKey("roasterSortType")) {
        if (Parcelable::class.java.isAssignableFrom(RoasterSortTypeEnum::class.java) ||
            Serializable::class.java.isAssignableFrom(RoasterSortTypeEnum::class.java)) {
          // A present key that holds null is rejected for the sort types because the constructor
          // parameters are non-null. A value of some other type makes the cast throw
          // ClassCastException.
          __roasterSortType = bundle.get("roasterSortType") as RoasterSortTypeEnum?
          if (__roasterSortType == null) {
            throw IllegalArgumentException("Argument \"roasterSortType\" is marked as non-null but was passed a null value.")
          }
        } else {
          // Reached only when the type implements neither interface. In that case toBundle would
          // have left the key out, so this only fires for bundles filled in some other way.
          throw UnsupportedOperationException(RoasterSortTypeEnum::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __roasterSortType = RoasterSortTypeEnum.DISTANCE
      }
      val __productSortType : ProductSortTypeEnum?
      if (bundle.containsKey("productSortType")) {
        if (Parcelable::class.java.isAssignableFrom(ProductSortTypeEnum::class.java) ||
            Serializable::class.java.isAssignableFrom(ProductSortTypeEnum::class.java)) {
          __productSortType = bundle.get("productSortType") as ProductSortTypeEnum?
          if (__productSortType == null) {
            throw IllegalArgumentException("Argument \"productSortType\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(ProductSortTypeEnum::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __productSortType = ProductSortTypeEnum.RELEVANCE
      }
      val __filterRoasts : FilterRoasts?
      if (bundle.containsKey("filterRoasts")) {
        if (Parcelable::class.java.isAssignableFrom(FilterRoasts::class.java) ||
            Serializable::class.java.isAssignableFrom(FilterRoasts::class.java)) {
          // Unlike the sort types, a stored null is accepted here because the property is
          // nullable.
          __filterRoasts = bundle.get("filterRoasts") as FilterRoasts?
        } else {
          throw UnsupportedOperationException(FilterRoasts::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __filterRoasts = null
      }
      val __searchQuery : String?
      if (bundle.containsKey("searchQuery")) {
        __searchQuery = bundle.getString("searchQuery")
      } else {
        __searchQuery = null
      }
      val __activeTab : Int
      if (bundle.containsKey("activeTab")) {
        // getInt falls back to 0 when the stored value is not an Int, so a mistyped value quietly
        // selects tab 0 instead of failing.
        __activeTab = bundle.getInt("activeTab")
      } else {
        __activeTab = 0
      }
      val __featured : Boolean
      if (bundle.containsKey("featured")) {
        __featured = bundle.getBoolean("featured")
      } else {
        throw IllegalArgumentException("Required argument \"featured\" is missing and does not have an android:defaultValue")
      }
      return MarketTabParentFragmentArgs(__featured, __roasterSortType, __productSortType,
          __filterRoasts, __searchQuery, __activeTab)
    }

    /**
     * Applies the same defaults and required-key rule as fromBundle, but reads from a
     * SavedStateHandle with no class loader step. Because get returns boxed nullable values, a
     * stored null for activeTab or featured throws here, where fromBundle's getInt and getBoolean
     * would give 0 or false.
     */
    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): MarketTabParentFragmentArgs {
      val __roasterSortType : RoasterSortTypeEnum?
      if (savedStateHandle.contains("roasterSortType")) {
        if (Parcelable::class.java.isAssignableFrom(RoasterSortTypeEnum::class.java) ||
            Serializable::class.java.isAssignableFrom(RoasterSortTypeEnum::class.java)) {
          __roasterSortType = savedStateHandle.get<RoasterSortTypeEnum?>("roasterSortType")
          if (__roasterSortType == null) {
            throw IllegalArgumentException("Argument \"roasterSortType\" is marked as non-null but was passed a null value")
          }
        } else {
          throw UnsupportedOperationException(RoasterSortTypeEnum::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __roasterSortType = RoasterSortTypeEnum.DISTANCE
      }
      val __productSortType : ProductSortTypeEnum?
      if (savedStateHandle.contains("productSortType")) {
        if (Parcelable::class.java.isAssignableFrom(ProductSortTypeEnum::class.java) ||
            Serializable::class.java.isAssignableFrom(ProductSortTypeEnum::class.java)) {
          __productSortType = savedStateHandle.get<ProductSortTypeEnum?>("productSortType")
          if (__productSortType == null) {
            throw IllegalArgumentException("Argument \"productSortType\" is marked as non-null but was passed a null value")
          }
        } else {
          throw UnsupportedOperationException(ProductSortTypeEnum::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __productSortType = ProductSortTypeEnum.RELEVANCE
      }
      val __filterRoasts : FilterRoasts?
      if (savedStateHandle.contains("filterRoasts")) {
        if (Parcelable::class.java.isAssignableFrom(FilterRoasts::class.java) ||
            Serializable::class.java.isAssignableFrom(FilterRoasts::class.java)) {
          // A stored null is accepted, matching the nullable property and the null that
          // toSavedStateHandle may write.
          __filterRoasts = savedStateHandle.get<FilterRoasts?>("filterRoasts")
        } else {
          throw UnsupportedOperationException(FilterRoasts::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __filterRoasts = null
      }
      val __searchQuery : String?
      if (savedStateHandle.contains("searchQuery")) {
        __searchQuery = savedStateHandle.get<String?>("searchQuery")
      } else {
        __searchQuery = null
      }
      val __activeTab : Int?
      if (savedStateHandle.contains("activeTab")) {
        __activeTab = savedStateHandle.get<Int?>("activeTab")
        // Example: a handle with activeTab set to null throws here, while a handle with no
        // activeTab key at all yields 0.
        if (__activeTab == null) {
          throw IllegalArgumentException("Argument \"activeTab\" of type integer does not support null values")
        }
      } else {
        __activeTab = 0
      }
      val __featured : Boolean?
      if (savedStateHandle.contains("featured")) {
        __featured = savedStateHandle.get<Boolean?>("featured")
        if (__featured == null) {
          throw IllegalArgumentException("Argument \"featured\" of type boolean does not support null values")
        }
      } else {
        // Every caller that opens this screen must supply featured; actionOpenMarketTab takes it
        // as a parameter without a default for that reason.
        throw IllegalArgumentException("Required argument \"featured\" is missing and does not have an android:defaultValue")
      }
      return MarketTabParentFragmentArgs(__featured, __roasterSortType, __productSortType,
          __filterRoasts, __searchQuery, __activeTab)
    }
  }
}
