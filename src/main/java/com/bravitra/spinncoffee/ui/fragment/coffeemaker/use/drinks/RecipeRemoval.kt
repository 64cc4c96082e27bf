package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use.drinks

import com.bravitra.devicesdk.DeviceManager
import com.bravitra.model.iot.Recipe
import com.bravitra.repos.RecipesRepository

/**
 * Removes the recipe and, on success, re-syncs the cookbook of the current device.
 */
internal suspend fun DefaultRecipeFragment.removeRecipeAndSync(recipe: Recipe) {
    // A failed removal returns early, so the cookbook is not re-synced.
    if (!removeRecipe(recipe).isSuccess) return
    // Without a current device, no sync happens.
    DeviceManager.device?.thingName?.let { RecipesRepository.syncCookbook(it) }
}
