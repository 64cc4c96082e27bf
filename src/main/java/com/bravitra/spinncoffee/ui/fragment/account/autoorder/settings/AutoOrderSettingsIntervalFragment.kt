/*
 * Lets the user choose how many bags an auto order holds and step an interval counter, then save
 * both. Taps on the one- and two-bag cards and picks in the quantity spinner send a bag count to
 * the view model, and the plus and minus buttons change its interval counter. The uiState flow
 * then sets the card checks, the count text, the spinner position and whether Save is enabled. A
 * change to a card's checked state only restyles that card's border. Save hands the data to the
 * view model and leaves the screen.
 */
package com.bravitra.spinncoffee.ui.fragment.account.autoorder.settings

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.card.MaterialCardView
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentAutoOrderSetttingsUpBinding
import com.bravitra.spinncoffee.ui.adapter.autoorder.BagsCountSpinnerArrayAdapter
import com.bravitra.spinncoffee.ui.fragment.account.autoorder.settings.viewmodel.AutoOrderSettingsIntervalViewModel
import com.bravitra.spinncoffee.ui.fragment.base.MenuFragment
import com.bravitra.spinncoffee.util.popBackStackSafe
import kotlinx.coroutines.launch

class AutoOrderSettingsIntervalFragment :
    MenuFragment<FragmentAutoOrderSetttingsUpBinding>(FragmentAutoOrderSetttingsUpBinding::inflate) {

    /**
     * Scoped to this fragment, so the state survives configuration changes but not leaving the
     * screen.
     */
    internal val viewModel: AutoOrderSettingsIntervalViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            // Checked changes only restyle the border; which card is checked is set from uiState
            // below.
            cvOneBag.setOnCheckedChangeListener { card, _ ->
                resetState(card)
            }
            cvTwoBags.setOnCheckedChangeListener { card, _ ->
                resetState(card)
            }
            cvThreeBags.setOnCheckedChangeListener(
            ) { card, _ ->
                resetState(card)
            }

            // isChecked is read before uiState updates it. Tapping a checked card sends 0, which
            // clears the choice, and tapping an unchecked card sends 1.
            cvOneBag.setOnClickListener {
                viewModel.setBagsCount(
                    if (!binding.cvOneBag.isChecked) 1 else 0
                )
            }
            cvTwoBags.setOnClickListener {
                viewModel.setBagsCount(
                    if (binding.cvTwoBags.isChecked) 0 else 2
                )
            }
            // This card sets no count itself. It opens the spinner, and spinnerListener reports
            // the pick.
            cvThreeBags.setOnClickListener {
                binding.spQuantity.performClick()
            }
            ibMinus.setOnClickListener {
                viewModel.decIntervalCounter()
                // Speaks the count text for accessibility users after each step.
                it.announceForAccessibility(binding.tvCount.text)
            }
            ibPlus.setOnClickListener {
                viewModel.incIntervalCounter()
                it.announceForAccessibility(binding.tvCount.text)
            }
            fillQuantity()

            viewLifecycleOwner.lifecycleScope.launch {
                // Collects only while the view is at least STARTED and starts again on each return
                // to that state.
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.uiState.collect {
                        binding.tvCount.text = it.intervalCount.toString()
                        cvOneBag.isChecked = it.bagsCount == 1
                        cvTwoBags.isChecked = it.bagsCount == 2
                        cvThreeBags.isChecked = it.bagsCount >= 3

                        // Example: bagsCount 5 shows "5" and selects position 2, which holds 5.
                        // bagsCount 1 shows the three-plus placeholder and selects position 97,
                        // the 0 entry.
                        if (it.bagsCount >= 3) {
                            tvBagsCount.text = it.bagsCount.toString()
                            tvMoreItems.setText(R.string.bags)
                            setSelection(it.bagsCount - 3)
                        } else {
                            tvBagsCount.setText(R.string.three_plus)
                            tvMoreItems.setText(R.string.more_lower)
                            setSelection(97)
                        }

                        // A count of 0 means nothing is chosen, so Save stays disabled.
                        btnSave.isEnabled = (it.bagsCount > 0)
                    }
                }
            }

            btnSave.setOnClickListener {
                // Disabled at once so a repeated tap does not call saveChanges again while the
                // screen pops.
                binding.btnSave.isEnabled = false
                viewModel.saveChanges()
                popBackStackSafe(this@AutoOrderSettingsIntervalFragment)
            }
        }
    }

    override fun setupToolbar() {
        listener?.let {
            it.resetToolbar()
            it.setBackButtonVisible(true)
            it.setBackButtonAction { _ ->
                if (!popBackStackSafe(this)) {
                    it.dismiss()
                }
            }
            it.setToolbarTitle(R.string.auto_order_rules)
        }
    }

    /**
     * A checked card gets a coral border and an unchecked one the elevation colour, both with the
     * half dimension as width.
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
            // The 0 entry stands for no count, so picking it leaves the current count as it is.
            if (item != 0) {
                viewModel.setBagsCount(item)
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
     * Removes spinnerListener while the position is set from uiState, so the listener is not
     * attached during that call. Otherwise, for example, setting position 2 could send 5 back to
     * setBagsCount.
     */
    private fun setSelection(position: Int, animate: Boolean = false) {
        binding.spQuantity.onItemSelectedListener = null
        binding.spQuantity.setSelection(position, animate)
        binding.spQuantity.onItemSelectedListener = spinnerListener
    }
}
