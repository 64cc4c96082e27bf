/*
 * Holds the one required errorType argument and converts it to and from a Bundle or a
 * SavedStateHandle under the key "errorType". Both writers and both readers first check that
 * SetupStatus implements Parcelable or Serializable, and throw UnsupportedOperationException if it
 * implements neither. The readers also throw IllegalArgumentException when the key is absent or
 * holds null. So a value written by toBundle reads back equal through fromBundle, and likewise for
 * the SavedStateHandle pair.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.setup.error

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.bravitra.devicesdk.SetupStatus
import java.io.Serializable

data class ErrorInternetConnectionFragmentArgs(
  val errorType: SetupStatus
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked first, so a type implementing both is stored as Parcelable. A Kotlin
    // enum is Serializable through java.lang.Enum, so it takes the second branch unless it also
    // implements Parcelable.
    if (Parcelable::class.java.isAssignableFrom(SetupStatus::class.java)) {
      result.putParcelable("errorType", this.errorType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(SetupStatus::class.java)) {
      result.putSerializable("errorType", this.errorType as Serializable)
    } else {
      throw UnsupportedOperationException(SetupStatus::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
  fun toSavedStateHandle(): SavedStateHandle {
    // Uses the same key and type checks as toBundle, so fromSavedStateHandle can read the result
    // back.
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(SetupStatus::class.java)) {
      result.set("errorType", this.errorType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(SetupStatus::class.java)) {
      result.set("errorType", this.errorType as Serializable)
    } else {
      throw UnsupportedOperationException(SetupStatus::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ErrorInternetConnectionFragmentArgs {
      // Sets the class loader so that Parcelable values of app classes can be unparcelled when the
      // bundle is read.
      bundle.setClassLoader(ErrorInternetConnectionFragmentArgs::class.java.classLoader)
      val __errorType : SetupStatus?
      if (bundle.containsKey("errorType")) {
        if (Parcelable::class.java.isAssignableFrom(SetupStatus::class.java) ||
            Serializable::class.java.isAssignableFrom(SetupStatus::class.java)) {
          // If the key holds a value of another type, this cast throws ClassCastException rather
          // than the argument errors below.
          __errorType = bundle.get("errorType") as SetupStatus?
        } else {
          throw UnsupportedOperationException(SetupStatus::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        // This covers a key that is present but mapped to null, which is separate from a missing
        // key.
        if (__errorType == null) {
          throw IllegalArgumentException("Argument \"errorType\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"errorType\" is missing and does not have an android:defaultValue")
      }
      return ErrorInternetConnectionFragmentArgs(__errorType)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        ErrorInternetConnectionFragmentArgs {
      val __errorType : SetupStatus?
      if (savedStateHandle.contains("errorType")) {
        if (Parcelable::class.java.isAssignableFrom(SetupStatus::class.java) ||
            Serializable::class.java.isAssignableFrom(SetupStatus::class.java)) {
          // The type argument here is not checked at run time, so a wrong stored type surfaces
          // only when the value is used as a SetupStatus.
          __errorType = savedStateHandle.get<SetupStatus?>("errorType")
        } else {
          throw UnsupportedOperationException(SetupStatus::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__errorType == null) {
          throw IllegalArgumentException("Argument \"errorType\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"errorType\" is missing and does not have an android:defaultValue")
      }
      return ErrorInternetConnectionFragmentArgs(__errorType)
    }
  }
}
