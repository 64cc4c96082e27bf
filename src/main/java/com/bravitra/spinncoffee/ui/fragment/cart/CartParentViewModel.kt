/*
 * Merges the current user, the cart and a locally held error into one UI state stream for the cart
 * screens. The user and cart LiveData from the repositories become state flows that start lazily
 * with null, and combine emits a new UiState whenever any of the three changes, starting from an
 * all-null state.
 */
package com.bravitra.spinncoffee.ui.fragment.cart

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope

import com.bravitra.model.marketplace.user.User
import com.bravitra.model.marketplace.user.data.Cart
import com.bravitra.repos.CartsRepository
import com.bravitra.repos.UsersRepository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class CartParentViewModel : ViewModel() {

    private val userFlow = UsersRepository.user.asFlow()
        .stateIn(viewModelScope, SharingStarted.Lazily, null)
    private val cartFlow = CartsRepository.cart.asFlow()
        .stateIn(viewModelScope, SharingStarted.Lazily, null)
    private val innerState = MutableStateFlow(InnerState(error = null))

    val uiState = combine(userFlow, cartFlow, innerState) { user, cart, state ->
        UiState(user, cart, state.error)
    }.stateIn(viewModelScope, SharingStarted.Lazily, UiState(null, null, null))

    /**
     * Clears the error so the UI doesn't show the same error again after it has been displayed.
     */
    fun errorShown() {
        innerState.update { it.copy(error = null) }
    }

    private data class InnerState(
        val error: Throwable?
    )

    data class UiState(
        val user: User?,
        val cart: Cart?,
        val error: Throwable?
    )
}
