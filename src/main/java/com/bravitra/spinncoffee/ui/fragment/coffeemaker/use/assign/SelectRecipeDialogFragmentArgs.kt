/*
 * Carries the arguments for the recipe-selection dialog: a nullable recipe id, a slot number, and
 * a coffee type that defaults to "UNKNOWN". toBundle and toSavedStateHandle write the three values
 * under fixed string keys. fromBundle and fromSavedStateHandle read them back under the same keys,
 * so the key strings must match on both sides. Both readers throw IllegalArgumentException when
 * recipeId or slotNumber is absent. coffeeType falls back to "UNKNOWN" only when its key is
 * absent; an explicit null is rejected.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use.assign

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class SelectRecipeDialogFragmentArgs(
  val recipeId: String?,
  val slotNumber: Int,
  val coffeeType: String = "UNKNOWN"
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("coffeeType", this.coffeeType)
    result.putString("recipeId", this.recipeId)
    result.putInt("slotNumber", this.slotNumber)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("coffeeType", this.coffeeType)
    result.set("recipeId", this.recipeId)
    result.set("slotNumber", this.slotNumber)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SelectRecipeDialogFragmentArgs {
      // Points the bundle at this class's loader, so any values it unparcels are resolved against
      // the app's classes.
      bundle.classLoader = SelectRecipeDialogFragmentArgs::class.java.classLoader
      val __coffeeType : String?
      if (bundle.containsKey("coffeeType")) {
        __coffeeType = bundle.getString("coffeeType")
        // A present key with a null value is treated as an error, not as a reason to use the
        // default.
        if (__coffeeType == null) {
          throw IllegalArgumentException("Argument \"coffeeType\" is marked as non-null but was passed a null value.")
        }
      } else {
        __coffeeType = "UNKNOWN"
      }
      val __recipeId : String?
      if (bundle.containsKey("recipeId")) {
        // A present key mapped to null is accepted, since recipeId is nullable; only a missing key
        // fails.
        __recipeId = bundle.getString("recipeId")
      } else {
        throw IllegalArgumentException("Required argument \"recipeId\" is missing and does not have an android:defaultValue")
      }
      val __slotNumber : Int
      if (bundle.containsKey("slotNumber")) {
        // containsKey has already passed, but getInt still returns 0 if the key holds a value of
        // another type.
        __slotNumber = bundle.getInt("slotNumber")
      } else {
        throw IllegalArgumentException("Required argument \"slotNumber\" is missing and does not have an android:defaultValue")
      }
      return SelectRecipeDialogFragmentArgs(__recipeId, __slotNumber, __coffeeType)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SelectRecipeDialogFragmentArgs {
      val __coffeeType : String?
      if (savedStateHandle.contains("coffeeType")) {
        __coffeeType = savedStateHandle["coffeeType"]
        if (__coffeeType == null) {
          throw IllegalArgumentException("Argument \"coffeeType\" is marked as non-null but was passed a null value")
        }
      } else {
        __coffeeType = "UNKNOWN"
      }
      val __recipeId : String?
      if (savedStateHandle.contains("recipeId")) {
        __recipeId = savedStateHandle["recipeId"]
      } else {
        throw IllegalArgumentException("Required argument \"recipeId\" is missing and does not have an android:defaultValue")
      }
      // Declared nullable because the handle can hold null under a present key, which the non-null
      // Int field cannot take.
      val __slotNumber : Int?
      if (savedStateHandle.contains("slotNumber")) {
        __slotNumber = savedStateHandle["slotNumber"]
        if (__slotNumber == null) {
          throw IllegalArgumentException("Argument \"slotNumber\" of type integer does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"slotNumber\" is missing and does not have an android:defaultValue")
      }
      return SelectRecipeDialogFragmentArgs(__recipeId, __slotNumber, __coffeeType)
    }
  }
}
