/*
 * Merges the current user with the last failed card operation into one UI state, so a screen can
 * show saved payment cards and report errors. The user comes from the repository's LiveData, and
 * the error sits in a private state flow. Card updates and deletes run in viewModelScope, and only
 * a failure sets the error. The screen calls errorShown after displaying it, so the same error is
 * not shown twice.
 */
package com.bravitra.spinncoffee.ui.fragment.account.autoorder.settings.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.bravitra.model.marketplace.user.User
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

class AutoOrderSettingsPaymentViewModel : ViewModel() {

    private val user = UsersRepository.user.asFlow()

    private data class InnerState(val error: Throwable?)

    private val innerState = MutableStateFlow(InnerState(error = null))

    /**
     * combine emits only after both sources have a value, so collectors see UIState(null, null)
     * until the user first arrives. Lazily starts the upstream at the first collector and keeps it
     * running until the ViewModel is cleared.
     */
    val uiState: StateFlow<UIState> = combine(
        user,
        innerState,
    ) { user, state ->
        UIState(user, state.error)
    }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Lazily,
            initialValue = UIState(null, null),
        )

    fun updateCreditCard(id: String, creditCard: CreditCard) {
        viewModelScope.launch {
            CreditCardsRepository.updateCreditCard(id, creditCard).exceptionOrNull()?.let { error ->
                innerState.update {
                    it.copy(error = error)
                }
            }
        }
    }

    fun deleteCreditCard(id: String) {
        viewModelScope.launch {
            CreditCardsRepository.deleteCreditCard(id).exceptionOrNull()?.let { error ->
                innerState.update {
                    it.copy(error = error)
                }
            }
        }
    }

    fun errorShown() {
        innerState.update {
            it.copy(error = null)
        }
    }

    data class UIState(
        val user: User?,
        val error: Throwable?,
    )
}
