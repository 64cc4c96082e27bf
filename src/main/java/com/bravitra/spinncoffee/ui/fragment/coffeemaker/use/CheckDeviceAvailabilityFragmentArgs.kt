/*
 * Holds the two optional string arguments, shareType and thingName, and converts them to and from
 * a Bundle or a SavedStateHandle under the same key names. Writing with toBundle and reading back
 * with fromBundle returns equal values. A missing key reads back as null, the same as the
 * constructor defaults.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

import kotlin.jvm.JvmStatic

data class CheckDeviceAvailabilityFragmentArgs(
  val shareType: String? = null,
  val thingName: String? = null
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // putString stores the key even when the value is null, so fromBundle sees the key and reads
    // null back rather than falling to its else branch.
    result.putString("shareType", this.shareType)
    result.putString("thingName", this.thingName)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    // SavedStateHandle.set keeps a key whose value is null, so contains reports both keys
    // afterwards and the reader still returns null for them.
    result.set("shareType", this.shareType)
    result.set("thingName", this.thingName)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CheckDeviceAvailabilityFragmentArgs {
      // Points the bundle at this class's class loader before any value is read from it.
      bundle.setClassLoader(CheckDeviceAvailabilityFragmentArgs::class.java.classLoader)
      // An absent key and a key stored with null both end as null here, so after reading, the two
      // cases cannot be told apart.
      val __shareType : String?
      if (bundle.containsKey("shareType")) {
        __shareType = bundle.getString("shareType")
      } else {
        __shareType = null
      }
      val __thingName : String?
      if (bundle.containsKey("thingName")) {
        __thingName = bundle.getString("thingName")
      } else {
        __thingName = null
      }
      return CheckDeviceAvailabilityFragmentArgs(__shareType, __thingName)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        CheckDeviceAvailabilityFragmentArgs {
      // Follows the same rules as fromBundle, taking each value from the handle by the same key
      // names.
      val __shareType : String?
      if (savedStateHandle.contains("shareType")) {
        __shareType = savedStateHandle["shareType"]
      } else {
        __shareType = null
      }
      val __thingName : String?
      if (savedStateHandle.contains("thingName")) {
        __thingName = savedStateHandle["thingName"]
      } else {
        __thingName = null
      }
      return CheckDeviceAvailabilityFragmentArgs(__shareType, __thingName)
    }
  }
}
