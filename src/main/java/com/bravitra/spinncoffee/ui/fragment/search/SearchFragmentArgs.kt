/*
 * Holds the single required "activeTab" navigation argument and converts it to and from a Bundle
 * or a SavedStateHandle under that key. Both readers throw IllegalArgumentException when the key
 * is absent, and the handle reader also throws when the stored value is null.
 */
package com.bravitra.spinncoffee.ui.fragment.search

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class SearchFragmentArgs(
  val activeTab: Int
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putInt("activeTab", this.activeTab)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("activeTab", this.activeTab)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SearchFragmentArgs {
      bundle.setClassLoader(SearchFragmentArgs::class.java.classLoader)
      val __activeTab : Int
      // The key check matters because getInt returns 0 for a missing key, which would hide an
      // absent argument.
      if (bundle.containsKey("activeTab")) {
        __activeTab = bundle.getInt("activeTab")
      } else {
        throw IllegalArgumentException("Required argument \"activeTab\" is missing and does not have an android:defaultValue")
      }
      return SearchFragmentArgs(__activeTab)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SearchFragmentArgs {
      val __activeTab : Int?
      if (savedStateHandle.contains("activeTab")) {
        __activeTab = savedStateHandle["activeTab"]
        if (__activeTab == null) {
          throw IllegalArgumentException("Argument \"activeTab\" of type integer does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"activeTab\" is missing and does not have an android:defaultValue")
      }
      return SearchFragmentArgs(__activeTab)
    }
  }
}
