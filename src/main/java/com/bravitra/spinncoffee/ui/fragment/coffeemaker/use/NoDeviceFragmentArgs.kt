/*
 * Holds the two optional navigation arguments of the no-device screen. It converts them to and
 * from a Bundle or a SavedStateHandle under the keys "shareType" and "thingName". Both values
 * default to null, and a missing key also reads back as null, so any mix of present and absent
 * keys gives a valid instance.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class NoDeviceFragmentArgs(
  val shareType: String? = null,
  val thingName: String? = null
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("shareType", this.shareType)
    result.putString("thingName", this.thingName)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result["shareType"] = this.shareType
    result["thingName"] = this.thingName
    return result
  }

  @Suppress("UNCHECKED_CAST")
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): NoDeviceFragmentArgs {
      // Sets the class loader before any read, so the bundle unpacks its contents with this
      // class's loader.
      bundle.classLoader = NoDeviceFragmentArgs::class.java.classLoader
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
      return NoDeviceFragmentArgs(__shareType, __thingName)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): NoDeviceFragmentArgs {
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
      return NoDeviceFragmentArgs(__shareType, __thingName)
    }
  }
}
