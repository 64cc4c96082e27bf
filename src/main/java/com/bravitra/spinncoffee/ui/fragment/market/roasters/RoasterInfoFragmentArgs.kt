/*
 * Carries the one required Roaster argument of the roaster info screen and converts it to and from
 * a Bundle or a SavedStateHandle under the key "roaster". The to-methods choose Parcelable or
 * Serializable storage by checking at run time which interface the Roaster class implements, and
 * throw UnsupportedOperationException if it implements neither. The companion's from-methods read
 * the same key back with the same check. They throw IllegalArgumentException when the key is
 * absent or holds null, so a caller always gets a non-null roaster or an exception.
 */
package com.bravitra.spinncoffee.ui.fragment.market.roasters

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.bravitra.model.marketplace.business.data.Roaster
import java.io.Serializable

data class RoasterInfoFragmentArgs(
  public val roaster: Roaster,
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tested first, so a Roaster implementing both interfaces is stored as
    // Parcelable. The cast below matches the branch chosen from the class itself.
    if (Parcelable::class.java.isAssignableFrom(Roaster::class.java)) {
      result.putParcelable("roaster", this.roaster as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Roaster::class.java)) {
      result.putSerializable("roaster", this.roaster as Serializable)
    } else {
      throw UnsupportedOperationException(Roaster::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(Roaster::class.java)) {
      result.set("roaster", this.roaster as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Roaster::class.java)) {
      result.set("roaster", this.roaster as Serializable)
    } else {
      throw UnsupportedOperationException(Roaster::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): RoasterInfoFragmentArgs {
      // The bundle needs this class loader to unmarshal a Roaster stored as Parcelable when the
      // value is read.
      bundle.setClassLoader(RoasterInfoFragmentArgs::class.java.classLoader)
      val __roaster : Roaster?
      if (bundle.containsKey("roaster")) {
        if (Parcelable::class.java.isAssignableFrom(Roaster::class.java) ||
            Serializable::class.java.isAssignableFrom(Roaster::class.java)) {
          // The value is read back without naming the storage type, since it is read the same way
          // whether it was put as Parcelable or Serializable.
          __roaster = bundle.get("roaster") as Roaster?
        } else {
          throw UnsupportedOperationException(Roaster::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected with its own message, apart from the
        // missing-key case below, because the argument is non-null.
        if (__roaster == null) {
          throw IllegalArgumentException("Argument \"roaster\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"roaster\" is missing and does not have an android:defaultValue")
      }
      return RoasterInfoFragmentArgs(__roaster)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): RoasterInfoFragmentArgs {
      val __roaster : Roaster?
      if (savedStateHandle.contains("roaster")) {
        if (Parcelable::class.java.isAssignableFrom(Roaster::class.java) ||
            Serializable::class.java.isAssignableFrom(Roaster::class.java)) {
          __roaster = savedStateHandle["roaster"]
        } else {
          throw UnsupportedOperationException(Roaster::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__roaster == null) {
          throw IllegalArgumentException("Argument \"roaster\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"roaster\" is missing and does not have an android:defaultValue")
      }
      return RoasterInfoFragmentArgs(__roaster)
    }
  }
}
