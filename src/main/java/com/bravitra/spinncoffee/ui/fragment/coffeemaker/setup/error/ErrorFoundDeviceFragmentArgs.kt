/*
 * Holds the two navigation arguments of the error screen, a required SetupStatus and an optional
 * message. It converts them to and from a Bundle or a SavedStateHandle under the keys "status" and
 * "message", so writers and readers must agree on those keys. fromBundle and fromSavedStateHandle
 * reject a missing status key, a null status and a missing message key, but accept a message key
 * that holds null.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.setup.error

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.bravitra.devicesdk.SetupStatus
import java.io.Serializable

data class ErrorFoundDeviceFragmentArgs(
  val status: SetupStatus,
  val message: String?
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // The check is on the class, not the value, so every call takes the same branch. Parcelable is
    // tried before Serializable, and a type that is neither makes the call throw.
    if (Parcelable::class.java.isAssignableFrom(SetupStatus::class.java)) {
      result.putParcelable("status", this.status as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(SetupStatus::class.java)) {
      result.putSerializable("status", this.status as Serializable)
    } else {
      throw UnsupportedOperationException(SetupStatus::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // Writes the key even when message is null, so fromBundle finds it and returns a null message
    // instead of throwing.
    result.putString("message", this.message)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(SetupStatus::class.java)) {
      result.set("status", this.status as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(SetupStatus::class.java)) {
      result.set("status", this.status as Serializable)
    } else {
      throw UnsupportedOperationException(SetupStatus::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.set("message", this.message)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ErrorFoundDeviceFragmentArgs {
      // Sets the class loader before reading so that a Parcelable status can be unmarshalled from
      // the bundle.
      bundle.setClassLoader(ErrorFoundDeviceFragmentArgs::class.java.classLoader)
      val __status : SetupStatus?
      if (bundle.containsKey("status")) {
        if (Parcelable::class.java.isAssignableFrom(SetupStatus::class.java) ||
            Serializable::class.java.isAssignableFrom(SetupStatus::class.java)) {
          __status = bundle.get("status") as SetupStatus?
        } else {
          throw UnsupportedOperationException(SetupStatus::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__status == null) {
          throw IllegalArgumentException("Argument \"status\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"status\" is missing and does not have an android:defaultValue")
      }
      val __message : String?
      if (bundle.containsKey("message")) {
        __message = bundle.getString("message")
      } else {
        throw IllegalArgumentException("Required argument \"message\" is missing and does not have an android:defaultValue")
      }
      return ErrorFoundDeviceFragmentArgs(__status, __message)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ErrorFoundDeviceFragmentArgs {
      val __status : SetupStatus?
      if (savedStateHandle.contains("status")) {
        if (Parcelable::class.java.isAssignableFrom(SetupStatus::class.java) ||
            Serializable::class.java.isAssignableFrom(SetupStatus::class.java)) {
          __status = savedStateHandle.get<SetupStatus?>("status")
        } else {
          throw UnsupportedOperationException(SetupStatus::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__status == null) {
          throw IllegalArgumentException("Argument \"status\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"status\" is missing and does not have an android:defaultValue")
      }
      val __message : String?
      if (savedStateHandle.contains("message")) {
        __message = savedStateHandle.get<String?>("message")
      } else {
        throw IllegalArgumentException("Required argument \"message\" is missing and does not have an android:defaultValue")
      }
      return ErrorFoundDeviceFragmentArgs(__status, __message)
    }
  }
}
