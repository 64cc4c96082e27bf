/*
 * Holds the setup dialog's two navigation arguments and converts them to and from a Bundle or a
 * SavedStateHandle under the keys isGuest and thingName. isGuest is required, so both readers
 * throw IllegalArgumentException when it is absent. thingName is optional and becomes null when
 * missing. For example, (true, null) writes a null string and reads back as (true, null).
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.setup

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class SetupDialogFragmentArgs(
  val isGuest: Boolean,
  val thingName: String? = null
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("isGuest", this.isGuest)
    result.putString("thingName", this.thingName)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("isGuest", this.isGuest)
    result.set("thingName", this.thingName)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SetupDialogFragmentArgs {
      // The class loader is set before reading, so parcelled values resolve against this app's
      // classes.
      bundle.classLoader = SetupDialogFragmentArgs::class.java.classLoader
      val __isGuest : Boolean
      if (bundle.containsKey("isGuest")) {
        __isGuest = bundle.getBoolean("isGuest")
      } else {
        throw IllegalArgumentException("Required argument \"isGuest\" is missing and does not have an android:defaultValue")
      }
      val __thingName : String?
      if (bundle.containsKey("thingName")) {
        // This can still be null if the key was stored with a null value.
        __thingName = bundle.getString("thingName")
      } else {
        __thingName = null
      }
      return SetupDialogFragmentArgs(__isGuest, __thingName)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SetupDialogFragmentArgs {
      val __isGuest : Boolean?
      if (savedStateHandle.contains("isGuest")) {
        __isGuest = savedStateHandle["isGuest"]
        // A key present but holding null is rejected as well, because isGuest is a non-null
        // Boolean.
        if (__isGuest == null) {
          throw IllegalArgumentException("Argument \"isGuest\" of type boolean does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"isGuest\" is missing and does not have an android:defaultValue")
      }
      val __thingName : String?
      if (savedStateHandle.contains("thingName")) {
        __thingName = savedStateHandle["thingName"]
      } else {
        __thingName = null
      }
      return SetupDialogFragmentArgs(__isGuest, __thingName)
    }
  }
}
