/*
 * Backs a screen that edits one subscription's delivery interval and bag count. Repository
 * subscriptions are narrowed to the one whose id comes from the navigation arguments, then
 * combined with the user's pending edits in InnerState to build UIState. Fields the user has not
 * edited fall back to the stored subscription, then to defaults. setInterval and setBagsCount
 * record edits, updateInterval sends the merged values to the repository and marks the screen
 * finished or failed, and errorShown clears a displayed error.
 */
package com.bravitra.spinncoffee.ui.fragment.subscriptions.settings.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravitra.model.enums.SubscriptionIntervalEnum
import com.bravitra.model.marketplace.base.ProductVariantItem
import com.bravitra.model.marketplace.user.data.Subscription
import com.bravitra.repos.SubscriptionsRepository
import com.bravitra.spinncoffee.ui.fragment.subscriptions.settings.ChooseRoastFragmentArgs
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class IntervalViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    private val subscriptionId = ChooseRoastFragmentArgs.fromSavedStateHandle(savedStateHandle).subscriptionId

    private val subscription = SubscriptionsRepository.subscriptions
        .map { it?.getSubscriptionById(subscriptionId) }
        .stateIn(viewModelScope, SharingStarted.Lazily, null)

    private val dateFormat = SimpleDateFormat("MMMM d, yyyy", Locale.US)
    /**
     * One Calendar shared across setInterval calls; its time is reset from the next order date on
     * each call, so earlier additions do not pile up.
     */
    private val calendar = Calendar.getInstance()

    /**
     * A null interval or bags here means the user has not changed that value yet.
     */
    private val innerState = MutableStateFlow(InnerState(null, null, null, null, false, false))

    data class UIState(
        val interval: Subscription.Interval,
        val bags: Int,
        val isIntervalChanged: Boolean,
        val isBagsCountChanged: Boolean,
        val nextOrderDate: String?,
        val followingOrderDate: String?,
        val error: Throwable?,
        val processing: Boolean,
        val finished: Boolean
    )

    val uiState: StateFlow<UIState> = combine(subscription, innerState) { subscription, state ->

        val interval = state.interval ?: subscription?.interval ?: Subscription.DEFAULT_INTERVAL
        // Bags fall back to the stored variant quantity, then to 2, matching the initial UIState
        // value.
        val bags = state.bags ?: subscription?.productVariant?.quantity ?: 2

        // The change flags compare edits against stored values, so picking the interval already
        // saved gives isIntervalChanged false.
        UIState(
            interval = interval,
            bags = bags,
            isIntervalChanged = state.interval != null && state.interval != subscription?.interval,
            isBagsCountChanged = state.bags != null && state.bags != subscription?.productVariant?.quantity,

            nextOrderDate = subscription?.nextOrderDate?.let { dateFormat.format(it) },
            followingOrderDate = state.followingOrderDate,

            error = state.error,

            processing = state.processing,
            finished = state.finished
        )
    }.stateIn(viewModelScope, SharingStarted.Lazily, UIState(Subscription.DEFAULT_INTERVAL, 2, false, false, null, null, null, false, false))

    /**
     * The subscription flow only emits once the repository has loaded its data.
     */
    init {
        viewModelScope.launch {
            SubscriptionsRepository.loadSubscriptions()
        }
    }

    fun setInterval(interval: Subscription.Interval) {
        innerState.update {
            it.copy(
                interval = interval,
                followingOrderDate = subscription.value?.nextOrderDate?.let { date ->
                    calendar.time = date
                    // The frequency is added in weeks or months. For example, weekly with
                    // frequency 2 lands 14 days after the next order, while monthly with frequency
                    // 1 lands on the same day of the following month. With no next order date,
                    // followingOrderDate becomes null.
                    calendar.add(if (interval.period == SubscriptionIntervalEnum.WEEKLY) {
                        Calendar.WEEK_OF_YEAR
                    } else {
                        Calendar.MONTH
                    }, interval.frequency)
                    dateFormat.format(calendar.time)
                }
            )
        }
    }

    fun setBagsCount(count: Int) {
        innerState.update { it.copy(bags = count) }
    }

    fun updateInterval() {
        viewModelScope.launch {
            // processing is raised before the suspend call and lowered on either outcome.
            innerState.update { it.copy(processing = true) }

            val result = SubscriptionsRepository.updateSubscription(
                id = subscriptionId,
                items = subscription.value?.productVariant?.let {
                    // Quantity is read from uiState, so an unedited count sends the stored
                    // quantity. items is null when the subscription or its variant is not loaded.
                    listOf(ProductVariantItem(it.productId, it.variantId, uiState.value.bags))
                },
                interval = uiState.value.interval,
                addressId = subscription.value?.addressId,
                cardId = subscription.value?.billing?.card?.id
            )

            // Failure leaves finished false and keeps the error until errorShown clears it.
            result.fold(
                onSuccess = { subscription ->
                    innerState.update { it.copy(processing = false, finished = true) }
                },
                onFailure = { throwable ->
                    innerState.update { it.copy(error = throwable, processing = false) }
                }
            )
        }
    }

    fun errorShown() {
        innerState.update { it.copy(error = null) }
    }

    private data class InnerState(
        val interval: Subscription.Interval?,
        val bags: Int?,
        val followingOrderDate: String?,

        val error: Throwable?,

        val processing: Boolean,
        val finished: Boolean
    )
}
