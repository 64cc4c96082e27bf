/*
 * Moves the country picker's single string argument between a Bundle, a SavedStateHandle and this
 * typed form, always under the key "countryId". The two writers store the value as it is. The two
 * readers throw IllegalArgumentException for a missing key and for a key holding null, so any
 * instance they return has a non-null id.
 */
package com.bravitra.spinncoffee.ui.fragment.account.shipping

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

/**
 * Arguments for the country picker. "countryId" is required and must be non-null.
 */
data class CountryFragmentArgs(
    val countryId: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("countryId", this.countryId)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("countryId", this.countryId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CountryFragmentArgs {
            bundle.classLoader = CountryFragmentArgs::class.java.classLoader
            // Missing and null are separate checks with separate messages, though both throw the
            // same exception type; a bundle holding "countryId" = null, for example, fails at the
            // second check.
            if (!bundle.containsKey("countryId")) {
                throw IllegalArgumentException("Required argument \"countryId\" is missing and does not have an android:defaultValue")
            } else {
                val countryId = bundle.getString("countryId")
                return if (countryId == null) {
                    throw IllegalArgumentException("Argument \"countryId\" is marked as non-null but was passed a null value.")
                } else {
                    CountryFragmentArgs(countryId)
                }
            }
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CountryFragmentArgs {
            // Applies the same two checks as fromBundle, without setting a class loader.
            if (!savedStateHandle.contains("countryId")) {
                throw IllegalArgumentException("Required argument \"countryId\" is missing and does not have an android:defaultValue")
            } else {
                val countryId = savedStateHandle.get<String>("countryId")
                return if (countryId == null) {
                    throw IllegalArgumentException("Argument \"countryId\" is marked as non-null but was passed a null value")
                } else {
                    CountryFragmentArgs(countryId)
                }
            }
        }
    }
}
