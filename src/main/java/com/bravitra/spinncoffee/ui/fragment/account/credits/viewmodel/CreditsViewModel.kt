/*
 * Runs a screen that lists credit products, tracks which one is chosen and puts the chosen one in
 * the cart. A private InnerState in a MutableStateFlow holds the loaded list, the selection and
 * the status flags. uiState combines that state with the user and cart flows, adding the balance
 * and a compatibility check. The list loads once in init and again in refreshData, and
 * selectCredit moves the selection. buyCreditClick sets finished, and the screen clears it with
 * cartShown; errorShown clears the error in the same way.
 */
package com.bravitra.spinncoffee.ui.fragment.account.credits.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.bravitra.model.marketplace.business.data.Product
import com.bravitra.model.marketplace.user.data.Cart
import com.bravitra.repos.AppSettingsRepository
import com.bravitra.repos.CartsRepository
import com.bravitra.repos.UsersRepository
import java.math.BigDecimal
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CreditsViewModel : ViewModel() {

    /**
     * credits stays null until a load succeeds; balance falls back to zero while no user has been
     * emitted.
     */
    data class UIState(
        val credits: List<SelectableCredit>?,
        val isCompatible: Boolean,
        val balance: BigDecimal,
        val isLoading: Boolean,
        val isRefreshing: Boolean,
        val processing: Boolean,
        val finished: Boolean,
        val error: Throwable?,
    )

    /**
     * A null selectedCredit means nothing was picked explicitly. The list's selected flags alone
     * decide what buyCreditClick adds.
     */
    private data class InnerState(
        val selectedCredit: Product?,
        val credits: List<SelectableCredit>?,
        val isCompatible: Boolean,
        val isLoading: Boolean,
        val isRefreshing: Boolean,
        val processing: Boolean,
        val finished: Boolean,
        val error: Throwable?,
    )

    data class SelectableCredit(
        val credit: Product,
        val selected: Boolean
    )

    /**
     * The LiveData sources become StateFlows that start on first collection with null, so early
     * emissions show a zero balance and check compatibility against a null cart.
     */
    private val user = UsersRepository.user.asFlow().stateIn(viewModelScope, SharingStarted.Lazily, null)
    private val cart = CartsRepository.cart.asFlow().stateIn(viewModelScope, SharingStarted.Lazily, null)

    private val innerState = MutableStateFlow(
        InnerState(
            selectedCredit = null,
            credits = null,
            isCompatible = false,
            isLoading = false,
            isRefreshing = false,
            processing = false,
            finished = false,
            error = null
        )
    )

    /**
     * Each change to the user, innerState or cart produces a fresh UIState, so a repository update
     * alone can change the balance or compatibility.
     */
    val uiState = combine(
        user,
        innerState,
        cart
    ) { user, state, cart ->
        UIState(
            credits = state.credits,
            // Without an explicit selection the first (cheapest) credit is checked
            isCompatible = with(Cart) { cart.isCompatible(
                state.selectedCredit ?: state.credits?.getOrNull(0)?.credit
            ) },
            balance = user?.balance ?: BigDecimal.ZERO,
            isLoading = state.isLoading,
            isRefreshing = state.isRefreshing,
            processing = state.processing,
            finished = state.finished,
            error = state.error
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Lazily,
        initialValue = UIState(
            credits = null,
            isCompatible = false,
            balance = BigDecimal.ZERO,
            isLoading = false,
            isRefreshing = false,
            processing = false,
            finished = false,
            error = null
        )
    )

    init {
        viewModelScope.launch {
            // The loading flag is set before the request so the screen can show progress during
            // the suspension.
            innerState.update {
                it.copy(isLoading = true)
            }
            AppSettingsRepository.loadCredits()
                .onSuccess { credits ->
                    innerState.update {
                        it.copy(
                            credits = credits.results.sortedBy { product -> product.price }.mapIndexed { index, item ->
                                SelectableCredit(
                                    item,
                                    index == 0
                                )
                            },
                            isLoading = false
                        )
                    }
                }
                .onFailure { error ->
                    innerState.update {
                        // On failure the previous credits value is kept, which is still null on
                        // the first load.
                        it.copy(
                            isLoading = false,
                            error = error
                        )
                    }
                }
        }
    }

    fun refreshData() {
        viewModelScope.launch {
            innerState.update {
                it.copy(isRefreshing = true)
            }
            // The user is refreshed before the credits. A new balance reaches the screen through
            // the user flow, not through innerState.
            UsersRepository.refreshUser()
            AppSettingsRepository.loadCredits()
                .onSuccess { credits ->
                    innerState.update {
                        // Each successful refresh flags the cheapest credit again and clears
                        // selectedCredit, so the check falls back to that same credit.
                        it.copy(
                            selectedCredit = null,
                            credits = credits.results.sortedBy { product -> product.price }.mapIndexed { index, item ->
                                SelectableCredit(
                                    item,
                                    index == 0
                                )
                            },
                            isRefreshing = false
                        )
                    }
                }
                .onFailure { error ->
                    innerState.update {
                        it.copy(
                            isRefreshing = false,
                            error = error
                        )
                    }
                }
        }
    }

    fun selectCredit(credit: Product) {
        // Entries are flagged by matching id, so every entry sharing that id is flagged. If the
        // list is still null, only selectedCredit changes.
        innerState.update {
            it.copy(
                selectedCredit = credit,
                credits = it.credits?.map { element ->
                    SelectableCredit(element.credit, element.credit.id == credit.id)
                }
            )
        }
    }

    fun errorShown() {
        // Clearing the error after display stops the same error from being shown again on a later
        // emission.
        innerState.update {
            it.copy(
                error = null
            )
        }
    }

    fun cartShown() {
        // Resetting finished after the cart is shown keeps the navigation from repeating.
        innerState.update {
            it.copy(
                finished = false
            )
        }
    }

    fun buyCreditClick() {
        // processing is set synchronously, before the coroutine starts. The analytics event is
        // logged even when nothing ends up being added.
        innerState.update {
            it.copy(processing = true)
        }
        Firebase.analytics.logEvent(FirebaseAnalytics.Event.ADD_TO_CART, null)
        viewModelScope.launch {
            // The first flagged entry in the list is used, so nothing is added while the list is
            // null or has no flagged entry.
            val selectedCreditId = innerState.value.credits
                ?.firstOrNull { it.selected }
            if (selectedCreditId != null) {
                CartsRepository.addToCart(selectedCreditId.credit, null)
                // finished is set only after addToCart returns.
                innerState.update {
                    it.copy(
                        processing = false,
                        finished = true
                    )
                }
            } else {
                // With no selection, only processing is cleared and finished stays false.
                innerState.update { it.copy(processing = false) }
            }
        }
    }
}
