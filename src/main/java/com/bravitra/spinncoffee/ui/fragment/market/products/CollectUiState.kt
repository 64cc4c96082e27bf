/*
 * Collects the view model's UI state into a UiStateCollector for this fragment while its view
 * lifecycle is active.
 */
package com.bravitra.spinncoffee.ui.fragment.market.products

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun ProductFragment.collectUiState(minActiveState: Lifecycle.State) =
    viewLifecycleOwner.lifecycle.repeatOnLifecycle(minActiveState) {
        viewModel.uiState.collect(UiStateCollector(this@collectUiState))
    }
