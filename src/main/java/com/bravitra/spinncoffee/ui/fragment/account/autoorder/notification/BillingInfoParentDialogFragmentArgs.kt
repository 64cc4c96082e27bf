/*
 * Holds the required isAdding flag for the billing-info dialog and moves it to and from a Bundle
 * or a SavedStateHandle under the key "isAdding". All four methods must use the same key string.
 * Both readers throw IllegalArgumentException when the key is absent, since there is no default.
 */
package com.bravitra.spinncoffee.ui.fragment.account.autoorder.notification

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class BillingInfoParentDialogFragmentArgs(
  val isAdding: Boolean
) : NavArgs {
  @Suppress("CanBeVal", "LocalVariableName")
  fun toBundle(): Bundle {
    val __result = Bundle()
    // A primitive boolean is stored, so fromBundle on this result gives back an equal instance.
    __result.putBoolean("isAdding", this.isAdding)
    return __result
  }

  @Suppress("CanBeVal", "LocalVariableName")
  fun toSavedStateHandle(): SavedStateHandle {
    val __result = SavedStateHandle()
    __result["isAdding"] = this.isAdding
    return __result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): BillingInfoParentDialogFragmentArgs {
      // The class loader is set before any value is read from the bundle.
      bundle.setClassLoader(BillingInfoParentDialogFragmentArgs::class.java.classLoader)
      val __isAdding : Boolean
      // The key check is needed because getBoolean returns false for a missing key, which would
      // quietly open the billing-info flow.
      if (bundle.containsKey("isAdding")) {
        __isAdding = bundle.getBoolean("isAdding")
      } else {
        throw IllegalArgumentException("Required argument \"isAdding\" is missing and does not have an android:defaultValue")
      }
      return BillingInfoParentDialogFragmentArgs(__isAdding)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        BillingInfoParentDialogFragmentArgs {
      // Nullable because the handle's get can return null. A stored null throws instead of turning
      // into false.
      val __isAdding : Boolean?
      if (savedStateHandle.contains("isAdding")) {
        __isAdding = savedStateHandle["isAdding"]
        if (__isAdding == null) {
          throw IllegalArgumentException("Argument \"isAdding\" of type boolean does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"isAdding\" is missing and does not have an android:defaultValue")
      }
      // After the null check, the value is smart-cast to Boolean for the constructor.
      return BillingInfoParentDialogFragmentArgs(__isAdding)
    }
  }
}
