/*
 * Runs the payment-method step of an auto-order setup wizard. It shows the user's saved cards and
 * shipping address, plus a bags-per-interval summary. It renders each emission from a setup view
 * model shared across the setup navigation graph, and card clicks or removals go back to that view
 * model as update and delete calls. On attach it finds an enclosing SetupWizardParent and uses it
 * to enable the wizard's continue button and to point that button at the review screen.
 */
package com.bravitra.spinncoffee.ui.fragment.account.autoorder.setup

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.withStateAtLeast
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravitra.model.marketplace.user.User
import com.bravitra.model.marketplace.user.data.CreditCard
import com.bravitra.repos.AddressesRepository.toFormattedString
import com.bravitra.repos.BeanlistsRepository.getStringByTimeIntervalAndCount
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentSetupPaymentMethodBinding
import com.bravitra.spinncoffee.ui.adapter.CreditCardsAdapter
import com.bravitra.spinncoffee.ui.fragment.account.autoorder.setup.viewmodel.SetupAutoOrderViewModel
import com.bravitra.spinncoffee.ui.fragment.base.BaseFragment
import com.bravitra.spinncoffee.util.CreditCardUtils.isExpiryDataValid
import com.bravitra.spinncoffee.util.navigateSafe
import com.bravitra.uicore.showIf
import com.bravitra.uicore.styleAddress
import kotlinx.coroutines.launch

class PaymentMethodFragment :
    BaseFragment<FragmentSetupPaymentMethodBinding>(FragmentSetupPaymentMethodBinding::inflate),
    CreditCardsAdapter.OnPaymentMethodClickListener {

    /**
     * Scoped to the setup navigation graph, so every destination in that graph gets the same
     * instance and its state.
     */
    private val setupViewModel by navGraphViewModels<SetupAutoOrderViewModel>(R.id.autoorder_setup_navigation)
    /**
     * Created once per fragment instance and reattached to each new view in fillList; this
     * fragment receives its click and remove callbacks.
     */
    private val creditCardsAdapter = CreditCardsAdapter(this, isOnlyDelete = true)
    /**
     * Set in onAttach and cleared in onDetach; it stays null when no ancestor implements
     * SetupWizardParent, and every call on it is then skipped.
     */
    var listener: SetupWizardParent? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fillList()

        binding.btnAddPaymentMethod.setOnClickListener {
            navigateSafe(PaymentMethodFragmentDirections.toAddCreditCard())
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection starts each time the view reaches STARTED and is cancelled when it stops,
            // so binding is never touched while the view is stopped.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                setupViewModel.setupState.collect { state ->

                    binding.tvAutoOrderStatusDescription.text = getString(
                        R.string.quantity_per_interval,
                        resources.getQuantityString(
                            R.plurals.bags_count,
                            state.bagsCount,
                            state.bagsCount
                        ),
                        state.interval.getStringByTimeIntervalAndCount(
                            state.intervalCount
                        )
                    )

                    // The error is toasted once and then handed back through errorShown.
                    state.error?.let {
                        Toast.makeText(attachedContext, it.message, Toast.LENGTH_SHORT).show()
                        setupViewModel.errorShown()
                    }

                    state.user?.let { user ->
                        if (!state.processing) {
                            refresh(user)
                        }

                        user.shipping?.let { shipping ->
                            binding.tvSetupDelivery.text = styleAddress(
                                    binding.tvSetupDelivery.context,
                                    shipping.name,
                                    shipping.toFormattedString()
                                )
                        }

                    }

                    // Waits until the fragment is RESUMED, the same point where onResume sets the
                    // button action. Continue is enabled only when nothing is processing and the
                    // primary card passes the expiry check; for example, processing true disables
                    // it whatever the card.
                    lifecycle.withStateAtLeast(Lifecycle.State.RESUMED) {
                        listener?.setContinueEnabled(
                            !state.processing && state.user?.primaryCreditCard.isExpiryDataValid()
                        )
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Set again on every resume, so after returning from another screen the button navigates
        // to this step's review destination.
        listener?.setContinueButtonAction {
            navigateSafe(PaymentMethodFragmentDirections.toReview())
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Walk up the parent fragments until the setup wizard host is found
        var parent: Fragment? = parentFragment
        // Stops at the nearest ancestor that implements the interface; if none does, parent ends
        // as null.
        while (parent != null && parent !is SetupWizardParent) {
            parent = parent.parentFragment
        }
        listener = (parent as? SetupWizardParent)
    }


    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    private fun fillList() {
        // Called from onViewCreated before state collection starts, so the adapter is attached
        // before the first refresh.
        binding.rvPaymentMethods.layoutManager =
            LinearLayoutManager(
                binding.rvPaymentMethods.context,
                LinearLayoutManager.VERTICAL,
                false,
            )
        binding.rvPaymentMethods.adapter = creditCardsAdapter
        binding.rvPaymentMethods.isNestedScrollingEnabled = false
        // Without an item animator, repopulating the list through setDataSource shows no change
        // animations.
        binding.rvPaymentMethods.itemAnimator = null
    }

    override fun onPaymentMethodClick(paymentMethodItem: CreditCard, id: String) {
        setupViewModel.updateCreditCard(id, paymentMethodItem)
    }

    override fun onPaymentMethodRemove(paymentMethodItem: CreditCard, id: String) {
        setupViewModel.deleteCreditCard(id)
    }

    private fun refresh(user: User) {
        // The block also runs when results is null; the list is then hidden and the adapter is
        // left unchanged.
        user.cards?.results.let { cards ->
            binding.rvPaymentMethods.showIf(!cards.isNullOrEmpty())

            if (cards != null) {
                creditCardsAdapter.setDataSource(cards, user.primaryCreditCardId, false)
            }

        }
    }
}
