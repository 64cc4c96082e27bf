/*
 * Holds the required errorType argument and converts it to and from a Bundle or a SavedStateHandle
 * under the key "errorType". When writing, it checks at runtime whether SetupError is Parcelable
 * or Serializable and uses the matching store call. When reading, it accepts either kind and casts
 * the value back to SetupError. Reading throws IllegalArgumentException when the key is missing or
 * the value is null, because there is no default. Any method throws UnsupportedOperationException
 * if SetupError is neither kind.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.setup.error

import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

import java.io.Serializable

data class ErrorConnectToWifiFragmentArgs(
  val errorType: SetupError
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked first, so a type that implements both is stored with putParcelable. A
    // type that is only Serializable, such as any enum, takes the second branch.
    if (Parcelable::class.java.isAssignableFrom(SetupError::class.java)) {
      result.putParcelable("errorType", this.errorType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(SetupError::class.java)) {
      result.putSerializable("errorType", this.errorType as Serializable)
    } else {
      throw UnsupportedOperationException(SetupError::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  /**
   * Uses the same branch order and key as toBundle, so fromSavedStateHandle can read the value
   * back.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(SetupError::class.java)) {
      result.set("errorType", this.errorType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(SetupError::class.java)) {
      result.set("errorType", this.errorType as Serializable)
    } else {
      throw UnsupportedOperationException(SetupError::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ErrorConnectToWifiFragmentArgs {
      // The class loader is set before reading so the stored value can be resolved to SetupError.
      bundle.setClassLoader(ErrorConnectToWifiFragmentArgs::class.java.classLoader)
      val __errorType : SetupError?
      if (bundle.containsKey("errorType")) {
        if (Parcelable::class.java.isAssignableFrom(SetupError::class.java) ||
            Serializable::class.java.isAssignableFrom(SetupError::class.java)) {
          // One cast serves both storage kinds. A stored value of any other type fails here with
          // ClassCastException.
          __errorType = bundle.get("errorType") as SetupError?
          if (__errorType == null) {
            throw IllegalArgumentException("Argument \"errorType\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(SetupError::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // A missing key is an error, not a default, so every caller must supply errorType.
        throw IllegalArgumentException("Required argument \"errorType\" is missing and does not have an android:defaultValue")
      }
      return ErrorConnectToWifiFragmentArgs(__errorType)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        ErrorConnectToWifiFragmentArgs {
      val __errorType : SetupError?
      if (savedStateHandle.contains("errorType")) {
        if (Parcelable::class.java.isAssignableFrom(SetupError::class.java) ||
            Serializable::class.java.isAssignableFrom(SetupError::class.java)) {
          __errorType = savedStateHandle.get<SetupError?>("errorType")
          // A null stored on purpose passes the contains check but is rejected here, so a missing
          // key and a null value both end in IllegalArgumentException.
          if (__errorType == null) {
            throw IllegalArgumentException("Argument \"errorType\" is marked as non-null but was passed a null value")
          }
        } else {
          throw UnsupportedOperationException(SetupError::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"errorType\" is missing and does not have an android:defaultValue")
      }
      return ErrorConnectToWifiFragmentArgs(__errorType)
    }
  }
}
