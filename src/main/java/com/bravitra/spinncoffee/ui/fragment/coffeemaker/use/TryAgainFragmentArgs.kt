/*
 * Holds the try-again screen's three navigation arguments and converts them to and from a Bundle
 * or a SavedStateHandle under the keys "error", "shareType" and "thingName". "error" is required,
 * and both readers throw IllegalArgumentException when that key is absent. The other two keys fall
 * back to null when absent. Key presence and value are checked separately, so a key that is
 * present but holds null gives null without an error.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class TryAgainFragmentArgs(
  val error: String?,
  val shareType: String? = null,
  val thingName: String? = null
) : NavArgs {
  /**
   * Writes every key even when its value is null, so fromBundle on the result always finds "error"
   * and does not throw.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("error", this.error)
    result.putString("shareType", this.shareType)
    result.putString("thingName", this.thingName)
    return result
  }

  /**
   * Mirrors toBundle and stores null entries as well, so contains() in fromSavedStateHandle sees
   * each key as present.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("error", this.error)
    result.set("shareType", this.shareType)
    result.set("thingName", this.thingName)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): TryAgainFragmentArgs {
      bundle.setClassLoader(TryAgainFragmentArgs::class.java.classLoader)
      val __error : String?
      if (bundle.containsKey("error")) {
        __error = bundle.getString("error")
      } else {
        throw IllegalArgumentException("Required argument \"error\" is missing and does not have an android:defaultValue")
      }
      val __shareType : String?
      if (bundle.containsKey("shareType")) {
        // Bundle.getString returns null when the stored value is not a String, so a value of the
        // wrong type reads as null.
        __shareType = bundle.getString("shareType")
      } else {
        __shareType = null
      }
      val __thingName : String?
      if (bundle.containsKey("thingName")) {
        __thingName = bundle.getString("thingName")
      } else {
        __thingName = null
      }
      return TryAgainFragmentArgs(__error, __shareType, __thingName)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): TryAgainFragmentArgs {
      val __error : String?
      if (savedStateHandle.contains("error")) {
        __error = savedStateHandle["error"]
      } else {
        throw IllegalArgumentException("Required argument \"error\" is missing and does not have an android:defaultValue")
      }
      val __shareType : String?
      if (savedStateHandle.contains("shareType")) {
        __shareType = savedStateHandle["shareType"]
      } else {
        __shareType = null
      }
      val __thingName : String?
      if (savedStateHandle.contains("thingName")) {
        __thingName = savedStateHandle["thingName"]
      } else {
        __thingName = null
      }
      return TryAgainFragmentArgs(__error, __shareType, __thingName)
    }
  }
}
