/*
 * Builds the navigation action from the product-reviews screen to the add-review destination,
 * carrying five optional review values. The keys and defaults match NewReviewFragmentArgs, so a
 * bundle from arguments reads back through NewReviewFragmentArgs.fromBundle with the same values.
 * Where no count or rating was given, -1 or -1f arrives.
 */
package com.bravitra.spinncoffee.ui.fragment.market.reviews

import android.os.Bundle
import androidx.navigation.NavDirections
import com.bravitra.spinncoffee.R

class ProductReviewsFragmentDirections private constructor() {
  private data class ActionProductReviewsFragmentToAddReview(
    val productId: String? = null,
    val imageUri: String? = null,
    val reviewsCount: Int = -1,
    val reviewId: String? = null,
    val starsCount: Float = -1f
  ) : NavDirections {
    override val actionId: Int = R.id.action_productReviewsFragment_to_add_review

    override val arguments: Bundle
      get() {
        // All five keys are written even when the values are null or defaults.
        val result = Bundle()
        result.putString("productId", this.productId)
        result.putString("imageUri", this.imageUri)
        result.putInt("reviewsCount", this.reviewsCount)
        result.putString("reviewId", this.reviewId)
        result.putFloat("starsCount", this.starsCount)
        return result
      }
  }

  companion object {
    fun actionProductReviewsFragmentToAddReview(
      productId: String? = null,
      imageUri: String? = null,
      reviewsCount: Int = -1,
      reviewId: String? = null,
      starsCount: Float = -1f
    ): NavDirections = ActionProductReviewsFragmentToAddReview(productId, imageUri, reviewsCount,
        reviewId, starsCount)
  }
}
