package com.bravitra.spinncoffee.ui.fragment.account.autoorder.setup

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.withStateAtLeast
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentSetupRecommendedBinding
import com.bravitra.spinncoffee.ui.adapter.autoorder.RecommendedProductsAdapter
import com.bravitra.spinncoffee.ui.fragment.account.autoorder.RecommendedProductsViewModel
import com.bravitra.spinncoffee.ui.fragment.account.autoorder.setup.viewmodel.SetupAutoOrderViewModel
import com.bravitra.spinncoffee.ui.fragment.base.BaseFragment
import com.bravitra.spinncoffee.util.navigateSafe
import com.bravitra.uicore.decorators.ItemOffsetDecoration
import kotlinx.coroutines.launch

/**
 * Step 1 of the auto-order setup: the suggested and featured coffees, each added to the auto-order
 * list from its card, and the shuffle switch. Continue needs at least one coffee in the list.
 */
class RecommendedFragment : BaseFragment<FragmentSetupRecommendedBinding>(FragmentSetupRecommendedBinding::inflate) {

    /**
     * Scoped to the setup graph, so every step of the wizard shares this state.
     */
    private val setupViewModel by navGraphViewModels<SetupAutoOrderViewModel>(R.id.autoorder_setup_navigation)

    private val viewModel: RecommendedProductsViewModel by viewModels()

    /**
     * A coffee already in the list needs no other action here: this wizard is the auto-order.
     */
    private val recommendedListAdapter = RecommendedProductsAdapter {}

    private var listener: SetupWizardParent? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fillRecommendedList()

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.uiState.collect { state ->
                        if (state.recommendedProducts != null) {
                            recommendedListAdapter.setItems(state.recommendedProducts)
                        }
                    }
                }
                setupViewModel.setupState.collect { state ->
                    binding.swShuffle.apply {
                        // Detached while set from the state, so the echo is not sent back.
                        setOnCheckedChangeListener(null)
                        isChecked = state.shuffle
                        setOnCheckedChangeListener { _, isChecked ->
                            setupViewModel.setShuffle(isChecked)
                        }
                    }

                    // The wizard's Continue is touched only once this step is in front.
                    lifecycle.withStateAtLeast(Lifecycle.State.RESUMED) {
                        listener?.setContinueEnabled(state.beanlist?.items?.isNotEmpty() == true)
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume, so Continue leads on to the rules whenever this step is in front.
        listener?.setContinueButtonAction {
            navigateSafe(RecommendedFragmentDirections.toIntervalSetup())
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The nearest ancestor hosting the wizard; with none, every listener call is skipped.
        var parent = parentFragment
        while (parent != null && parent !is SetupWizardParent) {
            parent = parent.parentFragment
        }
        listener = parent as? SetupWizardParent
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    private fun fillRecommendedList() {
        binding.rvRecommended.run {
            layoutManager = GridLayoutManager(context, 2, RecyclerView.VERTICAL, false)
            adapter = recommendedListAdapter
            itemAnimator = null
            addItemDecoration(
                ItemOffsetDecoration(
                    context,
                    R.dimen.two,
                    R.dimen.zero,
                    R.dimen.two,
                    R.dimen.twenty
                )
            )
            isNestedScrollingEnabled = false
        }
    }
}
