/*
 * Carries the three required arguments of the cleaning dialog: notification category, subtitled
 * video and process state. It converts them to and from a Bundle or a SavedStateHandle under the
 * keys "type", "video" and "state". Each converter decides per field at run time whether the class
 * is Parcelable or Serializable and stores or reads it that way, throwing
 * UnsupportedOperationException when it is neither. The readers reject a missing key or a null
 * value with IllegalArgumentException, so a successful read always returns three non-null fields.
 * The bundle pair and the handle pair share the same keys.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.cleaning

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.bravitra.model.notifications.NotificationCategory
import com.bravitra.spinncoffee.model.coffeemaker.VideoSubtitledEnum
import java.io.Serializable

/**
 * Read by the fragment through navArgs(); as a data class, two instances are equal when all three
 * fields are equal.
 */
data class CleaningParentDialogFragmentArgs(
    val type: NotificationCategory,
    val video: VideoSubtitledEnum,
    val state: CleaningStateMachine.ProcessState
) : NavArgs {
    /**
     * The suppression covers casts such as type as Parcelable; the isAssignableFrom check before
     * each cast keeps it from running unless the class really implements that interface.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a class implementing both interfaces is stored as
        // Parcelable. An enum that is not Parcelable lands in the Serializable branch, since every
        // Java enum is Serializable.
        if (Parcelable::class.java.isAssignableFrom(NotificationCategory::class.java)) {
            result.putParcelable("type", this.type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(NotificationCategory::class.java)) {
            result.putSerializable("type", this.type as Serializable)
        } else {
            // Raised only when toBundle is called, not when the class is compiled, so an
            // unsupported type surfaces at the first navigation that writes it.
            throw UnsupportedOperationException(NotificationCategory::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(VideoSubtitledEnum::class.java)) {
            result.putParcelable("video", this.video as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(VideoSubtitledEnum::class.java)) {
            result.putSerializable("video", this.video as Serializable)
        } else {
            throw UnsupportedOperationException(VideoSubtitledEnum::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(CleaningStateMachine.ProcessState::class.java)) {
            result.putParcelable("state", this.state as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CleaningStateMachine.ProcessState::class.java)) {
            result.putSerializable("state", this.state as Serializable)
        } else {
            throw UnsupportedOperationException(CleaningStateMachine.ProcessState::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The bundle holds exactly the three keys that fromBundle expects.
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(NotificationCategory::class.java)) {
            result.set("type", this.type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(NotificationCategory::class.java)) {
            result.set("type", this.type as Serializable)
        } else {
            throw UnsupportedOperationException(NotificationCategory::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(VideoSubtitledEnum::class.java)) {
            result.set("video", this.video as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(VideoSubtitledEnum::class.java)) {
            result.set("video", this.video as Serializable)
        } else {
            throw UnsupportedOperationException(VideoSubtitledEnum::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(CleaningStateMachine.ProcessState::class.java)) {
            result.set("state", this.state as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CleaningStateMachine.ProcessState::class.java)) {
            result.set("state", this.state as Serializable)
        } else {
            throw UnsupportedOperationException(CleaningStateMachine.ProcessState::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CleaningParentDialogFragmentArgs {
            // Setting the class loader lets the bundle rebuild this app's Parcelable classes when
            // the values are unmarshalled.
            bundle.classLoader = CleaningParentDialogFragmentArgs::class.java.classLoader
            val __type : NotificationCategory?
            if (bundle.containsKey("type")) {
                if (Parcelable::class.java.isAssignableFrom(NotificationCategory::class.java) || Serializable::class.java.isAssignableFrom(NotificationCategory::class.java)) {
                    // The cast to NotificationCategory? throws ClassCastException if the key holds
                    // a value of another type.
                    __type = bundle.get("type") as NotificationCategory?
                } else {
                    throw UnsupportedOperationException(NotificationCategory::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // Example: a bundle built with putSerializable("type", null) passes containsKey
                // but reaches this check and fails.
                if (__type == null) {
                    throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
            }
            val __video : VideoSubtitledEnum?
            if (bundle.containsKey("video")) {
                if (Parcelable::class.java.isAssignableFrom(VideoSubtitledEnum::class.java) || Serializable::class.java.isAssignableFrom(VideoSubtitledEnum::class.java)) {
                    __video = bundle.get("video") as VideoSubtitledEnum?
                } else {
                    throw UnsupportedOperationException(VideoSubtitledEnum::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__video == null) {
                    throw IllegalArgumentException("Argument \"video\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"video\" is missing and does not have an android:defaultValue")
            }
            val __state : CleaningStateMachine.ProcessState?
            if (bundle.containsKey("state")) {
                if (Parcelable::class.java.isAssignableFrom(CleaningStateMachine.ProcessState::class.java) || Serializable::class.java.isAssignableFrom(CleaningStateMachine.ProcessState::class.java)) {
                    // Same pattern as type and video: a wrong value type fails at this cast, and a
                    // null fails on the check below.
                    __state = bundle.get("state") as CleaningStateMachine.ProcessState?
                } else {
                    throw UnsupportedOperationException(CleaningStateMachine.ProcessState::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__state == null) {
                    throw IllegalArgumentException("Argument \"state\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"state\" is missing and does not have an android:defaultValue")
            }
            // All three locals are known non-null here, because each null or missing case has
            // already thrown.
            return CleaningParentDialogFragmentArgs(__type, __video, __state)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CleaningParentDialogFragmentArgs {
            val __type : NotificationCategory?
            if (savedStateHandle.contains("type")) {
                if (Parcelable::class.java.isAssignableFrom(NotificationCategory::class.java) || Serializable::class.java.isAssignableFrom(NotificationCategory::class.java)) {
                    // The expected type comes from the declared type of __type, so no explicit
                    // cast is written here.
                    __type = savedStateHandle["type"]
                } else {
                    throw UnsupportedOperationException(NotificationCategory::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // As in fromBundle, a key that is present but null is rejected rather than treated
                // as missing.
                if (__type == null) {
                    throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
            }
            val __video : VideoSubtitledEnum?
            if (savedStateHandle.contains("video")) {
                if (Parcelable::class.java.isAssignableFrom(VideoSubtitledEnum::class.java) || Serializable::class.java.isAssignableFrom(VideoSubtitledEnum::class.java)) {
                    __video = savedStateHandle["video"]
                } else {
                    throw UnsupportedOperationException(VideoSubtitledEnum::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__video == null) {
                    throw IllegalArgumentException("Argument \"video\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"video\" is missing and does not have an android:defaultValue")
            }
            val __state : CleaningStateMachine.ProcessState?
            if (savedStateHandle.contains("state")) {
                if (Parcelable::class.java.isAssignableFrom(CleaningStateMachine.ProcessState::class.java) || Serializable::class.java.isAssignableFrom(CleaningStateMachine.ProcessState::class.java)) {
                    __state = savedStateHandle["state"]
                } else {
                    throw UnsupportedOperationException(CleaningStateMachine.ProcessState::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__state == null) {
                    throw IllegalArgumentException("Argument \"state\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"state\" is missing and does not have an android:defaultValue")
            }
            // Reached only when all three keys are present and non-null.
            return CleaningParentDialogFragmentArgs(__type, __video, __state)
        }
    }
}
