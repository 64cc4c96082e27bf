/*
 * Carries the one required drinkType string between navigation and the fragment, writing and
 * reading it under the same "drinkType" key in either a Bundle or a SavedStateHandle. fromBundle
 * and fromSavedStateHandle both throw IllegalArgumentException when the key is missing or its
 * value is null, so any instance built from them holds a non-null string.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use.drinks

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class MilkRecipesFragmentArgs(
  val drinkType: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("drinkType", this.drinkType)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("drinkType", this.drinkType)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): MilkRecipesFragmentArgs {
      // Points the bundle at this class's class loader before any read, so values unmarshalled
      // from it resolve against the app's own classes.
      bundle.setClassLoader(MilkRecipesFragmentArgs::class.java.classLoader)
      val __drinkType : String?
      if (bundle.containsKey("drinkType")) {
        __drinkType = bundle.getString("drinkType")
        // containsKey is true even when the stored value is null, so a key that is present but
        // null needs this separate check.
        if (__drinkType == null) {
          throw IllegalArgumentException("Argument \"drinkType\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"drinkType\" is missing and does not have an android:defaultValue")
      }
      return MilkRecipesFragmentArgs(__drinkType)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): MilkRecipesFragmentArgs {
      val __drinkType : String?
      if (savedStateHandle.contains("drinkType")) {
        __drinkType = savedStateHandle["drinkType"]
        if (__drinkType == null) {
          throw IllegalArgumentException("Argument \"drinkType\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"drinkType\" is missing and does not have an android:defaultValue")
      }
      return MilkRecipesFragmentArgs(__drinkType)
    }
  }
}
