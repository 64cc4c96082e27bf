/*
 * Moves the subscription id to the interval settings screen, either as a Bundle or as a
 * SavedStateHandle. The two from-methods are the only path back to an instance, and they accept
 * only a present, non-null String under "subscriptionId". Anything else is turned into an
 * IllegalArgumentException before the constructor runs.
 */
package com.bravitra.spinncoffee.ui.fragment.subscriptions.settings

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class IntervalFragmentArgs(
    val subscriptionId: String
) : NavArgs {
    /**
     * Builds a new Bundle on each call, so a caller can change the result without affecting this
     * instance or earlier results.
     */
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
        fun fromBundle(bundle: Bundle): IntervalFragmentArgs {
            bundle.setClassLoader(IntervalFragmentArgs::class.java.classLoader)
            val __subscriptionId : String?
            if (bundle.containsKey("subscriptionId")) {
                __subscriptionId = bundle.getString("subscriptionId")
                // Reaching this point with null means the key exists but was stored as null. For
                // example, a bundle filled by putString("subscriptionId", null) passes the
                // containsKey test and throws here.
                if (__subscriptionId == null) {
                    throw IllegalArgumentException("Argument \"subscriptionId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"subscriptionId\" is missing and does not have an android:defaultValue")
            }
            return IntervalFragmentArgs(__subscriptionId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): IntervalFragmentArgs {
            val __subscriptionId : String?
            if (savedStateHandle.contains("subscriptionId")) {
                __subscriptionId = savedStateHandle["subscriptionId"]
                if (__subscriptionId == null) {
                    throw IllegalArgumentException("Argument \"subscriptionId\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"subscriptionId\" is missing and does not have an android:defaultValue")
            }
            return IntervalFragmentArgs(__subscriptionId)
        }
    }
}
