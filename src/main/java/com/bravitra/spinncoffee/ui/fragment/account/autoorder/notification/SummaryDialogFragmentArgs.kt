/*
 * Carries one required RecalculatedShipping value to the summary dialog under the key
 * "recalculatedShipping". toBundle and toSavedStateHandle write it, and fromBundle and
 * fromSavedStateHandle read it back into a new instance. Writers and readers use the same key and
 * the same run-time type test, so a value written by one side can be read by its matching reader.
 * Readers throw IllegalArgumentException when the key is absent or holds null. When the type
 * implements neither Parcelable nor Serializable, the type check throws
 * UnsupportedOperationException.
 */
package com.bravitra.spinncoffee.ui.fragment.account.autoorder.notification

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.bravitra.model.marketplace.user.data.RecalculatedShipping
import java.io.Serializable

data class SummaryDialogFragmentArgs(
    val recalculatedShipping: RecalculatedShipping
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested before Serializable, so a type that implements both is stored as
        // Parcelable. isAssignableFrom checks the class at run time, so the cast on the next line
        // matches the branch taken.
        if (Parcelable::class.java.isAssignableFrom(RecalculatedShipping::class.java)) {
            result.putParcelable("recalculatedShipping",
                this.recalculatedShipping as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(RecalculatedShipping::class.java)) {
            result.putSerializable("recalculatedShipping",
                this.recalculatedShipping as Serializable)
        } else {
            // This branch is reached only when RecalculatedShipping implements neither interface.
            throw UnsupportedOperationException(RecalculatedShipping::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        // Uses the same branch order as toBundle, so both writers store the value the same way.
        if (Parcelable::class.java.isAssignableFrom(RecalculatedShipping::class.java)) {
            result.set("recalculatedShipping",
                this.recalculatedShipping as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(RecalculatedShipping::class.java)) {
            result.set("recalculatedShipping", this.recalculatedShipping as
                    Serializable)
        } else {
            throw UnsupportedOperationException(RecalculatedShipping::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SummaryDialogFragmentArgs {
            // The bundle needs this class loader to unparcel RecalculatedShipping with the app's
            // classes instead of the framework's default loader.
            bundle.setClassLoader(SummaryDialogFragmentArgs::class.java.classLoader)
            val __recalculatedShipping : RecalculatedShipping?
            if (bundle.containsKey("recalculatedShipping")) {
                // Either interface is accepted on read, because the stored value is cast straight
                // back to RecalculatedShipping however it was written.
                if (Parcelable::class.java.isAssignableFrom(RecalculatedShipping::class.java) ||
                        Serializable::class.java.isAssignableFrom(RecalculatedShipping::class.java)) {
                    // A present key holding null is rejected like a missing key, because the
                    // property is non-null.
                    __recalculatedShipping =
                            bundle.get("recalculatedShipping") as RecalculatedShipping?
                    if (__recalculatedShipping == null) {
                        throw IllegalArgumentException("Argument \"recalculatedShipping\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(RecalculatedShipping::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // There is no default value to fall back on, so a missing key always fails.
                throw IllegalArgumentException("Required argument \"recalculatedShipping\" is missing and does not have an android:defaultValue")
            }
            return SummaryDialogFragmentArgs(__recalculatedShipping)
        }

        @JvmStatic
        fun
                fromSavedStateHandle(savedStateHandle: SavedStateHandle): SummaryDialogFragmentArgs {
            val __recalculatedShipping : RecalculatedShipping?
            if (savedStateHandle.contains("recalculatedShipping")) {
                if (Parcelable::class.java.isAssignableFrom(RecalculatedShipping::class.java) ||
                        Serializable::class.java.isAssignableFrom(RecalculatedShipping::class.java)) {
                    // SavedStateHandle returns the stored object directly, so no class loader has
                    // to be set here.
                    __recalculatedShipping =
                            savedStateHandle.get<RecalculatedShipping?>("recalculatedShipping")
                    if (__recalculatedShipping == null) {
                        throw IllegalArgumentException("Argument \"recalculatedShipping\" is marked as non-null but was passed a null value")
                    }
                } else {
                    throw UnsupportedOperationException(RecalculatedShipping::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"recalculatedShipping\" is missing and does not have an android:defaultValue")
            }
            return SummaryDialogFragmentArgs(__recalculatedShipping)
        }
    }
}
