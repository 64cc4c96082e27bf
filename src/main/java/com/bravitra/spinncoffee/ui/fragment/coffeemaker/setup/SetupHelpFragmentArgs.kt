/*
 * Holds the optional thingName navigation argument for the setup help screen. It converts to and
 * from a Bundle or SavedStateHandle, always under the "thingName" key. A missing key in either
 * source gives null, the same as the constructor default.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.setup

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class SetupHelpFragmentArgs(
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
    fun fromBundle(bundle: Bundle): SetupHelpFragmentArgs {
      // The bundle's class loader is set to this class's loader before any value is read.
      bundle.setClassLoader(SetupHelpFragmentArgs::class.java.classLoader)
      val __thingName : String?
      if (bundle.containsKey("thingName")) {
        __thingName = bundle.getString("thingName")
      } else {
        __thingName = null
      }
      return SetupHelpFragmentArgs(__thingName)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SetupHelpFragmentArgs {
      val __thingName : String?
      if (savedStateHandle.contains("thingName")) {
        __thingName = savedStateHandle["thingName"]
      } else {
        __thingName = null
      }
      return SetupHelpFragmentArgs(__thingName)
    }
  }
}
