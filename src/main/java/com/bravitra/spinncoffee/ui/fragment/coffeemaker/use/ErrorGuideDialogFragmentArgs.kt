/*
 * Carries the single required argument of the error guide dialog, a DeviceNotificationType, and
 * converts it to and from a Bundle or a SavedStateHandle under the key "notificationType". When
 * writing, a runtime check sees whether the type is Parcelable or Serializable and stores it
 * through the matching API, or throws UnsupportedOperationException if it is neither. When
 * reading, either form is accepted. IllegalArgumentException is thrown when the key is absent or
 * holds null, so any instance built by the two readers holds a non-null type.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.bravitra.devicesdk.model.DeviceNotificationType
import java.io.Serializable

data class ErrorGuideDialogFragmentArgs(
  val notificationType: DeviceNotificationType
) : NavArgs {
  /**
   * Parcelable is checked first, so a type that implements both interfaces is always stored as
   * Parcelable. The suppression covers casts reached only after the matching check passed.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    if (Parcelable::class.java.isAssignableFrom(DeviceNotificationType::class.java)) {
      result.putParcelable("notificationType", this.notificationType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(DeviceNotificationType::class.java)) {
      result.putSerializable("notificationType", this.notificationType as Serializable)
    } else {
      throw UnsupportedOperationException(DeviceNotificationType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  /**
   * The checks run in the same order as toBundle, so both targets store the same form of the
   * value.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(DeviceNotificationType::class.java)) {
      result.set("notificationType", this.notificationType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(DeviceNotificationType::class.java)) {
      result.set("notificationType", this.notificationType as Serializable)
    } else {
      throw UnsupportedOperationException(DeviceNotificationType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ErrorGuideDialogFragmentArgs {
      // The class loader is set before reading so that a Parcelable value can be rebuilt with the
      // app's classes.
      bundle.setClassLoader(ErrorGuideDialogFragmentArgs::class.java.classLoader)
      val __notificationType : DeviceNotificationType?
      if (bundle.containsKey("notificationType")) {
        if (Parcelable::class.java.isAssignableFrom(DeviceNotificationType::class.java) ||
            Serializable::class.java.isAssignableFrom(DeviceNotificationType::class.java)) {
          // bundle.get returns whichever form was stored, and the cast back works for both because
          // the stored object is the type itself.
          __notificationType = bundle.get("notificationType") as DeviceNotificationType?
        } else {
          throw UnsupportedOperationException(DeviceNotificationType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected separately from a missing key; both
        // cases throw IllegalArgumentException with different messages.
        if (__notificationType == null) {
          throw IllegalArgumentException("Argument \"notificationType\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"notificationType\" is missing and does not have an android:defaultValue")
      }
      return ErrorGuideDialogFragmentArgs(__notificationType)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ErrorGuideDialogFragmentArgs {
      val __notificationType : DeviceNotificationType?
      if (savedStateHandle.contains("notificationType")) {
        if (Parcelable::class.java.isAssignableFrom(DeviceNotificationType::class.java) ||
            Serializable::class.java.isAssignableFrom(DeviceNotificationType::class.java)) {
          // This keeps the same rules as fromBundle: the value is read back directly, and null is
          // rejected just below.
          __notificationType = savedStateHandle.get<DeviceNotificationType?>("notificationType")
        } else {
          throw UnsupportedOperationException(DeviceNotificationType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__notificationType == null) {
          throw IllegalArgumentException("Argument \"notificationType\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"notificationType\" is missing and does not have an android:defaultValue")
      }
      return ErrorGuideDialogFragmentArgs(__notificationType)
    }
  }
}
