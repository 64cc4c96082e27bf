/*
 * Carries the one required navigation argument of the order-complete screen, an array of
 * BeanlistItem, and converts it to and from a Bundle or a SavedStateHandle under the key
 * "selectedItems". The to* methods write the array as is. The from* companion factories read it
 * back, cast every element to BeanlistItem, and reject a missing key or a null array with
 * IllegalArgumentException. An empty array passes both checks.
 */
package com.bravitra.spinncoffee.ui.fragment.account.autoorder.notification

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.bravitra.model.marketplace.user.data.BeanlistItem

data class OrderCompleteFragmentArgs(
  val selectedItems: Array<BeanlistItem>
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // The array is stored as a Parcelable array, so fromBundle must rebuild a typed
    // Array<BeanlistItem> from it.
    result.putParcelableArray("selectedItems", this.selectedItems as Array<out Parcelable?>)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("selectedItems", this.selectedItems)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): OrderCompleteFragmentArgs {
      // Set before reading so the parcelable elements are unmarshalled with a class loader that
      // can resolve BeanlistItem.
      bundle.classLoader = OrderCompleteFragmentArgs::class.java.classLoader
      val __selectedItems : Array<BeanlistItem>?
      if (bundle.containsKey("selectedItems")) {
        val selectedItems = bundle.getParcelableArray("selectedItems")
        if (selectedItems != null) {
          // Copies into a new typed array; an element that is not a BeanlistItem throws
          // ClassCastException here.
          __selectedItems = Array(selectedItems.size){selectedItems[it] as BeanlistItem}
        } else  {
          __selectedItems = null
        }
      } else  {
        throw IllegalArgumentException("Required argument \"selectedItems\" is missing and does not have an android:defaultValue")
      }
      // A present key holding null ends here, with a different message from the missing-key case.
      if (__selectedItems == null) {
        throw IllegalArgumentException("Argument \"selectedItems\" is marked as non-null but was passed a null value.")
      }
      return OrderCompleteFragmentArgs(__selectedItems)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): OrderCompleteFragmentArgs {
      val __selectedItems : Array<BeanlistItem>?
      if (savedStateHandle.contains("selectedItems")) {
        val selectedItems = savedStateHandle.get<Array<Parcelable>?>("selectedItems")
        if (selectedItems != null) {
          // Same element-by-element copy as fromBundle, since the handle returns the array typed
          // only as Parcelable.
          __selectedItems = Array(selectedItems.size){selectedItems[it] as BeanlistItem}
        } else  {
          __selectedItems = null
        }
      } else  {
        throw IllegalArgumentException("Required argument \"selectedItems\" is missing and does not have an android:defaultValue")
      }
      if (__selectedItems == null) {
        throw IllegalArgumentException("Argument \"selectedItems\" is marked as non-null but was passed a null value")
      }
      return OrderCompleteFragmentArgs(__selectedItems)
    }
  }
}
