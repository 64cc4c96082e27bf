/*
 * Shows the user's savings statistics in a full-screen dialog: pods saved, CO2 and aluminium
 * weight, a percentile line and two dollar amounts. While the view is at least started, each
 * emitted UI state redraws every field, so the screen shows only the latest state. Pull-to-refresh
 * asks the view model to reload, and an error in the state is shown once as a toast and then
 * reported back.
 */
package com.bravitra.spinncoffee.ui.fragment.account.statistic

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentStatisticDialogBinding
import com.bravitra.spinncoffee.ui.fragment.base.DialogAnalyticsFragment
import com.bravitra.uicore.hideIf
import com.bravitra.uicore.init
import kotlinx.coroutines.launch
import java.math.RoundingMode
import java.text.DecimalFormat

class StatisticDialogFragment :
    DialogAnalyticsFragment<FragmentStatisticDialogBinding>(
        FragmentStatisticDialogBinding::inflate,
    ),
    SwipeRefreshLayout.OnRefreshListener {
    private val viewModel: StatisticViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate, before the dialog is built; setting it later does not
        // affect the window.
        setStyle(
            STYLE_NORMAL,
            R.style.FullScreenDialogStyleRight,
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The fragment itself is passed because it implements OnRefreshListener, so a pull calls
        // onRefresh below.
        binding.srlPull.init(this)
        binding.ivClose.setOnClickListener { dismiss() }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts from the current
            // state when it returns.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState
                    .collect { state ->
                        binding.srlPull.isRefreshing = state.refreshing
                        binding.tvPodsCount.text =
                            resources.getQuantityString(
                                R.plurals.pods_count,
                                state.podsSaved,
                                state.podsSaved,
                            )
                        // CO2 is converted to Float because formatGrams takes Float.
                        binding.tvCO2Count.text = formatGrams(state.CO2Saved.toFloat())
                        binding.tvAluCount.text = formatGrams(state.aluSaved)
                        binding.tvPercentage.hideIf(state.moreThanPercents < 4)
                        binding.tvPercentage.text =
                            getString(
                                R.string.more_than_users_stats,
                                state.moreThanPercents,
                            )
                        binding.tvDollarsPod.text = formatDollars(state.dollarsSavedPod)
                        binding.tvDollarsShop.text = formatDollars(state.dollarsSavedShop)
                        if (state.error != null) {
                            Toast
                                .makeText(
                                    attachedContext,
                                    state.error?.message,
                                    Toast.LENGTH_SHORT,
                                ).show()
                            // Without this call, every later emission that still carries the same
                            // error would show the toast again.
                            viewModel.errorShown()
                        }
                    }
            }
        }
    }

    override fun onRefresh() {
        viewModel.refreshStats()
    }

    /**
     * Picks pounds above 1 lb, otherwise ounces. For 1000 g: 1000 × 0.00220462 ≈ 2.2046 lb, giving
     * "2.2". For 300 g: 0.661 lb, so 300 / 28.34952 ≈ 10.58 oz, giving "10.6". Exactly 1 lb goes
     * to ounces because the test is strict.
     */
    private fun formatGrams(grams: Float): String {
        val lb = grams * GRAMS_TO_LBS
        return if (lb > 1) {
            getString(R.string.count_lbs, formatterWeight.format(lb))
        } else {
            val oz = grams / GRAMS_TO_OZ
            getString(R.string.count_oz, formatterWeight.format(oz))
        }
    }

    private fun formatDollars(value: Int): String = getString(R.string.some_dollars_int, value)

    companion object {
        private const val GRAMS_TO_OZ = 28.34952f
        private const val GRAMS_TO_LBS = 0.00220462f

        // At most one decimal, with no trailing zero, so 2.0 becomes "2". HALF_UP rounds 2.25 to
        // "2.3".
        private val formatterWeight =
            DecimalFormat("#.#").apply {
                roundingMode = RoundingMode.HALF_UP
            }
    }
}
