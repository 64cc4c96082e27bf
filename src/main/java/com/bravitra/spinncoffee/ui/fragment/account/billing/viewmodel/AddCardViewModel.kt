/*
 * Holds the add-card form's state and submits a card through CreditCardsRepository. The screen
 * pushes card-number and expiry validity, plus the CVC and zip text, into private flows. These
 * combine into a form-valid flag, which merges with the request state (card, loading, error) into
 * uiState. addCard turns on loading, builds Stripe CardParams and records either the returned card
 * or the failure. errorShown clears the error after the screen has displayed it.
 */
package com.bravitra.spinncoffee.ui.fragment.account.billing.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravitra.model.marketplace.user.data.CreditCard
import com.bravitra.repos.CreditCardsRepository
import com.bravitra.spinncoffee.app.Application
import com.stripe.android.model.Address
import com.stripe.android.model.CardParams
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AddCardViewModel : ViewModel() {

    data class UIState(
        val card: CreditCard?,
        val isLoading: Boolean,
        val error: Throwable?,
        val isFormValid: Boolean
    )

    data class InnerState(
        val card: CreditCard?,
        val isLoading: Boolean,
        val error: Throwable?
    )

    private val cardNumberValid = MutableStateFlow(false)
    private val expireDateValid = MutableStateFlow(false)
    private val cvc = MutableStateFlow<String?>(null)
    private val zipCode = MutableStateFlow<String?>(null)
    /**
     * The form counts as valid only when both the card number and the expiry are reported valid
     * and the CVC and zip are non-blank; for example, a zip of "  " keeps it false.
     */
    private val isValid = combine(
        cardNumberValid,
        expireDateValid,
        cvc,
        zipCode
    ) { cardNumber, expireDate, cvc, zipCode ->
        cardNumber && expireDate && !cvc.isNullOrBlank() && !zipCode.isNullOrBlank()
    }

    internal val innerState = MutableStateFlow(
        InnerState(
            card = null,
            isLoading = false,
            error = null
        )
    )

    /**
     * Collection starts at the first subscriber and then runs for as long as viewModelScope lives;
     * until combine emits, the initial value shows an empty, idle, invalid form.
     */
    val uiState = combine(
        innerState,
        isValid
    ) { innerState: InnerState, isValid: Boolean ->
        UIState(
            card = innerState.card,
            isLoading = innerState.isLoading,
            error = innerState.error,
            isFormValid = isValid
        )
    }.stateIn(
        viewModelScope,
        SharingStarted.Lazily,
        UIState(
            card = null,
            isLoading = false,
            error = null,
            isFormValid = false
        )
    )

    fun setCardNumberValid(isValid: Boolean) {
        cardNumberValid.value = isValid
    }

    fun setExpireDateValid(isValid: Boolean) {
        expireDateValid.value = isValid
    }

    fun addCard(
        number: String,
        expMonth: Int?,
        expYear: Int?,
        cvc: String,
        zip: String,
        primary: Boolean = true
    ) {
        // If the expiry month or year is missing, the call returns without setting loading or an
        // error, so the screen gets no feedback.
        if (expMonth == null || expYear == null)
            return

        innerState.update { it.copy(isLoading = true) }

        viewModelScope.launch {
            val cardParams = CardParams(
                number = number,
                expMonth = expMonth,
                expYear = expYear,
                cvc = cvc,
                address = Address(
                    postalCode = zip
                )
            )
            val result = CreditCardsRepository.addCreditCard(
                Application.instance.stripeInstance,
                cardParams,
                primary
            )
            // Both branches clear isLoading. A failure keeps any earlier card, and a success
            // leaves any earlier error in place.
            if (result.isSuccess) {
                val card = result.getOrNull()
                innerState.update { it.copy(card = card, isLoading = false) }
            }
            result.exceptionOrNull()?.let { e ->
                innerState.update { it.copy(error = e, isLoading = false) }
            }
        }
    }

    /**
     * Call this after displaying the error so that later collectors of uiState do not show it
     * again.
     */
    fun errorShown() {
        innerState.update { it.copy(error = null) }
    }

    fun setCVC(value: String?) {
        cvc.value = value
    }

    fun setZipCode(value: String?) {
        zipCode.value = value
    }
}
