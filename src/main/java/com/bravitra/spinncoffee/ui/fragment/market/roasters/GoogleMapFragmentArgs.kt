/*
 * Carries the optional Roaster handed to the map screen and moves it in and out of a Bundle or a
 * SavedStateHandle under the key "roaster". The two write methods store it as a Parcelable when
 * Roaster implements Parcelable, and otherwise as a Serializable. The two read methods accept
 * either form and cast the value back to Roaster. A missing key gives a null roaster rather than
 * an error, so the screen can be opened with no arguments.
 */
package com.bravitra.spinncoffee.ui.fragment.market.roasters

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.bravitra.model.marketplace.business.data.Roaster
import java.io.Serializable

data class GoogleMapFragmentArgs(
    val roaster: Roaster? = null
): NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a Roaster that implements both interfaces is stored as a
        // Parcelable. If it implements neither, nothing is written and an empty Bundle is
        // returned.
        if (Parcelable::class.java.isAssignableFrom(Roaster::class.java)) {
            result.putParcelable("roaster", this.roaster as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Roaster::class.java)) {
            result.putSerializable("roaster", this.roaster as Serializable?)
        }
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        // Uses the same order of checks as toBundle, so both targets store the value in the same
        // form.
        if (Parcelable::class.java.isAssignableFrom(Roaster::class.java)) {
            result.set("roaster", this.roaster as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Roaster::class.java)) {
            result.set("roaster", this.roaster as Serializable?)
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GoogleMapFragmentArgs {
            // The Bundle unparcels the Roaster through this class loader rather than its default
            // one.
            bundle.classLoader = GoogleMapFragmentArgs::class.java.classLoader
            val __roaster : Roaster?
            if (bundle.containsKey("roaster")) {
                // If the key is present but Roaster implements neither interface, this throws
                // UnsupportedOperationException instead of falling back to null.
                if (Parcelable::class.java.isAssignableFrom(Roaster::class.java) ||
                        Serializable::class.java.isAssignableFrom(Roaster::class.java)) {
                    __roaster = bundle.get("roaster") as Roaster?
                } else {
                    throw UnsupportedOperationException(Roaster::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // An absent key gives null, the same as the constructor default.
                __roaster = null
            }
            return GoogleMapFragmentArgs(__roaster)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                GoogleMapFragmentArgs {
            val __roaster : Roaster?
            if (savedStateHandle.contains("roaster")) {
                if (Parcelable::class.java.isAssignableFrom(Roaster::class.java) ||
                        Serializable::class.java.isAssignableFrom(Roaster::class.java)) {
                    __roaster = savedStateHandle.get<Roaster?>("roaster")
                } else {
                    throw UnsupportedOperationException(Roaster::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __roaster = null
            }
            return GoogleMapFragmentArgs(__roaster)
        }
    }
}
