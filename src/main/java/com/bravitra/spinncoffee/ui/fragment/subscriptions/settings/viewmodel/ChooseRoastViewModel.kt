/*
 * Lets the user pick a roast blend for one subscription and save it. The subscription id comes
 * from the navigation arguments in the saved state. Repository flows for the subscription list and
 * the pair of blend products are combined with a private mutable state into one UI state. A pick
 * stays only in that private state until updateBlend sends it, with the subscription's current
 * interval, address and card, through the repository.
 */
package com.bravitra.spinncoffee.ui.fragment.subscriptions.settings.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.bravitra.model.marketplace.base.ProductVariantItem
import com.bravitra.model.marketplace.business.data.Product
import com.bravitra.model.marketplace.user.data.Subscription
import com.bravitra.repos.SubscriptionsRepository
import com.bravitra.spinncoffee.ui.fragment.subscriptions.settings.ChooseRoastFragmentArgs

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ChooseRoastViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * Local edits; blend stays null until the user picks one, so the UI falls back to the saved
     * blend.
     */
    private data class InnerState(
        val blend: Subscription.Blend?,
        val error: Throwable?,
        val processing: Boolean,
        val finished: Boolean
    )

    data class UIState(
        val mediumBlend: Product?,
        val darkBlend: Product?,
        val blend: Subscription.Blend?,
        val isChanged: Boolean,
        val error: Throwable?,
        val processing: Boolean,
        val finished: Boolean
    )

    init {
        /**
         * Kotlin runs init blocks and property initializers in declaration order, so this runs
         * before the properties below exist and must not read them.
         */
        viewModelScope.launch { SubscriptionsRepository.loadSubscriptions() }
    }

    private val subscriptionId = ChooseRoastFragmentArgs.fromSavedStateHandle(savedStateHandle).subscriptionId
    /**
     * Lazily keeps this null until its first collector, which is the combine in uiState.
     */
    private val subscription = SubscriptionsRepository.subscriptions.map {
        it?.getSubscriptionById(subscriptionId)
    }.stateIn(viewModelScope, SharingStarted.Lazily, null)
    private val spinnBlends = SubscriptionsRepository.spinnBlends

    private val innerState = MutableStateFlow(InnerState(
        blend = null, error = null, processing = false, finished = false
    ))

    /**
     * Example: saved MEDIUM and picked DARK gives isChanged true; picking MEDIUM again gives
     * false, though blend stays MEDIUM.
     */
    val uiState: StateFlow<UIState> = combine(subscription, spinnBlends, innerState) { subscription, spinnBlends, innerState ->
        UIState(
            mediumBlend = spinnBlends.first,
            darkBlend = spinnBlends.second,
            blend = innerState.blend ?: subscription?.blend,
            isChanged = innerState.blend != null && subscription?.blend != innerState.blend,
            error = innerState.error,
            processing = innerState.processing,
            finished = innerState.finished
        )
    }.stateIn(viewModelScope, SharingStarted.Lazily, UIState(
        mediumBlend = null,
        darkBlend = null,
        blend = null,
        isChanged = false,
        error = null,
        processing = false,
        finished = false
    ))

    fun chooseBlend(blend: Subscription.Blend) = innerState.update { it.copy(blend = blend) }

    fun updateBlend() {
        viewModelScope.launch {
            innerState.update { it.copy(processing = true) }
            // The blend read here is the pick if there is one, otherwise the saved blend.
            val current = uiState.value
            val resultBlend = when (current.blend) {
                Subscription.Blend.DARK -> current.darkBlend
                Subscription.Blend.MEDIUM -> current.mediumBlend
                else -> null
            }
            val productVariant = subscription.value?.productVariant
            // If either the blend product or the current variant is missing, the list is null;
            // otherwise the current quantity is kept.
            val productItems = if (resultBlend != null && productVariant != null) {
                listOf(
                    ProductVariantItem(
                        resultBlend,
                        productVariant.quantity
                    )
                )
            } else null
            val interval = subscription.value?.interval
            val addressId = subscription.value?.addressId
            val cardId = subscription.value?.billing?.card?.id

            val result = SubscriptionsRepository.updateSubscription(subscriptionId, productItems, interval, addressId, cardId)
            // Success sets finished; on failure only error is set and processing cleared, so
            // finished stays false.
            if (result.isSuccess) {
                innerState.update { it.copy(processing = false, finished = true) }
            }
            result.exceptionOrNull()?.let { e -> innerState.update { it.copy(error = e, processing = false) } }
        }
    }

    /**
     * Clears the error after it is shown so the same error is not shown again.
     */
    fun errorShown() = innerState.update { it.copy(error = null) }
}
