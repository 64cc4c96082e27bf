/*
 * Collects the details of a new payment card and closes once the view model reports a stored card.
 * Text watchers push each field's validity or text into the view model as it changes. The values
 * sent with Save are read from the views at the moment of the tap. One uiState collector drives
 * the toolbar action, the progress bar, the error toasts and the final result, so every visible
 * change follows the view model's state.
 */
package com.bravitra.spinncoffee.ui.fragment.account.billing

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bravitra.core.util.SystemUtils
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentAddCardBinding
import com.bravitra.spinncoffee.ui.fragment.account.billing.viewmodel.AddCardViewModel
import com.bravitra.spinncoffee.ui.fragment.base.MenuFragment
import com.bravitra.spinncoffee.util.popBackStackSafe
import com.bravitra.spinncoffee.util.setResult
import kotlinx.coroutines.launch

/**
 * Adds a payment card: the card fields feed AddCardViewModel, the toolbar's Save turns the card
 * into a token and stores it, and the stored card is returned under "CREDIT_CARD".
 */
class AddCardFragment : MenuFragment<FragmentAddCardBinding>(FragmentAddCardBinding::inflate) {

    private val viewModel: AddCardViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.run {
            // For the number and the date, only the views' own validity flags reach the view
            // model, while the CVC and the zip go as raw text.
            etCardNumber.doAfterTextChanged { viewModel.setCardNumberValid(etCardNumber.isCardNumberValid) }
            etExpireDate.doAfterTextChanged { viewModel.setExpireDateValid(etExpireDate.isDateValid) }
            etCVC.doAfterTextChanged { viewModel.setCVC(it?.toString()) }
            etZipCode.doAfterTextChanged { viewModel.setZipCode(it?.toString()) }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collects only while resumed, after setupToolbar has reset the toolbar.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.uiState.collect { uiState ->
                    listener?.setToolbarActionEnabled(uiState.isFormValid && !uiState.isLoading)
                    listener?.setProgressBarVisible(uiState.isLoading)

                    uiState.error?.let { error ->
                        Toast.makeText(attachedContext, error.message, Toast.LENGTH_SHORT).show()
                        // Reported after the toast so the view model can clear the error before
                        // its next emission.
                        viewModel.errorShown()
                    }

                    uiState.card?.let { card ->
                        setResult("CREDIT_CARD", card)
                        closeFragment()
                    }
                }
            }
        }
    }

    override fun setupToolbar() {
        listener?.apply {
            resetToolbar()
            setToolbarTitle(R.string.add_card)
            setToolbarAction(R.string.save) { addCard() }
            setToolbarActionVisible(true)
            setBackButtonVisible(true)
            setBackButtonAction { closeFragment() }
        }
    }

    private fun addCard() {
        SystemUtils.hideSoftKeyboard(attachedContext, view)
        // A null date leaves both expMonth and expYear null, and a null card number is sent as an
        // empty string.
        val date = binding.etExpireDate.validDateFields
        viewModel.addCard(
            number = binding.etCardNumber.cardNumber.orEmpty(),
            expMonth = date?.first,
            expYear = date?.second,
            cvc = binding.etCVC.text?.toString().orEmpty(),
            zip = binding.etZipCode.text?.toString().orEmpty()
        )
    }

    /**
     * Shared by the back button and the success path, so both hide the keyboard before leaving.
     */
    private fun closeFragment() {
        SystemUtils.hideSoftKeyboard(attachedContext, binding.root)
        // When this screen is the start of its graph (the add-card dialog), the host is dismissed.
        if (!popBackStackSafe()) {
            listener?.dismiss()
        }
    }
}
