/*
 * Holds the subscription id passed to the shipping method screen and converts it to and from a
 * Bundle or a SavedStateHandle. Both readers require the "subscriptionId" key to be present with a
 * non-null value, and they throw IllegalArgumentException otherwise.
 */
package com.bravitra.spinncoffee.ui.fragment.subscriptions.settings

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ShippingMethodFragmentArgs(
  val subscriptionId: String
) : NavArgs {
  /**
   * Writes under the same key that fromBundle reads, so toBundle followed by fromBundle returns an
   * equal object.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("subscriptionId", this.subscriptionId)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("subscriptionId", this.subscriptionId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ShippingMethodFragmentArgs {
      // The bundle's class loader is set to this class's loader before any value is read.
      bundle.classLoader = ShippingMethodFragmentArgs::class.java.classLoader
      val __subscriptionId : String?
      if (bundle.containsKey("subscriptionId")) {
        __subscriptionId = bundle.getString("subscriptionId")
        if (__subscriptionId == null) {
          throw IllegalArgumentException("Argument \"subscriptionId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"subscriptionId\" is missing and does not have an android:defaultValue")
      }
      return ShippingMethodFragmentArgs(__subscriptionId)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ShippingMethodFragmentArgs {
      val __subscriptionId : String?
      if (savedStateHandle.contains("subscriptionId")) {
        // The value is read through the declared String? type, so a stored value of another type
        // is not converted.
        __subscriptionId = savedStateHandle["subscriptionId"]
        if (__subscriptionId == null) {
            throw IllegalArgumentException("Argument \"subscriptionId\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"subscriptionId\" is missing and does not have an android:defaultValue")
      }
      return ShippingMethodFragmentArgs(__subscriptionId)
    }
  }
}
