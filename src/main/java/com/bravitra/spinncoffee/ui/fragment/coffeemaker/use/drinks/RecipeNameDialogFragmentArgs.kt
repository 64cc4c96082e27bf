/*
 * Carries a Recipe and a sharing flag between screens, writing them to a Bundle or
 * SavedStateHandle and reading them back. Recipe is stored as Parcelable if it implements that
 * interface, otherwise as Serializable. Every method throws UnsupportedOperationException if it
 * implements neither. The check inspects Recipe's class at run time instead of relying on the
 * declared type. recipe must be present and non-null. A missing sharing key becomes false in both
 * readers.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use.drinks

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.bravitra.model.iot.Recipe
import java.io.Serializable

/**
 * The recipe to name, and whether it was opened from a shared link ("sharing", false when
 * absent).
 */
data class RecipeNameDialogFragmentArgs(
    val recipe: Recipe,
    val sharing: Boolean = false
) : NavArgs {
    /**
     * The suppression covers the casts below, and each cast is made only after isAssignableFrom
     * has shown that Recipe implements that interface.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a Recipe that implements both interfaces is stored as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(Recipe::class.java)) {
            result.putParcelable("recipe", this.recipe as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Recipe::class.java)) {
            result.putSerializable("recipe", this.recipe as Serializable)
        } else {
            throw UnsupportedOperationException(Recipe::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        // sharing is always written, even when it is false, so readers find the key present after
        // a round trip.
        result.putBoolean("sharing", this.sharing)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(Recipe::class.java)) {
            result.set("recipe", this.recipe as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Recipe::class.java)) {
            result.set("recipe", this.recipe as Serializable)
        } else {
            throw UnsupportedOperationException(Recipe::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.set("sharing", this.sharing)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RecipeNameDialogFragmentArgs {
            bundle.classLoader = RecipeNameDialogFragmentArgs::class.java.classLoader
            // The presence check comes before the type check, so a missing recipe is reported as
            // missing even when Recipe could not be stored at all.
            if (!bundle.containsKey("recipe")) {
                throw IllegalArgumentException("Required argument \"recipe\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(Recipe::class.java) &&
                !Serializable::class.java.isAssignableFrom(Recipe::class.java)) {
                throw UnsupportedOperationException(Recipe::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // Bundle.get returns whichever form was stored. A stored null is rejected here, and a
            // value of another type fails the cast with ClassCastException.
            val recipe = bundle.get("recipe") as Recipe?
                ?: throw IllegalArgumentException("Argument \"recipe\" is marked as non-null but was passed a null value.")
            // Unlike recipe, a missing sharing key is not an error and gives false.
            val sharing = if (bundle.containsKey("sharing")) bundle.getBoolean("sharing") else false
            return RecipeNameDialogFragmentArgs(recipe, sharing)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): RecipeNameDialogFragmentArgs {
            // Applies the same order as fromBundle: first the presence of recipe, then the
            // interface check on Recipe, then the null check.
            if (!savedStateHandle.contains("recipe")) {
                throw IllegalArgumentException("Required argument \"recipe\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(Recipe::class.java) &&
                !Serializable::class.java.isAssignableFrom(Recipe::class.java)) {
                throw UnsupportedOperationException(Recipe::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            val recipe = savedStateHandle.get<Recipe?>("recipe")
                ?: throw IllegalArgumentException("Argument \"recipe\" is marked as non-null but was passed a null value")
            // Unlike fromBundle, a sharing key that holds null throws instead of defaulting,
            // because null cannot become the non-null flag.
            val sharing = if (savedStateHandle.contains("sharing")) {
                savedStateHandle.get<Boolean>("sharing")
                    ?: throw IllegalArgumentException("Argument \"sharing\" of type boolean does not support null values")
            } else false
            return RecipeNameDialogFragmentArgs(recipe, sharing)
        }
    }
}
