/*
 * Builds the NavDirections objects that pair a navigation action id with a Bundle of arguments for
 * the market screens. Callers reach them only through the companion factory functions. A factory
 * either wraps an id in ActionOnlyNavDirections when the destination needs no arguments, or builds
 * one of the private data classes. Each data class keeps its values as fields and builds a new
 * Bundle every time arguments is read, choosing putParcelable or putSerializable for each type at
 * runtime. The defaults on the factories match the defaults on the data classes, so any argument
 * the caller leaves out reaches the Bundle with the same value.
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

/**
 * The private constructor means this outer class is never instantiated; the companion functions
 * are the whole public surface.
 */
@Suppress("NestedClasses")
class MarketNavigationDirections private constructor() {
    /**
     * Because it is a data class, two instances with equal fields compare equal, and so do the
     * NavDirections they are returned as.
     */
    private data class ActionOpenMarketTab(
        val featured: Boolean,
        val roasterSortType: RoasterSortTypeEnum = RoasterSortTypeEnum.DISTANCE,
        val productSortType: ProductSortTypeEnum = ProductSortTypeEnum.RELEVANCE,
        val filterRoasts: FilterRoasts? = null,
        val searchQuery: String? = null,
        val activeTab: Int = 0
    ) : NavDirections {
        /**
         * Keys must match the argument names the destination reads. Parcelable is checked first,
         * so a type that implements both interfaces is stored as a Parcelable. A type that is
         * neither has its key left out of the Bundle entirely instead of causing an error.
         */
        override val arguments get() = Bundle().apply {
            if (Parcelable::class.java.isAssignableFrom(RoasterSortTypeEnum::class.java)) {
                // The cast is to a non-null type because roasterSortType cannot be null, and the
                // same holds for productSortType below.
                putParcelable("roasterSortType", roasterSortType as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(RoasterSortTypeEnum::class.java)) {
                putSerializable("roasterSortType", roasterSortType as Serializable)
            }
            if (Parcelable::class.java.isAssignableFrom(ProductSortTypeEnum::class.java)) {
                putParcelable("productSortType", productSortType as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ProductSortTypeEnum::class.java)) {
                putSerializable("productSortType", productSortType as Serializable)
            }
            if (Parcelable::class.java.isAssignableFrom(FilterRoasts::class.java)) {
                // The nullable cast lets a null filterRoasts be stored under its key as null
                // rather than throwing.
                putParcelable("filterRoasts", filterRoasts as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(FilterRoasts::class.java)) {
                putSerializable("filterRoasts", filterRoasts as Serializable?)
            }
            // A null searchQuery is still written, so the key is present with a null value.
            putString("searchQuery", searchQuery)
            putInt("activeTab", activeTab)
            putBoolean("featured", featured)
        }

        /**
         * The action id picks the navigation action in the graph that these arguments belong to.
         */
        override val actionId get() = R.id.action_open_market_tab
    }

    /**
     * productId is required, while imageUri may be null and is then stored under its key as null.
     */
    private data class ActionShowReviews(
        val productId: String,
        val imageUri: String?
    ) : NavDirections {
        override val arguments get() = Bundle().apply {
            putString("productId", productId)
            putString("imageUri", imageUri)
        }

        override val actionId: Int get() {
            return R.id.action_show_reviews
        }
    }

    /**
     * Only the tab index travels with this action, under the "activeTab" key.
     */
    private data class ActionGlobalSearchFragment(
        val activeTab: Int
    ) : NavDirections {
        override val actionId: Int get() {
            return R.id.action_global_searchFragment
        }

        override val arguments: Bundle get() = Bundle().apply {
            putInt("activeTab", activeTab)
        }
    }

    /**
     * All three fields default to null, so a caller can open the product screen with a Product, a
     * Variant, a slug, or any mix of them. "slug" is written on every read, and "product" and
     * "variant" whenever their types are Parcelable or Serializable.
     */
    private data class ActionGlobalProductFragment(
        val product: Product? = null,
        val variant: Variant? = null,
        val slug: String? = null
    ) : NavDirections {
        override val actionId: Int get() {
            return R.id.action_global_productFragment
        }

        override val arguments: Bundle get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(Product::class.java)) {
                result.putParcelable("product", product as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(Product::class.java)) {
                result.putSerializable("product", product as Serializable?)
            }
            if (Parcelable::class.java.isAssignableFrom(Variant::class.java)) {
                result.putParcelable("variant", variant as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(Variant::class.java)) {
                result.putSerializable("variant", variant as Serializable?)
            }
            result.putString("slug", slug)
            return result
        }
    }

    /**
     * Follows the same pattern as the product action: a nullable Roaster object or a nullable path
     * string.
     */
    private data class ActionGlobalRoasterFragment(
        val roaster: Roaster? = null,
        val path: String? = null
    ) : NavDirections {
        override val actionId: Int get() {
            return R.id.action_global_roasterFragment
        }

        override val arguments: Bundle get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(Roaster::class.java)) {
                result.putParcelable("roaster", roaster as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(Roaster::class.java)) {
                result.putSerializable("roaster", roaster as Serializable?)
            }
            result.putString("path", path)
            return result
        }
    }

    companion object {
        /**
         * ActionOnlyNavDirections carries the id with an empty arguments Bundle, because this
         * destination takes no arguments.
         */
        fun actionGlobalCartParentDialogFragment(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_global_cartParentDialogFragment)
        }

        fun actionGlobalSearchFragment(activeTab: Int): NavDirections {
            return ActionGlobalSearchFragment(activeTab)
        }

        fun actionGlobalProductFragment(
            product: Product? = null,
            variant: Variant? = null,
            slug: String? = null
        ): NavDirections {
            return ActionGlobalProductFragment(product, variant, slug)
        }

        fun actionGlobalRoasterFragment(
            roaster: Roaster? = null,
            path: String? = null
        ): NavDirections {
            return ActionGlobalRoasterFragment(roaster, path)
        }

        /**
         * Example: actionOpenMarketTab(featured = true) gives a Bundle with roasterSortType
         * DISTANCE, productSortType RELEVANCE, filterRoasts and searchQuery null, activeTab 0 and
         * featured true.
         */
        fun actionOpenMarketTab(
            featured: Boolean,
            roasterSortType: RoasterSortTypeEnum = RoasterSortTypeEnum.DISTANCE,
            productSortType: ProductSortTypeEnum = ProductSortTypeEnum.RELEVANCE,
            filterRoasts: FilterRoasts? = null,
            searchQuery: String? = null,
            activeTab: Int = 0
        ): NavDirections {
            return ActionOpenMarketTab(
                featured,
                roasterSortType,
                productSortType,
                filterRoasts,
                searchQuery,
                activeTab
            )
        }

        fun actionShowReviews(
            productId: String,
            imageUri: String?
        ): NavDirections {
            return ActionShowReviews(
                productId,
                imageUri
            )
        }

        /**
         * Argument-free like the cart action, so no data class is needed.
         */
        fun actionGlobalCoffeeCompanionsFragment(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_global_coffeeCompanionsFragment)
        }

        fun actionGlobalCoffeeMakerProductsFragment(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_global_coffeeMakerProductsFragment)
        }
    }
}
