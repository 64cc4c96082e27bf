/*
 * A step in the auto-order setup wizard where the user picks or removes the shipping address for
 * an automatic order. While the view is started, it collects the setup state from a view model
 * shared across the setup navigation graph. From each emission it renders the bags-per-interval
 * summary, shows any pending error once, refreshes the address list and decides whether the
 * wizard's continue button is enabled. Address taps and removals from the adapter are sent to the
 * view model. The wizard parent is found in onAttach, and the continue action is set in onResume.
 */
package com.bravitra.spinncoffee.ui.fragment.account.autoorder.setup

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.withStateAtLeast
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravitra.model.marketplace.user.User
import com.bravitra.model.marketplace.user.data.Address
import com.bravitra.repos.AddressesRepository
import com.bravitra.repos.BeanlistsRepository.getStringByTimeIntervalAndCount
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentSetupShippingMethodBinding
import com.bravitra.spinncoffee.ui.adapter.shipping.ShippingAddressesAdapter
import com.bravitra.spinncoffee.ui.fragment.account.autoorder.setup.viewmodel.SetupAutoOrderViewModel
import com.bravitra.spinncoffee.ui.fragment.base.BaseFragment
import com.bravitra.spinncoffee.util.navigateSafe
import com.bravitra.uicore.hide
import com.bravitra.uicore.show
import com.bravitra.uicore.showIf
import kotlinx.coroutines.launch

class ShippingMethodFragment
    : BaseFragment<FragmentSetupShippingMethodBinding>(FragmentSetupShippingMethodBinding::inflate),
        ShippingAddressesAdapter.OnShippingAddressClickListener {

    // Resolved in onAttach and cleared in onDetach. It is null when no ancestor implements
    // SetupWizardParent, and the safe calls then do nothing.
    private var listener: SetupWizardParent? = null

    // Scoped to the setup navigation graph, so every step of the wizard reads and writes the same
    // setup state.
    private val setupViewModel by navGraphViewModels<SetupAutoOrderViewModel>(R.id.autoorder_setup_navigation)

    // The fragment itself receives address click and remove callbacks.
    private val shippingAddressesAdapter = ShippingAddressesAdapter(this, true)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fillAddresses()

        binding.btnAddAddress.setOnClickListener {
            navigateSafe(this, ShippingMethodFragmentDirections.toAddAddress())
        }


        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                setupViewModel.setupState.collect {
                    binding.tvAutoOrderStatusDescription.text = getString(
                            R.string.quantity_per_interval,
                            resources.getQuantityString(R.plurals.bags_count, it.bagsCount, it.bagsCount),
                            it.interval.getStringByTimeIntervalAndCount(
                                    it.intervalCount
                            )
                    )
                    if (it.error != null) {
                        Toast.makeText(attachedContext, it.error?.message, Toast.LENGTH_SHORT).show()
                        // Marking the error as shown after the toast keeps the same error from
                        // appearing again on the next emission.
                        setupViewModel.errorShown()
                    }
                    // While the state is processing, continue stays disabled and the user block is
                    // skipped, so the list and warning keep whatever they last showed.
                    var isNextEnabled = !it.processing
                    it.user?.let { user ->
                        if (isNextEnabled) {
                            refresh(user)
                            // Continue is enabled only when the shipping address has a non-blank
                            // id and isUSA is true. For example, a shipping address with id "a1"
                            // outside the USA disables continue and shows the warning card.
                            isNextEnabled =
                                    user.shipping?.id?.isNotBlank() == true && user.shipping?.isUSA == true

                            if (isNextEnabled.not() && user.shipping?.id?.isNotBlank() == true) {
                                binding.cvWarning.show()
                                // The country name is read inside AddressesRepository's scope from
                                // the shipping address's country. It stays null when there is no
                                // shipping address.
                                val country = if (user.shipping != null)
                                    AddressesRepository.run {
                                        val address = user.shipping ?: return@run null
                                        address.country
                                    }?.name else null
                                binding.tvWidgetTitle.text =
                                        getString(R.string.country_error_title, country)
                                binding.tvWidgetDesc.text =
                                        getString(R.string.country_error_desc, country)
                            } else {
                                binding.cvWarning.hide()
                            }
                        }
                    }
                    // Suspends until the fragment is resumed, so the enabled flag reaches the
                    // wizard only once onResume has installed this step's continue action.
                    lifecycle.withStateAtLeast(Lifecycle.State.RESUMED) {
                        listener?.setContinueEnabled(isNextEnabled)
                    }
                }
            }
        }

    }

    override fun onResume() {
        super.onResume()
        // Set on every resume, so the wizard's shared continue button navigates from whichever
        // step is currently showing.
        listener?.setContinueButtonAction {
            navigateSafe(this, ShippingMethodFragmentDirections.toPaymentMethodSetup())
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Walk up the parent chain to find the hosting setup wizard
        var parent = parentFragment
        // Climbs the parent fragments until one implements SetupWizardParent or the top is
        // reached.
        while (parent != null && parent !is SetupWizardParent) {
            parent = parent.parentFragment
            if (parent == null) {
                break
            }
        }

        // The nullable cast gives null when the loop ends without finding a wizard parent.
        listener = parent as SetupWizardParent?
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    private fun fillAddresses() {
        binding.rvShippingAddresses.layoutManager = LinearLayoutManager(
                binding.rvShippingAddresses.context,
                LinearLayoutManager.VERTICAL,
                false
        )
        binding.rvShippingAddresses.adapter = shippingAddressesAdapter
        // With no item animator, data source refreshes apply without item animations.
        binding.rvShippingAddresses.itemAnimator = null
    }

    override fun onShippingAddressClick(shippingAddress: Address, id: String) {
        setupViewModel.saveAddress(shippingAddress)
    }

    override fun onShippingAddressRemove(shippingAddress: Address, id: String) {
        setupViewModel.deleteAddress(id)
    }

    private fun refresh(user: User) {
        // The list is shown only when addresses has non-empty results, but the adapter still
        // receives the data whenever addresses is non-null, including an empty list.
        val shouldRefresh =
                user.addresses != null && user.addresses?.results?.isNotEmpty() == true

        binding.rvShippingAddresses.showIf(shouldRefresh)
        user.addresses?.let {
            shippingAddressesAdapter.setDataSource(
                    it.results,
                    user.primaryShippingAddressId,
                    false
            )
        }

    }

}
