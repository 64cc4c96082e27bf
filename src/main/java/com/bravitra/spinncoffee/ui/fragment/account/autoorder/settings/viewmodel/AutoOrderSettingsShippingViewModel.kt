/*
 * Merges the current user with the last failed address save into one UI state for a shipping
 * settings screen. The user's LiveData and a private error flow are combined into uiState. Saves
 * run in viewModelScope, and errorShown clears the error once it has been displayed.
 */
package com.bravitra.spinncoffee.ui.fragment.account.autoorder.settings.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.bravitra.model.marketplace.user.User
import com.bravitra.model.marketplace.user.data.Address
import com.bravitra.repos.AddressesRepository
import com.bravitra.repos.UsersRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AutoOrderSettingsShippingViewModel : ViewModel() {

    private val user = UsersRepository.user.asFlow()

    private data class InnerState(
        val error: Throwable?,
    )

    private val innerState = MutableStateFlow(InnerState(error = null))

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

    fun saveAddress(address: Address) {
        viewModelScope.launch {
            // The second argument is always passed as true. A successful save leaves any earlier
            // error in place, because only a failed Result writes to innerState.
            AddressesRepository.saveAddress(address, true).exceptionOrNull()?.let { error ->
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
