/*
 * Renders the checkout review step from the nav-graph-scoped CheckoutViewModel state and drives
 * the continue button of an enclosing CheckoutParent. onAttach walks up the parent fragment chain
 * to find that parent, and onViewCreated sets up the product list and then collects uiState while
 * the view is at least STARTED. Each emission that carries both a user and a cart refills the
 * address, payment method, product list and amounts. It then updates the parent's button, progress
 * and callback once RESUMED, and reacts to order completion, sync errors and processing errors.
 * After showing an error, the fragment reports it back through syncErrorShown or errorShown.
 */
package com.bravitra.spinncoffee.ui.fragment.cart

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.withStateAtLeast
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bravitra.model.marketplace.user.User
import com.bravitra.model.marketplace.user.data.Cart
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentCheckoutReviewBinding
import com.bravitra.spinncoffee.ui.adapter.ProductVariantOrdersAdapter
import com.bravitra.spinncoffee.ui.fragment.base.BaseFragment
import com.bravitra.spinncoffee.util.CreditCardUtils.getCardBrand
import com.bravitra.spinncoffee.util.launchAuth
import com.bravitra.spinncoffee.util.navigateSafe
import com.bravitra.spinncoffee.util.popBackStackSafe
import com.bravitra.spinncoffee.util.showErrorDialog
import com.bravitra.uicore.decorators.ItemOffsetDecoration
import com.bravitra.uicore.hide
import com.bravitra.uicore.show
import com.stripe.android.model.CardBrand
import java.math.BigDecimal
import kotlinx.coroutines.launch

/**
 * Order review screen of the checkout flow.
 */
class CheckoutReviewFragment : BaseFragment<FragmentCheckoutReviewBinding>(
    FragmentCheckoutReviewBinding::inflate,
) {
    /**
     * The nearest parent fragment implementing [CheckoutParent].
     */
    private var listener: CheckoutParent? = null

    /**
     * ViewModel for managing the checkout process and holding UI state.
     */
    private val viewModel: CheckoutViewModel by navGraphViewModels<CheckoutViewModel>(R.id.cart_navigation)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels the collection when the view drops below STARTED and
            // starts a fresh collect on return, so the screen is rebuilt from the state current at
            // that moment.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    val user = state.user
                    val cart = state.cart
                    // If either value is null, the views keep their previous content, but the
                    // button, navigation and error handling below still run for this emission.
                    if (user != null && cart != null) {
                        fillAddress(cart.isShippingRequired, user)
                        fillPaymentMethod(user, cart)
                        // A new adapter is built on every qualifying emission, so the list is
                        // replaced as a whole rather than diffed.
                        val productsAdapter = ProductVariantOrdersAdapter(true, cart.items)
                        binding.rvReviewProducts.adapter = productsAdapter
                        fillAmount(cart)
                    }
                    // Suspends until the view is RESUMED, so the parent's shared controls are only
                    // changed while this step is the resumed one.
                    withStateAtLeast(Lifecycle.State.RESUMED) {
                        listener?.run {
                            // The button is disabled while an order is processing or while the
                            // cart is flagged isNeedUpdate; a null cart counts as not needing an
                            // update.
                            setContinueEnabled(!state.processing && state.cart?.isNeedUpdate != true)
                            showProgress(state.processing)
                            // The callback captures this emission's state, and each later emission
                            // replaces it, so a tap acts on the latest user: without one it starts
                            // authentication instead of processing the order.
                            setContinueCallback { _ ->
                                if (state.user == null)
                                    launchAuth(this@CheckoutReviewFragment)
                                else
                                    viewModel.processOrder()
                            }
                        }
                    }
                    // A non-null completedItems list means the order finished; it is passed as an
                    // array argument to the completion screen.
                    state.completedItems?.toTypedArray()?.let {
                        navigateSafe(
                            directions = CheckoutReviewFragmentDirections.actionCheckoutReviewFragmentToCheckoutCompleteFragment(
                                it,
                            ),
                        )
                    }

                    state.syncError?.let {
                        Toast.makeText(attachedContext, it.message, Toast.LENGTH_SHORT).show()
                        // Returns to checkoutFirstStepFragment and keeps it; if that pop returns
                        // false, the parent is asked to dismiss the whole checkout instead.
                        if (!popBackStackSafe(R.id.checkoutFirstStepFragment, false))
                            listener?.dismiss()
                        viewModel.syncErrorShown()
                    }

                    state.error?.let {
                        // A null or blank message falls back to the default order-processing error
                        // text.
                        it.message?.takeIf(String::isNotBlank)
                            ?.let { message -> showErrorDialog(message) }
                            ?: showErrorDialog(getString(R.string.error_default_order_processing))
                        viewModel.errorShown()
                    }
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        var parent = parentFragment
        // Stops at the nearest ancestor implementing CheckoutParent; with none, listener stays
        // null and every listener call becomes a no-op.
        while (parent != null && parent !is CheckoutParent) parent = parent.parentFragment
        listener = parent as CheckoutParent?
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the collector never calls into a parent after this fragment leaves it.
        listener = null
    }

    private fun init() {
        binding.rvReviewProducts.run {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // No item animations run when the adapter is swapped on each state emission.
            itemAnimator = null
            isNestedScrollingEnabled = false
            setHasFixedSize(true)
            addItemDecoration(ItemOffsetDecoration(context, R.dimen.zero, bottomItemOffsetId = R.dimen.one))
        }
    }

    /**
     * Fill in the user's address.
     *
     * Hide the address block and update the title in the absence of shipping.
     * @param show Determines whether the entered shipping address is needed in the screen.
     * @param user Current user.
     */
    private fun fillAddress(show: Boolean, user: User) {
        // Both a missing shipping record and a cart without shipping lead to the same result: the
        // title reads payment details and the address block is hidden.
        user.shipping?.let { shipping ->
            if (show) {
                binding.apply {
                    tvShippingDetails.text = getString(R.string.shipping_details)
                    tvName.text = shipping.name
                    // address2 is appended after a space only when it is non-blank; for example,
                    // "12 Main St" with "Apt 4" gives "12 Main St Apt 4", and a blank address2
                    // leaves "12 Main St".
                    tvAddressInfo.text = getString(
                        R.string.cart_shipping_info,
                        "${shipping.address1}${
                            shipping.address2?.takeIf(String::isNotBlank)?.let { " ${shipping.address2}" } ?: ""
                        }",
                        shipping.city,
                        shipping.stateId,
                        shipping.zip,
                        shipping.countryId,
                    )
                }
            } else {
                binding.tvShippingDetails.text = getString(R.string.payment_details)
                binding.llAddressInfo.hide()
            }
        } ?: run {
            binding.tvShippingDetails.text = getString(R.string.payment_details)
            binding.llAddressInfo.hide()
        }
    }

    /**
     * Filling payment data.
     *
     * Depending on the selected payment method ([Cart.isOrderFullPaidWithCredits]) credits or a credit card is displayed.
     * @param user The user making the order.
     * @param cart Order data
     */
    private fun fillPaymentMethod(user: User, cart: Cart) {
        when {
            // Credits are checked first, so a fully credit-paid order shows credits even when the
            // user also has a primary card.
            cart.isOrderFullPaidWithCredits -> {
                binding.tvPaymentMethod.text = getString(R.string.coffee_credits)
                binding.ivCardBrand.hide()

            }
            user.primaryCreditCard != null -> {
                binding.ivCardBrand.show()
                val creditCard = user.primaryCreditCard!!
                val last4 = creditCard.last4
                val brand = creditCard.getCardBrand()
                // Only the Unknown brand icon is loaded through ResourcesCompat; every other brand
                // uses setImageResource directly.
                if (brand == CardBrand.Unknown) {
                    val icon = ResourcesCompat.getDrawable(resources, brand.icon, null)
                    binding.ivCardBrand.setImageDrawable(icon)
                } else {
                    binding.ivCardBrand.setImageResource(brand.icon)
                }
                // The card line is formatted with an empty first argument and the card's last four
                // digits.
                binding.tvPaymentMethod.text = getString(R.string.card_last_four, "", last4)
            }
            else -> {
                // With neither full credit payment nor a primary card, the whole payment block is
                // hidden.
                binding.clPaymentMethod.hide()
            }
        }
    }

    /**
     * Filling in the order amounts and varying the fields depending on the parameters.
     *
     * @param cart Order information.
     */
    private fun fillAmount(cart: Cart) {
        binding.apply {
            tvSubtotalAmount.text = getString(R.string.some_dollars, cart.subTotal.toPlainString())
            // signum compares against zero regardless of BigDecimal scale, so both 0 and 0.00 show
            // "free".
            if (cart.shipmentTotal.signum() == 0)
                tvShippingAmount.setText(R.string.free)
            else
                tvShippingAmount.text = getString(R.string.some_dollars, cart.shipmentTotal.toPlainString())

            if (cart.taxTotal.signum() == 0)
                llTaxAmount.hide()
            else {
                llTaxAmount.show()
                tvTaxAmount.text = getString(R.string.some_dollars, cart.taxTotal.toPlainString())
            }

            if (cart.discountTotal.signum() == 0)
                llDiscountAmount.hide()
            else {
                llDiscountAmount.show()
                tvDiscountAmount.text =
                    getString(R.string.some_dollars_negative, cart.discountTotal.toPlainString())
            }
            // Credits are shown only when positive. For example, a grand total of 20.00 with 5.00
            // in credits shows -5.00 and a total of 15.00.
            if (cart.payByCreditTotal > BigDecimal.ZERO) {
                llCoffeeCreditsAmount.show()
                if (cart.grandTotal >= cart.payByCreditTotal) {
                    tvCreditsAmount.text =
                        getString(R.string.some_dollars_negative, cart.payByCreditTotal.toPlainString())
                    tvTotalAmount.text =
                        getString(R.string.some_dollars,
                            cart.grandTotal.subtract(cart.payByCreditTotal).toPlainString())
                } else {
                    // Here credits exceed the grand total, so only the grand total is shown as
                    // deducted. For example, a grand total of 8.00 with 10.00 in credits shows
                    // -8.00 and a zero total.
                    tvCreditsAmount.text =
                        getString(R.string.some_dollars_negative, cart.grandTotal.toPlainString())
                    tvTotalAmount.setText(R.string.zero_dollars)

                }

            } else {
                llCoffeeCreditsAmount.hide()
                tvTotalAmount.text =
                    getString(R.string.some_dollars, cart.grandTotal.toPlainString())
            }
        }
    }
}
