/*
 * Renders each UI state emission on the product screen: the loading overlay, product details and
 * reviews, a one-off error toast and the toolbar title. The error is reported to the view model
 * right after the toast is shown.
 */
package com.bravitra.spinncoffee.ui.fragment.market.products

import android.widget.Toast
import androidx.lifecycle.withResumed
import com.bravitra.spinncoffee.R
import com.bravitra.uicore.showIf
import kotlinx.coroutines.flow.FlowCollector

internal class UiStateCollector(private val fragment: ProductFragment) :
    FlowCollector<ProductViewModel.UIState> {
    override suspend fun emit(value: ProductViewModel.UIState) {
        fragment.binding.apply {
            flLoading.showIf(value.isLoading)
            // Without a product, details and reviews keep their previous content.
            if (value.product != null) {
                fragment.setupUI(value.product, value.variant)
                fragment.fillReviews(value.product, value.reviewsCount)
            }
            if (value.error != null) {
                Toast.makeText(
                    fragment.attachedContext,
                    value.error.message,
                    Toast.LENGTH_SHORT
                ).show()
                fragment.viewModel.errorShown()
            }
        }
        // withResumed suspends until the fragment is resumed, so the title changes only while the
        // fragment is resumed.
        fragment.withResumed {
            updateToolbarTitle(value)
        }
    }

    // Non-coffee products show their own name, coffee products a generic title.
    private fun updateToolbarTitle(uiState: ProductViewModel.UIState) {
        fragment.listener?.let {
            it.setToolbarTitle(
                if (uiState.product?.type in listOf(
                        "maintenance",
                        "coffee_maker",
                        "coffee_accessory",
                        "coffee_companion"
                    )
                )
                    uiState.product?.name
                else
                    fragment.getString(R.string.coffee)
            )
        }
    }
}
