/*
 * Shows the user's credit balance and a two-column grid of credit packages, with a button to buy
 * the selected one and a button to add a credit code. All screen state comes from
 * CreditsViewModel's uiState, and each emission resets visibility, enabled flags, list data and
 * the buy click handler. Taps on grid items go to selectCredit, and pull to refresh calls
 * refreshData. An amount returned under "CREDIT_CODE_AMOUNT" opens the credits-applied dialog.
 * Errors and the finished flag are reported back through errorShown and cartShown after they are
 * acted on.
 */
package com.bravitra.spinncoffee.ui.fragment.account.credits

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentCreditsBinding
import com.bravitra.spinncoffee.ui.adapter.CreditsAdapter
import com.bravitra.spinncoffee.ui.fragment.account.credits.viewmodel.CreditsViewModel
import com.bravitra.spinncoffee.ui.fragment.base.MenuFragment
import com.bravitra.spinncoffee.ui.fragment.cart.CartParentDialogFragmentDirections
import com.bravitra.spinncoffee.util.navigateSafe
import com.bravitra.spinncoffee.util.popBackStackSafe
import com.bravitra.spinncoffee.util.setResultHandler
import com.bravitra.spinncoffee.util.showMessageDialog
import com.bravitra.uicore.decorators.ItemOffsetDecoration
import com.bravitra.uicore.hideIf
import com.bravitra.uicore.init
import com.bravitra.uicore.progress.bindProgressButton
import com.bravitra.uicore.progress.showProgressIf
import com.bravitra.uicore.showIf
import java.math.BigDecimal
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class CreditsFragment : MenuFragment<FragmentCreditsBinding>(FragmentCreditsBinding::inflate),
    SwipeRefreshLayout.OnRefreshListener {

    private val viewModel: CreditsViewModel by viewModels()
    /**
     * Built with the fragment rather than the view, so the same adapter is reattached when the
     * view is recreated.
     */
    private val creditsAdapter = CreditsAdapter { credit -> viewModel.selectCredit(credit) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.srlPull.init(this)
        fillCredits()

        bindProgressButton(binding.btnBuyCredit)
        binding.btnAddCode.setOnClickListener {
            navigateSafe(CreditsFragmentDirections.actionCreditsFragmentToAddCreditCodeFragment())
        }

        // Receives the string amount from the add-code screen, tied to the creditsFragment
        // destination.
        setResultHandler<String>(R.id.creditsFragment, "CREDIT_CODE_AMOUNT") {
            onCreditApplied(it)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED. It is cancelled below that
            // and restarted on return.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    binding.flLoading.showIf(state.isLoading)
                    binding.srlPull.isRefreshing = state.isRefreshing
                    // compareTo is used because BigDecimal.equals also compares scale. 0.00 is not
                    // equal to ZERO, but compareTo returns 0.
                    val isZeroBalance = state.balance.compareTo(BigDecimal.ZERO) == 0
                    binding.tvNoCredits.showIf(isZeroBalance)
                    binding.tvBalance.hideIf(isZeroBalance)

                    if (!isZeroBalance) {
                        binding.tvBalance.text =
                            getString(R.string.some_dollars, state.balance.toPlainString())
                    }

                    // The error is shown once, then errorShown is called so the same error is not
                    // shown again.
                    state.error?.let {
                        Toast.makeText(attachedContext, it.message, Toast.LENGTH_SHORT).show()
                        viewModel.errorShown()
                    }
                    // The list is replaced only when nothing is loading, refreshing or processing,
                    // so the grid keeps its old data during those phases.
                    if (!state.processing && !state.isLoading && !state.isRefreshing) {
                        creditsAdapter.setDataSource(state.credits)
                    }

                    // Buying needs an idle screen and a non-null, non-empty credit list.
                    binding.btnBuyCredit.isEnabled =
                        !state.isRefreshing &&
                                !state.processing &&
                                !state.isLoading &&
                                state.credits != null &&
                                state.credits.isNotEmpty()

                    binding.btnAddCode.isEnabled =
                        !state.isRefreshing &&
                                !state.processing &&
                                !state.isLoading

                    binding.btnBuyCredit.showProgressIf(state.processing)

                    // cartShown is called before navigating to the cart dialog.
                    if (state.finished) {
                        viewModel.cartShown()
                        navigateSafe(
                            CartParentDialogFragmentDirections.actionGlobalCartParentDialogFragment()
                        )
                    }

                    // The listener is set again on every emission, so a click always reads the
                    // latest isCompatible. When it is false, a dialog warns that the cart is not
                    // empty. Continue still calls buyCreditClick, and Cancel does nothing.
                    binding.btnBuyCredit.setOnClickListener {
                        if (state.isCompatible) {
                            viewModel.buyCreditClick()
                        } else {
                            val title = getString(R.string.cart_is_not_empty)
                            val description = getString(R.string.cart_is_not_empty_description)
                            showMessageDialog(
                                title,
                                description,
                                getString(R.string.btn_continue),
                                getString(R.string.cancel),
                                { _, _ ->
                                    viewModel.buyCreditClick()
                                },
                                { _, _ -> }
                            )
                        }
                    }
                }
            }
        }
    }

    override fun setupToolbar() {
        listener?.apply {
            resetToolbar()
            setToolbarTitle(R.string.coffee_credits)
            setToolbarActionVisible(false)
            setBackButtonVisible(true)
            setBackButtonAction {
                popBackStackSafe()
            }
        }
    }

    private fun fillCredits() {
        // The grid has two columns, and the list does not scroll on its own inside the layout.
        binding.rvCredits.layoutManager = GridLayoutManager(binding.rvCredits.context, 2)
        binding.rvCredits.isNestedScrollingEnabled = false
        binding.rvCredits.overScrollMode = View.OVER_SCROLL_NEVER
        binding.rvCredits.adapter = creditsAdapter
        // With no item animator, replacing the data source does not animate item changes.
        binding.rvCredits.itemAnimator = null
        binding.rvCredits.addItemDecoration(
            ItemOffsetDecoration(
                binding.rvCredits.context,
                R.dimen.half
            )
        )
    }

    /**
     * Called on pull to refresh. The spinner follows state.isRefreshing from the view model.
     */
    override fun onRefresh() = viewModel.refreshData()

    /**
     * The code's amount string goes to the applied dialog together with a false flag.
     */
    private fun onCreditApplied(creditCodeAmount: String) {
        navigateSafe(
            CreditsFragmentDirections.actionCreditsFragmentToCreditsAppliedDialogFragment(
                creditCodeAmount,
                false
            )
        )
    }
}
