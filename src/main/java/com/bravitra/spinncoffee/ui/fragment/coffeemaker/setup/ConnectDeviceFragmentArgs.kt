/*
 * Converts the optional "thingName" argument of the connect-device screen between a typed object,
 * a Bundle and a SavedStateHandle. The to-methods write the key even when the value is null. The
 * from-methods read the key back, or fall back to null when it is absent, so a round trip yields
 * an equal instance and a missing or null value gives the same result.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.setup

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ConnectDeviceFragmentArgs(
  val thingName: String? = null
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("thingName", this.thingName)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("thingName", this.thingName)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ConnectDeviceFragmentArgs {
      // The bundle's class loader is set to this class's loader before any value is read from it.
      bundle.setClassLoader(ConnectDeviceFragmentArgs::class.java.classLoader)
      val __thingName : String?
      if (bundle.containsKey("thingName")) {
        __thingName = bundle.getString("thingName")
      } else {
        __thingName = null
      }
      return ConnectDeviceFragmentArgs(__thingName)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        ConnectDeviceFragmentArgs {
      val __thingName : String?
      if (savedStateHandle.contains("thingName")) {
        __thingName = savedStateHandle["thingName"]
      } else {
        __thingName = null
      }
      return ConnectDeviceFragmentArgs(__thingName)
    }
  }
}
