/*
 * Holds the subscription id for the payment-method settings screen. It converts that id to and
 * from the two argument stores the navigation layer uses. Writing and reading share the single key
 * "subscriptionId". Reading is strict: a missing key or a null value throws instead of producing
 * an instance, so a screen built from these args always has an id.
 */
package com.bravitra.spinncoffee.ui.fragment.subscriptions.settings

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class PaymentMethodFragmentArgs(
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
        fun fromBundle(bundle: Bundle): PaymentMethodFragmentArgs {
            bundle.setClassLoader(PaymentMethodFragmentArgs::class.java.classLoader)
            val __subscriptionId : String?
            if (bundle.containsKey("subscriptionId")) {
                __subscriptionId = bundle.getString("subscriptionId")
                if (__subscriptionId == null) {
                    throw IllegalArgumentException("Argument \"subscriptionId\" is marked as non-null but was passed a null value.")
                }
            } else {
                // There is no fallback value, so a navigation call that omits the id fails here at
                // once instead of passing an empty id on to the screen.
                throw
                        IllegalArgumentException("Required argument \"subscriptionId\" is missing and does not have an android:defaultValue")
            }
            return PaymentMethodFragmentArgs(__subscriptionId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PaymentMethodFragmentArgs {
            val __subscriptionId : String?
            if (savedStateHandle.contains("subscriptionId")) {
                // This reads the entry without removing it, so the handle still holds the id after
                // construction.
                __subscriptionId = savedStateHandle["subscriptionId"]
                if (__subscriptionId == null) {
                    throw IllegalArgumentException("Argument \"subscriptionId\" is marked as non-null but was passed a null value")
                }
            } else {
                throw
                        IllegalArgumentException("Required argument \"subscriptionId\" is missing and does not have an android:defaultValue")
            }
            return PaymentMethodFragmentArgs(__subscriptionId)
        }
    }
}
