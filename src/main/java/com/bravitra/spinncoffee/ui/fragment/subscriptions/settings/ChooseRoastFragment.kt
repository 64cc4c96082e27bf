/*
 * Lets the user pick a medium or dark roast for a subscription and save that choice. Taps on the
 * two cards pass the chosen blend to the view model, and the toolbar's save action calls
 * updateBlend. The screen is drawn only from the view model's uiState. Each new state checks the
 * matching card, fills in each blend's image, title and notes, and closes the screen once
 * finished. It also shows and clears any error and sets progress and whether save is enabled.
 * Leaving with unsaved changes first asks the user to confirm.
 */
package com.bravitra.spinncoffee.ui.fragment.subscriptions.settings

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.withStateAtLeast
import com.bravitra.model.marketplace.user.data.Subscription
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentChooseRoastBinding
import com.bravitra.spinncoffee.ui.fragment.base.CustomBackHandler
import com.bravitra.spinncoffee.ui.fragment.base.MenuFragment
import com.bravitra.spinncoffee.ui.fragment.subscriptions.settings.viewmodel.ChooseRoastViewModel
import com.bravitra.spinncoffee.util.ImageHelper.withWidthHeight
import com.bravitra.spinncoffee.util.popBackStackSafe
import com.bravitra.spinncoffee.util.showMessageDialog
import com.bravitra.uicore.load
import kotlinx.coroutines.launch

class ChooseRoastFragment :
    MenuFragment<FragmentChooseRoastBinding>(FragmentChooseRoastBinding::inflate),
    CustomBackHandler {

    private val viewModel by viewModels<ChooseRoastViewModel>()

    override fun setupToolbar() {
        listener?.apply {
            resetToolbar()
            setToolbarTitle(R.string.roast)
            setBackButtonVisible(true)
            setBackButtonAction { backHandler() }
            setToolbarActionVisible(true)
            // Save stays disabled until the collector below sees isChanged true while not
            // processing.
            setToolbarAction(R.string.save) {
                viewModel.updateBlend()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.cvMediumBlend.setOnClickListener { viewModel.chooseBlend(Subscription.Blend.MEDIUM) }
        binding.cvDarkBlend.setOnClickListener { viewModel.chooseBlend(Subscription.Blend.DARK) }

        // repeatOnLifecycle runs the collection only while the view is at least STARTED and
        // restarts it on each return, so binding is never touched after the view is stopped.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect {
                    // Both flags come from the one blend value, so at most one card is checked at
                    // a time.
                    binding.cvMediumBlend.isChecked = it.blend == Subscription.Blend.MEDIUM
                    binding.cvDarkBlend.isChecked = it.blend == Subscription.Blend.DARK

                    // A null blend skips this block, so the card keeps whatever image and text it
                    // already had.
                    it.mediumBlend?.apply {
                        binding.ivBlendMedium.load(
                            imageUrl.withWidthHeight(
                                R.dimen.ninety_six,
                                R.dimen.one_hun_fifty_two
                            ),
                            placeholder = R.drawable.ic_placeholder_roast
                        )
                        binding.tvTitleMedium.text = name
                        binding.tvDescriptionMedium.text = notesFromCurator
                    }
                    it.darkBlend?.apply {
                        binding.ivBlendDark.load(
                            imageUrl.withWidthHeight(
                                R.dimen.ninety_six,
                                R.dimen.one_hun_fifty_two
                            ),
                            placeholder = R.drawable.ic_placeholder_roast
                        )
                        binding.tvTitleDark.text = name
                        binding.tvDescriptionDark.text = notesFromCurator
                    }

                    if (it.finished) {
                        popBackStackSafe()
                    }
                    // errorShown is called right after the toast, because a state that still held
                    // this error would toast it again on the next emission.
                    if (it.error != null) {
                        Toast.makeText(attachedContext, it.error.message, Toast.LENGTH_SHORT)
                            .show()
                        viewModel.errorShown()
                    }

                    // Toolbar changes wait until the lifecycle is at least RESUMED. For example,
                    // processing true shows the progress bar and disables save even when isChanged
                    // is true.
                    lifecycle.withStateAtLeast(Lifecycle.State.RESUMED) {
                        listener?.setProgressBarVisible(it.processing)
                        listener?.setToolbarActionEnabled(it.isChanged && !it.processing)
                    }
                }
            }
        }
    }

    /**
     * The toolbar back button uses this same handler, set in setupToolbar. It reads the current
     * state value once instead of collecting it. The dialog's discard button pops back, and cancel
     * does nothing.
     */
    override val backHandler: () -> Unit = {
        if (viewModel.uiState.value.isChanged) {
            showMessageDialog(
                getString(R.string.discard_changes),
                getString(R.string.if_you_leave_your_changes_won_t_be_saved),
                getString(R.string.discard),
                getString(R.string.cancel),
                { _, _ -> popBackStackSafe() },
                { _, _ -> }
            )
        } else {
            popBackStackSafe()
        }
    }
}
