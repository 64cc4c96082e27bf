package com.bravitra.spinncoffee.ui.fragment.account.autoorder.settings.viewmodel

import androidx.lifecycle.ViewModel
import com.bravitra.repos.BeanlistsRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * The auto-order rules (bags per order and the interval count) being edited. They start from the
 * loaded beanlist and reach the repository only on saveChanges.
 */
class AutoOrderSettingsIntervalViewModel : ViewModel() {
    data class UIState(
        val intervalCount: Int,
        val bagsCount: Int,
    )

    private val innerState = MutableStateFlow(
        UIState(
            intervalCount = BeanlistsRepository.beanlist.value?.intervalCount ?: 1,
            bagsCount = BeanlistsRepository.beanlist.value?.bagsCount ?: 0,
        )
    )
    val uiState: StateFlow<UIState> = innerState

    /**
     * 0 means no count is chosen.
     */
    fun setBagsCount(count: Int) {
        if (count >= 0) {
            innerState.update { it.copy(bagsCount = count) }
        }
    }

    fun incIntervalCounter() {
        innerState.update { it.copy(intervalCount = it.intervalCount + 1) }
    }

    fun decIntervalCounter() {
        // Keeps intervalCount at 1 or more.
        innerState.update { it.copy(intervalCount = if (it.intervalCount > 1) it.intervalCount - 1 else it.intervalCount) }
    }

    /**
     * Both values mark the beanlist changed; the repository's debounced sync sends them together.
     */
    fun saveChanges() {
        val state = innerState.value
        BeanlistsRepository.setBagsCount(state.bagsCount)
        BeanlistsRepository.setIntervalCount(state.intervalCount)
    }
}
