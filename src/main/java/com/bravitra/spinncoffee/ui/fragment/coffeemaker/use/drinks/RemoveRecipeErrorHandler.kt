/*
 * Recovers the screen after a failed recipe removal. It reloads the adapter from the repository
 * for the fragment's coffee type, so the list matches stored recipes again, then shows the error's
 * message in a short toast and records the exception with Crashlytics.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use.drinks

import android.widget.Toast
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.bravitra.repos.DevicesRepository
import com.bravitra.repos.RecipesRepository

class RemoveRecipeErrorHandler(
    private val fragment: DefaultRecipeFragment,
    private val error: Throwable
) : () -> Unit {
    override fun invoke() {
        // Reload the adapter from the repository
        fragment.mRecipesListAdapter.setDataSourceDefault(
            RecipesRepository.getRecipesByCoffeeType(fragment.coffeeType).toMutableList(),
            DevicesRepository.isMlUnit.value,
            fragment.recipeId ?: ""
        )

        // Show a toast with the error message
        Toast.makeText(fragment.attachedContext, error.message, Toast.LENGTH_SHORT).show()

        // Log the exception
        FirebaseCrashlytics.getInstance().recordException(error)
    }
}
