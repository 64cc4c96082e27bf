/*
 * Carries the single recipe id argument of the customize-recipe dialog. It converts the id to and
 * from a Bundle or SavedStateHandle under the key "recipeId". Unlike the select-recipe arguments,
 * recipeId is non-null here. Both readers throw IllegalArgumentException when the key is missing
 * or maps to null, so a built instance always holds a real id.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use.drinks

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class CustomizeRecipeDialogFragmentArgs(
  val recipeId: String
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("recipeId", this.recipeId)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    // The key must equal the one fromSavedStateHandle checks, or restoring from this handle
    // throws.
    result.set("recipeId", this.recipeId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CustomizeRecipeDialogFragmentArgs {
      bundle.classLoader = CustomizeRecipeDialogFragmentArgs::class.java.classLoader
      // Declared nullable so the getString result can be checked before it reaches the non-null
      // constructor parameter.
      val __recipeId : String?
      if (bundle.containsKey("recipeId")) {
        __recipeId = bundle.getString("recipeId")
        if (__recipeId == null) {
          throw IllegalArgumentException("Argument \"recipeId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"recipeId\" is missing and does not have an android:defaultValue")
      }
      return CustomizeRecipeDialogFragmentArgs(__recipeId)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        CustomizeRecipeDialogFragmentArgs {
      val __recipeId : String?
      if (savedStateHandle.contains("recipeId")) {
        // Applies the same rule as fromBundle: a missing key and a stored null both fail.
        __recipeId = savedStateHandle["recipeId"]
        if (__recipeId == null) {
          throw IllegalArgumentException("Argument \"recipeId\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"recipeId\" is missing and does not have an android:defaultValue")
      }
      return CustomizeRecipeDialogFragmentArgs(__recipeId)
    }
  }
}
