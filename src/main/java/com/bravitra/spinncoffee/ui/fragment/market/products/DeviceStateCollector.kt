/*
 * Applies each device state emission to the product screen. It toggles the dark roast warning and
 * the load recipes button, and rebinds that button's click handler.
 */
package com.bravitra.spinncoffee.ui.fragment.market.products

import com.bravitra.uicore.showIf
import kotlinx.coroutines.flow.FlowCollector

internal class DeviceStateCollector(private val fragment: ProductFragment) :
    FlowCollector<ProductViewModel.DeviceState> {
    override suspend fun emit(value: ProductViewModel.DeviceState) {
        fragment.binding.apply {
            llDarkRoastWarning.showIf(value.isDarkRoastWarning)
            // Each emission builds a new listener holding the latest state, so a click acts on the
            // most recent device state.
            btnLoadRecipes.setOnClickListener(
                LoadRecipesButtonClickListener(
                    value,
                    fragment
                )
            )
            btnLoadRecipes.showIf(value.isRecipesLoadingAvailable)
        }
    }

}
