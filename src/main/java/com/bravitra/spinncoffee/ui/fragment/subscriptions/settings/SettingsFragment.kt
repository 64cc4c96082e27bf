/*
 * Shows the settings of one subscription and links to a screen for each setting. Each card's click
 * opens its own screen and passes the subscription id that arrived in the navigation arguments.
 * While the view is at least started, the fragment collects the view model's UI state. It writes
 * the next billing date, blend, interval, shipping address and card into the matching views. It
 * shows a toast for any error in the state, then reports it back through errorShown.
 */
package com.bravitra.spinncoffee.ui.fragment.subscriptions.settings

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import com.bravitra.repos.AddressesRepository.toFormattedString
import com.bravitra.repos.BeanlistsRepository.getStringByTimeIntervalAndCount
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentSubscriptionSettingsBinding
import com.bravitra.spinncoffee.ui.fragment.base.MenuFragment
import com.bravitra.spinncoffee.ui.fragment.subscriptions.settings.viewmodel.SettingsViewModel
import com.bravitra.spinncoffee.util.CreditCardUtils.getCardBrand
import com.bravitra.spinncoffee.util.navigateSafe
import com.bravitra.spinncoffee.util.popBackStackSafe
import com.bravitra.uicore.hide
import com.bravitra.uicore.show
import com.bravitra.uicore.styleAddress
import com.stripe.android.model.CardBrand
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * The base class receives the binding's inflate function, and this fragment reads the inflated
 * views through binding.
 */
class SettingsFragment : MenuFragment<FragmentSubscriptionSettingsBinding>(
    FragmentSubscriptionSettingsBinding::inflate
) {
    /**
     * Only subscriptionId is read from these arguments, and every navigation action below forwards
     * that same id.
     */
    private val args: SettingsFragmentArgs by navArgs()

    /**
     * The view model is scoped to this fragment, so its state lasts across view recreation but not
     * past the fragment itself.
     */
    val viewModel: SettingsViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // All five listeners go through navigateSafe. They differ only in the destination action
        // they build.
        binding.apply {
            cvBlend.setOnClickListener {
                navigateSafe(
                    SettingsFragmentDirections.actionSettingsFragmentToSettingsChooseRoastFragment(
                        args.subscriptionId
                    )
                )
            }

            cvInterval.setOnClickListener {
                navigateSafe(
                    SettingsFragmentDirections.actionSettingsFragmentToSettingsIntervalFragment(
                        args.subscriptionId
                    )
                )
            }

            cvShipping.setOnClickListener {
                navigateSafe(
                    SettingsFragmentDirections.actionSettingsFragmentToSettingsShippingMethodFragment(
                        args.subscriptionId
                    )
                )
            }

            cvPaymentMethod.setOnClickListener {
                navigateSafe(
                    SettingsFragmentDirections.actionSettingsFragmentToSettingsPaymentMethodFragment(
                        args.subscriptionId
                    )
                )
            }

            btnCancelSubscription.setOnClickListener {
                navigateSafe(
                    SettingsFragmentDirections.actionSettingsFragmentToCancelSubscriptionDialogFragment(
                        args.subscriptionId
                    )
                )
            }
        }

        // Render the subscription state while the view is at least started
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and starts again on the
            // next start.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    binding.tvNextOrderDate.text = state.nextBillingDate ?: getString(R.string.disabled)
                    binding.tvBlendDesc.text = state.productName
                    // bagsCount is passed twice: once to pick the plural form and once as its
                    // format argument. For 1 bag the singular form is picked. Both parts are
                    // lowercased with Locale.US before going into the interval text.
                    binding.tvIntervalDesc.text = getString(
                        R.string.quantity_per_interval,
                        resources.getQuantityString(
                            R.plurals.bags_count,
                            state.bagsCount,
                            state.bagsCount
                        ).lowercase(Locale.US),
                        state.interval.period.getStringByTimeIntervalAndCount(
                            state.interval.frequency
                        ).lowercase(Locale.US)
                    )
                    // With no address, the field falls back to the shipping method label instead
                    // of keeping a stale address.
                    state.address?.let {
                        binding.tvShippingDesc.text = styleAddress(
                            binding.tvShippingDesc.context,
                            it.name,
                            it.toFormattedString()
                        )
                    } ?: binding.tvShippingDesc.setText(R.string.shipping_method)


                    // The field is hidden when there is no card or no last four digits. It is
                    // shown again here because an earlier state may have hidden it.
                    state.card?.last4?.let { last4 ->
                        binding.tvPaymentMethodDesc.show()
                        val brand = state.card.getCardBrand()
                        binding.tvPaymentMethodDesc.text = getString(
                            R.string.card_last_four,
                            if (brand == CardBrand.Unknown) "" else "${brand.displayName} ",
                            last4
                        )
                    } ?: binding.tvPaymentMethodDesc.hide()


                    // The error is shown once per collected state that carries it, and errorShown
                    // is then called on the view model.
                    state.error?.let {
                        Toast.makeText(attachedContext, it.message, Toast.LENGTH_SHORT).show()
                        viewModel.errorShown()
                    }
                }
            }
        }
    }

    /**
     * If listener is null the whole block is skipped. Otherwise the toolbar is reset and then
     * given the title and a back button that pops this screen.
     */
    override fun setupToolbar() {
        with(listener) {
            this?.run {
                resetToolbar()
                setToolbarTitle(R.string.subscription)
                setBackButtonVisible(true)
                setBackButtonAction {
                    popBackStackSafe()
                }
            }
        }
    }
}
