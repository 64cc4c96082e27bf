/*
 * Shows the user's saved credit cards in a pull-to-refresh list, with a toolbar action that
 * switches edit mode on and off. While the view is resumed, each UI state from
 * BillingInfoViewModel sets the toolbar, the list contents, the visibility of the list and error
 * toasts. Card clicks, removals and refresh gestures go back to the view model. Back presses leave
 * edit mode before any navigation happens.
 */
package com.bravitra.spinncoffee.ui.fragment.account.billing

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bravitra.model.marketplace.user.data.CreditCard
import com.bravitra.repos.UsersRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentBillingInfoBinding
import com.bravitra.spinncoffee.ui.adapter.CreditCardsAdapter
import com.bravitra.spinncoffee.ui.fragment.account.billing.viewmodel.BillingInfoViewModel
import com.bravitra.spinncoffee.ui.fragment.base.CustomBackHandler
import com.bravitra.spinncoffee.ui.fragment.base.MenuFragment
import com.bravitra.spinncoffee.util.navigateSafe
import com.bravitra.spinncoffee.util.popBackStackSafe
import com.bravitra.uicore.hide
import com.bravitra.uicore.init
import com.bravitra.uicore.show
import kotlinx.coroutines.launch

class BillingInfoFragment : MenuFragment<FragmentBillingInfoBinding>(FragmentBillingInfoBinding::inflate),
    CreditCardsAdapter.OnPaymentMethodClickListener,
    SwipeRefreshLayout.OnRefreshListener,
    CustomBackHandler {

    private val viewModel: BillingInfoViewModel by viewModels()

    /**
     * In edit mode, back only leaves edit mode. Otherwise it pops the back stack, and if nothing
     * could be popped it asks the listener to dismiss.
     */
    override val backHandler: () -> Unit = {
        if (viewModel.uiState.value.isEditMode) {
            viewModel.disableEditMode()
        } else {
            if (!popBackStackSafe()) {
                listener?.dismiss()
            }
        }
    }

    /**
     * Created once per fragment with this fragment as its click listener, so it outlives any one
     * view; fillList attaches it to each new RecyclerView.
     */
    private val creditCardsAdapter: CreditCardsAdapter = CreditCardsAdapter(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registers this fragment as the refresh listener, so a pull gesture calls onRefresh.
        binding.srlPull.init(this)

        binding.run {
            btnAddPaymentMethod.setOnClickListener { navigateSafe(BillingInfoFragmentDirections.actionBillingInfoFragmentToAddCardFragment()) }
        }

        fillList()

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the fragment leaves RESUMED and starts again on resume, so the
            // toolbar is set up again each time the fragment comes back.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.uiState.collect { uiState ->
                    val creditCards = uiState.cards

                    // Disabling the action while loading keeps edit mode from being toggled in the
                    // middle of a request.
                    listener?.setToolbarActionEnabled(!uiState.isLoading)

                    listener?.setToolbarActionVisible(
                        !creditCards.isNullOrEmpty()
                    )

                    // While loading, the spinner keeps running and the adapter keeps its old data.
                    // A null card list also leaves the adapter untouched, while an empty list is
                    // passed on and the list views are hidden.
                    if (!uiState.isLoading) {
                        binding.srlPull.isRefreshing = false
                        if (creditCards != null) {
                            creditCardsAdapter.setDataSource(
                                dataSource = creditCards,
                                primaryCardId = UsersRepository.user.value?.primaryCreditCardId,
                                editMode = uiState.isEditMode
                            )
                        }
                    }

                    if (!creditCards.isNullOrEmpty()) {
                        binding.tvPaymentMethodDesc.show()
                        binding.rvPaymentMethods.show()
                    } else {
                        binding.tvPaymentMethodDesc.hide()
                        binding.rvPaymentMethods.hide()
                    }

                    // The label follows the current mode, and the click handler is set again on
                    // every emission.
                    listener?.setToolbarAction(
                        action = if (uiState.isEditMode) R.string.done else R.string.spinn_edit,
                        onClickListener = { viewModel.switchEditMode() }
                    )

                    uiState.error?.let { error ->
                        Toast.makeText(
                            attachedContext,
                            error.message,
                            Toast.LENGTH_SHORT
                        ).show()
                        // Clears the error so the same toast is not shown again on the next
                        // emission or resume.
                        viewModel.errorShown()
                    }
                }
            }
        }
    }

    override fun setupToolbar() {
        listener?.apply {
            resetToolbar()
            setToolbarTitle(R.string.billing_info)
            setBackButtonVisible(true)
            // The toolbar back button uses the same logic as the system back press.
            setBackButtonAction { backHandler.invoke() }
        }
    }

    private fun fillList() {
        binding.rvPaymentMethods.run {
            layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = creditCardsAdapter
            isNestedScrollingEnabled = false
            // With no item animator, changes to the list appear without animation.
            itemAnimator = null
        }
    }

    override fun onPaymentMethodClick(paymentMethodItem: CreditCard, id: String) {
        viewModel.selectCreditCard(id, paymentMethodItem)
    }

    override fun onPaymentMethodRemove(paymentMethodItem: CreditCard, id: String) {
        // The CreditCard item is not needed here; the view model only needs the id.
        viewModel.deleteCreditCard(id)
    }

    override fun onRefresh() {
        // The refresh spinner stops in the state collector once the view model reports it is no
        // longer loading.
        viewModel.refreshUser()
    }

}
