/*
 * Lets the user choose a subscription's delivery interval and bag count, and save or discard those
 * changes. Each button click passes the choice to IntervalViewModel and does not change the view
 * itself. One collector on uiState then redraws every part of the screen: button checks, the cups
 * range text, the next order dates, error toasts, the progress bar and the toolbar Save state.
 * Saving goes through the toolbar action, and a finished state closes the screen.
 */
package com.bravitra.spinncoffee.ui.fragment.subscriptions.settings

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.view.children
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.withStateAtLeast
import com.google.android.material.button.MaterialButton
import com.bravitra.model.marketplace.user.data.Subscription
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentIntervalBinding
import com.bravitra.spinncoffee.ui.fragment.base.CustomBackHandler
import com.bravitra.spinncoffee.ui.fragment.base.MenuFragment
import com.bravitra.spinncoffee.ui.fragment.subscriptions.settings.viewmodel.IntervalViewModel
import com.bravitra.spinncoffee.util.popBackStackSafe
import com.bravitra.spinncoffee.util.showMessageDialog
import com.bravitra.uicore.show
import com.bravitra.uicore.showIf
import kotlinx.coroutines.launch

/**
 * setupToolbar sends the toolbar back button to backHandler, so both back paths run the same
 * unsaved-changes check.
 */
class IntervalFragment: MenuFragment<FragmentIntervalBinding>(FragmentIntervalBinding::inflate),
    CustomBackHandler {

    // Unsaved changes need a confirmation before leaving the screen
    override val backHandler: () -> Unit = {
        if (viewModel.uiState.value.isIntervalChanged || viewModel.uiState.value.isBagsCountChanged) {
            // Discard pops the screen. Cancel has an empty listener, so the dialog just closes and
            // the edits stay.
            showMessageDialog(
                getString(R.string.discard_changes),
                getString(R.string.if_you_leave_your_changes_won_t_be_saved),
                getString(R.string.discard),
                getString(R.string.cancel),
                { _, _ ->
                    popBackStackSafe(this)
                },
                { _, _ -> }
            )
        } else {
            popBackStackSafe(this)
        }
    }

    private val viewModel: IntervalViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every child of both button groups must be a MaterialButton, or the cast throws. Two
        // lines let longer labels wrap.
        binding.gIntervalButtons.children.forEach { child ->
            (child as MaterialButton).maxLines = 2
        }
          binding.gBagsCountButtons.children.forEach { child ->
            (child as MaterialButton).maxLines = 2
        }
        // Clicks never set isChecked here; the collector below sets it from the state the view
        // model emits.
        binding.btnEveryWeek.setOnClickListener {
            viewModel.setInterval(Subscription.Interval.EVERY_WEEK)
        }
        binding.btnEvery2Weeks.setOnClickListener {
            viewModel. setInterval(Subscription.Interval.EVERY_2_WEEKS)
        }
        binding.btnEveryMonth.setOnClickListener {
            viewModel.setInterval(Subscription.Interval.EVERY_MONTH)
        }
        binding.btnOneBag.setOnClickListener {
            viewModel.setBagsCount(1)
        }
        binding.btnTwoBags.setOnClickListener {
            viewModel.setBagsCount(2)
        }
        binding.btnThreeBags.setOnClickListener {
            viewModel.setBagsCount(3)
        }
        binding.btnFourBags.setOnClickListener {
            viewModel.setBagsCount(4)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection starts each time the view reaches STARTED and stops when it falls below,
            // so the binding is only touched while the view is visible.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    when (state.interval) {
                        // Only the matching interval button is set checked; the others are not
                        // cleared here. An unmatched interval leaves the checks unchanged.
                        Subscription.Interval.EVERY_WEEK -> binding.btnEveryWeek.isChecked = true
                        Subscription.Interval.EVERY_2_WEEKS -> binding.btnEvery2Weeks.isChecked = true
                        Subscription.Interval.EVERY_MONTH -> binding.btnEveryMonth.isChecked = true
                        else -> {}
                    }
                    // Each bag button gets an explicit true or false, so exactly one is checked
                    // when bags is 1 to 4 and none otherwise.
                    binding.btnOneBag.isChecked = state.bags == 1
                    binding.btnTwoBags.isChecked = state.bags == 2
                    binding.btnThreeBags.isChecked = state.bags == 3
                    binding.btnFourBags.isChecked = state.bags == 4
                    // This code only shows the fourth button and never hides it.
                    if (state.bags == 4) {
                        binding.btnFourBags.show()
                    }
                    // If getBagsRange gives (10, 20), quantity 20 picks the plural form and both
                    // numbers fill its placeholders.
                    val (min, max) = state.interval.getBagsRange(state.bags)
                    binding.tvInterval.text = resources.getQuantityString(R.plurals.cups_range_count, max, min, max)
                    binding.tvNextOrderDate.showIf(state.isIntervalChanged)
                    binding.tvNextOrderDate.text = getString(
                        R.string.subscription_following_order,
                        state.nextOrderDate,
                        state.followingOrderDate
                    )
                    // A finished state closes the screen from inside the collector.
                    if (state.finished) {
                        popBackStackSafe(this@IntervalFragment)
                    }
                    // A toast appears for every emission whose error is non-null, so errorShown is
                    // reported right after.
                    state.error?.let {
                        Toast.makeText(attachedContext, it.message, Toast.LENGTH_SHORT).show()
                        viewModel.errorShown()
                    }
                    // These calls wait until the fragment is RESUMED. Save is enabled only when
                    // something changed and nothing is processing; with changes pending and
                    // processing true, it stays disabled.
                    withStateAtLeast(Lifecycle.State.RESUMED) {
                        listener?.setProgressBarVisible(state.processing)
                        listener?.setToolbarActionEnabled((state.isIntervalChanged || state.isBagsCountChanged) && !state.processing)
                    }
                }
            }
        }
    }

    /**
     * The toolbar is reset before it is set up, so no earlier screen's actions remain. Save starts
     * updateInterval.
     */
    override fun setupToolbar() {
        listener?.apply {
            resetToolbar()
            setToolbarTitle(R.string.schedule)
            setBackButtonVisible(true)
            setBackButtonAction { backHandler() }
            setToolbarActionVisible(true)
            setToolbarAction(R.string.save) {
                viewModel.updateInterval()
            }
        }
    }
}
