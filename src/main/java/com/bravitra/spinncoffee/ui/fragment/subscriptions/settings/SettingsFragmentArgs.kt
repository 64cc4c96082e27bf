/*
 * Wraps the subscription id passed to the subscription settings screen. toBundle and
 * toSavedStateHandle write it under "subscriptionId", and the static from-methods validate and
 * read it back. Because this is a data class, two args holding the same id compare equal and share
 * a hash code.
 */
package com.bravitra.spinncoffee.ui.fragment.subscriptions.settings

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class SettingsFragmentArgs(
    val subscriptionId: String
) : NavArgs {
    fun toBundle(): Bundle {
        val __result = Bundle()
        __result.putString("subscriptionId", this.subscriptionId)
        return __result
    }

    /**
     * The result holds only "subscriptionId", which is the exact key fromSavedStateHandle later
     * looks for.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val __result = SavedStateHandle()
        __result.set("subscriptionId", this.subscriptionId)
        return __result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SettingsFragmentArgs {
            bundle.setClassLoader(SettingsFragmentArgs::class.java.classLoader)
            val __subscriptionId : String?
            if (bundle.containsKey("subscriptionId")) {
                __subscriptionId = bundle.getString("subscriptionId")
                // Rejects a stored null even though the key exists, so the non-null constructor
                // parameter is never handed null.
                if (__subscriptionId == null) {
                    throw IllegalArgumentException("Argument \"subscriptionId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"subscriptionId\" is missing and does not have an android:defaultValue")
            }
            return SettingsFragmentArgs(__subscriptionId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SettingsFragmentArgs {
            val __subscriptionId : String?
            if (savedStateHandle.contains("subscriptionId")) {
                __subscriptionId = savedStateHandle["subscriptionId"]
                if (__subscriptionId == null) {
                    throw IllegalArgumentException("Argument \"subscriptionId\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"subscriptionId\" is missing and does not have an android:defaultValue")
            }
            return SettingsFragmentArgs(__subscriptionId)
        }
    }
}
