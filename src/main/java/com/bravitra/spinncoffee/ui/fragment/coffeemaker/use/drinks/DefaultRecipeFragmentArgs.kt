/*
 * Carries the default recipe screen's navigation arguments, a required coffeeType and an optional
 * recipeId, and converts them to and from a Bundle or a SavedStateHandle. Both readers throw
 * IllegalArgumentException when coffeeType is absent or null, and fall back to null for a missing
 * recipeId. Both writers always store both keys, so a null recipeId is written as a present key
 * that holds null.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use.drinks

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class DefaultRecipeFragmentArgs(
  val coffeeType: String,
  val recipeId: String? = null
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("coffeeType", this.coffeeType)
    result.putString("recipeId", this.recipeId)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("coffeeType", this.coffeeType)
    result.set("recipeId", this.recipeId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): DefaultRecipeFragmentArgs {
      bundle.setClassLoader(DefaultRecipeFragmentArgs::class.java.classLoader)
      val __coffeeType : String?
      if (bundle.containsKey("coffeeType")) {
        __coffeeType = bundle.getString("coffeeType")
        // A key that is present but holds null is rejected separately from a missing key, and each
        // case has its own message.
        if (__coffeeType == null) {
          throw IllegalArgumentException("Argument \"coffeeType\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"coffeeType\" is missing and does not have an android:defaultValue")
      }
      val __recipeId : String?
      if (bundle.containsKey("recipeId")) {
        // A present key with a null value is accepted and gives a null recipeId.
        __recipeId = bundle.getString("recipeId")
      } else {
        __recipeId = null
      }
      return DefaultRecipeFragmentArgs(__coffeeType, __recipeId)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        DefaultRecipeFragmentArgs {
      val __coffeeType : String?
      if (savedStateHandle.contains("coffeeType")) {
        __coffeeType = savedStateHandle["coffeeType"]
        if (__coffeeType == null) {
          throw IllegalArgumentException("Argument \"coffeeType\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"coffeeType\" is missing and does not have an android:defaultValue")
      }
      val __recipeId : String?
      if (savedStateHandle.contains("recipeId")) {
        // This follows the same rules as fromBundle, so a missing key and a stored null both give
        // a null recipeId.
        __recipeId = savedStateHandle["recipeId"]
      } else {
        __recipeId = null
      }
      return DefaultRecipeFragmentArgs(__coffeeType, __recipeId)
    }
  }
}
