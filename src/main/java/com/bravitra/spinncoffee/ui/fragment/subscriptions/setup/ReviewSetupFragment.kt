package com.bravitra.spinncoffee.ui.fragment.subscriptions.setup

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.withStateAtLeast
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.navGraphViewModels
import androidx.transition.Transition
import com.bravitra.model.marketplace.user.data.Subscription
import com.bravitra.repos.AddressesRepository.toFormattedString
import com.bravitra.repos.BeanlistsRepository.getStringByTimeIntervalAndCount
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentSetupFinishingBinding
import com.bravitra.spinncoffee.ui.fragment.account.autoorder.setup.SetupWizardParent
import com.bravitra.spinncoffee.ui.fragment.base.BaseFragment
import com.bravitra.spinncoffee.util.CreditCardUtils.getCardBrand
import com.bravitra.spinncoffee.util.navigateSafe
import com.bravitra.uicore.styleAddress
import com.bravitra.uicore.transition.SlideExplode
import com.stripe.android.model.CardBrand
import kotlinx.coroutines.launch

class ReviewSetupFragment :
    BaseFragment<FragmentSetupFinishingBinding>(FragmentSetupFinishingBinding::inflate) {
    private val setupViewModel: SetupSubscriptionViewModel by navGraphViewModels(R.id.subscription_setup_navigation)

    private var listener: SetupWizardParent? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These transition names must match the strings passed to addSharedElement below, so the
        // destination pages can pair the cards up as shared elements.
        ViewCompat.setTransitionName(binding.cvSetupAutoOrder, "cvSetupAutoOrder")
        ViewCompat.setTransitionName(binding.cvShipping, "cvShipping")
        ViewCompat.setTransitionName(binding.cvPayment, "cvPayment")
        // Going back to the interval page passes no shared elements, while the shipping and
        // payment paths share every card down to and including the tapped one.
        binding.cvSetupAutoOrder.setOnClickListener {
            explodeAnimation(it)
            navigateSafe(
                ReviewSetupFragmentDirections.actionReviewSetupFragmentToIntervalFragment(),
                FragmentNavigator.Extras.Builder()
                    .build()
            )
        }

        binding.cvShipping.setOnClickListener {
            explodeAnimation(it)
            navigateSafe(
                ReviewSetupFragmentDirections.actionReviewSetupFragmentToShippingMethodFragment(),
                FragmentNavigator.Extras.Builder()
                    .addSharedElement(binding.cvSetupAutoOrder, "cvSetupAutoOrder")
                    .addSharedElement(binding.cvShipping, "cvShipping")
                    .build()
            )
        }

        binding.cvPayment.setOnClickListener {
            explodeAnimation(it)
            navigateSafe(
                ReviewSetupFragmentDirections.actionReviewSetupFragmentToPaymentMethodFragment(),
                FragmentNavigator.Extras.Builder()
                    .addSharedElement(binding.cvSetupAutoOrder, "cvSetupAutoOrder")
                    .addSharedElement(binding.cvShipping, "cvShipping")
                    .addSharedElement(binding.cvPayment, "cvPayment")
                    .build()
            )
        }

        // repeatOnLifecycle stops collection when the view drops below STARTED and starts a fresh
        // collection when it returns, so every UI field below is rebuilt from whichever state the
        // flow emits next.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each emission rewrites every summary line. The blend title uses the dark blend's
                // name when the blend is DARK and the medium blend's name otherwise.
                setupViewModel.setupState.collect { setupUiState ->
                    binding.tvAutoOrderStatus.text =
                        getString(
                            R.string.spinn_blend_subscription,
                            (if (setupUiState.blend == Subscription.Blend.DARK) setupUiState.darkBlend?.name else setupUiState.mediumBlend?.name)
                        )

                    // The bag count is passed both as the plural selector and as the format
                    // argument. For example, with bags = 2 the plural form for 2 is filled with 2,
                    // and that is joined with the interval text built from period and frequency.
                    binding.tvAutoOrderStatusDescription.text =
                        getString(
                            R.string.quantity_per_interval,
                            resources.getQuantityString(
                                com.bravitra.spinncoffee.R.plurals.bags_count,
                                setupUiState.bags,
                                setupUiState.bags
                            ),
                            setupUiState.interval.period.getStringByTimeIntervalAndCount(
                                setupUiState.interval.frequency
                            )
                        )

                    setupUiState.error?.let {
                        Toast.makeText(
                            attachedContext,
                            it.message,
                            Toast.LENGTH_SHORT
                        ).show()
                        // This runs right after the toast so the view model is told that this
                        // error was displayed.
                        setupViewModel.errorShown()
                    }

                    // When the address is null, the delivery text keeps whatever it showed before
                    // rather than being cleared.
                    setupUiState.address?.let {
                        binding.tvSetupDelivery.text =
                            styleAddress(
                                binding.tvSetupDelivery.context,
                                it.name,
                                it.toFormattedString()
                            )
                    }

                    // An Unknown brand gives an empty prefix, so only the last four digits are
                    // shown. A known brand adds its display name plus a trailing space before the
                    // digits.
                    val cardBrand = setupUiState.creditCard.getCardBrand()
                    binding.tvSetupPayment.text =
                        getString(
                            R.string.card_last_four,
                            if (cardBrand == CardBrand.Unknown) "" else "${cardBrand.displayName} ",
                            setupUiState.creditCard?.last4
                        )

                    // This is checked on every emission, so finish is called each time a state
                    // with finished set arrives while collecting.
                    if (setupUiState.finished) {
                        listener?.finish()
                    }

                    // This uses the fragment's own lifecycle, not the view's. It suspends until
                    // the fragment is RESUMED, so only the page currently in front drives the
                    // shared bottom bar.
                    lifecycle.withStateAtLeast(Lifecycle.State.RESUMED) {
                        listener?.let {
                            with(it) {
                                // Continue is disabled and progress is shown for as long as
                                // processing is true, which blocks repeat submissions.
                                setContinueEnabled(!setupUiState.processing)
                                showProgress(setupUiState.processing)
                                setBottomDescription(
                                    setupUiState.subTotal,
                                    setupUiState.interval
                                )
                                setBottomTitle(setupUiState.total, setupUiState.isFirstOrder)
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * The tapped card's on-screen bounds are captured at tap time and used as the epicenter. That
     * way the slide-explode spreads out from the card that was touched.
     */
    private fun explodeAnimation(v: View) {
        val viewRect = Rect()
        v.getGlobalVisibleRect(viewRect)
        val slide = SlideExplode().apply {
            epicenterCallback = object : Transition.EpicenterCallback() {
                override fun onGetEpicenter(transition: Transition): Rect {
                    return viewRect
                }
            }
            duration = resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()
        }
        // Explode outwards from the tapped card
        enterTransition = slide
        // Both enter and exit transitions are set, so the same explode plays when leaving this
        // page and when coming back to it.
        exitTransition = slide
        startPostponedEnterTransition()
    }

    override fun onResume() {
        super.onResume()

        // The action is registered on every resume, so the shared continue button always triggers
        // this page's submit while it is in front.
        listener?.setContinueButtonAction {
            enableSubscription()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This walks up the parent chain to the nearest ancestor that implements
        // SetupWizardParent. If none is found, listener stays null and every listener call in this
        // class does nothing.
        var current = parentFragment
        while (current != null && current !is SetupWizardParent) {
            current = current.parentFragment
        }
        listener = (current) as? SetupWizardParent
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the listener here means the fragment holds no reference to the wizard parent
        // once detached.
        listener = null
    }

    /**
     * Submission is handed to the shared view model. Its progress, error and finished results come
     * back through setupState, which is collected above.
     */
    private fun enableSubscription() {
        setupViewModel.enableSubscription()
    }
}
