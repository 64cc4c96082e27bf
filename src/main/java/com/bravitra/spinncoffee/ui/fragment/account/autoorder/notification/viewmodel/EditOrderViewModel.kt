/*
 * Tracks which beanlist items the user picks while editing an order. The starting selection comes
 * from the navigation arguments. It is combined with the repository's beanlist into a UIState that
 * marks each list item selected or not, whether any is selected, and whether the selection differs
 * from the starting one. onItemSelect toggles one item in the mutable selection flow, and
 * selectedItems reads the latest uiState. Both stateIn calls use SharingStarted.Lazily, so the
 * beanlist is not collected until uiState gets a subscriber. Until then, uiState holds the empty
 * initial state and selectedItems is empty.
 */
package com.bravitra.spinncoffee.ui.fragment.account.autoorder.notification.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravitra.model.marketplace.user.data.Beanlist
import com.bravitra.model.marketplace.user.data.BeanlistItem
import com.bravitra.repos.BeanlistsRepository
import com.bravitra.spinncoffee.ui.adapter.autoorder.BeanlistItemSelectable
import com.bravitra.spinncoffee.ui.fragment.account.autoorder.notification.EditOrderFragmentArgs
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class EditOrderViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    val uiState : StateFlow<UIState>

    /**
     * Built from uiState items, so a selected item that is not in the current beanlist is left
     * out.
     */
    val selectedItems : List<BeanlistItem>
        get() = uiState.value.items
            .filter { it.isSelected }
            .map { it.beanlistItem }

    private val beanlistFlow : StateFlow<Beanlist?>


    /**
     * Empty when the arguments carry no selection, matching the starting user selection.
     */
    private val defaultSelectedItems = EditOrderFragmentArgs
        .fromSavedStateHandle(savedStateHandle)
        .selectedItems?.toSet() ?: setOf()

    /**
     * A list that keeps the order of selection; only the isChanged check compares it as a set.
     */
    private val userSelectedItemsFlow = MutableStateFlow<List<BeanlistItem>>(listOf())

    init {
        // start from the items passed in the navigation arguments
        userSelectedItemsFlow.value = EditOrderFragmentArgs
            .fromSavedStateHandle(savedStateHandle)
            .selectedItems?.toList() ?: listOf()

        beanlistFlow = BeanlistsRepository
            .beanlist
            .stateIn(viewModelScope, SharingStarted.Lazily, null)

        // For a beanlist [A, B, C] with selection [B], items become [A false, B true, C false] and
        // isValid is true. isChanged is false only if the starting set is exactly {B}. A null
        // beanlist yields no items and isValid false.
        uiState = combine(beanlistFlow, userSelectedItemsFlow) { list, selectedItems ->
            val selectableItems = list?.items
                ?.map { BeanlistItemSelectable(it, selectedItems.contains(it)) }
                ?: listOf()
            // Counts only items present in the beanlist, so a selection made up only of items
            // missing from the list is not valid.
            val isValid = selectableItems.any { it.isSelected }
            // Compared as sets, so the order of selection does not matter.
            val isChanged = selectedItems.toSet() != defaultSelectedItems
            return@combine UIState(selectableItems, isValid = isValid, isChanged = isChanged)
        }.stateIn(
            viewModelScope,
            SharingStarted.Lazily,
            UIState(listOf(), isValid = false, isChanged = false)
        )
    }

    fun onItemSelect(item: BeanlistItemSelectable) {
        // depending on `item.isSelected` state, add element to user's selected items or remove
        var before: List<BeanlistItem>
        var after: MutableList<BeanlistItem>
        // Retries until compareAndSet succeeds, so an update made between reading and writing the
        // list is not overwritten. item.isSelected is the state shown when the item was built: a
        // shown-selected item is removed, and any other item is appended.
        do {
            before = userSelectedItemsFlow.value
            after = before.toMutableList()
            if (item.isSelected) {
                after.remove(item.beanlistItem)
            } else {
                after.add(item.beanlistItem)
            }
        } while (!userSelectedItemsFlow.compareAndSet(before, after))
    }

    /**
     * isValid enables confirming only when something is selected. isChanged tells whether the
     * selection differs from the one passed in.
     */
    data class UIState(
        val items: List<BeanlistItemSelectable>,
        val isValid: Boolean,
        val isChanged: Boolean
    )
}
