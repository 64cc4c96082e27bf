/*
 * Moves the state picker's two arguments between a Bundle, a SavedStateHandle and this typed form.
 * "country" must be present and non-null, while "stateId" must be present but may hold null. The
 * writers pick put or set by the declared class of Country, trying Parcelable before Serializable,
 * and throw UnsupportedOperationException if it is neither. The readers check each key in turn,
 * country first, so a bundle missing both keys reports the country.
 */
package com.bravitra.spinncoffee.ui.fragment.account.shipping

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.bravitra.model.marketplace.business.data.Country
import java.io.Serializable
import kotlin.jvm.JvmStatic

/**
 * Arguments for the state picker: the country whose states are listed (required, non-null) and
 * the state chosen so far ("stateId" must be present but may hold null).
 */
data class StateFragmentArgs(
    val country: Country,
    val stateId: String?
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(Country::class.java)) {
            result.putParcelable("country", this.country as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Country::class.java)) {
            result.putSerializable("country", this.country as Serializable)
        } else {
            throw UnsupportedOperationException(Country::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Written even when null, which keeps the key present for the readers' presence check.
        result.putString("stateId", this.stateId)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(Country::class.java)) {
            // Same branch order as toBundle, so both forms hold the country the same way and
            // fromSavedStateHandle can read it back.
            result.set("country", this.country as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Country::class.java)) {
            result.set("country", this.country as Serializable)
        } else {
            throw UnsupportedOperationException(Country::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.set("stateId", this.stateId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): StateFragmentArgs {
            // Set before reading so that a Parcelable Country can be unmarshalled with the app's
            // classes.
            bundle.classLoader = StateFragmentArgs::class.java.classLoader
            val country: Country?
            if (bundle.containsKey("country")) {
                if (Parcelable::class.java.isAssignableFrom(Country::class.java) || Serializable::class.java.isAssignableFrom(Country::class.java)) {
                    // A value of another type stored under "country" throws ClassCastException
                    // here.
                    country = bundle["country"] as Country?
                } else {
                    throw UnsupportedOperationException(Country::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key holding null and a missing key both end in IllegalArgumentException, with
                // different messages.
                if (country == null) {
                    throw IllegalArgumentException("Argument \"country\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"country\" is missing and does not have an android:defaultValue")
            }
            // Only the key's presence is checked for stateId. A bundle with a country and
            // "stateId" = null yields StateFragmentArgs(country, null), while a bundle without the
            // key throws.
            val stateId: String?
            if (bundle.containsKey("stateId")) {
                stateId = bundle.getString("stateId")
            } else {
                throw IllegalArgumentException("Required argument \"stateId\" is missing and does not have an android:defaultValue")
            }
            return StateFragmentArgs(country, stateId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): StateFragmentArgs {
            // Same order and rules as fromBundle, reading the typed values from the handle without
            // a class loader.
            val country: Country?
            if (savedStateHandle.contains("country")) {
                if (Parcelable::class.java.isAssignableFrom(Country::class.java) || Serializable::class.java.isAssignableFrom(Country::class.java)) {
                    country = savedStateHandle.get<Country?>("country")
                } else {
                    throw UnsupportedOperationException(Country::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (country == null) {
                    throw IllegalArgumentException("Argument \"country\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"country\" is missing and does not have an android:defaultValue")
            }
            val stateId: String?
            if (savedStateHandle.contains("stateId")) {
                stateId = savedStateHandle["stateId"]
            } else {
                throw IllegalArgumentException("Required argument \"stateId\" is missing and does not have an android:defaultValue")
            }
            // Reached only after both checks pass, so country is non-null here by smart cast.
            return StateFragmentArgs(country, stateId)
        }
    }
}
