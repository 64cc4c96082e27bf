/*
 * Holds one cleaning procedure's display data and picks the picture to show for it on a given
 * device.
 */
package com.bravitra.spinncoffee.model.coffeemaker

import com.bravitra.devicesdk.model.awsiot.CleaningRecipes
import com.bravitra.model.iot.Device
import com.bravitra.model.iot.DeviceColor
import com.bravitra.spinncoffee.R

data class CleaningProcess(
    val title: String,
    val status: String,
    val recipeNumber: Byte,
    val totalSteps: Int,
    val duration: Int
) {
    fun getImageResource(device: Device): Int {
        // The filter change image takes priority over device color; otherwise BLACK gets the black
        // machine and every other color gets the silver one.
        return if (recipeNumber == CleaningRecipes.FILTER_CHANGE_RECIPE) {
            R.drawable.img_filter_change
        } else if (device.color == DeviceColor.BLACK) {
            R.drawable.img_coffee_maker_black_medium
        } else {
            R.drawable.img_coffee_maker_silver_medium
        }
    }
}
