/*
 * Backs a screen that changes the payment card of one subscription. The subscription is found by
 * the id read from the saved-state navigation arguments and is taken from the repository's
 * subscription flow. It is merged with the repository user and a private state of local choices
 * into one UI state. Choosing a card only changes local state. updateCreditCard then sends the
 * subscription's current items, interval and address with the shown card to the repository, and
 * either marks the state finished or keeps the error until errorShown clears it.
 */
package com.bravitra.spinncoffee.ui.fragment.subscriptions.settings.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.bravitra.model.marketplace.user.User
import com.bravitra.model.marketplace.user.data.CreditCard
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

class PaymentMethodViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    private val subscriptionId = ShippingMethodFragmentArgs.fromSavedStateHandle(savedStateHandle).subscriptionId
    /**
     * Started lazily with null, so the value stays null until something collects it and the
     * repository emits. updateCreditCard reads this value directly.
     */
    private val subscription: StateFlow<Subscription?> = SubscriptionsRepository.subscriptions.map { it?.getSubscriptionById(subscriptionId) }.stateIn(viewModelScope, SharingStarted.Lazily, null)

    init {
        // Loads subscriptions once per ViewModel so the subscription flow above has data to map.
        viewModelScope.launch {
            SubscriptionsRepository.loadSubscriptions()
        }
    }

    data class UIState(
            val user: User?,
            val creditCard: CreditCard?,
            val isChanged: Boolean,
            val error: Throwable?,
            val processing: Boolean,
            val finished: Boolean,
    )

    private data class InnerState(
            val creditCard: CreditCard?,
            val error: Throwable?,
            val processing: Boolean,
            val finished: Boolean,
    )

    /**
     * A null creditCard means no card has been chosen yet, so uiState falls back to the
     * subscription's billing card.
     */
    private val innerState = MutableStateFlow(InnerState(null, null, false, false))

    /**
     * Example: the billing card has id A. Choosing a card with id A gives isChanged false, and
     * choosing one with id B gives true.
     */
    internal val uiState: StateFlow<UIState> = combine(
            UsersRepository.user.asFlow(),
            subscription,
            innerState,
    ) { user: User?, subscription: Subscription?, state: InnerState ->
        UIState(
                user,
                state.creditCard ?: subscription?.billing?.card,
                // changed only when a card was chosen that differs from the subscription's billing card
                isChanged = state.creditCard?.id != null && state.creditCard.id != subscription?.billing?.card?.id,
                state.error,
                state.processing,
                state.finished,
        )
    }.stateIn(
            viewModelScope,
            SharingStarted.Lazily,
            UIState(null, null, isChanged = false, null, false, false),
    )

    fun chooseCreditCard(creditCard: CreditCard) {
        innerState.update { it.copy(creditCard = creditCard) }
    }

    fun updateCreditCard() {
        viewModelScope.launch {
            innerState.update { it.copy(processing = true) }
            // The card sent is the one shown in uiState: the chosen card, or else the billing
            // card. If the subscription is still null, items, interval and address are sent as
            // null.
            SubscriptionsRepository.updateSubscription(subscriptionId, subscription.value?.items, subscription.value?.interval, subscription.value?.addressId, uiState.value.creditCard?.id).apply {
                if (isSuccess) {
                    innerState.update { it.copy(processing = false, finished = true) }
                }
                // On failure, processing is reset but finished stays false. The error stays in
                // state until errorShown is called.
                exceptionOrNull()?.let { exception ->
                    innerState.update { it.copy(error = exception, processing = false) }
                }
            }
        }
    }

    fun errorShown() {
        innerState.update { it.copy(error = null) }
    }

    /**
     * Returns the same flow as the internal uiState property, so it can be reached from outside
     * the module.
     */
    fun getUiState(): StateFlow<UIState> {
        return uiState
    }

}
