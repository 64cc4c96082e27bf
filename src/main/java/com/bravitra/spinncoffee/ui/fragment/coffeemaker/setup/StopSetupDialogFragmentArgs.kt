/*
 * Turns the stop-setup dialog's single "action" argument into a Bundle or SavedStateHandle and
 * back, using CLOSE_SETUP when the argument is not given. The write methods and the read methods
 * use the same "action" key, so that string must match on both sides. Each method checks
 * CloseSetupStep's class at run time to choose between Parcelable and Serializable storage.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.setup

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

data class StopSetupDialogFragmentArgs(
    val action: CloseSetupStep = CloseSetupStep.CLOSE_SETUP
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a type that implements both is stored as Parcelable. If
        // it implements neither, nothing is written, and reading the result back gives the
        // CLOSE_SETUP default.
        if (Parcelable::class.java.isAssignableFrom(CloseSetupStep::class.java)) {
            result.putParcelable("action", this.action as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CloseSetupStep::class.java)) {
            result.putSerializable("action", this.action as Serializable)
        }
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(CloseSetupStep::class.java)) {
            result.set("action", this.action as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CloseSetupStep::class.java)) {
            result.set("action", this.action as Serializable)
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): StopSetupDialogFragmentArgs {
            var action: CloseSetupStep?
            bundle.setClassLoader(StopSetupDialogFragmentArgs::class.java.classLoader)
            if (bundle.containsKey("action")) {
                // A key that is present but whose type cannot be stored fails with
                // UnsupportedOperationException instead of quietly falling back to the default.
                if (!Parcelable::class.java.isAssignableFrom(CloseSetupStep::class.java) && !Serializable::class.java.isAssignableFrom(CloseSetupStep::class.java)) {
                    throw UnsupportedOperationException(
                        CloseSetupStep::class.java.getName().toString() + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                action = bundle.get("action") as CloseSetupStep?
                if (action == null) {
                    throw IllegalArgumentException("Argument \"action\" is marked as non-null but was passed a null value.")
                }
            } else {
                action = CloseSetupStep.CLOSE_SETUP
            }
            return StopSetupDialogFragmentArgs(action)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): StopSetupDialogFragmentArgs {
            val action: CloseSetupStep?
            if (savedStateHandle.contains("action")) {
                action =
                    if (Parcelable::class.java.isAssignableFrom(CloseSetupStep::class.java) || Serializable::class.java.isAssignableFrom(
                            CloseSetupStep::class.java
                        )
                    ) {
                        savedStateHandle["action"] as CloseSetupStep?
                    } else {
                        throw UnsupportedOperationException(
                            CloseSetupStep::class.java.getName()
                                .toString() + " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                if (action == null) {
                    throw IllegalArgumentException("Argument \"action\" is marked as non-null but was passed a null value")
                }
            } else {
                action = CloseSetupStep.CLOSE_SETUP
            }
            return StopSetupDialogFragmentArgs(action)
        }
    }
}
