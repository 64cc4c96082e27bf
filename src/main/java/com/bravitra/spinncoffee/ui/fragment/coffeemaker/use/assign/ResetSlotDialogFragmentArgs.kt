/*
 * Holds the slotNumber argument for ResetSlotDialogFragment and converts it to and from a Bundle
 * or a SavedStateHandle. Every path falls back to -1, which means all slots, when the key is
 * absent.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use.assign

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class ResetSlotDialogFragmentArgs(
  public val slotNumber: Int = -1
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putInt("slotNumber", this.slotNumber)
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("slotNumber", this.slotNumber)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): ResetSlotDialogFragmentArgs {
      bundle.setClassLoader(ResetSlotDialogFragmentArgs::class.java.classLoader)
      val __slotNumber : Int
      // A missing key falls back to -1, the same value as the constructor default, so an empty
      // Bundle asks for all slots to be reset.
      if (bundle.containsKey("slotNumber")) {
        __slotNumber = bundle.getInt("slotNumber")
      } else {
        __slotNumber = -1
      }
      return ResetSlotDialogFragmentArgs(__slotNumber)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ResetSlotDialogFragmentArgs {
      // The value is nullable because a SavedStateHandle can hold null under a key. A stored null
      // throws, while a missing key gives -1.
      val __slotNumber : Int?
      if (savedStateHandle.contains("slotNumber")) {
        __slotNumber = savedStateHandle["slotNumber"]
        if (__slotNumber == null) {
          throw IllegalArgumentException("Argument \"slotNumber\" of type integer does not support null values")
        }
      } else {
        __slotNumber = -1
      }
      return ResetSlotDialogFragmentArgs(__slotNumber)
    }
  }
}
