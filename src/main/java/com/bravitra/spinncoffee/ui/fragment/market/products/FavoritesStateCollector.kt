/*
 * Mirrors each favorites state emission onto the add-to-favorites button: its checked flag, its
 * click handler and whether it is shown.
 */
package com.bravitra.spinncoffee.ui.fragment.market.products

import com.bravitra.uicore.showIf
import kotlinx.coroutines.flow.FlowCollector

internal class FavoritesStateCollector(private val fragment: ProductFragment) :
    FlowCollector<ProductViewModel.FavoritesState> {
    override suspend fun emit(value: ProductViewModel.FavoritesState) {
        fragment.binding.apply {
            // The checked flag comes straight from the emitted state rather than from local
            // toggling.
            ibAddToFavorites.isChecked = value.isInFavorites
            ibAddToFavorites.setOnClickListener(FavoriteClickListener(fragment))
            ibAddToFavorites.showIf(value.isAvailable)
        }
    }
}
