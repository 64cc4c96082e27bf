/*
 * Holds the single required countryId argument and moves it between a Bundle or SavedStateHandle
 * under the key "countryId". Both readers reject the argument in two steps: first when the key is
 * absent, then when it is present but null. A constructed instance therefore always has a non-null
 * id. Both writers store the id unconditionally, so their output passes these checks.
 */
package com.bravitra.spinncoffee.ui.fragment.account.autoorder.settings

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class AutoOrderSettingsCountryFragmentArgs(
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
        fun fromBundle(bundle: Bundle): AutoOrderSettingsCountryFragmentArgs {
            // Set before any read, matching the other argument readers, even though the only value
            // here is a String.
            bundle.classLoader = AutoOrderSettingsCountryFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("countryId")) {
                throw IllegalArgumentException("Required argument \"countryId\" is missing and does not have an android:defaultValue")
            } else {
                // getString returns null both for a stored null and for a non-String value under
                // the key, and either case throws below.
                val countryId = bundle.getString("countryId")
                return if (countryId == null) {
                    throw IllegalArgumentException("Argument \"countryId\" is marked as non-null but was passed a null value.")
                } else {
                    AutoOrderSettingsCountryFragmentArgs(countryId)
                }
            }
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AutoOrderSettingsCountryFragmentArgs {
            if (!savedStateHandle.contains("countryId")) {
                throw IllegalArgumentException("Required argument \"countryId\" is missing and does not have an android:defaultValue")
            } else {
                // A stored null passes the contains check above and is caught by the null test
                // that follows.
                val countryId = savedStateHandle.get<String>("countryId")
                return if (countryId == null) {
                    throw IllegalArgumentException("Argument \"countryId\" is marked as non-null but was passed a null value")
                } else {
                    AutoOrderSettingsCountryFragmentArgs(countryId)
                }
            }
        }
    }
}
