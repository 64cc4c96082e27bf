/*
 * Backs the subscription cancellation dialog. It keeps the entered reason and request progress in
 * a private state and exposes a read-only UI state derived from it. The view calls setReason as
 * the user types and cancelSubscription to submit. It calls errorShown after displaying a failure.
 */
package com.bravitra.spinncoffee.ui.fragment.subscriptions.settings.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.bravitra.repos.SubscriptionsRepository
import com.bravitra.spinncoffee.ui.fragment.subscriptions.settings.CancelSubscriptionDialogFragmentArgs

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CancelSubscriptionViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * Read once at construction from the navigation arguments held in the saved state handle.
     */
    private val subscriptionId = CancelSubscriptionDialogFragmentArgs.fromSavedStateHandle(savedStateHandle).subscriptionId

    /**
     * Single source of truth; every public function writes here, and uiState is recomputed from
     * each change.
     */
    private val innerState = MutableStateFlow(InnerState(null, null, false, false))

    private data class InnerState(
        val reason: String?,
        val error: Throwable?,
        val processing: Boolean,
        val finished: Boolean
    )

    data class UIState(
        val isValid: Boolean,
        val error: Throwable?,
        val processing: Boolean,
        val finished: Boolean
    )

    // A cancellation can only be submitted once a non-blank reason has been entered
    val uiState: StateFlow<UIState> =
        innerState.map { state ->
            UIState(
                isValid = !state.reason.isNullOrBlank(),
                error = state.error,
                processing = state.processing,
                finished = state.finished
            )
        }.stateIn(viewModelScope, SharingStarted.Lazily, UIState(false, null, false, false))

    fun setReason(reason: String?) {
        innerState.update { it.copy(reason = reason) }
    }

    fun cancelSubscription() {
        viewModelScope.launch {
            // Repeats the isValid check, so a submit with a null or blank reason does nothing.
            val reason = innerState.value.reason ?: return@launch
            if (reason.isBlank()) return@launch

            // Set before the suspending repository call so the UI can show progress; both outcomes
            // below clear it.
            innerState.update { it.copy(processing = true) }

            val result = SubscriptionsRepository.cancelSubscription(subscriptionId, reason)
            result.onSuccess {
                innerState.update { it.copy(processing = false, finished = true) }
            }
            // The error stays set until errorShown clears it, and finished stays false, so the
            // dialog remains open for another attempt.
            result.onFailure { error ->
                innerState.update { it.copy(error = error, processing = false) }
            }
        }
    }

    fun errorShown() {
        innerState.update { it.copy(error = null) }
    }
}
