/*
 * Each edit pushes the card number validity, expiry validity, CVC and ZIP to AddCardViewModel, and
 * Save sends the whole form through addCard. A collector, active while the view is at least
 * STARTED, mirrors the view model's state back to the screen. It enables Save and shows progress,
 * toasts an error and reports it shown, and on a stored card hides the keyboard and closes with
 * the card as result. The back button leaves through popBackStackSafe without setting a result.
 */
package com.bravitra.spinncoffee.ui.fragment.account.autoorder.setup

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import com.bravitra.core.util.SystemUtils
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentSetupAddCreditCardBinding
import com.bravitra.spinncoffee.ui.fragment.account.billing.viewmodel.AddCardViewModel
import com.bravitra.spinncoffee.ui.fragment.base.DialogAnalyticsFragment
import com.bravitra.spinncoffee.util.popBackStackSafe
import com.bravitra.spinncoffee.util.setResultAndClose
import com.bravitra.uicore.progress.showProgressIf
import kotlinx.coroutines.launch

/**
 * Full-screen dialog that adds a payment card (as primary when args.primary) and returns the
 * stored card to the screen below under "CREDIT_CARD".
 */
class AddCreditCardFragment :
    DialogAnalyticsFragment<FragmentSetupAddCreditCardBinding>(FragmentSetupAddCreditCardBinding::inflate) {

    private val viewModel: AddCardViewModel by viewModels()
    /**
     * Read from the navigation arguments; only primary is used, and it is passed through to
     * addCard.
     */
    private val args: AddCreditCardFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the dialog is created, or the style is ignored.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.run {
            ibLeftIcon.setOnClickListener {
                SystemUtils.hideSoftKeyboard(attachedContext, root)
                popBackStackSafe()
            }
            // Sends only a validity flag, judged by the field itself, not the number.
            etCardNumber.doAfterTextChanged { viewModel.setCardNumberValid(etCardNumber.isCardNumberValid) }
            etExpireDate.doAfterTextChanged { viewModel.setExpireDateValid(etExpireDate.isDateValid) }
            // The raw text is passed, or null when the Editable is null.
            etCVC.doAfterTextChanged { viewModel.setCVC(it?.toString()) }
            etZipCode.doAfterTextChanged { viewModel.setZipCode(it?.toString()) }
            btnSave.setOnClickListener { addCard() }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // repeatOnLifecycle cancels this collection when the view stops and restarts it on
                // start, so the latest state is applied again after returning.
                viewModel.uiState.collect { uiState ->
                    // Disabled while the card is being stored, so it is not sent twice.
                    binding.btnSave.isEnabled = uiState.isFormValid && !uiState.isLoading
                    binding.btnSave.showProgressIf(uiState.isLoading)

                    uiState.error?.let { error ->
                        Toast.makeText(attachedContext, error.message, Toast.LENGTH_SHORT).show()
                        // Tells the view model the error was displayed.
                        viewModel.errorShown()
                    }

                    uiState.card?.let { card ->
                        SystemUtils.hideSoftKeyboard(attachedContext, binding.root)
                        setResultAndClose("CREDIT_CARD", card)
                    }
                }
            }
        }
    }

    private fun addCard() {
        SystemUtils.hideSoftKeyboard(attachedContext, view)
        // Null when the expiry field has no valid date; in that case both month and year go
        // through as null.
        val date = binding.etExpireDate.validDateFields
        // Null text becomes an empty string through orEmpty, so only the expiry values may reach
        // the view model as null.
        viewModel.addCard(
            number = binding.etCardNumber.cardNumber.orEmpty(),
            expMonth = date?.first,
            expYear = date?.second,
            cvc = binding.etCVC.text?.toString().orEmpty(),
            zip = binding.etZipCode.text?.toString().orEmpty(),
            primary = args.primary
        )
    }
}
