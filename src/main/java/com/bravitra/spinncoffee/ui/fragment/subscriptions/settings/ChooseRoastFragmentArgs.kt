/*
 * Packs and unpacks the subscription id that the roast-choice screen needs when it is opened. Each
 * to-method writes one String under "subscriptionId", and each from-method requires that key. A
 * value written by toBundle is therefore read back unchanged by fromBundle, and the same holds for
 * the SavedStateHandle pair.
 */
package com.bravitra.spinncoffee.ui.fragment.subscriptions.settings

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ChooseRoastFragmentArgs(
    val subscriptionId: String
) : NavArgs {
    fun toBundle(): Bundle {
        val __result = Bundle()
        __result.putString("subscriptionId", this.subscriptionId)
        return __result
    }

    /**
     * Creates a new handle that holds only this one entry. Nothing is merged into a handle that
     * already exists.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val __result = SavedStateHandle()
        __result.set("subscriptionId", this.subscriptionId)
        return __result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChooseRoastFragmentArgs {
            bundle.setClassLoader(ChooseRoastFragmentArgs::class.java.classLoader)
            val __subscriptionId : String?
            if (bundle.containsKey("subscriptionId")) {
                // containsKey is checked first so that a missing key and a stored null give
                // different error messages. Both still end in IllegalArgumentException.
                __subscriptionId = bundle.getString("subscriptionId")
                if (__subscriptionId == null) {
                    throw IllegalArgumentException("Argument \"subscriptionId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"subscriptionId\" is missing and does not have an android:defaultValue")
            }
            return ChooseRoastFragmentArgs(__subscriptionId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ChooseRoastFragmentArgs {
            val __subscriptionId : String?
            if (savedStateHandle.contains("subscriptionId")) {
                __subscriptionId = savedStateHandle["subscriptionId"]
                if (__subscriptionId == null) {
                    throw IllegalArgumentException("Argument \"subscriptionId\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"subscriptionId\" is missing and does not have an android:defaultValue")
            }
            return ChooseRoastFragmentArgs(__subscriptionId)
        }
    }
}
