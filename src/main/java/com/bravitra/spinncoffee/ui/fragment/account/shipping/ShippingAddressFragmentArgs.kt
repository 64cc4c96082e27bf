/*
 * Moves the optional address of the shipping-address form between a Bundle, a SavedStateHandle and
 * this typed form under the key "address". Which put or get runs depends on the declared class of
 * Address, so every call takes the same branch, with Parcelable tried before Serializable. The
 * readers return null both for a missing key and for a key holding null, which matches the
 * constructor default.
 */
package com.bravitra.spinncoffee.ui.fragment.account.shipping

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.bravitra.model.marketplace.user.data.Address
import java.io.Serializable
import kotlin.jvm.JvmStatic

/**
 * Arguments for the shipping-address form. A null "address" (the default) means a new address;
 * otherwise the given address is edited.
 */
data class ShippingAddressFragmentArgs(
    val address: Address? = null
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(Address::class.java)) {
            // A null address is still written, so the key is present but holds null; fromBundle
            // turns that into a null address, just as it does for a missing key.
            result.putParcelable("address", this.address as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Address::class.java)) {
            // If Address were neither type, nothing is written and the result is empty, which the
            // readers treat as no address rather than as an error.
            result.putSerializable("address", this.address as Serializable?)
        }
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(Address::class.java)) {
            result.set("address", this.address as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Address::class.java)) {
            result.set("address", this.address as Serializable?)
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ShippingAddressFragmentArgs {
            bundle.classLoader = ShippingAddressFragmentArgs::class.java.classLoader
            val address: Address?
            if (bundle.containsKey("address")) {
                if (Parcelable::class.java.isAssignableFrom(Address::class.java) || Serializable::class.java.isAssignableFrom(Address::class.java)) {
                    // A value of another type stored under "address" throws ClassCastException
                    // here.
                    address = bundle["address"] as Address?
                } else {
                    throw UnsupportedOperationException(Address::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                address = null
            }
            return ShippingAddressFragmentArgs(address)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ShippingAddressFragmentArgs {
            val address: Address?
            if (savedStateHandle.contains("address")) {
                if (Parcelable::class.java.isAssignableFrom(Address::class.java) || Serializable::class.java.isAssignableFrom(Address::class.java)) {
                    // Same rules as fromBundle; no class loader is set on this path.
                    address = savedStateHandle.get<Address?>("address")
                } else {
                    throw UnsupportedOperationException(Address::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                address = null
            }
            return ShippingAddressFragmentArgs(address)
        }
    }
}
