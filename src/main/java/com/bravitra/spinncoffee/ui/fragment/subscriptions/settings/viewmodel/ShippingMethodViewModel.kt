/*
 * Lets the user pick a shipping address for one subscription and save it. On creation it starts
 * loading subscriptions, picks the one matching the id from the navigation arguments, and merges
 * it with the current user and a private mutable state into one UI state. chooseAddress records a
 * pick, updateShipping sends it with the subscription's other fields unchanged, and errorShown
 * clears the error once the UI has displayed it.
 */
package com.bravitra.spinncoffee.ui.fragment.subscriptions.settings.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.bravitra.model.marketplace.user.User
import com.bravitra.model.marketplace.user.data.Address
import com.bravitra.model.marketplace.user.data.Subscription
import com.bravitra.repos.SubscriptionsRepository
import com.bravitra.repos.UsersRepository
import com.bravitra.spinncoffee.ui.fragment.subscriptions.settings.ShippingMethodFragmentArgs
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ShippingMethodViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * Starts loading so the subscriptions flow has data for the mapping below.
     */
    init {
        viewModelScope.launch {
            SubscriptionsRepository.loadSubscriptions()
        }
    }

    private val subscriptionId =
        ShippingMethodFragmentArgs.fromSavedStateHandle(savedStateHandle).subscriptionId

    /**
     * Stays null until subscriptions load, or if no subscription has this id; being lazily shared,
     * it only starts mapping once collected.
     */
    private val subscription: StateFlow<Subscription?> = SubscriptionsRepository.subscriptions.map {
        it?.getSubscriptionById(subscriptionId)
    }.stateIn(viewModelScope, SharingStarted.Lazily, null)


    /**
     * Holds only what this screen changes; a null address means nothing has been picked yet.
     */
    private data class InnerState(
        val address: Address?,
        val error: Throwable?,
        val processing: Boolean,
        val finished: Boolean
    )

    private val innerState = MutableStateFlow(InnerState(null, null, false, false))

    data class UIState(
        val user: User?,
        val address: Address?, // the ui marked address
        val isChanged: Boolean, // can be saved
        val error: Throwable?,
        val processing: Boolean,
        val finished: Boolean
    )

    /**
     * The shown address is the pick, else the subscription's current shipping. For isChanged,
     * picking id 5 while shipping is id 3 gives true, picking id 3 gives false, and no pick or a
     * null id gives false.
     */
    val uiState: StateFlow<UIState> = combine(
        UsersRepository.user.asFlow(), subscription, innerState
    ) { user, subscription, innerState ->
        UIState(
            user,
            innerState.address ?: subscription?.shipping,
            innerState.address?.id != null && innerState.address.id != subscription?.shipping?.id,
            innerState.error,
            innerState.processing,
            innerState.finished
        )
    }.stateIn(
        viewModelScope,
        SharingStarted.Lazily,
        UIState(null, null, false, null, false, false)
    )

    fun chooseAddress(address: Address) {
        innerState.update { it.copy(address = address) }
    }

    /**
     * Items, interval and card are resent as they are so only the shipping address changes; the
     * address sent is the one the UI shows.
     */
    fun updateShipping() {
        viewModelScope.launch {
            innerState.update { it.copy(processing = true) }
            SubscriptionsRepository.updateSubscription(
                subscriptionId,
                subscription.value?.items,
                subscription.value?.interval,
                uiState.value.address?.id,
                subscription.value?.billing?.card?.id
            ).onSuccess {
                // finished stays true afterwards, since nothing here resets it.
                innerState.update { it.copy(processing = false, finished = true) }
            }.onFailure { e ->
                innerState.update { it.copy(error = e, processing = false) }
            }
        }
    }

    /**
     * Clearing the error stops the UI from showing it again.
     */
    fun errorShown() {
        innerState.update { it.copy(error = null) }
    }

}
