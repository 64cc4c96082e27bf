/*
 * Lets the user pick a delivery interval and a bag count while setting up a subscription. Each
 * button click writes its choice into a view model shared across the subscription setup navigation
 * graph. The screen redraws its buttons and cup-range text from that model's setup state. While
 * resumed, each state update also pushes the continue flag and price texts to the nearest ancestor
 * fragment implementing SetupWizardParent, which is found on attach and cleared on detach.
 */
package com.bravitra.spinncoffee.ui.fragment.subscriptions.setup

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.withResumed
import androidx.lifecycle.withStateAtLeast
import androidx.navigation.navGraphViewModels
import com.google.android.material.button.MaterialButton
import com.bravitra.model.marketplace.user.data.Subscription
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentIntervalBinding
import com.bravitra.spinncoffee.ui.fragment.account.autoorder.setup.SetupWizardParent
import com.bravitra.spinncoffee.ui.fragment.base.BaseFragment
import com.bravitra.spinncoffee.util.navigateSafe
import kotlinx.coroutines.launch

class IntervalFragment : BaseFragment<FragmentIntervalBinding>(FragmentIntervalBinding::inflate) {

    /**
     * Scoped to the navigation graph, so selections are shared with the other destinations in that
     * graph.
     */
    val setupViewModel by navGraphViewModels<SetupSubscriptionViewModel>(R.id.subscription_setup_navigation)

    var listener: SetupWizardParent? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast assumes every child of both groups is a MaterialButton; any other child throws
        // ClassCastException.
        binding.gIntervalButtons.children.forEach { (it as MaterialButton).maxLines = 2 }
        binding.gBagsCountButtons.children.forEach { (it as MaterialButton).maxLines = 2 }

        binding.btnEveryWeek.setOnClickListener { setupViewModel.setInterval(Subscription.Interval.EVERY_WEEK) }
        binding.btnEvery2Weeks.setOnClickListener { setupViewModel.setInterval(Subscription.Interval.EVERY_2_WEEKS) }
        binding.btnEveryMonth.setOnClickListener { setupViewModel.setInterval(Subscription.Interval.EVERY_MONTH) }
        binding.btnOneBag.setOnClickListener { setupViewModel.setBagsCount(1) }
        binding.btnTwoBags.setOnClickListener { setupViewModel.setBagsCount(2) }
        binding.btnThreeBags.setOnClickListener { setupViewModel.setBagsCount(3) }
        binding.btnFourBags.setOnClickListener { setupViewModel.setBagsCount(4) }

        // Uses the fragment lifecycle, so refreshPrice runs once per view creation, after the
        // fragment first reaches RESUMED.
        lifecycleScope.launch { lifecycle.withResumed { setupViewModel.refreshPrice() } }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and restarts on the next start, so views are not
            // touched while stopped.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Only the matching interval button gets checked; an unlisted interval leaves all
                // checks unchanged.
                setupViewModel.setupState.collect { state ->
                    when (state.interval) {
                        Subscription.Interval.EVERY_WEEK -> binding.btnEveryWeek.isChecked = true
                        Subscription.Interval.EVERY_2_WEEKS -> binding.btnEvery2Weeks.isChecked = true
                        Subscription.Interval.EVERY_MONTH -> binding.btnEveryMonth.isChecked = true
                        else -> {}
                    }

                    // Each bag button is set explicitly, so a count outside 1 to 4 unchecks all
                    // four.
                    binding.btnOneBag.isChecked = state.bags == 1
                    binding.btnTwoBags.isChecked = state.bags == 2
                    binding.btnThreeBags.isChecked = state.bags == 3
                    binding.btnFourBags.isChecked = state.bags == 4

                    val bags = state.interval.getBagsRange(state.bags)
                    // The pair's second value picks the plural form, and both values fill the
                    // format.
                    binding.tvInterval.text = resources.getQuantityString(R.plurals.cups_range_count, bags.second, bags.first, bags.second)

                    // Suspends this collector until the fragment is resumed, so the parent is only
                    // updated while this step is showing.
                    lifecycle.withStateAtLeast(Lifecycle.State.RESUMED) {
                        listener?.apply {
                            // Continue stays disabled until both a medium and a dark blend are
                            // set.
                            setContinueEnabled(state.mediumBlend != null && state.darkBlend != null)
                            setBottomDescription(state.subTotal, state.interval)
                            setBottomTitle(state.total, state.isFirstOrder)
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Installed on every resume, so this step's action is back in place whenever it returns to
        // the foreground.
        listener?.setContinueButtonAction {
            navigateSafe(IntervalFragmentDirections.actionIntervalFragmentToShippingMethodFragment())
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Find the nearest ancestor fragment hosting the setup wizard
        var nextParent = parentFragment
        // Walks up the parent chain and stops at the first implementer; if none exists, listener
        // stays null and every listener call is skipped.
        while (nextParent != null) {
            if (nextParent is SetupWizardParent) {
                listener = nextParent
                break
            }
            nextParent = nextParent.parentFragment
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }
}
