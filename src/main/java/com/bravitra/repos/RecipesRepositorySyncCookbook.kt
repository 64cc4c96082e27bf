package com.bravitra.repos

import com.bravitra.api.apiCall
import com.bravitra.core.util.putValue
import com.bravitra.devicesdk.DeviceManager
import com.bravitra.model.ApiError
import com.bravitra.model.iot.Cookbook
import com.bravitra.model.marketplace.business.data.Product
import com.bravitra.model.marketplace.business.data.ProductData
import com.bravitra.repos.RecipesRepository.RequestState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Fetches the cookbook, fetching again while it is still updating or failed, and returns the last
 * result. Status is published only when ignoreStatus is false.
 */
private suspend fun RecipesRepository.syncCookbook(ignoreStatus: Boolean, thingName: String): Result<Cookbook> =
    coroutineScope {
        if (!ignoreStatus) _cookBookState.putValue(RequestState.LOADING)
        var retries = 0

        if (!ignoreStatus) _cookBookState.putValue(RequestState.LOADING)
        var responseCookbook: Result<Cookbook> = apiCall { fetchCookbook(thingName) }

        while (true) {
            if (responseCookbook.isSuccess) {
                val cookbook = responseCookbook.getOrThrow()
                // Publish only if this device is still the selected one, so a late response cannot
                // replace another device's cookbook.
                if (isActive && thingName == DeviceManager.device?.thingName) {
                    setCookbook(cookbook)
                }
            }

            responseCookbook.exceptionOrNull()?.let {
                // INVALID_SHARE_TOKEN ends the loop at once with no wait. Other errors wait 2 s
                // each, so three failures in a row stop after three fetches.
                if (it is ApiError && it.codeDesc == "INVALID_SHARE_TOKEN") retries = 3 else {
                    retries++
                    delay(2000L) // Wait 2 seconds before fetching again
                }
            }

            // Stop syncing when the scope is no longer active, after 3 retries,
            // or once a fetched cookbook is no longer updating.
            if (isActive && (responseCookbook.getOrNull()?.isUpdating() == true || responseCookbook.isFailure) && retries < 3) {
                if (!ignoreStatus) _cookBookState.putValue(RequestState.LOADING)
                responseCookbook = apiCall { fetchCookbook(thingName) }
            } else break
        }

        if (isActive) {
            val coffeeMakerEntry: Product? =
                responseCookbook.getOrNull()?.roasterSettings?.productId?.let {
                    ProductsRepository.getProductById(it).getOrNull()
                }

            // A missing productId or a failed product lookup sets the coffee maker product to
            // null.
            if (isActive && thingName == DeviceManager.device?.thingName) setCoffeeMakerProduct(
                thingName = thingName,
                value = coffeeMakerEntry?.let { ProductData(it) }
            )
        }

        // Report the final state once syncing ends with success or error.
        if (!ignoreStatus && isActive) {
            if (responseCookbook.isFailure) {
                _cookBookState.putValue(newValue = RequestState.ERROR)
            } else {
                _cookBookState.putValue(newValue = RequestState.LOADED)
            }
        }

        responseCookbook
    }

/**
 * syncCookbook as a function object for RecipesRepository, which cannot see the private extension.
 * The caller's scope is not needed, since syncCookbook opens its own.
 */
internal class SyncCookbookRequest(
    private val ignoreStatus: Boolean,
    private val deviceName: String
) : suspend (CoroutineScope) -> Result<Cookbook> {
    override suspend fun invoke(scope: CoroutineScope) =
        RecipesRepository.syncCookbook(ignoreStatus, deviceName)
}
