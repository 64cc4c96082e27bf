/*
 * Builds the auto-order screen's state by merging local loading, edit and refresh flags with the
 * signed-in token and the repository's beanlist into one StateFlow. Init loads the beanlist once,
 * and reloads it each time a non-null token arrives. Item edits and removals go straight to the
 * repository, and its beanlist flow carries the result back into uiState.
 */
package com.bravitra.spinncoffee.ui.fragment.account.autoorder

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.bravitra.model.marketplace.user.data.Beanlist
import com.bravitra.model.marketplace.user.data.BeanlistItem
import com.bravitra.repos.BeanlistsRepository
import com.bravitra.repos.UsersRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AutoOrderInitialViewModel : ViewModel() {
    /**
     * The token LiveData is turned into a StateFlow starting at null, so a signed-out state and a
     * not-yet-delivered token look the same here.
     */
    private val tokenFlow = UsersRepository.token
        .asFlow()
        .stateIn(viewModelScope, SharingStarted.Lazily, null)

    private val beanlistFlow = BeanlistsRepository.beanlist
        .stateIn(viewModelScope, SharingStarted.Lazily, null)

    private val innerState: MutableStateFlow<InnerState> = MutableStateFlow(
        InnerState(isLoading = false, isEditMode = false, isRefreshing = false)
    )

    /**
     * combine waits for each source to emit once, but all three are StateFlows with initial
     * values, so it emits at once, and isAuthorised is true only while the token is non-null.
     */
    val uiState: StateFlow<UIState> = combine(innerState, tokenFlow, beanlistFlow) { state, token, beanlist ->
            UIState(
                isLoading = state.isLoading,
                isEditMode = state.isEditMode,
                isRefreshing = state.isRefreshing,
                isAuthorised = token != null,
                beanlist = beanlist
            )
        }
        .stateIn(
            viewModelScope,
            SharingStarted.Lazily,
            UIState(
                isLoading = false,
                isEditMode = false,
                isRefreshing = false,
                isAuthorised = false,
                beanlist = null
            )
        )

    init {
        viewModelScope.launch {
            // isLoading covers only this first fetch, while isRefreshing is tracked apart from it,
            // so the UI can tell them apart.
            innerState.update { it.copy(isLoading = true) }
            BeanlistsRepository.getBeanlist()
            innerState.update { it.copy(isLoading = false) }
        }

        viewModelScope.launch {
            // The initial null is skipped, but a token already present when collection starts
            // triggers a fetch alongside the one launched above.
            tokenFlow.collect { token ->
                if (token != null) {
                    // Reload the beanlist whenever a user is signed in
                    BeanlistsRepository.getBeanlist()
                }
            }
        }
    }

    fun refreshBeanlist() {
        // The flag is set before launching, so the UI sees it in the same frame that
        // refreshBeanlist is called.
        innerState.update { it.copy(isRefreshing = true) }

        viewModelScope.launch {
            BeanlistsRepository.getBeanlist(true)
            innerState.update { it.copy(isRefreshing = false) }
        }
    }

    fun updateItems(items: List<BeanlistItem>) {
        BeanlistsRepository.updateItems(items)
    }

    fun removeItem(beanlistItem: BeanlistItem) {
        BeanlistsRepository.removeBeanlistItem(beanlistItem)
    }

    fun toggleEditMode() {
        innerState.update { it.copy(isEditMode = !it.isEditMode) }
    }

    data class UIState(
        val isLoading: Boolean,
        val isEditMode: Boolean,
        val isRefreshing: Boolean,
        val isAuthorised: Boolean,
        val beanlist: Beanlist?
    )

    /**
     * Holds only the local flags, and uiState adds the token and beanlist from repository flows.
     */
    private data class InnerState(
        val isLoading: Boolean,
        val isEditMode: Boolean,
        val isRefreshing: Boolean
    )
}
