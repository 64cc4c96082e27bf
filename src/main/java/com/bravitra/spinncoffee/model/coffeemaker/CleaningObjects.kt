/*
 * Defines the four cleaning-type procedures the coffee maker can run as fixed CleaningProcess
 * values. Each pairs localized title and status text with a recipe number, a step count and a
 * duration. The strings come from Application.appContext, so that context must be set before this
 * object is first touched.
 */
package com.bravitra.spinncoffee.model.coffeemaker

import com.bravitra.devicesdk.DeviceManager
import com.bravitra.devicesdk.model.awsiot.CleaningRecipes
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.app.Application

object CleaningObjects {
    val cleaningProcess = CleaningProcess(
        title = Application.appContext.getString(
            R.string.cleaning_process, Application.appContext.getString(R.string.cleaning)
        ),
        status = Application.appContext.getString(R.string.cleaning_dots),
        recipeNumber = CleaningRecipes.CLEANING_RECIPE,
        totalSteps = 15,
        duration = if (DeviceManager.device?.isNewCleaningAvailable() == true) 35 else 20
    )

    val descalingProcess = CleaningProcess(
        title = Application.appContext.getString(
            R.string.cleaning_process, Application.appContext.getString(R.string.descaling)
        ),
        status = Application.appContext.getString(R.string.descaling_dots),
        recipeNumber = CleaningRecipes.DESCALING_RECIPE,
        totalSteps = 15,
        duration = if (DeviceManager.device?.isNewCleaningAvailable() == true) 35 else 20
    )

    val rinseProcess = CleaningProcess(
        title = Application.appContext.getString(
            R.string.cleaning_process, Application.appContext.getString(R.string.rinsing)
        ),
        status = Application.appContext.getString(R.string.rinsing_dots),
        recipeNumber = CleaningRecipes.RINSE_RECIPE,
        totalSteps = 4,
        duration = 5
    )

    /**
     * Unlike the other three, this title is not built from the cleaning_process format.
     */
    val filterChangeProcess = CleaningProcess(
        title = Application.appContext.getString(R.string.rinsing_water_filter),
        status = Application.appContext.getString(R.string.rinsing_dots),
        recipeNumber = CleaningRecipes.FILTER_CHANGE_RECIPE,
        totalSteps = 5,
        duration = 5
    )
}
