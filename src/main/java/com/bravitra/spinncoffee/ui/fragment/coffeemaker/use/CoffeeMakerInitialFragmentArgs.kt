/*
 * Holds three navigation arguments for CoffeeMakerInitialFragment and converts them to and from a
 * Bundle or a SavedStateHandle under the same three string keys. The to methods write every field,
 * nulls included. The from methods read each key back and use the constructor default when a key
 * is absent. A value written by one side therefore reads back as the same value on the other side.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class CoffeeMakerInitialFragmentArgs(
    val shareType: String? = null,
    val thingName: String? = null,
    val xlWaterDeeplink: Boolean = false
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("shareType", this.shareType)
        result.putString("thingName", this.thingName)
        result.putBoolean("xlWaterDeeplink", this.xlWaterDeeplink)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["shareType"] = this.shareType
        result["thingName"] = this.thingName
        result["xlWaterDeeplink"] = this.xlWaterDeeplink
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CoffeeMakerInitialFragmentArgs {
            // The class loader is set before any value is read, so the bundle unparcels with this
            // class's loader.
            bundle.classLoader = CoffeeMakerInitialFragmentArgs::class.java.classLoader
            // When a key is absent, getString already returns null, and takeIf also yields null,
            // so a missing string and a stored null look the same.
            val result = CoffeeMakerInitialFragmentArgs(
                    bundle.getString("shareType")
                        .takeIf { bundle.containsKey("shareType") },
                    bundle.getString("thingName")
                        .takeIf { bundle.containsKey("thingName") },
                    bundle.getBoolean("xlWaterDeeplink").takeIf { bundle.containsKey("xlWaterDeeplink")}
                        ?: false
            )
            return result
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                CoffeeMakerInitialFragmentArgs {
            // Unlike the Bundle path, each key is checked explicitly, and a missing key maps to
            // the constructor default.
            val result = CoffeeMakerInitialFragmentArgs(
                    if (savedStateHandle.contains("shareType")) {
                        savedStateHandle["shareType"]
                    } else {
                        null
                    },
                    if (savedStateHandle.contains("thingName")) {
                        savedStateHandle["thingName"]
                    } else {
                        null
                    },
                    if (savedStateHandle.contains("xlWaterDeeplink")) {
                        // A boolean key that is present but holds null is rejected here, while the
                        // two strings pass a stored null through unchanged.
                        savedStateHandle["xlWaterDeeplink"] ?: throw
                                IllegalArgumentException("Argument \"xlWaterDeeplink\" of type boolean does not support null values")
                    } else {
                        false
                    }
            )
            return result
        }
    }
}
