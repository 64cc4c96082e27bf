/*
 * Holds the two required navigation arguments of the credits-applied dialog, an amount string and
 * a cart flag, and converts them to and from a Bundle or a SavedStateHandle. Unlike the
 * add-credit-code arguments, neither value has a default: both readers throw
 * IllegalArgumentException when a key is missing, and also when a stored value is null. The
 * writers always store both keys.
 */
package com.bravitra.spinncoffee.ui.fragment.account.credits

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

public data class CreditsAppliedDialogFragmentArgs(
  public val amount: String,
  public val isCart: Boolean,
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("amount", this.amount)
    result.putBoolean("isCart", this.isCart)
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("amount", this.amount)
    result.set("isCart", this.isCart)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): CreditsAppliedDialogFragmentArgs {
      // Sets the bundle's class loader to this class's loader before any value is read.
      bundle.classLoader = CreditsAppliedDialogFragmentArgs::class.java.classLoader
      val __amount : String?
      if (bundle.containsKey("amount")) {
        __amount = bundle.getString("amount")
        // A key that exists but holds null still fails, so amount is never null once construction
        // succeeds.
        if (__amount == null) {
          throw IllegalArgumentException("Argument \"amount\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"amount\" is missing and does not have an android:defaultValue")
      }
      val __isCart : Boolean
      // A missing isCart key throws rather than defaulting to false.
      if (bundle.containsKey("isCart")) {
        __isCart = bundle.getBoolean("isCart")
      } else {
        throw IllegalArgumentException("Required argument \"isCart\" is missing and does not have an android:defaultValue")
      }
      return CreditsAppliedDialogFragmentArgs(__amount, __isCart)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        CreditsAppliedDialogFragmentArgs {
      val __amount : String?
      if (savedStateHandle.contains("amount")) {
        __amount = savedStateHandle["amount"]
        // Rejects an explicitly stored null amount, the same rule that fromBundle applies.
        if (__amount == null) {
          throw IllegalArgumentException("Argument \"amount\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"amount\" is missing and does not have an android:defaultValue")
      }
      val __isCart : Boolean?
      if (savedStateHandle.contains("isCart")) {
        __isCart = savedStateHandle["isCart"]
        // The handle can hold null for a Boolean key, so a null value is rejected here before
        // construction.
        if (__isCart == null) {
          throw IllegalArgumentException("Argument \"isCart\" of type boolean does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"isCart\" is missing and does not have an android:defaultValue")
      }
      return CreditsAppliedDialogFragmentArgs(__amount, __isCart)
    }
  }
}
