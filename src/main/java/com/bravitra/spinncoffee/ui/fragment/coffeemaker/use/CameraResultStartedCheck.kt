package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use

import androidx.lifecycle.withStarted
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.util.navigateSafe

internal suspend fun openRecipeFromCamera(
    fragment: CoffeeMakerInitialFragment
) {
    // Waits until the fragment is at least started before showing the dialog
    fragment.withStarted {
        fragment.navigateSafe(R.id.action_global_thanksForImageDialogFragment)
    }
    // Runs only after the started block has returned, so the product is cleared once the
    // dialog navigation is issued.
    fragment.updateCoffeeMakerProduct(null)
}
