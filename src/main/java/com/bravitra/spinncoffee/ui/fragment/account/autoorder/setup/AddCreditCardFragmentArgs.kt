/*
 * Carries one boolean navigation argument, "primary", which defaults to true. The argument is
 * written to and read back from a Bundle or a SavedStateHandle under that same key. When the key
 * is missing on read, the default is used.
 */
package com.bravitra.spinncoffee.ui.fragment.account.autoorder.setup

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class AddCreditCardFragmentArgs(
  val primary: Boolean = true
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("primary", this.primary)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("primary", this.primary)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): AddCreditCardFragmentArgs {
      // The bundle gets this class's class loader before any value is read from it.
      bundle.setClassLoader(AddCreditCardFragmentArgs::class.java.classLoader)
      val __primary : Boolean
      if (bundle.containsKey("primary")) {
        __primary = bundle.getBoolean("primary")
      } else {
        __primary = true
      }
      return AddCreditCardFragmentArgs(__primary)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AddCreditCardFragmentArgs {
      // This is nullable only so a stored null can be detected and rejected below.
      val __primary : Boolean?
      if (savedStateHandle.contains("primary")) {
        __primary = savedStateHandle["primary"]
        // If the key is present but holds null, an exception is thrown instead of falling back to
        // the default. A missing key, by contrast, yields true.
        if (__primary == null) {
          throw IllegalArgumentException("Argument \"primary\" of type boolean does not support null values")
        }
      } else {
        __primary = true
      }
      return AddCreditCardFragmentArgs(__primary)
    }
  }
}
