/*
 * Carries one boolean navigation argument, "primary", which defaults to true. toBundle and
 * toSavedStateHandle write it under the key "primary". fromBundle and fromSavedStateHandle read it
 * back and fall back to true when the key is absent. In a SavedStateHandle, a key that is present
 * but holds null is rejected rather than defaulted.
 */
package com.bravitra.spinncoffee.ui.fragment.account.autoorder.setup

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class AddressParentDialogFragmentArgs @JvmOverloads constructor(
    val primary: Boolean = true
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("primary", this.primary)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("primary", this.primary)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddressParentDialogFragmentArgs {
            // Sets the class loader before reading, so parcelled values in the bundle resolve
            // against this class's loader.
            bundle.setClassLoader(AddressParentDialogFragmentArgs::class.java.classLoader)
            val __primary : Boolean
            if (bundle.containsKey("primary")) {
                __primary = bundle.getBoolean("primary")
            } else {
                __primary = true
            }
            return AddressParentDialogFragmentArgs(__primary)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AddressParentDialogFragmentArgs {
            val __primary : Boolean?
            if (savedStateHandle.contains("primary")) {
                __primary = savedStateHandle["primary"]
                // Only an absent key yields the default true; a key stored with a null value
                // raises IllegalArgumentException instead.
                if (__primary == null) {
                    throw IllegalArgumentException("Argument \"primary\" of type boolean does not support null values")
                }
            } else {
                __primary = true
            }
            return AddressParentDialogFragmentArgs(__primary)
        }
    }
}
