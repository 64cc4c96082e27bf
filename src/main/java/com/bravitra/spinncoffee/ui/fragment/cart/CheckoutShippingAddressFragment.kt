/*
 * Shows the signed-in user's shipping addresses as one checkout step, lets them pick one, warns
 * about an unsupported destination country and drives the continue button of an enclosing
 * CheckoutParent. State comes from a CheckoutViewModel shared across the cart navigation graph and
 * is collected while the view is started. Each emission refreshes the address list, shows any
 * error once and then, once resumed, pushes the enabled, progress and continue-callback settings
 * to the host. Continuing opens sign-in, payment or review depending on that state.
 */
package com.bravitra.spinncoffee.ui.fragment.cart

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.withStateAtLeast
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager

import com.bravitra.model.marketplace.user.User
import com.bravitra.model.marketplace.user.data.Address
import com.bravitra.repos.AddressesRepository.country
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentCheckoutShippingAddressBinding
import com.bravitra.spinncoffee.ui.adapter.shipping.ShippingAddressesAdapter
import com.bravitra.spinncoffee.ui.fragment.base.BaseFragment
import com.bravitra.spinncoffee.util.launchAuth
import com.bravitra.spinncoffee.util.navigateSafe
import com.bravitra.uicore.showIf

import kotlinx.coroutines.launch

class CheckoutShippingAddressFragment :
    BaseFragment<FragmentCheckoutShippingAddressBinding>(FragmentCheckoutShippingAddressBinding::inflate),
    ShippingAddressesAdapter.OnShippingAddressClickListener {

    /**
     * Scoped to the cart_navigation back stack entry, so other fragments in that graph get this
     * same instance.
     */
    private val viewModel: CheckoutViewModel by navGraphViewModels(R.id.cart_navigation)

    /**
     * Stays null when no ancestor implements CheckoutParent, and every call on it uses ?. so host
     * updates are then skipped.
     */
    private var listener: CheckoutParent? = null

    /**
     * Created with the fragment, not the view, so it survives view recreation and is reattached in
     * fillAddresses.
     */
    private val shippingAddressesAdapter = ShippingAddressesAdapter(this)


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Walk up the parent fragments until the checkout host is found
        var parent: Fragment? = parentFragment
        while (parent != null && parent !is CheckoutParent) {
            parent = parent.parentFragment
        }
        // The loop stops only at null or a CheckoutParent, so this cast cannot fail.
        listener = parent as CheckoutParent?
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must be attached before the collector below starts calling refresh.
        fillAddresses()

        binding.btnAddAddress.setOnClickListener {
            navigateSafe(CheckoutShippingAddressFragmentDirections
                .actionCheckoutShippingAddressFragmentToSetupAddressParentDialogFragment())
        }

        // Collection restarts whenever the view reaches STARTED and is cancelled when it stops.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { uiState ->
                    var wrongCountry = false
                    val user = uiState.user
                    val cart = uiState.cart
                    // Without both user and cart the views keep their last state and wrongCountry
                    // stays false. Example: shipping in Canada with an only-USA cart gives isUSA
                    // false and isOnlyUSAShipping true, so wrongCountry is true; with no shipping
                    // address the ?. comparison yields null, not false, so nothing is flagged.
                    if (user != null && cart != null) {
                        binding.tvShippingDesc.setText(if (cart.isContainsSpinnProducts) R.string.shipments_via_usps
                        else R.string.shipping_address)
                        // Outside the USA only Canada is allowed, and only if the cart isn't restricted to USA shipping
                        wrongCountry = user.shipping?.isUSA == false &&
                            (user.shipping?.isCanada == false || cart.isOnlyUSAShipping)

                        // The list is not redrawn while processing; a later state with processing
                        // false updates it.
                        if (!uiState.processing) refresh(user)

                        binding.cvWarning.showIf(wrongCountry)
                        if (wrongCountry) {
                            val country = user.shipping
                                ?.country?.name
                            binding.tvWidgetTitle.text = getString(R.string.country_error_title,
                                country)
                            binding.tvWidgetDesc.text = getString(R.string.country_error_desc,
                                country)
                        }
                    }

                    // errorShown is called after the toast so the same error is not shown again on
                    // the next emission.
                    if (uiState.error != null) {
                        Toast.makeText(attachedContext,
                            uiState.error.message,
                            Toast.LENGTH_SHORT).show()
                        viewModel.errorShown()
                    }

                    // Suspends this collector until the fragment is resumed before touching the
                    // host.
                    withStateAtLeast(Lifecycle.State.RESUMED) {
                        listener?.setContinueEnabled(!wrongCountry && uiState.user?.isAddressExists == true && !uiState.processing)
                        listener?.showProgress(uiState.processing)
                        // Replaced on every emission, so the callback acts on the most recently
                        // delivered uiState.
                        listener?.setContinueCallback {
                            if (uiState.user == null) launchAuth()
                            else {
                                navigateSafe(
                                    if (uiState.cart?.isPaymentRequired == true)
                                        CheckoutShippingAddressFragmentDirections.actionCheckoutShippingAddressFragmentToCheckoutPaymentFragment()
                                    else
                                        CheckoutShippingAddressFragmentDirections.actionCheckoutShippingAddressFragmentToCheckoutReviewFragment()
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    private fun fillAddresses() {
        // Vertical, non-reversed list.
        binding.rvShippingAddresses.layoutManager =
            LinearLayoutManager(binding.rvShippingAddresses.context,
                LinearLayoutManager.VERTICAL,
                false)
        binding.rvShippingAddresses.adapter = shippingAddressesAdapter
        // Disables item animations, so each refresh rebinds rows without animating them.
        binding.rvShippingAddresses.itemAnimator = null
    }

    fun refresh(user: User) {
        val addresses = user.addresses
        // Both the description and the list are hidden when there is no address list or it is
        // empty.
        val isShippingAddressExist = addresses != null && addresses.results.isNotEmpty()
        binding.tvShippingDesc.showIf(isShippingAddressExist)
        binding.rvShippingAddresses.showIf(isShippingAddressExist)

        if (addresses != null) {
            shippingAddressesAdapter.setDataSource(addresses.results,
                user.primaryShippingAddressId, false)
        }
    }

    override fun onShippingAddressClick(shippingAddress: Address, id: String) {
        // The id argument is unused; only the chosen Address is passed on.
        viewModel.chooseAddress(shippingAddress)
    }

}
