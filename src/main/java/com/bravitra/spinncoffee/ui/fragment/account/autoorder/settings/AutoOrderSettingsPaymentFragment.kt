/*
 * Lists the user's saved credit cards for auto-order settings and lets them pick a card, remove
 * one, or open the screen for adding a card. Picks and removals from the adapter go straight to
 * the view model. The screen reacts only to the view model's uiState flow: each state can show an
 * error toast and can redraw the list from the user. fillList runs before collection starts, so
 * the adapter is attached before the first state arrives.
 */
package com.bravitra.spinncoffee.ui.fragment.account.autoorder.settings

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravitra.model.marketplace.user.User
import com.bravitra.model.marketplace.user.data.CreditCard
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentAutoOrderSettingsPaymentBinding
import com.bravitra.spinncoffee.ui.adapter.CreditCardsAdapter
import com.bravitra.spinncoffee.ui.fragment.account.autoorder.settings.viewmodel.AutoOrderSettingsPaymentViewModel
import com.bravitra.spinncoffee.ui.fragment.base.MenuFragment
import com.bravitra.spinncoffee.util.navigateSafe
import com.bravitra.spinncoffee.util.popBackStackSafe
import com.bravitra.uicore.showIf
import kotlinx.coroutines.launch

class AutoOrderSettingsPaymentFragment :
    MenuFragment<FragmentAutoOrderSettingsPaymentBinding>(FragmentAutoOrderSettingsPaymentBinding::inflate),
    CreditCardsAdapter.OnPaymentMethodClickListener {

    private val viewModel: AutoOrderSettingsPaymentViewModel by viewModels()
    /**
     * Built with the fragment itself as the click listener, so the card callbacks below receive
     * both adapter events.
     */
    private val creditCardsAdapter = CreditCardsAdapter(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        fillList()
        binding.btnAddPaymentMethod.setOnClickListener {
            navigateSafe(
                AutoOrderSettingsPaymentFragmentDirections
                    .actionAutoOrderSettingsPaymentFragmentToSetupAddCreditCardFragment()
            )
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts when it returns.
            // Because it is tied to the view lifecycle, no state reaches a destroyed binding.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect {
                    if (it.error != null) {
                        Toast.makeText(attachedContext, it.error.message, Toast.LENGTH_SHORT)
                            .show()
                        // Reports the error as handled once the toast is shown, so the view model
                        // can clear it from the state.
                        viewModel.errorShown()
                    }
                    if (it.user != null) {
                        refresh(it.user)
                    }
                }
            }
        }
    }

    override fun setupToolbar() {
        listener?.apply {
            resetToolbar()
            setBackButtonVisible(true)
            setBackButtonAction {
                // When there is no back stack entry to pop, the back button dismisses the fragment
                // instead.
                if (!popBackStackSafe())
                    dismiss()
            }
            setToolbarTitle(R.string.payment_method)
        }
    }

    private fun fillList() {
        binding.rvPaymentMethods.layoutManager = LinearLayoutManager(
            binding.rvPaymentMethods.context, LinearLayoutManager.VERTICAL, false
        )
        binding.rvPaymentMethods.adapter = creditCardsAdapter
        binding.rvPaymentMethods.isNestedScrollingEnabled = false
        // With no animator, rebinding rows after each refresh shows no change animations.
        binding.rvPaymentMethods.itemAnimator = null
    }

    override fun onPaymentMethodClick(paymentMethodItem: CreditCard, id: String) {
        viewModel.updateCreditCard(id, paymentMethodItem)
    }

    override fun onPaymentMethodRemove(paymentMethodItem: CreditCard, id: String) {
        // Only the id is passed on; the card object is not used.
        viewModel.deleteCreditCard(id)
    }

    private fun refresh(user: User) {
        // The list is hidden when cards or their results are null or empty. An empty results list
        // is still passed to the adapter; a null one is skipped.
        binding.rvPaymentMethods.showIf(!user.cards?.results.isNullOrEmpty())
        user.cards?.results?.let {
            creditCardsAdapter.setDataSource(
                it,
                user.primaryCreditCardId,
                editMode = false
            )
        }
    }
}
