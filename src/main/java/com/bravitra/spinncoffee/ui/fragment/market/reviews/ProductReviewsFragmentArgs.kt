/*
 * Carries the product-reviews screen's inputs, a product id and an optional image URI, and
 * converts them to and from a Bundle or a SavedStateHandle. When reading, both keys must be
 * present, and a missing key throws IllegalArgumentException. productId must also be non-null,
 * while imageUri may hold null as long as its key exists. The to-methods always write both keys,
 * so their output always passes these presence checks on the way back.
 */
package com.bravitra.spinncoffee.ui.fragment.market.reviews

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ProductReviewsFragmentArgs(
  val productId: String,
  val imageUri: String?
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("productId", this.productId)
    result.putString("imageUri", this.imageUri)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("productId", this.productId)
    result.set("imageUri", this.imageUri)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ProductReviewsFragmentArgs {
      bundle.classLoader = ProductReviewsFragmentArgs::class.java.classLoader
      // Declared nullable so the value can be checked before it is passed to the non-null
      // constructor parameter.
      val __productId : String?
      if (bundle.containsKey("productId")) {
        __productId = bundle.getString("productId")
        if (__productId == null) {
          throw IllegalArgumentException("Argument \"productId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"productId\" is missing and does not have an android:defaultValue")
      }
      // A present key whose value is null yields a null imageUri; only an absent key is an error.
      val __imageUri : String?
      if (bundle.containsKey("imageUri")) {
        __imageUri = bundle.getString("imageUri")
      } else {
        throw IllegalArgumentException("Required argument \"imageUri\" is missing and does not have an android:defaultValue")
      }
      return ProductReviewsFragmentArgs(__productId, __imageUri)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ProductReviewsFragmentArgs {
      val __productId : String?
      if (savedStateHandle.contains("productId")) {
        __productId = savedStateHandle["productId"]
        if (__productId == null) {
          throw IllegalArgumentException("Argument \"productId\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"productId\" is missing and does not have an android:defaultValue")
      }
      val __imageUri : String?
      if (savedStateHandle.contains("imageUri")) {
        __imageUri = savedStateHandle["imageUri"]
      } else {
        throw IllegalArgumentException("Required argument \"imageUri\" is missing and does not have an android:defaultValue")
      }
      return ProductReviewsFragmentArgs(__productId, __imageUri)
    }
  }
}
