/*
 * Carries the single required tracking argument for the tracking dialog and converts it to and
 * from a Bundle or a SavedStateHandle, always under the key "tracking". toBundle and fromBundle
 * form a round trip, and so do toSavedStateHandle and fromSavedStateHandle. Every path picks how
 * to store the value by checking which interfaces the ShipmentTracking class implements, not the
 * object itself. Every read also rejects an absent key or a null value, which keeps the non-null
 * tracking property valid.
 */
package com.bravitra.spinncoffee.ui.fragment.account.orders

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.bravitra.model.marketplace.business.data.ShipmentTracking
import java.io.Serializable

public data class TrackingDialogFragmentArgs(
    public val tracking: ShipmentTracking,
) : NavArgs {
    public fun toBundle(): Bundle {
        val result = Bundle()
        // The Parcelable check comes first, so a type that is both Parcelable and Serializable is
        // stored as Parcelable. Because the check uses only the class, every call takes the same
        // branch.
        if (Parcelable::class.java.isAssignableFrom(ShipmentTracking::class.java)) {
            result.putParcelable("tracking", this.tracking as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ShipmentTracking::class.java)) {
            result.putSerializable("tracking", this.tracking as Serializable)
        } else {
            // Reached only when ShipmentTracking implements neither interface, and then on every
            // call whatever the value.
            throw UnsupportedOperationException(ShipmentTracking::class.java.name +
                " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    public fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(ShipmentTracking::class.java)) {
            result.set("tracking", this.tracking as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ShipmentTracking::class.java)) {
            result.set("tracking", this.tracking as Serializable)
        } else {
            throw UnsupportedOperationException(ShipmentTracking::class.java.name +
                " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): TrackingDialogFragmentArgs {
            // Sets the class loader before reading, so the Bundle can rebuild a parcelled
            // ShipmentTracking with this module's classes.
            bundle.classLoader = TrackingDialogFragmentArgs::class.java.classLoader
            val __tracking : ShipmentTracking?
            if (bundle.containsKey("tracking")) {
                if (Parcelable::class.java.isAssignableFrom(ShipmentTracking::class.java) ||
                    Serializable::class.java.isAssignableFrom(ShipmentTracking::class.java)) {
                    // Bundle.get returns an untyped object. The nullable cast lets a stored null
                    // reach the explicit null check below instead of failing here.
                    __tracking = bundle.get("tracking") as ShipmentTracking?
                } else {
                    throw UnsupportedOperationException(ShipmentTracking::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected just like a missing key, so the
                // constructor never receives null.
                if (__tracking == null) {
                    throw IllegalArgumentException("Argument \"tracking\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"tracking\" is missing and does not have an android:defaultValue")
            }
            return TrackingDialogFragmentArgs(__tracking)
        }

        @JvmStatic
        public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                TrackingDialogFragmentArgs {
            val __tracking : ShipmentTracking?
            if (savedStateHandle.contains("tracking")) {
                if (Parcelable::class.java.isAssignableFrom(ShipmentTracking::class.java) ||
                    Serializable::class.java.isAssignableFrom(ShipmentTracking::class.java)) {
                    // Unlike fromBundle, no class loader is set here. The handle returns the
                    // stored object, and it is cast to ShipmentTracking? without a type check.
                    __tracking = savedStateHandle["tracking"]
                } else {
                    throw UnsupportedOperationException(ShipmentTracking::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__tracking == null) {
                    throw IllegalArgumentException("Argument \"tracking\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"tracking\" is missing and does not have an android:defaultValue")
            }
            return TrackingDialogFragmentArgs(__tracking)
        }
    }
}
