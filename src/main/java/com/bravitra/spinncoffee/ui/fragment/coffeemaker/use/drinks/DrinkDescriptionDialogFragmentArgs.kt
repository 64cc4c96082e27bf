/*
 * Holds the one required Recipe argument for the description dialog and converts it to and from a
 * Bundle or a SavedStateHandle under the key "recipe". When writing, it stores the recipe as a
 * Parcelable if Recipe implements that interface, otherwise as a Serializable, and throws if
 * Recipe implements neither. When reading, it first checks that the key is present, then applies
 * the same type rule, then rejects a null value. A value written by a to-method can be read back
 * by the matching from-method only because both use the same key.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use.drinks

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.bravitra.model.iot.Recipe
import java.io.Serializable

data class DrinkDescriptionDialogFragmentArgs(
    val recipe: Recipe
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check is made on the Recipe class, not on the instance, so every call takes the same
        // branch. If Recipe implements both interfaces, the Parcelable branch wins.
        if (Parcelable::class.java.isAssignableFrom(Recipe::class.java)) {
            result.putParcelable("recipe", this.recipe as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Recipe::class.java)) {
            result.putSerializable("recipe", this.recipe as Serializable)
        } else {
            // This is reached only when Recipe implements neither Parcelable nor Serializable, so
            // the conversion fails before anything is stored.
            throw UnsupportedOperationException(Recipe::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        // The same type rule as in toBundle applies here.
        if (Parcelable::class.java.isAssignableFrom(Recipe::class.java)) {
            result.set("recipe", this.recipe as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Recipe::class.java)) {
            result.set("recipe", this.recipe as Serializable)
        } else {
            throw UnsupportedOperationException(Recipe::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DrinkDescriptionDialogFragmentArgs {
            // The class loader is set before any value is read, so that unparcelling can resolve
            // this app's Recipe class.
            bundle.classLoader = DrinkDescriptionDialogFragmentArgs::class.java.classLoader
            // The argument has no default, so an absent key fails at once with
            // IllegalArgumentException.
            if (!bundle.containsKey("recipe")) {
                throw IllegalArgumentException("Required argument \"recipe\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(Recipe::class.java) &&
                !Serializable::class.java.isAssignableFrom(Recipe::class.java)) {
                throw UnsupportedOperationException(Recipe::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // A key that is present but holds null ends up in the elvis branch and throws. A
            // stored value of another type makes the cast throw ClassCastException instead.
            val recipe = bundle.get("recipe") as Recipe?
                ?: throw IllegalArgumentException("Argument \"recipe\" is marked as non-null but was passed a null value.")
            return DrinkDescriptionDialogFragmentArgs(recipe)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): DrinkDescriptionDialogFragmentArgs {
            if (!savedStateHandle.contains("recipe")) {
                throw IllegalArgumentException("Required argument \"recipe\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(Recipe::class.java) &&
                !Serializable::class.java.isAssignableFrom(Recipe::class.java)) {
                throw UnsupportedOperationException(Recipe::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // This mirrors fromBundle: a key that is present with a null value is rejected here.
            val recipe = savedStateHandle.get<Recipe?>("recipe")
                ?: throw IllegalArgumentException("Argument \"recipe\" is marked as non-null but was passed a null value")
            return DrinkDescriptionDialogFragmentArgs(recipe)
        }
    }
}
