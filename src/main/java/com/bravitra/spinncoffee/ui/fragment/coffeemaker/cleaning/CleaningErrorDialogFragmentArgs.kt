/*
 * Typed holder for the nullable error string given to the cleaning-error dialog. It converts to
 * and from a Bundle or SavedStateHandle under the key "error". Both readers require the key to be
 * present, but accept a null value.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.cleaning

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class CleaningErrorDialogFragmentArgs(
  val error: String?
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("error", this.error)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("error", this.error)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CleaningErrorDialogFragmentArgs {
      // Sets the class loader before any value is read from the bundle.
      bundle.setClassLoader(CleaningErrorDialogFragmentArgs::class.java.classLoader)
      val __error : String?
      if (bundle.containsKey("error")) {
        __error = bundle.getString("error")
      } else {
        throw IllegalArgumentException("Required argument \"error\" is missing and does not have an android:defaultValue")
      }
      return CleaningErrorDialogFragmentArgs(__error)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        CleaningErrorDialogFragmentArgs {
      val __error : String?
      if (savedStateHandle.contains("error")) {
        __error = savedStateHandle["error"]
      } else {
        throw IllegalArgumentException("Required argument \"error\" is missing and does not have an android:defaultValue")
      }
      return CleaningErrorDialogFragmentArgs(__error)
    }
  }
}
