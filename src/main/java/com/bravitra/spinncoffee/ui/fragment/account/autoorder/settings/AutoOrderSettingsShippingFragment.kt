/*
 * Lists the user's saved addresses so one can be picked as the auto-order shipping address, with a
 * button that opens an address setup dialog. onViewCreated sets up the list, then collects the
 * view model's UI state while the view is at least STARTED. Each state shows any error once and
 * rebinds the list from the user. A tapped row goes to the view model's saveAddress.
 */
package com.bravitra.spinncoffee.ui.fragment.account.autoorder.settings

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravitra.model.marketplace.user.User
import com.bravitra.model.marketplace.user.data.Address
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentSetupShippingMethodBinding
import com.bravitra.spinncoffee.ui.adapter.shipping.ShippingAddressesAdapter
import com.bravitra.spinncoffee.ui.fragment.account.autoorder.settings.viewmodel.AutoOrderSettingsShippingViewModel
import com.bravitra.spinncoffee.ui.fragment.base.MenuFragment
import com.bravitra.spinncoffee.util.navigateSafe
import com.bravitra.spinncoffee.util.popBackStackSafe
import com.bravitra.uicore.hide
import com.bravitra.spinncoffee.util.launchAndRepeatWithViewLifecycle
import com.bravitra.uicore.showIf

class AutoOrderSettingsShippingFragment :
    MenuFragment<FragmentSetupShippingMethodBinding>(FragmentSetupShippingMethodBinding::inflate),
    ShippingAddressesAdapter.OnShippingAddressClickListener {

    private val viewModel by viewModels<AutoOrderSettingsShippingViewModel>()

    /**
     * Built with the fragment itself as its click listener and reattached to the RecyclerView by
     * fillAddresses on each onViewCreated.
     */
    private val shippingAddressesAdapter = ShippingAddressesAdapter(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.cvSetupAutoOrder.hide()
        fillAddresses()

        binding.btnAddAddress.setOnClickListener {
            navigateSafe(
                this@AutoOrderSettingsShippingFragment,
                AutoOrderSettingsShippingFragmentDirections.actionAutoOrderSettingsShippingFragmentToSetupAddressParentDialogFragment()
            )
        }

        // Collection stops below STARTED and restarts on return, so the latest state is applied
        // again.
        launchAndRepeatWithViewLifecycle(minActiveState = Lifecycle.State.STARTED) {
            viewModel.uiState.collect { uiState ->
                uiState.error?.let {
                    Toast.makeText(attachedContext, it.message, Toast.LENGTH_SHORT).show()
                    // Called right after the toast so the view model can clear the error; a state
                    // still carrying it would toast again on later emissions or restarts.
                    viewModel.errorShown()
                }
                // A null user leaves the list as it is.
                uiState.user?.let { refresh(it) }
            }
        }
    }

    override fun setupToolbar() {
        listener?.apply {
            resetToolbar()
            setBackButtonVisible(true)
            setBackButtonAction {
                // When nothing can be popped, dismiss() is used instead.
                if (!popBackStackSafe(this@AutoOrderSettingsShippingFragment)) {
                    dismiss()
                }
            }
            setToolbarTitle(R.string.shipping_method)
        }
    }

    private fun fillAddresses() {
        binding.rvShippingAddresses.layoutManager = LinearLayoutManager(
            binding.rvShippingAddresses.context,
            LinearLayoutManager.VERTICAL,
            false
        )
        binding.rvShippingAddresses.adapter = shippingAddressesAdapter
        binding.rvShippingAddresses.isNestedScrollingEnabled = false
        // Without an animator, rebinding from setDataSource redraws rows without change
        // animations.
        binding.rvShippingAddresses.itemAnimator = null
    }

    /**
     * Only the address is forwarded; id is ignored.
     */
    override fun onShippingAddressClick(shippingAddress: Address, id: String) {
        viewModel.saveAddress(shippingAddress)
    }

    private fun refresh(user: User) {
        val addresses = user.addresses
        // Null addresses or zero results hide the list, while two results show it.
        binding.rvShippingAddresses.showIf(
            addresses != null && addresses.results.isNotEmpty()
        )

        // With null addresses the adapter keeps its previous rows, hidden behind the list's
        // visibility.
        addresses?.let {
            shippingAddressesAdapter.setDataSource(
                it.results,
                user.primaryShippingAddressId,
                false
            )
        }
    }
}
