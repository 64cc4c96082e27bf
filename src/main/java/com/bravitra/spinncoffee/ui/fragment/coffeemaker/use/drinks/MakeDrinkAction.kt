package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use.drinks

import android.widget.Toast
import com.bravitra.model.iot.Device
import com.bravitra.uicore.progress.showProgress

/**
 * Brew action run once the fragment is started: disables the buttons, shows
 * progress on the brew button and starts making the recipe on the device, or
 * reports that the device is offline.
 */
class MakeDrinkAction(
    private val device: Device?,
    private val fragment: DefaultRecipeFragment,
    private val recipeId: String,
) : () -> Unit {
    override fun invoke() {
        if (device != null) {
            // Buttons are disabled before making starts so the user cannot trigger another brew
            // meanwhile.
            fragment.setButtonsEnabled(false)
            fragment.binding.btnBrew.showProgress()
            fragment.runMaking(device.thingName, recipeId)
        } else {
            // A null device counts as offline; nothing is sent and the buttons are left unchanged.
            Toast.makeText(fragment.attachedContext, "Device is offline", Toast.LENGTH_SHORT)
                .show()
        }
    }
}
