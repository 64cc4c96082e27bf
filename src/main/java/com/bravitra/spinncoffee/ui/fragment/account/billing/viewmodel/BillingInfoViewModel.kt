/*
 * Builds the billing screen's state by combining local loading, edit-mode and error flags with the
 * repository user's card list into one StateFlow. Each card or user action sets isLoading, runs
 * its repository call in viewModelScope, then clears isLoading and stores any failure in error
 * until errorShown resets it. Edit mode is toggled locally and is also dropped when a delete
 * leaves no cards.
 */
package com.bravitra.spinncoffee.ui.fragment.account.billing.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.bravitra.model.marketplace.user.data.CreditCard
import com.bravitra.repos.CreditCardsRepository
import com.bravitra.repos.UsersRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class BillingInfoViewModel : ViewModel() {
    private val user = UsersRepository.user.asFlow()
    /**
     * Only screen-owned flags live here; the card list comes from the user flow.
     */
    private val innerState = MutableStateFlow(InnerState(false, false, null))

    /**
     * combine emits only after both flows have produced a value, so until then subscribers see the
     * initial UIState with no cards; Lazily starts collecting on the first subscriber and keeps it
     * for the ViewModel's life.
     */
    val uiState: StateFlow<UIState> = innerState.combine(user) { viewModelState, user ->
        UIState(
            isLoading = viewModelState.isLoading,
            isEditMode = viewModelState.isEditMode,
            cards = user?.cards?.results,
            error = viewModelState.error
        )
    }.stateIn(viewModelScope, SharingStarted.Lazily, UIState(false, false, null, null))

    fun refreshUser() {
        // Loading is a single flag, not a counter, so with two overlapping calls the first to
        // finish clears it.
        innerState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            UsersRepository.refreshUser()
                .onSuccess {
                    innerState.update { it.copy(isLoading = false) }
                }
                .onFailure { e ->
                    innerState.update { it.copy(isLoading = false, error = e) }
                }
        }
    }

    fun selectCreditCard(id: String, card: CreditCard) {
        innerState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            CreditCardsRepository.updateCreditCard(id, card)
                .onSuccess {
                    innerState.update { it.copy(isLoading = false) }
                }
                .onFailure { e ->
                    innerState.update {
                        it.copy(
                            isLoading = false,
                            error = e
                        )
                    }
                }
        }
    }

    fun deleteCreditCard(id: String) {
        innerState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            CreditCardsRepository.deleteCreditCard(id)
                .onSuccess { user ->
                    innerState.update {
                        // Edit mode stays on only while there are cards left
                        val keepEditMode =
                            !user.cards?.results.isNullOrEmpty() && it.isEditMode
                        // Deleting the last card returns a user with empty results, so
                        // keepEditMode is false even if edit mode was on.
                        it.copy(isLoading = false, isEditMode = keepEditMode)
                    }
                }
                .onFailure { e ->
                    innerState.update {
                        it.copy(
                            isLoading = false,
                            error = e
                        )
                    }
                }
        }
    }

    fun errorShown() {
        // Clearing error stops the same failure from being shown again on later emissions.
        innerState.update { it.copy(error = null) }
    }

    fun switchEditMode() {
        innerState.update { it.copy(isEditMode = it.isEditMode.not()) }
    }

    fun disableEditMode() {
        // Unlike switchEditMode, this gives the same result however often it is called.
        innerState.update { it.copy(isEditMode = false) }
    }

    private data class InnerState(
        val isLoading: Boolean,
        val isEditMode: Boolean,
        val error: Throwable?,
    )

    /**
     * cards is null when the user or its card wrapper is null.
     */
    data class UIState(
        val isLoading: Boolean,
        val isEditMode: Boolean,
        val cards: List<CreditCard>?,
        val error: Throwable?,
    )
}
