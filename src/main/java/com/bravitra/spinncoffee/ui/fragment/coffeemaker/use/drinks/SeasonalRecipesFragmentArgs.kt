/*
 * Carries the required drinkType navigation argument and converts it to and from a Bundle or a
 * SavedStateHandle under the key "drinkType". Both readers throw IllegalArgumentException when the
 * key is absent or its value is null. As a result, every instance they return holds a non-null
 * drinkType.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use.drinks

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class SeasonalRecipesFragmentArgs(
    val drinkType: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("drinkType", this.drinkType)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("drinkType", this.drinkType)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SeasonalRecipesFragmentArgs {
            // The class loader is set on the bundle before any value is read from it.
            bundle.setClassLoader(SeasonalRecipesFragmentArgs::class.java.classLoader)
            val __drinkType : String?
            if (bundle.containsKey("drinkType")) {
                __drinkType = bundle.getString("drinkType")
                if (__drinkType == null) {
                    throw IllegalArgumentException("Argument \"drinkType\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"drinkType\" is missing and does not have an android:defaultValue")
            }
            return SeasonalRecipesFragmentArgs(__drinkType)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SeasonalRecipesFragmentArgs {
            val __drinkType : String?
            if (savedStateHandle.contains("drinkType")) {
                // The value is read through the handle's generic get, so its type is not checked
                // here.
                __drinkType = savedStateHandle["drinkType"]
                if (__drinkType == null) {
                    throw IllegalArgumentException("Argument \"drinkType\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"drinkType\" is missing and does not have an android:defaultValue")
            }
            return SeasonalRecipesFragmentArgs(__drinkType)
        }
    }
}
