/*
 * Holds the single Boolean isAdding argument of ShippingInfoParentDialogFragment and moves it to
 * and from a Bundle or a SavedStateHandle under the key "isAdding". Both factories require the key
 * to be present and throw IllegalArgumentException otherwise, since there is no default value.
 */
package com.bravitra.spinncoffee.ui.fragment.account.autoorder.notification

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ShippingInfoParentDialogFragmentArgs(
  val isAdding: Boolean
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("isAdding", this.isAdding)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("isAdding", this.isAdding)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ShippingInfoParentDialogFragmentArgs {
      bundle.classLoader = ShippingInfoParentDialogFragmentArgs::class.java.classLoader
      val __isAdding : Boolean
      if (bundle.containsKey("isAdding")) {
        // containsKey is checked first because getBoolean returns false for a missing key, which
        // would hide an absent argument.
        __isAdding = bundle.getBoolean("isAdding")
      } else  {
        throw IllegalArgumentException("Required argument \"isAdding\" is missing and does not have an android:defaultValue")
      }
      return ShippingInfoParentDialogFragmentArgs(__isAdding)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        ShippingInfoParentDialogFragmentArgs {
      // Nullable here because the handle can return null for a present key; that case is rejected
      // below rather than treated as false.
      val __isAdding : Boolean?
      if (savedStateHandle.contains("isAdding")) {
        __isAdding = savedStateHandle["isAdding"]
        if (__isAdding == null) {
          throw IllegalArgumentException("Argument \"isAdding\" of type boolean does not support null values")
        }
      } else  {
        throw IllegalArgumentException("Required argument \"isAdding\" is missing and does not have an android:defaultValue")
      }
      return ShippingInfoParentDialogFragmentArgs(__isAdding)
    }
  }
}
