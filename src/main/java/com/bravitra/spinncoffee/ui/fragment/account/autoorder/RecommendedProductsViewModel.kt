/*
 * Builds the screen state for recommended products, marking each one by whether the current
 * beanlist contains it. A one-shot flow fetches suggested and featured products, combines them
 * with the beanlist StateFlow, and shares the result as a StateFlow. That StateFlow holds
 * UIState(null) until the first combined value arrives.
 */
package com.bravitra.spinncoffee.ui.fragment.account.autoorder

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravitra.model.marketplace.business.data.Product
import com.bravitra.model.marketplace.user.data.Beanlist
import com.bravitra.repos.BeanlistsRepository
import com.bravitra.repos.ProductsRepository
import com.bravitra.repos.UsersRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn

class RecommendedProductsViewModel : ViewModel() {

    private val beanlist: StateFlow<Beanlist?> = BeanlistsRepository.beanlist

    /**
     * A failed request adds an empty list instead of an error. Suggested products come first and
     * duplicates are kept, so 2 suggested plus 3 featured gives 5 items.
     */
    private val suggestedProducts: Flow<List<Product>> = flow {
        val suggestedProducts = UsersRepository.getSuggestedProducts().getOrNull()?.results.orEmpty()
        val featuredProducts = ProductsRepository.getFeatured().getOrNull()?.results.orEmpty()
        emit(suggestedProducts + featuredProducts)
    }

    /**
     * Re-runs on each beanlist change using the last fetched list, and a null beanlist marks every
     * product as absent. Lazily starts upstream at the first subscriber and keeps it until
     * viewModelScope ends.
     */
    val uiState: StateFlow<UIState> = suggestedProducts.combine(beanlist) { suggestedProducts, beanlist ->
        val recommendedProducts = suggestedProducts.map { product ->
            RecommendedProduct(product, beanlist?.contains(product) ?: false)
        }
        UIState(recommendedProducts)
    }.stateIn(viewModelScope, SharingStarted.Lazily, UIState(null))

    /**
     * A null list means not loaded yet, which differs from an empty list after loading.
     */
    data class UIState(
        val recommendedProducts: List<RecommendedProduct>?
    )
}
