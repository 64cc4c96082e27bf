/*
 * Holds the five arguments of the add-review dialog and converts them to and from a Bundle or a
 * SavedStateHandle, using the same string keys in both directions. A key that is absent falls back
 * to the constructor default: null for the three strings, -1 for reviewsCount and -1f for
 * starsCount. Because of this, reading cannot tell a missing count from an explicit -1.
 */
package com.bravitra.spinncoffee.ui.fragment.market.reviews

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class AddReviewParentDialogFragmentArgs(
  val productId: String? = null,
  val imageUri: String? = null,
  val reviewsCount: Int = -1,
  val reviewId: String? = null,
  val starsCount: Float = -1f
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Every key is written, including null strings, so all the containsKey checks in fromBundle
    // pass on a round trip.
    result.putString("productId", this.productId)
    result.putString("imageUri", this.imageUri)
    result.putInt("reviewsCount", this.reviewsCount)
    result.putString("reviewId", this.reviewId)
    result.putFloat("starsCount", this.starsCount)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("productId", this.productId)
    result.set("imageUri", this.imageUri)
    result.set("reviewsCount", this.reviewsCount)
    result.set("reviewId", this.reviewId)
    result.set("starsCount", this.starsCount)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): AddReviewParentDialogFragmentArgs {
      // The class loader is set on the bundle before any value is read from it.
      bundle.classLoader = AddReviewParentDialogFragmentArgs::class.java.classLoader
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
      // The containsKey check is needed because getInt returns 0 for a missing key. Without it, an
      // absent count would come back as 0 instead of -1.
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
      // The same applies to getFloat: a missing key gives -1f here, not 0f.
      if (bundle.containsKey("starsCount")) {
        __starsCount = bundle.getFloat("starsCount")
      } else {
        __starsCount = -1f
      }
      return AddReviewParentDialogFragmentArgs(__productId, __imageUri, __reviewsCount, __reviewId,
          __starsCount)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AddReviewParentDialogFragmentArgs
        {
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
      // The variable is nullable because a SavedStateHandle lookup can yield null. A non-null Int
      // is still required before construction.
      val __reviewsCount : Int?
      if (savedStateHandle.contains("reviewsCount")) {
        __reviewsCount = savedStateHandle["reviewsCount"]
        // A handle whose "reviewsCount" key is present but maps to null throws here. A handle with
        // no such key gets -1.
        if (__reviewsCount == null) {
          throw IllegalArgumentException("Argument \"reviewsCount\" of type integer does not support null values")
        }
      } else {
        __reviewsCount = -1
      }
      val __reviewId : String?
      if (savedStateHandle.contains("reviewId")) {
        // The string arguments accept a key that is present but null without error, unlike the two
        // numeric ones.
        __reviewId = savedStateHandle["reviewId"]
      } else {
        __reviewId = null
      }
      val __starsCount : Float?
      if (savedStateHandle.contains("starsCount")) {
        __starsCount = savedStateHandle["starsCount"]
        if (__starsCount == null) {
          throw IllegalArgumentException("Argument \"starsCount\" of type float does not support null values")
        }
      } else {
        __starsCount = -1f
      }
      return AddReviewParentDialogFragmentArgs(__productId, __imageUri, __reviewsCount, __reviewId,
          __starsCount)
    }
  }
}
