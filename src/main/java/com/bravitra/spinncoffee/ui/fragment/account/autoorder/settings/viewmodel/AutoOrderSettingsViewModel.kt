/*
 * Merges the user, the repository's beanlist and a locally held order date into one UI state
 * stream for the auto-order settings screen. The shuffle and enable toggles go straight to the
 * repository. A picked date stays only in inner state until saveSettings writes it and clears it.
 */
package com.bravitra.spinncoffee.ui.fragment.account.autoorder.settings.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.bravitra.model.marketplace.user.User
import com.bravitra.model.marketplace.user.data.Beanlist
import com.bravitra.repos.BeanlistsRepository
import com.bravitra.repos.UsersRepository
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class AutoOrderSettingsViewModel() : ViewModel() {
    data class UIState(
        val user: User?,
        val beanlist: Beanlist?,
        val nextOrderDateToSave: Date?
    )

    // Holds the picked order date until it is saved
    private data class InnerState(
        val nextOrderDateToSave: Date?
    )

    private val innerState = MutableStateFlow(InnerState(null))
    private val user = UsersRepository.user.asFlow()
    private val beanlist = BeanlistsRepository.beanlist

    /**
     * SharingStarted.Lazily starts collecting on the first subscriber and keeps collecting while
     * viewModelScope lives. combine emits nothing until all three sources have emitted, so
     * observers see the all-null initial state until then.
     */
    val uiState: StateFlow<UIState> = combine(user, beanlist, innerState) { user, beanlist, localState ->
        UIState(user, beanlist, localState.nextOrderDateToSave)
    }.stateIn(viewModelScope, SharingStarted.Lazily, UIState(null, null, null))

    fun setBeanlistShuffle(isShuffle: Boolean) {
        BeanlistsRepository.setShuffle(isShuffle)
    }

    fun setBeanlistEnabled(enable: Boolean) {
        BeanlistsRepository.setActive(enable)
    }

    fun setNextOrderDate(nextOrderDate: Date) {
        innerState.update { it.copy(nextOrderDateToSave = nextOrderDate) }
    }

    fun saveSettings() {
        // The date is read once into a local value, so the null check and the repository call use
        // the same value.
        val nextOrderDateToSave = innerState.value.nextOrderDateToSave
        if (nextOrderDateToSave != null){
            BeanlistsRepository.setNextOrderDate(nextOrderDateToSave)
        }
        // The date is cleared after saving, so uiState drops the pending date. This runs even when
        // no date was pending.
        innerState.update { it.copy(nextOrderDateToSave = null) }
    }



}
