/*
 * Holds the state of the screen that sets up a recurring bean order. Values this view model
 * changes itself (interval count, bag count, shuffle, error, processing, finished) live in a
 * private mutable flow. That flow is combined with the user and beanlist streams from the
 * repositories into one read-only state for the screen. Each network call sets processing first,
 * clears it on success or failure, and keeps any failure until errorShown clears it.
 */
package com.bravitra.spinncoffee.ui.fragment.account.autoorder.setup.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.bravitra.model.enums.SubscriptionIntervalEnum
import com.bravitra.model.marketplace.user.User
import com.bravitra.model.marketplace.user.data.Address
import com.bravitra.model.marketplace.user.data.Beanlist
import com.bravitra.model.marketplace.user.data.BeanlistItem
import com.bravitra.model.marketplace.user.data.CreditCard
import com.bravitra.repos.AddressesRepository
import com.bravitra.repos.BeanlistsRepository
import com.bravitra.repos.CreditCardsRepository
import com.bravitra.repos.UsersRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SetupAutoOrderViewModel: ViewModel() {
    /**
     * Snapshot the screen renders: user and beanlist come from the repositories, and every other
     * field is copied from InnerState.
     */
    data class SetupState(
        val user: User?,
        val beanlist: Beanlist?,
        val products: List<BeanlistItem>?,
        val interval: SubscriptionIntervalEnum,
        val intervalCount: Int,
        val bagsCount: Int,
        val shuffle: Boolean,
        val error: Throwable?,
        val processing: Boolean,
        val finished: Boolean,
    )

    /**
     * Holds only what this view model edits, so user and beanlist always follow their repository
     * streams instead of a stale copy.
     */
    private data class InnerState(
        val products: List<BeanlistItem>?,
        val interval: SubscriptionIntervalEnum,
        val intervalCount: Int,
        val bagsCount: Int,
        val shuffle: Boolean,
        val error: Throwable?,
        val processing: Boolean,
        val finished: Boolean,
    )

    /**
     * The user LiveData is turned into a Flow so it can join the combine below.
     */
    private val user = UsersRepository.user.asFlow()
    private val beanlist = BeanlistsRepository.beanlist

    private val innerState = MutableStateFlow(
        InnerState(
            products = null,
            interval = SubscriptionIntervalEnum.WEEKLY,
            intervalCount = 1,
            bagsCount = 0,
            shuffle = false,
            error = null,
            processing = false,
            finished = false,
        )
    )

    /**
     * combine emits only after all three sources have emitted once, so until then readers see the
     * default given to stateIn. Lazily starts on the first collector and then runs until
     * viewModelScope is cancelled.
     */
    val setupState = combine(innerState, user, beanlist) { state, user, beanlist ->
        SetupState(
            user = user,
            beanlist = beanlist,
            products = state.products,
            interval = state.interval,
            intervalCount = state.intervalCount,
            bagsCount = state.bagsCount,
            shuffle = state.shuffle,
            error = state.error,
            processing = state.processing,
            finished = state.finished,
        )
    }.stateIn(
        viewModelScope,
        SharingStarted.Lazily,
        SetupState(
            user = null,
            beanlist = null,
            products = null,
            interval = SubscriptionIntervalEnum.WEEKLY,
            intervalCount = 1,
            bagsCount = 0,
            shuffle = false,
            error = null,
            processing = false,
            finished = false,
        )
    )

    fun setShuffle(isShuffle: Boolean) {
        innerState.update { it.copy(shuffle = isShuffle) }
    }

    /**
     * There is no upper bound; each call adds one.
     */
    fun incIntervalCounter() {
        innerState.update { it.copy(intervalCount = it.intervalCount + 1) }
    }

    /**
     * The floor is 1: a count of 2 becomes 1, and a count of 1 stays 1.
     */
    fun decIntervalCounter() {
        innerState.update { it.copy(intervalCount = if (it.intervalCount > 1) it.intervalCount - 1 else it.intervalCount) }
    }

    /**
     * Negative input is ignored: -1 keeps the previous count, while 0 is accepted.
     */
    fun setBagsCount(count: Int) {
        if (count >= 0) {
            innerState.update { it.copy(bagsCount = count) }
        }
    }

    fun updateCreditCard(id: String, creditCard: CreditCard) {
        // Processing is set before the coroutine starts, so the screen shows busy at once. On
        // success only the flag is cleared, and the returned card is not kept here.
        innerState.update { it.copy(processing = true) }
        viewModelScope.launch {
            CreditCardsRepository
                .updateCreditCard(id, creditCard = creditCard)
                .onSuccess { card ->
                    innerState.update { it.copy(processing = false) } }
                .onFailure { e ->
                    innerState.update { it.copy(error = e, processing = false) } }
        }
    }

    fun deleteCreditCard(id: String) {
        // Same busy, then success or error pattern as updateCreditCard.
        innerState.update { it.copy(processing = true) }
        viewModelScope.launch {
            CreditCardsRepository.deleteCreditCard(cardId = id)
                .onSuccess { user ->
                    innerState.update { it.copy(processing = false) } }
                .onFailure { e -> innerState.update { it.copy(error = e, processing = false) } }
        }
    }

    fun saveAddress(address: Address) {
        innerState.update { it.copy(processing = true) }
        viewModelScope.launch {
            // The saved address is always marked primary.
            AddressesRepository.saveAddress(address = address, primary = true)
                .onSuccess { address -> innerState.update { it.copy(processing = false) } }
                .onFailure { e -> innerState.update { it.copy(error = e, processing = false) } }
        }
    }

    fun deleteAddress(id: String) {
        innerState.update { it.copy(processing = true) }
        viewModelScope.launch {
            AddressesRepository.deleteAddress(addressId = id)
                .onSuccess { user ->
                    innerState.update { it.copy(processing = false) } }
                .onFailure { e -> innerState.update { it.copy(error = e, processing = false) } }
        }
    }

    /**
     * Called after the screen shows the error, so the same error is not shown again on the next
     * emission.
     */
    fun errorShown() {
        innerState.update { it.copy(error = null) }
    }

    fun enableBeanlist() {
        // Clearing finished stops an earlier success from being seen again while the new request
        // runs.
        innerState.update { it.copy(processing = true, finished = false) }
        viewModelScope.launch {
            // The request is built from the combined state. Before setupState has a collector this
            // is still the default, so beanlist is null and items falls back to an empty list.
            val state = setupState.value
            val updateBeanlist = Beanlist(
                bagsCount = state.bagsCount,
                shuffle = state.shuffle,
                active = true,
                interval = state.interval,
                intervalCount = state.intervalCount,
                items = state.beanlist?.items ?: listOf(),
            )
            BeanlistsRepository.updateBeanlist(updateBeanlist)
                .onSuccess { beanlist ->
                    val user = UsersRepository.user.value
                    // The user object is changed in place and then pushed back, so observers of
                    // UsersRepository see the new beanlistId. If there is no user, null is passed
                    // to setUser.
                    user?.beanlistId = beanlist.id
                    UsersRepository.setUser(user)
                    BeanlistsRepository.setBeanlist(beanlist)
                    // finished is set only after both repositories hold the new data, so the
                    // screen can leave knowing the state is current.
                    innerState.update { it.copy(processing = false, finished = true) }
                }
                .onFailure { e -> innerState.update { it.copy(error = e, processing = false, finished = false) } }
        }
    }
}
