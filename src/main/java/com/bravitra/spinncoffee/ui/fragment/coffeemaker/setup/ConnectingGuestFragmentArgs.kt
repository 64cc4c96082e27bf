/*
 * Carries the optional thingName navigation argument for the guest-connecting screen, converting
 * it to and from a Bundle or a SavedStateHandle under the same "thingName" key. Each from factory
 * reverses its matching to method, so a value written by one reads back unchanged, and a missing
 * key gives null, the same as the default.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.setup

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ConnectingGuestFragmentArgs(
  val thingName: String? = null,
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("thingName", this.thingName)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("thingName", this.thingName)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ConnectingGuestFragmentArgs {
      // Sets the class loader before any read so the bundle unparcels its contents with this app's
      // classes.
      bundle.setClassLoader(ConnectingGuestFragmentArgs::class.java.classLoader)
      val __thingName : String?
      if (bundle.containsKey("thingName")) {
        __thingName = bundle.getString("thingName")
      } else {
        __thingName = null
      }
      return ConnectingGuestFragmentArgs(
          thingName = __thingName
          )
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ConnectingGuestFragmentArgs {
      val __thingName : String?
      if (savedStateHandle.contains("thingName")) {
        __thingName = savedStateHandle["thingName"]
      } else {
        __thingName = null
      }
      return ConnectingGuestFragmentArgs(
          thingName = __thingName
          )
    }
  }
}
