/*
 * Holds the add-address screen's two navigation arguments: a nullable Address and a primary flag
 * that defaults to true. It converts them to and from a Bundle or a SavedStateHandle under the
 * keys "address" and "primary". When writing, it checks at runtime whether Address is Parcelable
 * or Serializable and stores it with the matching call. When reading, the "address" key must be
 * present even if its value is null, while a missing "primary" falls back to true. Writers and
 * readers share the same keys, so output of toBundle or toSavedStateHandle reads back with the
 * same values.
 */
package com.bravitra.spinncoffee.ui.fragment.account.autoorder.settings

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.bravitra.model.marketplace.user.data.Address
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class AutoOrderSettingsAddAddressFragmentArgs(
    val address: Address?,
    val primary: Boolean = true
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a type implementing both interfaces is stored as
        // Parcelable. A null address is still written under the key, which keeps containsKey true
        // for fromBundle.
        if (Parcelable::class.java.isAssignableFrom(Address::class.java)) {
            result.putParcelable("address", this.address as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Address::class.java)) {
            result.putSerializable("address", this.address as Serializable?)
        } else {
            throw UnsupportedOperationException(Address::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The flag is always written, so a bundle from toBundle never falls back to the default
        // when read.
        result.putBoolean("primary", this.primary)
        return result
    }

    /**
     * Mirrors toBundle with the same keys and type checks, so fromSavedStateHandle can read its
     * output.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(Address::class.java)) {
            result.set("address", this.address as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Address::class.java)) {
            result.set("address", this.address as Serializable?)
        } else {
            throw UnsupportedOperationException(Address::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.set("primary", this.primary)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AutoOrderSettingsAddAddressFragmentArgs {
            // Set before any value is read, so a parcelled Address can be rebuilt with this
            // class's loader.
            bundle.classLoader = AutoOrderSettingsAddAddressFragmentArgs::class.java.classLoader
            // Only the key's presence is tested, not its value. A bundle mapping "address" to null
            // passes and yields a null address.
            if (!bundle.containsKey("address")) {
                throw IllegalArgumentException("Required argument \"address\" is missing and does not have an android:defaultValue")
            } else if (!Parcelable::class.java.isAssignableFrom(Address::class.java) && !Serializable::class.java.isAssignableFrom(Address::class.java)) {
                throw UnsupportedOperationException(Address::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            } else {
                // The untyped get plus cast works for either storage form. A value of another type
                // under the key throws ClassCastException here.
                val address = bundle["address"] as Address?
                val primary = if (bundle.containsKey("primary")) {
                    bundle.getBoolean("primary")
                } else {
                    true
                }
                return AutoOrderSettingsAddAddressFragmentArgs(address, primary)
            }
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AutoOrderSettingsAddAddressFragmentArgs {
            // Same rule as fromBundle: the key must exist, but its value may be null.
            if (!savedStateHandle.contains("address")) {
                throw IllegalArgumentException("Required argument \"address\" is missing and does not have an android:defaultValue")
            } else if (!Parcelable::class.java.isAssignableFrom(Address::class.java) && !Serializable::class.java.isAssignableFrom(Address::class.java)) {
                throw UnsupportedOperationException(Address::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            } else {
                val address = savedStateHandle.get<Any>("address") as Address?
                val primary = if (savedStateHandle.contains("primary")) {
                    // Unlike Bundle.getBoolean, a handle can hold an explicit null for "primary";
                    // that case is rejected instead of defaulted.
                    savedStateHandle.get<Boolean>("primary")
                        ?: throw IllegalArgumentException("Argument \"primary\" of type boolean does not support null values")
                } else {
                    true
                }

                return AutoOrderSettingsAddAddressFragmentArgs(address, primary)
            }
        }
    }
}
