/*
 * Holds the single required ssid argument of the password dialog and converts it to and from a
 * Bundle or a SavedStateHandle under the key "ssid". Both readers reject a missing or null value
 * with IllegalArgumentException. A Bundle holding ssid "Home" gives
 * WifiPasswordDialogFragmentArgs("Home"), and an empty Bundle throws.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.setup

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

public data class WifiPasswordDialogFragmentArgs(
  public val ssid: String
) : NavArgs {
  /**
   * Writes the same key that fromBundle reads, so the two calls round-trip.
   */
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("ssid", this.ssid)
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("ssid", this.ssid)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): WifiPasswordDialogFragmentArgs {
      // Sets the bundle's class loader to this class's loader before any value is read.
      bundle.setClassLoader(WifiPasswordDialogFragmentArgs::class.java.classLoader)
      val __ssid : String?
      if (bundle.containsKey("ssid")) {
        __ssid = bundle.getString("ssid")
        // A key that is present but holds null still fails, because ssid is non-null.
        if (__ssid == null) {
          throw IllegalArgumentException("Argument \"ssid\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"ssid\" is missing and does not have an android:defaultValue")
      }
      return WifiPasswordDialogFragmentArgs(__ssid)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): WifiPasswordDialogFragmentArgs {
      val __ssid : String?
      if (savedStateHandle.contains("ssid")) {
        // Looks up the same "ssid" key that toSavedStateHandle writes.
        __ssid = savedStateHandle["ssid"]
        if (__ssid == null) {
          throw IllegalArgumentException("Argument \"ssid\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"ssid\" is missing and does not have an android:defaultValue")
      }
      return WifiPasswordDialogFragmentArgs(__ssid)
    }
  }
}
