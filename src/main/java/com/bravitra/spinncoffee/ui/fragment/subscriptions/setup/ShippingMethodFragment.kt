/*
 * Shows the signed-in user's saved shipping addresses inside the subscription setup wizard, along
 * with a summary of the chosen blend, the bag count and the delivery interval. It also lets the
 * user pick, delete or add an address. Each emission of the shared view model's setup state is
 * collected while the view is STARTED. Each one rebinds the summary, refreshes the address list
 * and decides whether Continue is allowed. Once the fragment is RESUMED, it pushes that flag and
 * the totals to the wizard parent found in onAttach. Addresses come back from the add-address
 * dialog through the "ADDRESS" result handler, and adapter clicks go straight to the view model.
 */
package com.bravitra.spinncoffee.ui.fragment.subscriptions.setup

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
import androidx.recyclerview.widget.RecyclerView

import com.bravitra.model.marketplace.user.User
import com.bravitra.model.marketplace.user.data.Address
import com.bravitra.model.marketplace.user.data.Subscription
import com.bravitra.repos.AddressesRepository.country
import com.bravitra.repos.BeanlistsRepository.getStringByTimeIntervalAndCount
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentSetupShippingMethodBinding
import com.bravitra.spinncoffee.ui.adapter.shipping.ShippingAddressesAdapter
import com.bravitra.spinncoffee.ui.fragment.account.autoorder.setup.SetupWizardParent
import com.bravitra.spinncoffee.ui.fragment.base.BaseFragment
import com.bravitra.spinncoffee.util.navigateSafe
import com.bravitra.spinncoffee.util.setResultHandler
import com.bravitra.uicore.hide
import com.bravitra.uicore.show
import com.bravitra.uicore.showIf

import kotlinx.coroutines.launch

class ShippingMethodFragment :
    BaseFragment<FragmentSetupShippingMethodBinding>(FragmentSetupShippingMethodBinding::inflate),
    ShippingAddressesAdapter.OnShippingAddressClickListener {

    /**
     * Stays null if no ancestor implements SetupWizardParent, and is cleared again on detach;
     * every call through it uses ?. and so does nothing in those cases.
     */
    private var listener: SetupWizardParent? = null
    /**
     * Scoped to the setup navigation graph, so later wizard screens see the same state.
     */
    private val setupViewModel by navGraphViewModels<SetupSubscriptionViewModel>(R.id.subscription_setup_navigation)

    /**
     * Created once per fragment instance, so it outlives each view and is reattached in
     * fillAddresses.
     */
    private val shippingAddressesAdapter =
        ShippingAddressesAdapter(this, true)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Walk up to the nearest ancestor hosting the setup wizard
        var parent = parentFragment
        // Stops at the first ancestor that implements the interface, or at null after passing the
        // top fragment.
        while (parent != null && parent !is SetupWizardParent) {
            parent = parent.parentFragment
        }
        listener = parent as SetupWizardParent?
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fillAddresses()

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                setupViewModel.setupState.collect {
                    // Reassigned on every emission so the click uses the latest state. The dialog
                    // flag is true only when the user is known to have no address; a null user
                    // gives false.
                    binding.btnAddAddress.setOnClickListener { _ ->
                        navigateSafe(
                            this@ShippingMethodFragment,
                            ShippingMethodFragmentDirections.actionShippingMethodFragmentToSetupAddressParentDialogFragment(
                                it.user?.isAddressExists == false
                            )
                        )
                    }
                    binding.tvAutoOrderStatus.text =
                        getString(
                            R.string.spinn_blend_subscription,
                            if (it.blend == Subscription.Blend.DARK) it.darkBlend?.name else it.mediumBlend?.name
                        )
                    binding.tvAutoOrderStatusDescription.text =
                        getString(
                            R.string.quantity_per_interval,
                            resources.getQuantityString(R.plurals.bags_count, it.bags, it.bags),
                            it.interval.period.getStringByTimeIntervalAndCount(
                                it.interval.frequency
                            )
                        )
                    if (it.error != null) {
                        Toast.makeText(attachedContext, it.error.message, Toast.LENGTH_SHORT).show()
                        // Called right after the toast, so the view model learns the error was
                        // displayed.
                        setupViewModel.errorShown()
                    }
                    // While processing, the list and the warning card are left untouched and
                    // Continue stays disabled.
                    var enabled = !it.processing
                    if (it.user != null && enabled) {
                        with(it.user) {
                            refresh(this, it.address?.id)

                            // Needs a non-blank selected id and a US address. For example,
                            // selected id "a1" in Canada gives disabled plus a warning naming
                            // Canada, while no selection gives disabled with the warning hidden.
                            enabled = it.address?.id?.isNotBlank() == true && it.address.isUSA
                            if (!enabled && it.address?.id?.isNotBlank() == true) {
                                binding.cvWarning.show()
                                val country = it.address?.country?.name
                                binding.tvWidgetTitle.text =
                                    getString(R.string.country_error_title, country)
                                binding.tvWidgetDesc.text =
                                    getString(R.string.country_error_desc, country)
                            } else {
                                binding.cvWarning.hide()
                            }
                        }
                    }

                    // Suspends until RESUMED, so the parent's bottom bar is only updated while
                    // this page is in front.
                    withStateAtLeast(Lifecycle.State.RESUMED) {
                        listener?.apply {
                            setContinueEnabled(enabled)
                            setBottomDescription(it.subTotal, it.interval)
                            setBottomTitle(it.total, it.isFirstOrder)
                        }
                    }
                }
            }
        }

        setResultHandler(this, R.id.shippingMethodFragment, "ADDRESS") { address: Address ->
            setupViewModel.chooseAddress(address)
        }
    }

    override fun onResume() {
        super.onResume()

        // Set on every resume, because the parent's single Continue button is shared across wizard
        // pages.
        listener?.setContinueButtonAction {
            navigateSafe(
                this,
                ShippingMethodFragmentDirections.actionShippingMethodFragmentToPaymentMethodFragment()
            )
        }
    }

    private fun fillAddresses() {
        binding.rvShippingAddresses.layoutManager =
            LinearLayoutManager(binding.rvShippingAddresses.context, RecyclerView.VERTICAL, false)
        binding.rvShippingAddresses.adapter = shippingAddressesAdapter
        binding.rvShippingAddresses.itemAnimator = null
    }

    private fun refresh(user: User, selectedAddress: String?) {
        // Hidden when the user has no addresses or the list is null; in the null case the adapter
        // keeps its previous data.
        binding.rvShippingAddresses.showIf(user.addresses?.results?.isNotEmpty() == true)
        user.addresses?.results?.let {
            shippingAddressesAdapter.setDataSource(it, selectedAddress, editMode = false)
        }
    }

    override fun onShippingAddressClick(shippingAddress: Address, id: String) {
        setupViewModel.chooseAddress(shippingAddress)
    }

    /**
     * Deletes by the id argument, not by the address object.
     */
    override fun onShippingAddressRemove(shippingAddress: Address, id: String) {
        setupViewModel.deleteAddress(id)
    }
}
