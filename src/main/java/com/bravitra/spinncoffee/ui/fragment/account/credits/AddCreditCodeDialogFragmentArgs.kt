/*
 * Holds the two navigation arguments of the add-credit-code dialog, a cart flag and an optional
 * credit code, and converts them to and from a Bundle or a SavedStateHandle. Both readers fall
 * back to false and null when a key is absent, so an empty bundle gives the default instance. The
 * writers always store both keys, so writing and then reading gives back equal arguments.
 */
package com.bravitra.spinncoffee.ui.fragment.account.credits

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

public data class AddCreditCodeDialogFragmentArgs(
  public val isCart: Boolean = false,
  public val creditCode: String? = null,
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("isCart", this.isCart)
    result.putString("creditCode", this.creditCode)
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("isCart", this.isCart)
    result.set("creditCode", this.creditCode)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): AddCreditCodeDialogFragmentArgs {
      // Sets the bundle's class loader to this class's loader before any value is read.
      bundle.classLoader = AddCreditCodeDialogFragmentArgs::class.java.classLoader
      val __isCart : Boolean
      if (bundle.containsKey("isCart")) {
        __isCart = bundle.getBoolean("isCart")
      } else {
        __isCart = false
      }
      val __creditCode : String?
      if (bundle.containsKey("creditCode")) {
        __creditCode = bundle.getString("creditCode")
      } else {
        __creditCode = null
      }
      return AddCreditCodeDialogFragmentArgs(__isCart, __creditCode)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        AddCreditCodeDialogFragmentArgs {
      val __isCart : Boolean?
      if (savedStateHandle.contains("isCart")) {
        __isCart = savedStateHandle["isCart"]
        // A present key holding null is rejected here, while an absent key falls back to false;
        // creditCode has no such check, so a stored null passes through.
        if (__isCart == null) {
          throw IllegalArgumentException("Argument \"isCart\" of type boolean does not support null values")
        }
      } else {
        __isCart = false
      }
      val __creditCode : String?
      if (savedStateHandle.contains("creditCode")) {
        __creditCode = savedStateHandle["creditCode"]
      } else {
        __creditCode = null
      }
      return AddCreditCodeDialogFragmentArgs(__isCart, __creditCode)
    }
  }
}
