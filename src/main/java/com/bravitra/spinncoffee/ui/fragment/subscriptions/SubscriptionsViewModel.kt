/*
 * Keeps the subscriptions screen state by combining locally owned loading and refresh flags with
 * the repository's subscription list into one UIState flow. Loading is driven by the user's token:
 * each token either clears or reloads the list, with isLoading raised around that work.
 * refreshSubscriptions does the same on demand for isRefreshing. Every flag change uses a
 * compareAndSet retry loop, so a change one path makes to another field of InnerState is not
 * overwritten.
 */
package com.bravitra.spinncoffee.ui.fragment.subscriptions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope

import com.bravitra.model.marketplace.user.data.Subscription
import com.bravitra.repos.SubscriptionsRepository
import com.bravitra.repos.UsersRepository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class SubscriptionsViewModel : ViewModel() {
    internal data class InnerState(
            val isLoading: Boolean,
            val isRefreshing: Boolean,
            val error: Throwable?
    )

    data class UIState(
            val isLoading: Boolean,
            val isRefreshing: Boolean,
            val subscriptions: List<Subscription>?
    )

    internal val innerState = MutableStateFlow(
            InnerState(isLoading = true, isRefreshing = false, error = null)
    )

    /**
     * combine emits whenever either source emits, once both have a value. sortedBy is stable, so
     * [A cancelled, B active, C active] becomes [B, C, A]. Lazily starts collecting on the first
     * subscriber and keeps running until viewModelScope ends, and the initial value is shown until
     * then.
     */
    val uiState: StateFlow<UIState> = innerState
            .combine(SubscriptionsRepository.subscriptions) { state, subscriptions ->
                return@combine UIState(
                        isLoading = state.isLoading,
                        isRefreshing = state.isRefreshing,
                        // Active subscriptions first, cancelled ones after
                        subscriptions = subscriptions?.results
                                ?.sortedBy { it.cancelled }
                )
            }
            .stateIn(
                    scope = viewModelScope,
                    started = SharingStarted.Lazily,
                    initialValue = UIState(
                            isLoading = true,
                            isRefreshing = false,
                            subscriptions = null
                    )
            )

    init {
        viewModelScope.launch {
            // Reload subscriptions whenever the user's token changes
            UsersRepository.token.asFlow().collect { token ->
                // Update list based on token changes
                do {
                    // The loop retries if innerState changed between the read and the write, for
                    // example when refreshSubscriptions set isRefreshing in the meantime.
                    val oldCopy = innerState.value
                    val newCopy = oldCopy.copy(isLoading = true)
                } while (!innerState.compareAndSet(oldCopy, newCopy))

                // A null token clears the list instead of requesting one.
                if (token == null)
                    SubscriptionsRepository.clearSubscriptions()
                else
                    SubscriptionsRepository.loadSubscriptions(
                            refresh = true
                    )

                // Update local state
                do {
                    // The state is read again instead of reusing oldCopy, so an isRefreshing
                    // change made during the load is kept.
                    val oldLocalCopy = innerState.value
                    val newLocalCopy = oldLocalCopy.copy(isLoading = false)
                } while (!innerState.compareAndSet(oldLocalCopy, newLocalCopy))
            }
        }
    }

    fun refreshSubscriptions() {
        do {
            // isRefreshing is set on the caller's thread before the launch, so the UI sees the
            // refreshing state at once.
            val oldCopy = innerState.value
            val newCopy = oldCopy.copy(isRefreshing = true)
        } while (!innerState.compareAndSet(oldCopy, newCopy))

        viewModelScope.launch {
            SubscriptionsRepository.loadSubscriptions(
                    refresh = true
            )

            // Finally, update refreshing state
            do {
                // The state is read again here, which keeps any isLoading change the token
                // collector made while this load ran.
                val localOldCopy = innerState.value
                val localNewCopy = localOldCopy.copy(isRefreshing = false)
            } while (!innerState.compareAndSet(localOldCopy, localNewCopy))
        }
    }
}
