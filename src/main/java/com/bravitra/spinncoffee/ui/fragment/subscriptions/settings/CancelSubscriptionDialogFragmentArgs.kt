/*
 * Carries the one required subscription id into the cancel-subscription dialog and reads it back
 * out. toBundle and toSavedStateHandle each write the value under the key "subscriptionId", and
 * fromBundle and fromSavedStateHandle read that same key, so a round trip through either store
 * gives back an equal instance. The key string must match in all four methods, or reading fails
 * with an exception.
 */
package com.bravitra.spinncoffee.ui.fragment.subscriptions.settings

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class CancelSubscriptionDialogFragmentArgs(
    val subscriptionId: String
) : NavArgs {
    fun toBundle(): Bundle {
        val __result = Bundle()
        __result.putString("subscriptionId", this.subscriptionId)
        return __result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val __result = SavedStateHandle()
        __result.set("subscriptionId", this.subscriptionId)
        return __result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CancelSubscriptionDialogFragmentArgs {
            // The bundle's class loader is set to this app's loader before any value is read from
            // it, so that values it unparcels resolve against the app's classes.
            bundle.setClassLoader(CancelSubscriptionDialogFragmentArgs::class.java.classLoader)
            val __subscriptionId : String?
            if (bundle.containsKey("subscriptionId")) {
                __subscriptionId = bundle.getString("subscriptionId")
                // A key that is present but holds null is rejected, just as a missing key is,
                // because the property is a non-null String. Both cases throw
                // IllegalArgumentException rather than return an object.
                if (__subscriptionId == null) {
                    throw IllegalArgumentException("Argument \"subscriptionId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"subscriptionId\" is missing and does not have an android:defaultValue")
            }
            return CancelSubscriptionDialogFragmentArgs(__subscriptionId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                CancelSubscriptionDialogFragmentArgs {
            val __subscriptionId : String?
            if (savedStateHandle.contains("subscriptionId")) {
                __subscriptionId = savedStateHandle["subscriptionId"]
                if (__subscriptionId == null) {
                    throw IllegalArgumentException("Argument \"subscriptionId\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"subscriptionId\" is missing and does not have an android:defaultValue")
            }
            return CancelSubscriptionDialogFragmentArgs(__subscriptionId)
        }
    }
}
