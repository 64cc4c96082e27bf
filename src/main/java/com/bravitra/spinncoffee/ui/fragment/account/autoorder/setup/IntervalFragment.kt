package com.bravitra.spinncoffee.ui.fragment.account.autoorder.setup

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.withStateAtLeast
import androidx.navigation.navGraphViewModels
import com.google.android.material.card.MaterialCardView
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentSetupAutoOrderBinding
import com.bravitra.spinncoffee.ui.adapter.autoorder.BagsCountSpinnerArrayAdapter
import com.bravitra.spinncoffee.ui.fragment.account.autoorder.setup.viewmodel.SetupAutoOrderViewModel
import com.bravitra.spinncoffee.ui.fragment.base.BaseFragment
import com.bravitra.spinncoffee.util.navigateSafe
import kotlinx.coroutines.launch

/**
 * Step 2 of the auto-order setup: bags per order (1, 2, or 3 to 99 from the spinner) and the
 * interval count. The same controls as the auto-order rules screen, kept in the wizard's state.
 */
class IntervalFragment : BaseFragment<FragmentSetupAutoOrderBinding>(FragmentSetupAutoOrderBinding::inflate) {

    /**
     * Scoped to the setup graph, so every step of the wizard shares this state.
     */
    private val setupViewModel by navGraphViewModels<SetupAutoOrderViewModel>(R.id.autoorder_setup_navigation)

    private var listener: SetupWizardParent? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            cvOneBag.setOnCheckedChangeListener { card, _ -> resetState(card) }
            cvTwoBags.setOnCheckedChangeListener { card, _ -> resetState(card) }
            cvThreeBags.setOnCheckedChangeListener { card, _ -> resetState(card) }

            // A checked card sends 0, which clears the choice; otherwise it sends its own count.
            cvOneBag.setOnClickListener {
                setupViewModel.setBagsCount(if (cvOneBag.isChecked) 0 else 1)
            }
            cvTwoBags.setOnClickListener {
                setupViewModel.setBagsCount(if (cvTwoBags.isChecked) 0 else 2)
            }
            cvThreeBags.setOnClickListener {
                // Counts of 3 or more are chosen only through the spinner's dropdown.
                spQuantity.performClick()
            }
            ibMinus.setOnClickListener {
                setupViewModel.decIntervalCounter()
                it.announceForAccessibility(tvCount.text)
            }
            ibPlus.setOnClickListener {
                setupViewModel.incIntervalCounter()
                it.announceForAccessibility(tvCount.text)
            }
            fillQuantity()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                setupViewModel.setupState.collect {
                    with(binding) {
                        tvCount.text = it.intervalCount.toString()
                        cvOneBag.isChecked = it.bagsCount == 1
                        cvTwoBags.isChecked = it.bagsCount == 2
                        cvThreeBags.isChecked = it.bagsCount >= 3

                        if (it.bagsCount >= 3) {
                            tvBagsCount.text = it.bagsCount.toString()
                            tvMoreItems.setText(R.string.bags)
                            // Entries start at 3, so 5 bags is index 2.
                            setSelection(it.bagsCount - 3)
                        } else {
                            tvBagsCount.setText(R.string.three_plus)
                            tvMoreItems.setText(R.string.more_lower)
                            // The trailing 0 entry, hidden from the dropdown, shows no choice.
                            setSelection(97)
                        }
                    }

                    // The wizard's Continue is touched only once this step is in front.
                    lifecycle.withStateAtLeast(Lifecycle.State.RESUMED) {
                        listener?.setContinueEnabled(it.bagsCount > 0)
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume, so Continue leads on to shipping whenever this step is in front.
        listener?.setContinueButtonAction {
            navigateSafe(IntervalFragmentDirections.toShippingAddressSetup())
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

    /**
     * Shows the checked state through the stroke colour.
     */
    private fun resetState(view: MaterialCardView) {
        if (view.isChecked) {
            view.strokeWidth = -resources.getDimensionPixelSize(R.dimen.half)
            view.strokeWidth = resources.getDimensionPixelSize(R.dimen.half)
            view.strokeColor = ResourcesCompat.getColor(resources, R.color.coral, null)
        } else {
            view.strokeWidth = -resources.getDimensionPixelSize(R.dimen.half)
            view.strokeWidth = resources.getDimensionPixelSize(R.dimen.half)
            view.strokeColor = ResourcesCompat.getColor(resources, R.color.elevation, null)
        }
    }

    private val spinnerListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
            val item = parent.adapter.getItem(position) as Int
            // The 0 entry only marks that no count is chosen.
            if (item != 0) {
                setupViewModel.setBagsCount(item)
            }
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }

    private fun fillQuantity() {
        // Bag counts 3..99; the last entry 0 marks that no count is chosen
        binding.spQuantity.adapter =
            BagsCountSpinnerArrayAdapter(
                binding.spQuantity.context,
                R.layout.list_item_schedule_spinner,
                R.layout.list_item_schedule_spinner_value,
                IntArray(98) { it + 3 }.apply { this[97] = 0 }.toTypedArray(),
                "Bags Count"
            )
    }

    /**
     * Detaches the listener during programmatic selection, so echoing the state into the spinner
     * never sets the count again.
     */
    private fun setSelection(position: Int) {
        binding.spQuantity.onItemSelectedListener = null
        binding.spQuantity.setSelection(position, false)
        binding.spQuantity.onItemSelectedListener = spinnerListener
    }
}
