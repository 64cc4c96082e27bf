/*
 * Converts the roaster screen's two optional arguments, a Roaster and a path string, to and from a
 * Bundle or a SavedStateHandle. The write methods store them under the keys "roaster" and "path".
 * The read methods look up those same keys and fall back to null for any key that is absent. The
 * key strings must stay identical on both sides, or values written by one side are silently read
 * back as null.
 */
package com.bravitra.spinncoffee.ui.fragment.market.roasters

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.bravitra.model.marketplace.business.data.Roaster
import java.io.Serializable

/**
 * Both properties default to null, so an empty Bundle or handle reads back as
 * RoasterFragmentArgs(null, null).
 */
data class RoasterFragmentArgs(
  val roaster: Roaster? = null,
  val path: String? = null
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tested first, so a Roaster that is both Parcelable and Serializable is always
    // stored as Parcelable. If Roaster is neither, no "roaster" entry is written and no error is
    // raised here.
    if (Parcelable::class.java.isAssignableFrom(Roaster::class.java)) {
      result.putParcelable("roaster", this.roaster as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(Roaster::class.java)) {
      result.putSerializable("roaster", this.roaster as Serializable?)
    }
    // A null path is still stored under the key, so the reader finds the key and gets null, which
    // matches the absent-key case.
    result.putString("path", this.path)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(Roaster::class.java)) {
      result.set("roaster", this.roaster as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(Roaster::class.java)) {
      result.set("roaster", this.roaster as Serializable?)
    }
    result.set("path", this.path)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): RoasterFragmentArgs {
      // Bundle needs a class loader that can see the app's Roaster class before it can unparcel
      // the stored value.
      bundle.classLoader = RoasterFragmentArgs::class.java.classLoader
      val __roaster : Roaster?
      if (bundle.containsKey("roaster")) {
        if (Parcelable::class.java.isAssignableFrom(Roaster::class.java) ||
            Serializable::class.java.isAssignableFrom(Roaster::class.java)) {
          // A stored null casts to null. A value of any other type throws ClassCastException.
          __roaster = bundle.get("roaster") as Roaster?
        } else {
          // This is reached only when the key exists but Roaster is neither Parcelable nor
          // Serializable.
          throw UnsupportedOperationException(Roaster::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __roaster = null
      }
      val __path : String?
      if (bundle.containsKey("path")) {
        __path = bundle.getString("path")
      } else {
        __path = null
      }
      return RoasterFragmentArgs(__roaster, __path)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): RoasterFragmentArgs {
      val __roaster : Roaster?
      if (savedStateHandle.contains("roaster")) {
        if (Parcelable::class.java.isAssignableFrom(Roaster::class.java) ||
            Serializable::class.java.isAssignableFrom(Roaster::class.java)) {
          // The type argument is not checked at runtime, so a wrong stored type fails later,
          // wherever the value is first used as a Roaster.
          __roaster = savedStateHandle.get<Roaster?>("roaster")
        } else {
          throw UnsupportedOperationException(Roaster::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __roaster = null
      }
      val __path : String?
      if (savedStateHandle.contains("path")) {
        __path = savedStateHandle.get<String?>("path")
      } else {
        __path = null
      }
      return RoasterFragmentArgs(__roaster, __path)
    }
  }
}
