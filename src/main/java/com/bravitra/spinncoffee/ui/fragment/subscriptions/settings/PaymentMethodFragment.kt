/*
 * Shows the user's saved credit cards and lets them choose one as the payment method, then save it
 * through PaymentMethodViewModel. While the view is started, the fragment collects the view
 * model's uiState. On each emission it rebinds the add-card button, toasts any error, refreshes
 * the list unless processing, pops back when finished, and updates the toolbar progress and Save
 * state. A choice comes either from a list tap or from a "CREDIT_CARD" result posted to this
 * destination, and both go to chooseCreditCard. Leaving asks for confirmation only when the state
 * reports unsaved changes.
 */
package com.bravitra.spinncoffee.ui.fragment.subscriptions.settings

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.withStateAtLeast
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravitra.model.marketplace.user.User
import com.bravitra.model.marketplace.user.data.CreditCard
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentSetupPaymentMethodBinding
import com.bravitra.spinncoffee.ui.adapter.CreditCardsAdapter
import com.bravitra.spinncoffee.ui.fragment.base.CustomBackHandler
import com.bravitra.spinncoffee.ui.fragment.base.MenuFragment
import com.bravitra.spinncoffee.ui.fragment.subscriptions.settings.viewmodel.PaymentMethodViewModel
import com.bravitra.spinncoffee.util.CreditCardUtils.isExpiryDataValid
import com.bravitra.spinncoffee.util.navigateSafe
import com.bravitra.spinncoffee.util.popBackStackSafe
import com.bravitra.spinncoffee.util.setResultHandler
import com.bravitra.spinncoffee.util.showMessageDialog
import com.bravitra.uicore.hide
import com.bravitra.uicore.showIf
import kotlinx.coroutines.launch

/**
 * User will be able to change their payment method from this screen.
 */
class PaymentMethodFragment :
    MenuFragment<FragmentSetupPaymentMethodBinding>(FragmentSetupPaymentMethodBinding::inflate),
    CustomBackHandler, CreditCardsAdapter.OnPaymentMethodClickListener {

    internal val viewModel by viewModels<PaymentMethodViewModel>()

    /**
     * Used by the toolbar back button; when isChanged is true a dialog offers Discard, which pops
     * back, or Cancel, which does nothing.
     */
    override val backHandler: () -> Unit = {
        if (viewModel.uiState.value.isChanged) {
            showMessageDialog(
                getString(R.string.discard_changes),
                getString(R.string.if_you_leave_your_changes_won_t_be_saved),
                getString(R.string.discard),
                getString(R.string.cancel),
                { _, _ -> popBackStackSafe() },
                { _, _ -> },
            )
        } else {
            popBackStackSafe()
        }
    }

    /**
     * The fragment is the adapter's click listener, so row taps arrive in onPaymentMethodClick.
     */
    private val creditCardsAdapter = CreditCardsAdapter(this)

    /** @see Fragment.onViewCreated */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The auto-order and shipping cards in this layout are not used on this screen.
        binding.cvSetupAutoOrder.hide()
        binding.cvShipping.hide()

        fillList()

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts on return, receiving
            // the current state again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    binding.btnAddPaymentMethod.setOnClickListener {
                        // The argument is true only when a user is loaded and has no card yet; a
                        // null user gives false. The listener is rebound on each emission so it
                        // reads the latest state.
                        navigateSafe(PaymentMethodFragmentDirections.actionSettingsPaymentMethodFragmentToSetupAddCreditCardFragment(
                            state.user?.run { !isCreditCardExists } == true
                        ))
                    }

                    with(state) {
                        error?.let {
                            Toast.makeText(
                                attachedContext,
                                it.message,
                                Toast.LENGTH_SHORT,
                            ).show()
                            // Reports the error as displayed; every emission that still carries an
                            // error would show the toast again.
                            viewModel.errorShown()
                        }

                        // Refresh is skipped while processing; the highlighted card comes from the
                        // state's creditCard, not from the adapter.
                        user?.takeIf { !processing }?.let {
                            refresh(it, selectedCardId = creditCard?.id)
                        }

                        if (finished) {
                            popBackStackSafe()
                        }

                        // Toolbar updates wait until the lifecycle is at least RESUMED. Save is
                        // enabled only when changed, not processing, and the chosen card passes
                        // isExpiryDataValid.
                        lifecycle.withStateAtLeast(Lifecycle.State.RESUMED) {
                            listener?.apply {
                                setProgressBarVisible(processing)
                                setToolbarActionEnabled(
                                    isChanged && !processing && creditCard.isExpiryDataValid()
                                )
                            }
                        }
                    }
                }
            }
        }

        // A card returned under "CREDIT_CARD" to this destination becomes the chosen card.
        setResultHandler(R.id.settingsPaymentMethodFragment, "CREDIT_CARD") { result: CreditCard ->
            viewModel.chooseCreditCard(result)
        }
    }

    /** @see MenuFragment.setupToolbar */
    override fun setupToolbar() {
        listener?.apply {
            // Clears prior toolbar setup before applying this screen's title, back action and Save
            // action.
            resetToolbar()

            setToolbarTitle(R.string.payment_method)

            setBackButtonVisible(true)
            setBackButtonAction { backHandler() }

            setToolbarActionVisible(true)
            // Progress and the finished flag from this update come back through uiState.
            setToolbarAction(R.string.save) { viewModel.updateCreditCard() }
        }
    }

    private fun fillList() {
        with(binding) {
            rvPaymentMethods.layoutManager = LinearLayoutManager(
                rvPaymentMethods.context, LinearLayoutManager.VERTICAL, false
            )
            rvPaymentMethods.adapter = creditCardsAdapter
            rvPaymentMethods.isNestedScrollingEnabled = false
            // With no item animator, selection changes redraw rows without animation.
            rvPaymentMethods.itemAnimator = null
        }
    }

    /** @see CreditCardsAdapter.OnPaymentMethodClickListener.onPaymentMethodClick */
    override fun onPaymentMethodClick(paymentMethodItem: CreditCard, id: String) {
        // The id argument is not used; the whole card goes to the view model.
        viewModel.chooseCreditCard(paymentMethodItem)
    }

    /**
     * Methods refreshes fragment with any provided info.
     * @param user - `User` instance which data will be inserted into the views.
     * @param selectedCardId - `id` of a selected card
     */
    internal fun refresh(user: User, selectedCardId: String?) {
        val cardsList = user.cards?.results
        // For example, null or zero cards hide the list.
        binding.rvPaymentMethods.showIf(!cardsList.isNullOrEmpty())
        val cardsAdded = cardsList != null

        // An empty non-null list still reaches the adapter, while null cards leave the adapter's
        // previous data in place.
        if (cardsAdded) {
            creditCardsAdapter.setDataSource(cardsList!!, selectedCardId, editMode = false)
        }
    }
}
