/*
 * Carries the one required "version" string for the release notes dialog. It converts the value to
 * and from a Bundle or a SavedStateHandle, always under the key "version". Both factories throw
 * IllegalArgumentException when the key is missing or its value is null, so every instance they
 * build holds a non-null version.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ReleaseNotesDialogFragmentArgs(
  val version: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("version", this.version)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("version", this.version)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ReleaseNotesDialogFragmentArgs {
      // The class loader is set before any read so the Bundle unparcels its contents with the
      // app's loader.
      bundle.setClassLoader(ReleaseNotesDialogFragmentArgs::class.java.classLoader)
      val __version : String?
      if (bundle.containsKey("version")) {
        __version = bundle.getString("version")
        if (__version == null) {
          throw IllegalArgumentException("Argument \"version\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"version\" is missing and does not have an android:defaultValue")
      }
      return ReleaseNotesDialogFragmentArgs(__version)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ReleaseNotesDialogFragmentArgs {
      val __version : String?
      if (savedStateHandle.contains("version")) {
        __version = savedStateHandle["version"]
        if (__version == null) {
          throw IllegalArgumentException("Argument \"version\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"version\" is missing and does not have an android:defaultValue")
      }
      return ReleaseNotesDialogFragmentArgs(__version)
    }
  }
}
