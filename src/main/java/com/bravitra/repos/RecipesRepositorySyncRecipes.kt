/*
 * Fetches a device's recipe list with up to three attempts and stores it in the repository only
 * while that device is still the current one. Unless ignoreStatus is set, it also moves
 * _recipesState from LOADING to LOADED, ERROR or INVALID_SHARE_TOKEN.
 */
package com.bravitra.repos

import com.bravitra.core.util.putValue
import com.bravitra.devicesdk.DeviceManager
import com.bravitra.model.ApiError
import com.bravitra.model.iot.Recipe
import com.bravitra.repos.RecipesRepository.RequestState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

private suspend fun RecipesRepository.syncRecipes(ignoreStatus: Boolean, thingName: String): Result<List<Recipe>> =
    coroutineScope {
        if (!ignoreStatus) _recipesState.putValue(RequestState.LOADING)
        var retries = 0

        var responseRecipes: Result<List<Recipe>> = getRecipes(thingName)

        while (true) {
            if (responseRecipes.isSuccess) {
                val recipes = responseRecipes.getOrThrow()

                if (isActive && thingName == DeviceManager.device?.thingName) {
                    setRecipes(value = recipes.toMutableList())
                }
            }
            // Each ordinary failure counts one retry and waits 2 seconds, even after the third; an
            // INVALID_SHARE_TOKEN error sets retries to 3 so no further fetch is made.
            responseRecipes.exceptionOrNull()?.let {
                if (it is ApiError && it.codeDesc == "INVALID_SHARE_TOKEN") retries = 3
                else {
                    retries++
                    delay(2000L) // Wait 2 seconds before fetching again
                }
            }

            // Three fetches at most: failures raise retries to 1, 2, then 3, which breaks the
            // loop; a success or a cancelled scope ends the loop at once.
            if (isActive && responseRecipes.isFailure && retries < 3) {
                responseRecipes = getRecipes(thingName)
            } else break
        }

        // Report the final state once syncing ends with success or error.
        if (!ignoreStatus && isActive) {
            if (responseRecipes.isFailure) {
                val e = responseRecipes.exceptionOrNull()
                // A non-ApiError casts to null here, so it reports ERROR.
                if ((e as? ApiError)?.codeDesc == "INVALID_SHARE_TOKEN") {
                    _recipesState.putValue(newValue = RequestState.INVALID_SHARE_TOKEN)
                } else _recipesState.putValue(newValue = RequestState.ERROR)
            } else _recipesState.putValue(newValue = RequestState.LOADED)
        }
        // The last result is returned, failure included, whether or not status was reported.
        responseRecipes
    }

/**
 * syncRecipes as a function object for RecipesRepository, which cannot see the private extension.
 * The caller's scope is not needed, since syncRecipes opens its own.
 */
internal class SyncRecipesRequest(
    private val ignoreStatus: Boolean,
    private val deviceName: String
) : suspend (CoroutineScope) -> Result<List<Recipe>> {
    override suspend fun invoke(scope: CoroutineScope) =
        RecipesRepository.syncRecipes(ignoreStatus, deviceName)
}
