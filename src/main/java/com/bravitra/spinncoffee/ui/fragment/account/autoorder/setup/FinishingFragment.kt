/*
 * Shows the last step of an auto-order setup wizard. It summarises bag quantity per interval,
 * shipping address and primary card from a view model shared across the setup navigation graph.
 * Tapping a summary card plays an explode transition centred on it and navigates back to the
 * matching setup step. While the view is started, each emitted setup state refreshes the summary,
 * shows and clears errors, finishes the wizard and syncs the parent's continue button and progress
 * indicator. The parent is found in onAttach by walking up the fragment ancestors, and onResume
 * binds its continue action.
 */
package com.bravitra.spinncoffee.ui.fragment.account.autoorder.setup

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.withStateAtLeast
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.navGraphViewModels
import androidx.transition.Transition
import com.bravitra.repos.AddressesRepository.toFormattedString
import com.bravitra.repos.BeanlistsRepository.getStringByTimeIntervalAndCount
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentSetupFinishingBinding
import com.bravitra.spinncoffee.ui.fragment.account.autoorder.setup.viewmodel.SetupAutoOrderViewModel
import com.bravitra.spinncoffee.ui.fragment.base.BaseFragment
import com.bravitra.spinncoffee.util.CreditCardUtils.getCardBrand
import com.bravitra.spinncoffee.util.navigateSafe
import com.bravitra.uicore.styleAddress
import com.bravitra.uicore.transition.SlideExplode
import com.stripe.android.model.CardBrand
import kotlinx.coroutines.launch

class FinishingFragment : BaseFragment<FragmentSetupFinishingBinding>(
    FragmentSetupFinishingBinding::inflate
) {

    /**
     * Scoped to the autoorder_setup_navigation graph, so this step reads the same state instance
     * the earlier setup steps wrote into.
     */
    val setupViewModel: SetupAutoOrderViewModel by navGraphViewModels(R.id.autoorder_setup_navigation)

    /**
     * Set in onAttach from the nearest SetupWizardParent ancestor and cleared in onDetach. Every
     * use goes through ?., so with no such ancestor the calls do nothing.
     */
    var listener: SetupWizardParent? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These names must match the ones given to addSharedElement below so the destination can
        // pair the shared views.
        ViewCompat.setTransitionName(binding.cvSetupAutoOrder, "cvSetupAutoOrder")
        ViewCompat.setTransitionName(binding.cvShipping, "cvShipping")
        ViewCompat.setTransitionName(binding.cvPayment, "cvPayment")

        binding.cvSetupAutoOrder.setOnClickListener {
            explodeAnimation(it)
            // Going back to the interval step passes no shared elements.
            val extras = FragmentNavigator.Extras.Builder().build()
            navigateSafe(
                FinishingFragmentDirections.backToIntervalSetup(),
                extras,
            )
        }
        binding.cvShipping.setOnClickListener {
            explodeAnimation(it)
            // Each deeper step shares one more card: shipping takes the first two, payment all
            // three.
            val extras = FragmentNavigator.Extras.Builder()
                .addSharedElement(binding.cvSetupAutoOrder, "cvSetupAutoOrder")
                .addSharedElement(binding.cvShipping, "cvShipping")
                .build()
            navigateSafe(
                FinishingFragmentDirections.backToShippingAddressSetup(),
                extras,
            )
        }
        binding.cvPayment.setOnClickListener {
            explodeAnimation(it)
            val extras = FragmentNavigator.Extras.Builder()
                .addSharedElement(binding.cvSetupAutoOrder, "cvSetupAutoOrder")
                .addSharedElement(binding.cvShipping, "cvShipping")
                .addSharedElement(binding.cvPayment, "cvPayment")
                .build()

            navigateSafe(
                FinishingFragmentDirections.backToPaymentMethodSetup(),
                extras,
            )
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts when it returns, so
            // the binding is not touched while stopped.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // bagsCount goes to getQuantityString twice, once to pick the plural form and
                    // once as its format argument. With 2, the plural text is then placed with the
                    // interval text into quantity_per_interval.
                    setupViewModel.setupState.collect { state ->
                        binding.tvAutoOrderStatusDescription.text = getString(
                            R.string.quantity_per_interval,
                            this@FinishingFragment.resources.getQuantityString(
                                R.plurals.bags_count,
                                state.bagsCount,
                                state.bagsCount,
                            ),
                            state.interval.getStringByTimeIntervalAndCount(
                                state.intervalCount
                            )
                        )

                        // With no user, or a user without shipping, the delivery and payment texts
                        // keep whatever they showed before.
                        state.user?.let { user ->
                            user.shipping?.let { shipping ->
                                binding.tvSetupDelivery.text = styleAddress(
                                    binding.tvSetupDelivery.context,
                                    shipping.name,
                                    shipping.toFormattedString()
                                )
                            }
                            val brand = user.primaryCreditCard.getCardBrand()
                            val brandName =
                                if (brand == CardBrand.Unknown) "" else "${brand.displayName} "
                            // Null when there is no primary card, and passed to getString as is.
                            val last4 = user.primaryCreditCard?.last4

                            binding.tvSetupPayment.text =
                                getString(R.string.card_last_four, brandName, last4)
                        }

                        state.error?.let {
                            Toast.makeText(
                                attachedContext,
                                it.message,
                                Toast.LENGTH_SHORT
                            ).show()
                            // Called right after the toast so the view model is told this error
                            // has been displayed.
                            setupViewModel.errorShown()
                        }

                        if (state.finished) {
                            listener?.finish()
                        }

                        // This suspends until the fragment itself is RESUMED, matching onResume
                        // where it claims the continue action. For example, processing true
                        // disables continue and shows progress.
                        lifecycle.withStateAtLeast(Lifecycle.State.RESUMED) {
                            listener?.setContinueEnabled(!state.processing)
                            listener?.showProgress(state.processing)
                        }
                    }
                }
            }
        }
    }

    private fun explodeAnimation(v: View) {
        val rect = Rect()
        v.getGlobalVisibleRect(rect)

        // The epicenter is the tapped card's on-screen rectangle, captured before navigating, so
        // the other views slide away from that card.
        val slideExplode = SlideExplode().apply {
            epicenterCallback = object : Transition.EpicenterCallback() {
                override fun onGetEpicenter(transition: Transition): Rect {
                    return rect
                }
            }
            val mediumAnimTime = resources.getInteger(android.R.integer.config_mediumAnimTime)
            duration = mediumAnimTime.toLong()
        }

        // The same transition serves as exit and enter, so returning to this step plays it in
        // reverse.
        exitTransition = slideExplode
        enterTransition = slideExplode
        startPostponedEnterTransition()
    }

    override fun onResume() {
        super.onResume()

        // This runs on every resume, so this step's action replaces the one an earlier step
        // registered on the shared parent.
        listener?.setContinueButtonAction {
            enableBeanlist()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The nearest implementing ancestor wins, because the loop breaks on the first match.
        var parentFragment: Fragment? = parentFragment
        while (parentFragment != null) {
            if (parentFragment is SetupWizardParent) {
                listener = parentFragment
                break
            }
            parentFragment = parentFragment.parentFragment
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the reference keeps the parent from being called through this fragment after it
        // detaches.
        listener = null
    }

    /**
     * Runs when the parent's continue button fires, via the action registered in onResume.
     */
    private fun enableBeanlist() {
        setupViewModel.enableBeanlist()
    }
}
