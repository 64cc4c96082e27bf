/*
 * Shows the empty-cart checkout screen and reacts to the shared checkout state. While the view is
 * started, it leaves for the first checkout step once the cart is known to be non-empty. It
 * mirrors the refresh flag on the pull-to-refresh view, shows each error in a toast and then
 * reports it as shown. It also drives the host CheckoutParent's progress and continue controls.
 * onAttach finds that host and onDetach clears it, so host calls are skipped when none is
 * attached.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentCheckoutEmptyBinding
import com.bravitra.spinncoffee.ui.fragment.base.BaseFragment
import com.bravitra.spinncoffee.util.navigateSafe
import com.bravitra.uicore.init
import kotlinx.coroutines.launch

class CheckoutEmptyFragment :
    BaseFragment<FragmentCheckoutEmptyBinding>(FragmentCheckoutEmptyBinding::inflate),
    SwipeRefreshLayout.OnRefreshListener {

    private var listener: CheckoutParent? = null

    /**
     * Scoped to the cart_navigation graph, so every fragment of that graph shares this one
     * instance and its cart state.
     */
    private val viewModel by navGraphViewModels<CheckoutViewModel>(R.id.cart_navigation)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.srlPull.init(this)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts on return.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    if (state.cartEmpty == false) {
                        navigateSafe(CheckoutEmptyFragmentDirections.actionCheckoutEmptyFragmentToCheckoutFirstStepFragment())
                    }

                    binding.srlPull.isRefreshing = state.isRefreshing

                    state.error?.let {
                        Toast.makeText(attachedContext, it.message, Toast.LENGTH_SHORT).show()
                        // Clears the error so the next emission does not show the same toast
                        // again.
                        viewModel.errorShown()
                    }

                    // Suspends this collector until the view is resumed, so host controls are only
                    // touched on a resumed screen.
                    withStateAtLeast(Lifecycle.State.RESUMED) {
                        listener?.run {
                            showProgress(state.processing)
                            setContinueEnabled(!state.isRefreshing)
                            setContinueCallback { dismiss() }
                        }
                    }
                }
            }
        }
    }

    override fun onRefresh() {
        viewModel.refreshCart()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Walk up the parent fragments until the hosting CheckoutParent is found
        var parent = parentFragment
        // Stops at the first ancestor that implements CheckoutParent, or at the top with null.
        while (parent != null && parent !is CheckoutParent) {
            parent = parent.parentFragment
        }

        listener = parent as? CheckoutParent
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }
}
