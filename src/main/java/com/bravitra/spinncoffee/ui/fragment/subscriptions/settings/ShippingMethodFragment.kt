/*
 * Lets the user choose the shipping address for subscription settings from the user's saved
 * addresses and save that choice with the toolbar action. ShippingMethodViewModel owns the state,
 * and onViewCreated collects its uiState while the view is started. Each emission re-renders the
 * address list, the country warning card, the add-address button, any error toast and the toolbar.
 * Taps in the list and addresses returned under the "ADDRESS" result key both go to chooseAddress,
 * and Save calls updateShipping. Back navigation asks for confirmation when the state reports
 * unsaved changes.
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bravitra.model.marketplace.user.User
import com.bravitra.model.marketplace.user.data.Address
import com.bravitra.repos.AddressesRepository.country
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentSetupShippingMethodBinding
import com.bravitra.spinncoffee.ui.adapter.shipping.ShippingAddressesAdapter
import com.bravitra.spinncoffee.ui.fragment.base.CustomBackHandler
import com.bravitra.spinncoffee.ui.fragment.base.MenuFragment
import com.bravitra.spinncoffee.ui.fragment.subscriptions.settings.viewmodel.ShippingMethodViewModel
import com.bravitra.spinncoffee.util.navigateSafe
import com.bravitra.spinncoffee.util.popBackStackSafe
import com.bravitra.spinncoffee.util.setResultHandler
import com.bravitra.spinncoffee.util.showMessageDialog
import com.bravitra.uicore.hide
import com.bravitra.uicore.show
import com.bravitra.uicore.showIf
import kotlinx.coroutines.launch

class ShippingMethodFragment : MenuFragment<FragmentSetupShippingMethodBinding>(
    FragmentSetupShippingMethodBinding::inflate
),
    CustomBackHandler,
    ShippingAddressesAdapter.OnShippingAddressClickListener {

    private val viewModel by viewModels<ShippingMethodViewModel>()

    /**
     * Reads the state at the moment back is pressed. When isChanged is true, only the Discard
     * button pops the screen, and Cancel leaves the user where they are.
     */
    override val backHandler: () -> Unit = {
        if (viewModel.uiState.value.isChanged) {
            showMessageDialog(
                title = getString(R.string.discard_changes),
                message = getString(R.string.if_you_leave_your_changes_won_t_be_saved),
                positiveButtonText = getString(R.string.discard),
                negativeButtonText = getString(R.string.cancel),
                positiveButtonClick = { _, _ ->
                    popBackStackSafe()
                },
                negativeButtonClick = { _, _ -> /* Nothing */ }
            )
        } else {
            popBackStackSafe()
        }
    }

    //#region Life Cycle

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.cvSetupAutoOrder.hide()

        // The RecyclerView is set up before collection starts, so the first state emission already
        // renders into a configured list.
        fillAddresses()

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view stops and restarted when it starts again, so
            // the current state is redrawn after returning to the screen.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    /* Add Address */
                    binding.btnAddAddress.setOnClickListener {
                        // primary is true only when the user has loaded and has no address;
                        // a null user gives false.
                        navigateSafe(
                            ShippingMethodFragmentDirections.actionSettingsShippingMethodFragmentToSetupAddressParentDialogFragment(
                                primary = state.user?.isAddressExists == false
                            )
                        )
                    }
                    /* Error */
                    state.error?.let { error ->
                        Toast.makeText(attachedContext, error.message, Toast.LENGTH_SHORT).show()
                        viewModel.errorShown()
                    }
                    // While processing, the user block below is skipped, so the list is not
                    // refreshed and the flag stays false.
                    var enableToolbarAction = !state.processing
                    /* User data */
                    state.user?.takeIf { enableToolbarAction }?.let { user ->
                        refresh(
                            user = user,
                            selectedAddressId = state.address?.id
                        )
                        val address = state.address
                        // Save is allowed only for a selected address with a non-blank id that is
                        // in the USA. For example, a selected address with id "a1" and isUSA false
                        // disables Save and shows the warning with its country name. With no
                        // address selected, Save is disabled and the warning is hidden.
                        enableToolbarAction = !address?.id.isNullOrBlank() && address?.isUSA == true
                        if (!enableToolbarAction && !address?.id.isNullOrBlank()) {
                            binding.cvWarning.show()
                            val countryName = address?.country?.name
                            binding.tvWidgetTitle.text = getString(R.string.country_error_title, countryName)
                            binding.tvWidgetDesc.text = getString(R.string.country_error_desc, countryName)
                        } else {
                            binding.cvWarning.hide()
                        }
                    }
                    /* Finished */
                    if (state.finished) popBackStackSafe()
                    /* Toolbar */
                    withStateAtLeast(Lifecycle.State.RESUMED) {
                        listener?.setProgressBarVisible(isVisible = state.processing)
                        // For example, an edited selection of a US address with no save in
                        // progress enables Save. Any save in progress disables it.
                        listener?.setToolbarActionEnabled(isEnabled = state.isChanged && !state.processing && enableToolbarAction)
                    }
                }
            }
        }

        // An address sent back to this destination, such as one created in the add-address dialog,
        // becomes the selected address.
        setResultHandler(
            navId = R.id.settingsShippingMethodFragment,
            key = "ADDRESS"
        ) { address: Address ->
            viewModel.chooseAddress(address)
        }
    }

    override fun setupToolbar() {
        listener?.apply {
            resetToolbar()
            setToolbarTitle(R.string.shipping_method)
            setBackButtonVisible(true)
            setBackButtonAction { backHandler() }
            setToolbarActionVisible(true)
            // After updateShipping completes, the finished flag in the collected state pops this
            // screen.
            setToolbarAction(R.string.save) { viewModel.updateShipping() }
        }
    }

    //#endregion

    private val shippingAddressesAdapter = ShippingAddressesAdapter(this@ShippingMethodFragment)

    private fun fillAddresses() {
        binding.rvShippingAddresses.layoutManager = LinearLayoutManager(
            binding.rvShippingAddresses.context, RecyclerView.VERTICAL, false
        )
        binding.rvShippingAddresses.adapter = shippingAddressesAdapter
        /* No item animations */
        binding.rvShippingAddresses.itemAnimator = null
    }

    //#region ShippingAddressesAdapter.OnShippingAddressClickListener

    override fun onShippingAddressClick(shippingAddress: Address, id: String) {
        viewModel.chooseAddress(shippingAddress)
    }

    //#endregion

    private fun refresh(
        user: User,
        selectedAddressId: String?
    ) {
        // The list is hidden when the addresses or their results are null, or when the results are
        // empty.
        val showAddresses = user.addresses?.results?.isNotEmpty() == true
        binding.rvShippingAddresses.showIf(showAddresses)
        // When addresses is null, the adapter keeps its previous rows, but the list stays hidden.
        // The selected id is passed as primaryAddressId, which marks the chosen row.
        user.addresses?.let {
            shippingAddressesAdapter.setDataSource(
                dataSource = it.results,
                primaryAddressId = selectedAddressId,
                editMode = false
            )
        }
    }
}
