/*
 * Holds the optional recipeId argument for the drinks screen, which defaults to null. It writes
 * and reads the value under the key "recipeId" in a Bundle or a SavedStateHandle, so a round trip
 * gives back the same id.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use.drinks

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class DrinksFragmentArgs(
    val recipeId: String? = null
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // A null id is still written, so the key is always present after toBundle, holding a null
        // value.
        result.putString("recipeId", this.recipeId)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("recipeId", this.recipeId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DrinksFragmentArgs {
            bundle.classLoader = DrinksFragmentArgs::class.java.classLoader
            // An absent key and a key holding null both end up as null. So a bundle built from
            // DrinksFragmentArgs() and an empty bundle produce equal args.
            val __recipeId : String?
            if (bundle.containsKey("recipeId")) {
                __recipeId = bundle.getString("recipeId")
            } else {
                __recipeId = null
            }
            return DrinksFragmentArgs(__recipeId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): DrinksFragmentArgs {
            val __recipeId : String?
            if (savedStateHandle.contains("recipeId")) {
                // This matches fromBundle, so values read from a saved state handle and from a
                // bundle resolve the same way.
                __recipeId = savedStateHandle.get<String?>("recipeId")
            } else {
                __recipeId = null
            }
            return DrinksFragmentArgs(__recipeId)
        }
    }
}
