/*
 * Holds the single required QueueItemAction argument for QueueOrderItemDialogFragment and converts
 * it to and from a Bundle or a SavedStateHandle. Writers and readers share the key "action", so a
 * Bundle made by toBundle or by the order-queue directions round-trips through fromBundle into an
 * equal instance. Both readers reject a missing key or a null value with IllegalArgumentException,
 * so a constructed instance never holds a null action.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.management

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.bravitra.spinncoffee.model.enums.QueueItemAction
import java.io.Serializable

data class QueueOrderItemDialogFragmentArgs(
    val action: QueueItemAction
) : NavArgs {
    /**
     * Parcelable is chosen over Serializable when the type implements both. The choice depends
     * only on the class, so it is the same on every call.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(QueueItemAction::class.java)) {
            result.putParcelable("action", this.action as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(QueueItemAction::class.java)) {
            result.putSerializable("action", this.action as Serializable)
        } else {
            throw UnsupportedOperationException(QueueItemAction::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    /**
     * Mirrors toBundle for SavedStateHandle-based state and stores the value under the same key,
     * so fromSavedStateHandle can read it back.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(QueueItemAction::class.java)) {
            result.set("action", this.action as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(QueueItemAction::class.java)) {
            result.set("action", this.action as Serializable)
        } else {
            throw UnsupportedOperationException(QueueItemAction::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): QueueOrderItemDialogFragmentArgs {
            // The class loader is set before reading so that a value of an app class can be
            // unmarshalled from the bundle.
            bundle.setClassLoader(QueueOrderItemDialogFragmentArgs::class.java.classLoader)
            val __action : QueueItemAction?
            if (bundle.containsKey("action")) {
                if (Parcelable::class.java.isAssignableFrom(QueueItemAction::class.java) ||
                        Serializable::class.java.isAssignableFrom(QueueItemAction::class.java)) {
                    // The cast throws ClassCastException if the key holds a non-null value of
                    // another type; a stored null passes the cast and is rejected just below.
                    __action = bundle.get("action") as QueueItemAction?
                } else {
                    throw UnsupportedOperationException(QueueItemAction::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__action == null) {
                    throw IllegalArgumentException("""Argument "action" is marked as non-null but was passed a null value.""")
                }
            } else {
                // No default exists, so an absent key is an error rather than a fallback.
                throw IllegalArgumentException("Required argument \"action\" is missing and does not have an android:defaultValue")
            }
            return QueueOrderItemDialogFragmentArgs(__action)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                QueueOrderItemDialogFragmentArgs {
            val __action : QueueItemAction?
            if (savedStateHandle.contains("action")) {
                if (Parcelable::class.java.isAssignableFrom(QueueItemAction::class.java) ||
                        Serializable::class.java.isAssignableFrom(QueueItemAction::class.java)) {
                    __action = savedStateHandle["action"]
                } else {
                    throw UnsupportedOperationException(QueueItemAction::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__action == null) {
                    throw IllegalArgumentException("""Argument "action" is marked as non-null but was passed a null value""")
                }
            } else {
                throw IllegalArgumentException("Required argument \"action\" is missing and does not have an android:defaultValue")
            }
            return QueueOrderItemDialogFragmentArgs(__action)
        }
    }
}
