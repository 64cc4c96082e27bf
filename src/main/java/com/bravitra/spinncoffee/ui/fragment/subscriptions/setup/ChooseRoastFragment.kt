/*
 * Lets the user pick a medium or dark roast blend during subscription setup. Tapping a card
 * records the choice in a view model shared across the setup navigation graph. A lifecycle-bound
 * collector renders each emitted state back into the cards. The wizard host is found by walking up
 * the parent fragments on attach. Once resumed, the step passes the continue-enabled state and
 * bottom title to that host, and onResume installs the description and the continue action that
 * navigates to the interval step.
 */
package com.bravitra.spinncoffee.ui.fragment.subscriptions.setup

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.withStateAtLeast
import androidx.navigation.navGraphViewModels

import com.bravitra.model.marketplace.user.data.Subscription
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentChooseRoastBinding
import com.bravitra.spinncoffee.ui.fragment.account.autoorder.setup.SetupWizardParent
import com.bravitra.spinncoffee.ui.fragment.base.BaseFragment
import com.bravitra.spinncoffee.util.ImageHelper.withWidthHeight
import com.bravitra.spinncoffee.util.navigateSafe
import com.bravitra.uicore.load

import kotlinx.coroutines.launch

class ChooseRoastFragment : BaseFragment<FragmentChooseRoastBinding>(
    bindingInflater = FragmentChooseRoastBinding::inflate
) {
    /**
     * Scoped to the setup graph's back stack entry, so every fragment in that graph shares this
     * instance and the chosen blend carries across steps.
     */
    private val setupViewModel: SetupSubscriptionViewModel by navGraphViewModels(R.id.subscription_setup_navigation)

    /**
     * Set in onAttach and cleared in onDetach. It stays null when no ancestor implements
     * SetupWizardParent, and then no wizard controls are updated.
     */
    private var listener: SetupWizardParent? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.cvMediumBlend.setOnClickListener { setupViewModel.chooseBlend(Subscription.Blend.MEDIUM) }
        binding.cvDarkBlend.setOnClickListener { setupViewModel.chooseBlend(Subscription.Blend.DARK) }

        with(viewLifecycleOwner) {
            lifecycleScope.launch {
                // Collection starts each time the view reaches STARTED and is cancelled when it
                // stops, so binding is only touched while the view is visible.
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    setupViewModel.setupState.collect { setupState ->
                        binding.cvMediumBlend.isChecked = setupState.blend == Subscription.Blend.MEDIUM
                        binding.cvDarkBlend.isChecked = setupState.blend == Subscription.Blend.DARK

                        // A null blend leaves that card's image and text as they were.
                        setupState.mediumBlend?.let { mediumRoast ->
                            binding.ivBlendMedium.load(
                                mediumRoast.imageUrl.withWidthHeight(R.dimen.ninety_six, R.dimen.one_hun_fifty_two),
                                placeholder = R.drawable.ic_placeholder_roast
                            )
                            binding.tvTitleMedium.text = mediumRoast.name
                            binding.tvDescriptionMedium.text = mediumRoast.notesFromCurator
                        }

                        setupState.darkBlend?.let { mediumRoast ->
                            binding.ivBlendDark.load(mediumRoast.imageUrl.withWidthHeight(R.dimen.ninety_six, R.dimen.one_hun_fifty_two),
                                placeholder = R.drawable.ic_placeholder_roast
                            )
                            binding.tvTitleDark.text = mediumRoast.name
                            binding.tvDescriptionDark.text = mediumRoast.notesFromCurator
                        }

                        // The wizard controls are only updated once the fragment itself is resumed
                        this@ChooseRoastFragment.lifecycle.withStateAtLeast(Lifecycle.State.RESUMED) {
                            listener?.apply {
                                // Continue is enabled only when both blend details have loaded,
                                // whichever blend is selected.
                                setContinueEnabled(setupState.mediumBlend != null && setupState.darkBlend != null)
                                // Any value other than MEDIUM, including null, shows the dark
                                // roast title.
                                setBottomTitle(if (setupState.blend == Subscription.Blend.MEDIUM) getString(
                                    R.string.medium_roast
                                ) else getString(R.string.dark_roast))
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reapplies the description and continue action on every resume, so they are current whenever
     * this step returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        listener?.apply {
            setBottomDescription(getString(R.string.select_spinn_blend))
            setContinueButtonAction {
                navigateSafe(
                    this@ChooseRoastFragment,
                    ChooseRoastFragmentDirections.actionChooseRoastFragmentToIntervalFragment()
                )
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        var parent: Fragment? = parentFragment

        // Searches outward from the nearest parent. For example, if the direct parent does not
        // implement SetupWizardParent but its own parent does, the loop stops at that grandparent.
        // If no ancestor matches, parent ends as null.
        while (parent != null) {
            if (parent is SetupWizardParent) {
                break
            }

            parent = parent.parentFragment
        }

        listener = parent as? SetupWizardParent
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }
}
