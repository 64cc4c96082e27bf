/*
 * Builds the screen state for one subscription, chosen by the id taken from the navigation
 * arguments, out of the shared subscription list in SubscriptionsRepository. Creating the view
 * model starts a repository load. uiState combines the looked-up subscription with a private error
 * holder and fills defaults while no subscription is available. The screen calls errorShown after
 * displaying an error to clear it.
 */
package com.bravitra.spinncoffee.ui.fragment.subscriptions.settings.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravitra.model.marketplace.user.data.Address
import com.bravitra.model.marketplace.user.data.CreditCard
import com.bravitra.model.marketplace.user.data.Subscription
import com.bravitra.repos.SubscriptionsRepository
import com.bravitra.spinncoffee.ui.fragment.subscriptions.settings.SettingsFragmentArgs
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SettingsViewModel(
    savedStateHandle: SavedStateHandle
): ViewModel() {
    init {
        // The load runs in viewModelScope, so it is cancelled if the view model is cleared before
        // it finishes.
        viewModelScope.launch { SubscriptionsRepository.loadSubscriptions() }
    }

    /**
     * Fixed to Locale.US so day and month names are English on any device, e.g. "Tue, March 5".
     */
    private val dateFormat = SimpleDateFormat("E, MMMM d", Locale.US)
    private val subscriptionId: String = SettingsFragmentArgs.fromSavedStateHandle(savedStateHandle).subscriptionId
    private val subscription: Flow<Subscription?> =
        SubscriptionsRepository.subscriptions.map {
            // A null list maps to a null subscription, which uiState turns into its default
            // values.
            it?.getSubscriptionById(subscriptionId)
        }
    private val innerState = MutableStateFlow(InnerState(null))
    /**
     * Lazily starts collecting on the first subscriber and keeps collecting until viewModelScope
     * ends. The initial value matches what the combine block yields for a null subscription, such
     * as bagsCount 2.
     */
    val uiState: StateFlow<UIState> =
        combine(subscription, innerState) { subscription, innerState ->
            UIState(
                nextBillingDate = subscription?.nextOrderDate?.let { dateFormat.format(it) },
                productName = subscription?.productVariant?.product?.name,
                interval = subscription?.interval ?: Subscription.DEFAULT_INTERVAL,
                bagsCount = subscription?.productVariant?.quantity ?: 2,
                address = subscription?.shipping,
                card = subscription?.billing?.card,
                error = innerState.error
            )
        }.stateIn(
            scope = viewModelScope,
            initialValue = UIState(
                nextBillingDate = null,
                productName = null,
                interval = Subscription.DEFAULT_INTERVAL,
                bagsCount = 2,
                address = null,
                card = null,
                error = null
            ),
            started = SharingStarted.Lazily,
        )

    data class UIState(
        val nextBillingDate: String?,
        val productName: String?,
        val interval: Subscription.Interval,
        val bagsCount: Int,
        val address: Address?,
        val card: CreditCard?,
        val error: Throwable?
    )

    fun errorShown() {
        // Only the error is reset, so a later error can be shown again.
        innerState.update { it.copy(error = null) }
    }

    private data class InnerState(
        val error: Throwable?
    )
}
