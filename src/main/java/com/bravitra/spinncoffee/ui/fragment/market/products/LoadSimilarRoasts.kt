/*
 * Fetches products similar to a given product, then shows or hides the similar-roasts group and
 * fills its adapter once the fragment is started.
 */
package com.bravitra.spinncoffee.ui.fragment.market.products

import androidx.lifecycle.withStarted
import com.bravitra.model.marketplace.business.data.Product
import com.bravitra.repos.ProductsRepository
import com.bravitra.uicore.hideIf

internal suspend fun ProductFragment.loadSimilarRoasts(product: Product) {
    // A product without a slug skips the lookup and leaves the section as it was.
    val slug = product.slug ?: return
    val similars = ProductsRepository.getSimilarProducts(slug)
    // The fetch runs first; the view updates wait here until the lifecycle is at least STARTED.
    lifecycle.withStarted {
        binding.let { binding ->
            binding.gSimilarRoasts.hideIf(similars.isNullOrEmpty())
            // Entries with a null product are dropped, and a null result clears the list.
            similarProductsAdapter.setItems(similars?.mapNotNull { it.product } ?: emptyList())
        }
    }
}
