/*
 * Builds the navigation actions the my-orders screen may start. The actions to the add-review
 * dialog and to the tracking dialog are private data classes that hold their arguments as fields
 * and pack them into a Bundle whenever arguments is read. The companion's factory methods are the
 * only way to create them, and they expose them only as NavDirections. The remaining methods
 * forward unchanged to AccountNavigationDirections, and because the two actions are data classes,
 * two actions with equal arguments compare equal.
 */
package com.bravitra.spinncoffee.ui.fragment.account.orders

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.bravitra.model.enums.ProductSortTypeEnum
import com.bravitra.model.marketplace.business.data.Product
import com.bravitra.model.marketplace.business.data.Roaster
import com.bravitra.model.marketplace.business.data.ShipmentTracking
import com.bravitra.model.marketplace.business.data.Variant
import com.bravitra.spinncoffee.AccountNavigationDirections
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.model.FilterRoasts
import com.bravitra.spinncoffee.model.enums.RoasterSortTypeEnum
import java.io.Serializable

@Suppress("NAME_SHADOWING", "LocalVariableName", "OPT_IN_ANNOTATION_CANDIDATE")
class MyOrdersFragmentDirections private constructor() {
    /**
     * Every field has a default, so the dialog can be opened with no arguments; in that case -1
     * and -1f are sent as real values rather than left out.
     */
    private data class ActionMyOrdersFragmentToAddReviewParentDialogFragment(
        val productId: String? = null,
        val imageUri: String? = null,
        val reviewsCount: Int = -1,
        val reviewId: String? = null,
        val starsCount: Float = -1f
    ) : NavDirections {
        override val actionId: Int = R.id.action_myOrdersFragment_to_addReviewParentDialogFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                // A fresh Bundle is built on each read, so changes a caller makes to a returned
                // bundle never reach this action.
                val result = Bundle()
                // All five keys are always written, null strings included, so the receiver finds
                // every key present.
                result.putString("productId", this.productId)
                result.putString("imageUri", this.imageUri)
                result.putInt("reviewsCount", this.reviewsCount)
                result.putString("reviewId", this.reviewId)
                result.putFloat("starsCount", this.starsCount)
                return result
            }
    }

    /**
     * Unlike the review action, tracking has no default and cannot be null.
     */
    private data class ActionMyOrdersFragmentToTrackingDialogFragment(
        val tracking: ShipmentTracking
    ) : NavDirections {
        override val actionId: Int = R.id.action_myOrdersFragment_to_trackingDialogFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The type check runs each time arguments is read. A ShipmentTracking that is
                // neither Parcelable nor Serializable still builds an action, but it throws once
                // navigation reads the bundle. Parcelable wins if both apply.
                if (Parcelable::class.java.isAssignableFrom(ShipmentTracking::class.java)) {
                    result.putParcelable("tracking", this.tracking as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ShipmentTracking::class.java)) {
                    result.putSerializable("tracking", this.tracking as Serializable)
                } else {
                    throw UnsupportedOperationException(ShipmentTracking::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object {
        /**
         * With all defaults, the bundle holds productId null, imageUri null, reviewsCount -1,
         * reviewId null and starsCount -1f.
         */
        fun actionMyOrdersFragmentToAddReviewParentDialogFragment(
            productId: String? = null,
            imageUri: String? = null,
            reviewsCount: Int = -1,
            reviewId: String? = null,
            starsCount: Float = -1f
        ): NavDirections =
            ActionMyOrdersFragmentToAddReviewParentDialogFragment(productId, imageUri, reviewsCount,
                reviewId, starsCount)

        fun actionMyOrdersFragmentToTrackingDialogFragment(tracking: ShipmentTracking):
                NavDirections =
                ActionMyOrdersFragmentToTrackingDialogFragment(tracking)

        /**
         * From here down, each method only forwards to AccountNavigationDirections, so the action
         * ids and argument packing for these live there.
         */
        fun actionAutoOrderInitialFragmentToLowBeansParentDialogFragment():
                NavDirections =
                AccountNavigationDirections.actionAutoOrderInitialFragmentToLowBeansParentDialogFragment()

        fun actionGlobalCartParentDialogFragment(): NavDirections =
            AccountNavigationDirections.actionGlobalCartParentDialogFragment()

        fun actionGlobalSearchFragment(activeTab: Int): NavDirections =
            AccountNavigationDirections.actionGlobalSearchFragment(activeTab)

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
         * Omitted values default to distance and relevance sorts, no filter, no query and tab 0;
         * only featured must be given.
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

        fun actionShowReviews(productId: String, imageUri: String?): NavDirections =
            AccountNavigationDirections.actionShowReviews(productId, imageUri)
    }
}
