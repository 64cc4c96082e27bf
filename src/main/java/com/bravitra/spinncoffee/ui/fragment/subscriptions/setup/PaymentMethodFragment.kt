/*
 * Runs the payment-method step of a subscription setup wizard: it shows the shared setup state,
 * lists the user's saved cards, and passes card choice, removal and newly returned cards to a view
 * model shared across the setup graph. A coroutine tied to the view's STARTED state collects that
 * state and, on each emission, redraws the summary texts, card list and delivery address. Once the
 * fragment is resumed, it pushes the continue-enabled flag and totals to the wizard host. The host
 * is found in onAttach, cleared in onDetach, and given its continue action in onResume.
 */
package com.bravitra.spinncoffee.ui.fragment.subscriptions.setup

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.withStateAtLeast
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bravitra.model.marketplace.user.User
import com.bravitra.model.marketplace.user.data.CreditCard
import com.bravitra.model.marketplace.user.data.Subscription
import com.bravitra.repos.AddressesRepository.toFormattedString
import com.bravitra.repos.BeanlistsRepository.getStringByTimeIntervalAndCount
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentSetupPaymentMethodBinding
import com.bravitra.spinncoffee.ui.adapter.CreditCardsAdapter
import com.bravitra.spinncoffee.ui.fragment.account.autoorder.setup.SetupWizardParent
import com.bravitra.spinncoffee.ui.fragment.base.BaseFragment
import com.bravitra.spinncoffee.util.CreditCardUtils.isExpiryDataValid
import com.bravitra.spinncoffee.util.navigateSafe
import com.bravitra.spinncoffee.util.setResultHandler
import com.bravitra.uicore.showIf
import com.bravitra.uicore.styleAddress
import kotlinx.coroutines.launch

class PaymentMethodFragment :
    BaseFragment<FragmentSetupPaymentMethodBinding>(FragmentSetupPaymentMethodBinding::inflate),
    CreditCardsAdapter.OnPaymentMethodClickListener {

    /**
     * Scoped to the setup navigation graph, so each wizard step shares this
     * SetupSubscriptionViewModel and its state outlives leaving this screen.
     */
    private val setupViewModel: SetupSubscriptionViewModel by navGraphViewModels(R.id.subscription_setup_navigation)

    /**
     * Created once per fragment instance and reattached by fillList to each newly inflated
     * RecyclerView.
     */
    private val creditCardsAdapter = CreditCardsAdapter(this, true)

    private var listener: SetupWizardParent? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fillList()
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                setupViewModel.setupState.collect { state ->
                    binding.btnAddPaymentMethod.setOnClickListener {
                        navigateSafe(
                            this@PaymentMethodFragment,
                            PaymentMethodFragmentDirections.actionPaymentMethodFragmentToSetupAddCreditCardFragment(
                                state.user?.isCreditCardExists == false
                            )
                        )
                    }
                    binding.tvAutoOrderStatus.text = getString(
                        R.string.spinn_blend_subscription,
                        if (state.blend == Subscription.Blend.DARK) state.darkBlend?.name else state.mediumBlend?.name
                    )
                    binding.tvAutoOrderStatusDescription.text =
                        getString(
                            R.string.quantity_per_interval,
                            resources.getQuantityString(R.plurals.bags_count, state.bags, state.bags),
                            state.interval.period.getStringByTimeIntervalAndCount(state.interval.frequency)
                        )
                    // Each non-null error is toasted with its message and then reported back to
                    // the view model through errorShown.
                    state.error?.let { throwable ->
                        Toast.makeText(attachedContext, throwable.message, Toast.LENGTH_SHORT).show()
                        setupViewModel.errorShown()
                    }
                    if (state.user != null) {
                        // The list is not redrawn while processing is set; the highlighted id is
                        // that of the chosen card, or null when none is chosen.
                        if (!state.processing) refresh(state.user!!, state.creditCard?.id)
                        state.address?.let { address ->
                            binding.tvSetupDelivery.text = styleAddress(
                                binding.tvSetupDelivery.context,
                                address.name,
                                address.toFormattedString()
                            )
                        }
                    }
                    // Suspends until the lifecycle reaches RESUMED before touching the host; if
                    // the view drops below STARTED first, repeatOnLifecycle cancels this block.
                    lifecycle.withStateAtLeast(Lifecycle.State.RESUMED) {
                        listener?.apply {
                            // Continue is enabled only when nothing is processing and the chosen
                            // card passes isExpiryDataValid.
                            setContinueEnabled((state.processing.not() && state.creditCard.isExpiryDataValid()))
                            setBottomDescription(state.subTotal, state.interval)
                            setBottomTitle(state.total, state.isFirstOrder)
                        }
                    }
                }
            }
        }
        // A CreditCard delivered to this destination under the "CREDIT_CARD" key becomes the
        // chosen card.
        setResultHandler<CreditCard>(this, R.id.paymentMethodFragment, "CREDIT_CARD") {
            setupViewModel.chooseCreditCard(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // Registered on every resume, so whenever this step is shown again the host's continue
        // button leads to the review step.
        listener?.setContinueButtonAction {
            navigateSafe(this, PaymentMethodFragmentDirections.actionPaymentMethodFragmentToReviewSetupFragment())
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Walk up the parent fragments to find the wizard host
        var parent = parentFragment
        while (parent != null) {
            if (parent is SetupWizardParent) break
            parent = parent.parentFragment
        }
        // If no ancestor implements SetupWizardParent the loop ends at null, listener stays null,
        // and all host updates are skipped.
        listener = parent as? SetupWizardParent
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    private fun fillList() {
        binding.rvPaymentMethods.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = creditCardsAdapter
            // The list scrolls with its parent, and removing the item animator stops change
            // animations each time setDataSource redraws the cards.
            isNestedScrollingEnabled = false
            itemAnimator = null
        }
    }

    override fun onPaymentMethodClick(paymentMethodItem: CreditCard, id: String) {
        setupViewModel.chooseCreditCard(paymentMethodItem)
    }

    /**
     * Only the id reaches the view model; the card object is not used.
     */
    override fun onPaymentMethodRemove(paymentMethodItem: CreditCard, id: String) {
        setupViewModel.deleteCreditCard(id)
    }

    private fun refresh(user: User, selectedCardId: String?) {
        // A null cards object or null or empty results hides the list, e.g. results of size 0
        // gives nonEmpty false.
        val nonEmpty = user.cards?.results.isNullOrEmpty().not()
        binding.rvPaymentMethods.showIf(nonEmpty)
        // When results is null the adapter is not updated and keeps its previous data behind the
        // hidden list.
        user.cards?.results?.let {
            creditCardsAdapter.setDataSource(it, selectedCardId, editMode = false)
        }
    }
}
