/*
 * Holds the milk guide dialog's single String argument. toBundle and toSavedStateHandle write it
 * under "type", and fromBundle and fromSavedStateHandle read it back, throwing
 * IllegalArgumentException when the key is missing or null.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use.drinks

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class MilkGuideDialogFragmentArgs(
  val type: String
) : NavArgs {
  /**
   * Keys written here must match those read by fromBundle and fromSavedStateHandle; renaming
   * "type" on one side only makes parsing throw.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("type", this.type)
    return result
  }

  /**
   * Returns a fresh handle whose only entry is "type".
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("type", this.type)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): MilkGuideDialogFragmentArgs {
      // The loader is set before any read, even though a String needs no app class loader.
      bundle.setClassLoader(MilkGuideDialogFragmentArgs::class.java.classLoader)
      val __type : String?
      if (bundle.containsKey("type")) {
        // getString returns null both for a missing key and for a value that is not a String. That
        // is why presence is tested with containsKey first: a wrong-type value is then reported as
        // a null argument.
        __type = bundle.getString("type")
        // A present key holding null is rejected like a missing key, because type is
        // non-null.
        if (__type == null) {
          throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
      }
      return MilkGuideDialogFragmentArgs(__type)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): MilkGuideDialogFragmentArgs {
      val __type : String?
      if (savedStateHandle.contains("type")) {
        // An empty string passes both checks; only absence or null throws.
        __type = savedStateHandle["type"]
        if (__type == null) {
          throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
      }
      return MilkGuideDialogFragmentArgs(__type)
    }
  }
}
