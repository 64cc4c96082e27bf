/*
 * Carries the inputs of the new-review screen as five optional values and converts them to and
 * from a Bundle or a SavedStateHandle. Every field has a default: null for the strings and -1 or
 * -1f for the count and rating, so any subset of keys can be left out. The to-methods always write
 * all five keys. The from-methods read each key only if it is present and otherwise use the same
 * defaults, so a round trip gives back an equal object. For example,
 * NewReviewFragmentArgs(productId = "p1", reviewsCount = 3) passed through toBundle and then
 * fromBundle comes back with imageUri and reviewId null and starsCount -1f.
 */
package com.bravitra.spinncoffee.ui.fragment.market.reviews

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class NewReviewFragmentArgs(
    val productId: String? = null,
    val imageUri: String? = null,
    val reviewsCount: Int = -1,
    val reviewId: String? = null,
    val starsCount: Float = -1f
) : NavArgs {
    /**
     * Writes every key, including null strings and the -1 defaults, so the set of keys is the same
     * whichever values were given.
     */
    fun toBundle(): Bundle {
        return Bundle().apply {
            putString("productId", this@NewReviewFragmentArgs.productId)
            putString("imageUri", this@NewReviewFragmentArgs.imageUri)
            putInt("reviewsCount", this@NewReviewFragmentArgs.reviewsCount)
            putString("reviewId", this@NewReviewFragmentArgs.reviewId)
            putFloat("starsCount", this@NewReviewFragmentArgs.starsCount)
        }
    }

    fun toSavedStateHandle(): SavedStateHandle {
        return SavedStateHandle().apply {
            set("productId", this@NewReviewFragmentArgs.productId)
            set("imageUri", this@NewReviewFragmentArgs.imageUri)
            set("reviewsCount", this@NewReviewFragmentArgs.reviewsCount)
            set("reviewId", this@NewReviewFragmentArgs.reviewId)
            set("starsCount", this@NewReviewFragmentArgs.starsCount)
        }
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NewReviewFragmentArgs {
            bundle.classLoader = NewReviewFragmentArgs::class.java.classLoader
            val __productId : String?
            if (bundle.containsKey("productId")) {
                __productId = bundle.getString("productId")
            } else {
                __productId = null
            }
            val __imageUri : String?
            if (bundle.containsKey("imageUri")) {
                __imageUri = bundle.getString("imageUri")
            } else {
                __imageUri = null
            }
            val __reviewsCount : Int
            // A missing key falls back to the constructor default. Unlike fromSavedStateHandle,
            // this path does no null check when the key is present.
            if (bundle.containsKey("reviewsCount")) {
                __reviewsCount = bundle.getInt("reviewsCount")
            } else {
                __reviewsCount = -1
            }
            val __reviewId : String?
            if (bundle.containsKey("reviewId")) {
                __reviewId = bundle.getString("reviewId")
            } else {
                __reviewId = null
            }
            val __starsCount : Float
            if (bundle.containsKey("starsCount")) {
                __starsCount = bundle.getFloat("starsCount")
            } else {
                __starsCount = -1f
            }
            return NewReviewFragmentArgs(
                productId = __productId,
                imageUri = __imageUri,
                reviewsCount = __reviewsCount,
                reviewId = __reviewId,
                starsCount = __starsCount
            )
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): NewReviewFragmentArgs {
            // String keys are taken as stored, so a present key holding null gives null, the same
            // as an absent key.
            val __productId : String?
            if (savedStateHandle.contains("productId")) {
                __productId = savedStateHandle["productId"]
            } else {
                __productId = null
            }
            val __imageUri : String?
            if (savedStateHandle.contains("imageUri")) {
                __imageUri = savedStateHandle["imageUri"]
            } else {
                __imageUri = null
            }
            // Typed as nullable because the handle can hold null under this key. A present null is
            // rejected with IllegalArgumentException, while an absent key gives -1.
            val __reviewsCount : Int?
            if (savedStateHandle.contains("reviewsCount")) {
                __reviewsCount = savedStateHandle["reviewsCount"]
                if (__reviewsCount == null) {
                    throw IllegalArgumentException("Argument \"reviewsCount\" of type integer does not support null values")
                }
            } else {
                __reviewsCount = -1
            }
            val __reviewId : String?
            if (savedStateHandle.contains("reviewId")) {
                __reviewId = savedStateHandle["reviewId"]
            } else {
                __reviewId = null
            }
            // Follows the same rule as reviewsCount: an absent key gives -1f, and a present key
            // holding null throws.
            val __starsCount : Float?
            if (savedStateHandle.contains("starsCount")) {
                __starsCount = savedStateHandle["starsCount"]
                if (__starsCount == null) {
                    throw IllegalArgumentException("Argument \"starsCount\" of type float does not support null values")
                }
            } else {
                __starsCount = -1f
            }
            return NewReviewFragmentArgs(
                productId = __productId,
                imageUri = __imageUri,
                reviewsCount = __reviewsCount,
                reviewId = __reviewId,
                starsCount = __starsCount
            )
        }
    }
}
