/*
 * Shows the user's credit cards during checkout and drives the enclosing checkout screen's
 * continue button from the shared CheckoutViewModel. While the view is at least STARTED, each UI
 * state emission does several things. It refreshes the card list when a user is present and
 * nothing is processing, and shows and then clears any error. Once the fragment is RESUMED, it
 * pushes the enabled flag, progress and continue callback to the CheckoutParent found in onAttach.
 * Tapping a card sends it to the view model as the new selection.
 */
package com.bravitra.spinncoffee.ui.fragment.cart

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
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentCheckoutPaymentBinding
import com.bravitra.spinncoffee.ui.adapter.CreditCardsAdapter
import com.bravitra.spinncoffee.ui.fragment.base.BaseFragment
import com.bravitra.spinncoffee.util.CreditCardUtils.isExpiryDataValid
import com.bravitra.spinncoffee.util.launchAuth
import com.bravitra.spinncoffee.util.navigateSafe
import com.bravitra.uicore.hide
import com.bravitra.uicore.show
import kotlinx.coroutines.launch

class CheckoutPaymentFragment :
    BaseFragment<FragmentCheckoutPaymentBinding>(FragmentCheckoutPaymentBinding::inflate),
    CreditCardsAdapter.OnPaymentMethodClickListener {

    /**
     * Scoped to the cart navigation graph, so the checkout screens in that graph share one
     * CheckoutViewModel and its state.
     */
    private val viewModel by navGraphViewModels<CheckoutViewModel>(R.id.cart_navigation)
    /**
     * Set in onAttach and cleared in onDetach; stays null when no ancestor fragment implements
     * CheckoutParent, and then all parent controls are skipped.
     */
    private var listener: CheckoutParent? = null

    private val creditCardsAdapter = CreditCardsAdapter(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fillList()
        binding.btnAddPaymentMethod.setOnClickListener {
            navigateSafe(
                CheckoutPaymentFragmentDirections.actionCheckoutPaymentFragmentToSetupAddCreditCardFragment()
            )
        }

        // repeatOnLifecycle cancels collection below STARTED and restarts it each time the view
        // returns to STARTED.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    state.user?.let {
                        // The list is left as is while processing, so a card update in flight does
                        // not redraw it.
                        if (!state.processing) {
                            refresh(it)
                        }
                    }
                    state.error?.let {
                        Toast.makeText(attachedContext, it.message, Toast.LENGTH_SHORT).show()
                        // Clearing the error in the view model keeps the same toast from showing
                        // again on a later emission or collection restart.
                        viewModel.errorShown()
                    }
                    // Suspends until RESUMED, so the parent's controls are only changed while this
                    // page is the resumed one.
                    withStateAtLeast(Lifecycle.State.RESUMED){
                        listener?.let {
                            // Continue needs no work in progress and a primary card that passes
                            // isExpiryDataValid.
                            val continueEnabled = !state.processing &&
                                state.user?.primaryCreditCard.isExpiryDataValid()
                            it.setContinueEnabled(continueEnabled)
                            it.showProgress(state.processing)
                            // The callback captures this emission's state, and later emissions
                            // replace it; with no user it starts auth, otherwise it navigates to
                            // review.
                            it.setContinueCallback {
                                if (state.user == null) {
                                    launchAuth()
                                } else {
                                    navigateSafe(
                                        CheckoutPaymentFragmentDirections.actionCheckoutPaymentFragmentToCheckoutReviewFragment()
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Walk up to the nearest parent fragment that implements CheckoutParent
        var parent = parentFragment
        while (parent != null && parent !is CheckoutParent) {
            parent = parent.parentFragment
        }
        listener = parent as? CheckoutParent
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    private fun fillList() {
        binding.rvPaymentMethods.layoutManager =
            LinearLayoutManager(binding.rvPaymentMethods.context, RecyclerView.VERTICAL, false)
        binding.rvPaymentMethods.adapter = creditCardsAdapter
        // Nested scrolling off lets the list scroll with its container, and no item animator means
        // rows change without animation when setDataSource rebinds them.
        binding.rvPaymentMethods.isNestedScrollingEnabled = false
        binding.rvPaymentMethods.itemAnimator = null
    }

    /**
     * Hides the description and list when cards or results is null or the results are empty;
     * otherwise binds them, passing the primary card id.
     */
    private fun refresh(user: User) {
        user.cards?.results?.let {
            if (it.isNotEmpty()) {
                binding.tvPaymentMethodDesc.show()
                binding.rvPaymentMethods.show()
                creditCardsAdapter.setDataSource(it, user.primaryCreditCardId, false)
            } else {
                binding.tvPaymentMethodDesc.hide()
                binding.rvPaymentMethods.hide()
            }
        } ?: run {
            binding.tvPaymentMethodDesc.hide()
            binding.rvPaymentMethods.hide()
        }
    }

    /**
     * Only forwards the choice; the list redraws from a later state that has a user and is not
     * processing.
     */
    override fun onPaymentMethodClick(paymentMethodItem: CreditCard, id: String) {
        viewModel.updateCreditCard(id, paymentMethodItem)
    }
}
