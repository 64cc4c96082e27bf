/*
 * Holds the preparing-drink screen's one required argument, closeOnComplete, and converts it to
 * and from a Bundle or a SavedStateHandle under the same key. No default exists, so both readers
 * throw IllegalArgumentException when the key is absent. The handle reader also throws when the
 * key is present but holds null. Writing and then reading back returns an equal instance, since
 * the data class compares by that single flag.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use.drinks

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class PreparingDrinkFragmentArgs(
  val closeOnComplete: Boolean,
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("closeOnComplete", this.closeOnComplete)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("closeOnComplete", this.closeOnComplete)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PreparingDrinkFragmentArgs {
      // The class loader is set before reading so that any parcelled values in the bundle resolve
      // against this app's classes.
      bundle.setClassLoader(PreparingDrinkFragmentArgs::class.java.classLoader)
      val __closeOnComplete : Boolean
      if (bundle.containsKey("closeOnComplete")) {
        __closeOnComplete = bundle.getBoolean("closeOnComplete")
      } else {
        throw IllegalArgumentException("Required argument \"closeOnComplete\" is missing and does not have an android:defaultValue")
      }
      return PreparingDrinkFragmentArgs(__closeOnComplete)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PreparingDrinkFragmentArgs {
      val __closeOnComplete : Boolean?
      if (savedStateHandle.contains("closeOnComplete")) {
        // The handle stores untyped values, so the flag is read as a nullable Boolean. The
        // contains check above separates a missing key from an explicitly stored null.
        __closeOnComplete = savedStateHandle["closeOnComplete"]
        if (__closeOnComplete == null) {
          throw IllegalArgumentException("Argument \"closeOnComplete\" of type boolean does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"closeOnComplete\" is missing and does not have an android:defaultValue")
      }
      return PreparingDrinkFragmentArgs(__closeOnComplete)
    }
  }
}
