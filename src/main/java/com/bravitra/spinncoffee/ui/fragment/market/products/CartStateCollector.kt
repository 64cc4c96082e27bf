/*
 * Collects cart state emissions and passes each one to the fragment's fillButtons so the buttons
 * reflect it.
 */
package com.bravitra.spinncoffee.ui.fragment.market.products

import kotlinx.coroutines.flow.FlowCollector

internal class CartStateCollector(private val fragment: ProductFragment) :
    FlowCollector<ProductViewModel.CartState> {
    override suspend fun emit(value: ProductViewModel.CartState) {
        fragment.fillButtons(value)
    }
}
