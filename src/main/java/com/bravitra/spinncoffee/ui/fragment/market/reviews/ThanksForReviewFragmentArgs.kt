/*
 * Holds this screen's one navigation argument, isCoffeeMakerFive, and converts it to and from a
 * Bundle or a SavedStateHandle under the same key. Both readers fall back to false when the key is
 * absent, which matches the constructor default.
 */
package com.bravitra.spinncoffee.ui.fragment.market.reviews

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

import kotlin.jvm.JvmStatic

data class ThanksForReviewFragmentArgs(
    val isCoffeeMakerFive: Boolean = false
) : NavArgs {
    /**
     * Writes the same key that fromBundle reads, so toBundle followed by fromBundle gives back an
     * equal value.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("isCoffeeMakerFive", this.isCoffeeMakerFive)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("isCoffeeMakerFive", this.isCoffeeMakerFive)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ThanksForReviewFragmentArgs {
            bundle.classLoader = ThanksForReviewFragmentArgs::class.java.classLoader
            val __isCoffeeMakerFive =
                if (bundle.containsKey("isCoffeeMakerFive")) bundle.getBoolean("isCoffeeMakerFive") else false
            return ThanksForReviewFragmentArgs(__isCoffeeMakerFive)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                ThanksForReviewFragmentArgs {
            // Nullable because the handle can hold null under the key. A present but null entry,
            // for example after set("isCoffeeMakerFive", null), reaches the throw below, while a
            // missing key takes the false branch.
            val __isCoffeeMakerFive : Boolean?
            if (savedStateHandle.contains("isCoffeeMakerFive")) {
                __isCoffeeMakerFive = savedStateHandle["isCoffeeMakerFive"]
                if (__isCoffeeMakerFive == null) {
                    throw IllegalArgumentException(
                        "Argument \"isCoffeeMakerFive\" of type boolean"
                                + " does not support null values"
            )
                }
            } else {
                __isCoffeeMakerFive = false
            }
            return ThanksForReviewFragmentArgs(__isCoffeeMakerFive)
        }
    }
}
