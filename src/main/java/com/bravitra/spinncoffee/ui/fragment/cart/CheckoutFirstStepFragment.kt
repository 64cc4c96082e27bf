/*
 * Shows the first checkout step, which lists the cart items with subtotal, shipping, tax, discount
 * and credit rows and a promo-code panel, and pushes the payable total and the continue-button
 * state to an enclosing CheckoutParent. A CheckoutViewModel shared across the cart navigation
 * graph emits UI state. Each emission either redraws the screen or navigates to the empty-cart
 * destination, and once the view is RESUMED it rebinds the parent's continue action. Swipes,
 * remove dialogs, quantity edits, pull-to-refresh and promo-code actions all go back to the view
 * model, which then emits a new state. Continue sends a signed-out user to sign-in; otherwise it
 * routes to shipping, payment or review according to the cart's flags.
 */
package com.bravitra.spinncoffee.ui.fragment.cart

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.withStateAtLeast
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.bravitra.model.marketplace.base.ProductVariantItem
import com.bravitra.model.marketplace.user.User
import com.bravitra.model.marketplace.user.data.Cart
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.app.AppConstants
import com.bravitra.spinncoffee.databinding.FragmentCheckoutFirstStepBinding
import com.bravitra.spinncoffee.events.ProductOpenInfoEvent
import com.bravitra.spinncoffee.ui.adapter.cart.CartItemsAdapter
import com.bravitra.spinncoffee.ui.fragment.base.BaseFragment
import com.bravitra.spinncoffee.util.launchAuth
import com.bravitra.spinncoffee.util.navigateSafe
import com.bravitra.spinncoffee.util.setResultHandler
import com.bravitra.spinncoffee.util.showMessageDialog
import com.bravitra.uicore.hide
import com.bravitra.uicore.hideIf
import com.bravitra.uicore.init
import com.bravitra.uicore.show
import com.bravitra.uicore.showIf
import com.bravitra.uicore.decorators.ItemOffsetDecoration
import java.math.BigDecimal
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class CheckoutFirstStepFragment :
    BaseFragment<FragmentCheckoutFirstStepBinding>(FragmentCheckoutFirstStepBinding::inflate),
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * Scoped to the cart_navigation graph, so every destination in that graph that asks for it
     * gets this same instance and state.
     */
    private val viewModel: CheckoutViewModel by navGraphViewModels(R.id.cart_navigation)

    /**
     * Set in onAttach and cleared in onDetach, and also null when no ancestor implements
     * CheckoutParent, so every use goes through a safe call.
     */
    private var listener: CheckoutParent? = null

    private val cartItemsAdapter = CartItemsAdapter(
        ::onDetailsActionClick,
        ::onUpdateCartItem,
        ::onRemoveButtonClick
    )

    /**
     * Created as a property initializer because the Activity Result API requires registration
     * before the fragment is started. After a successful sign-in the promo-code flow resumes; a
     * cancelled sign-in does nothing.
     */
    private val authResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            addPromoCode()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection restarts each time the view reaches STARTED and is cancelled when it
            // drops below STARTED.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    if (state.cart != null && !state.cartEmpty) {
                        // A null cart and an empty cart are handled the same way, by navigating to
                        // the empty-cart screen.
                        updateScreen(state.user, state.cart, state.isDeviceLinked)
                    } else {
                        updateScreenCartIsEmpty()
                    }
                    state.error?.let {
                        Toast.makeText(attachedContext, it.message, Toast.LENGTH_SHORT).show()
                        // The view model is told right after the toast that this error has been
                        // shown.
                        viewModel.errorShown()
                    }

                    // Parent calls wait until the view is at least RESUMED. The click listener
                    // captures this emission's state, so each new emission replaces it with one
                    // built from fresh cart and user values.
                    withStateAtLeast(Lifecycle.State.RESUMED) {
                        listener?.setContinueCallback(View.OnClickListener {
                            if (state.user == null) {
                                launchAuth()
                            } else {
                                Firebase.analytics.logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, null)
                                state.cart?.let {
                                    // Shipping takes priority over payment. For example, a cart
                                    // that needs payment but no shipping goes straight to the
                                    // payment step, and a cart needing neither goes to review.
                                    val navDirections =
                                        if (it.isShippingRequired) CheckoutFirstStepFragmentDirections.actionCheckoutFirstStepFragmentToCheckoutShippingAddressFragment() else if (it.isPaymentRequired) CheckoutFirstStepFragmentDirections.actionCheckoutFirstStepFragmentToCheckoutPaymentFragment() else CheckoutFirstStepFragmentDirections.actionCheckoutFirstStepFragmentToCheckoutReviewFragment()
                                    navigateSafe(navDirections)
                                }
                            }
                        })
                        listener?.showProgress(state.processing)
                        // Continue stays disabled while there is no cart, while the view model is
                        // processing or refreshing, or while the cart is flagged for update, so
                        // the user cannot move on with stale totals.
                        listener?.setContinueEnabled(
                            state.cart != null && !state.processing && !state.isRefreshing && !state.cart.isNeedUpdate
                        )
                    }
                }
            }
        }

        // Receives the amount string posted under "CREDIT_CODE_AMOUNT" for this destination and
        // opens the credits-applied dialog with it.
        setResultHandler<String>(R.id.checkoutFirstStepFragment, "CREDIT_CODE_AMOUNT") {
            onCreditApplied(it)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        var fragment = parentFragment
        // Walks up every ancestor, not only the direct parent, so other fragments may sit between
        // this one and the CheckoutParent.
        while (fragment != null && fragment !is CheckoutParent) {
            fragment = fragment.parentFragment
        }
        listener = fragment as CheckoutParent?
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    private fun init() {
        binding.srlPull.init(this)
        binding.clPromoCode.setOnClickListener {
            viewModel.clearCreditCode()
        }
        setupProductsList()
    }

    private fun setupProductsList() {
        // Drag flags are 0, so onMove never runs; a swipe in either direction removes the item at
        // its current adapter position.
        val itemTouchHelperCallback = object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.START or ItemTouchHelper.END) {
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                viewModel.removeProductByPosition(viewHolder.bindingAdapterPosition)
            }

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                return true
            }
        }
        val itemTouchHelper = ItemTouchHelper(itemTouchHelperCallback)
        binding.rvCart.layoutManager = LinearLayoutManager(binding.rvCart.context, RecyclerView.VERTICAL, false)
        binding.rvCart.adapter = cartItemsAdapter
        // Nested scrolling is off, so the list scrolls together with its enclosing scrolling
        // container.
        binding.rvCart.isNestedScrollingEnabled = false
        binding.rvCart.addItemDecoration(ItemOffsetDecoration(binding.rvCart.context, R.dimen.zero, R.dimen.zero, R.dimen.zero, R.dimen.one, exceptFirstItem = false))
        itemTouchHelper.attachToRecyclerView(binding.rvCart)
    }

    fun updateScreen(user: User?, cart: Cart, isDeviceLinked: Boolean) {
        // Ends the pull-to-refresh spinner on every non-empty emission, which completes the
        // refresh started in onRefresh.
        binding.srlPull.isRefreshing = false
        cartItemsAdapter.setDataSource(cart.items, isDeviceLinked)
        binding.tvSubtotalAmount.text = getString(R.string.some_dollars, cart.subTotal.toPlainString())
        refreshPromoCodeUI(user, cart)

        if (!cart.isShippingRequired) {
            binding.tvShippingAmount.setText(R.string.free)
        } else {
            // Uses the first shipping price detail whose label is not blank. If there is none,
            // details is null and the details row is hidden.
            val details = cart.shipping
                ?.shippingPriceDetails
                ?.firstOrNull { !it.label.isNullOrBlank() }
                ?.label

            binding.tvShippingDetails.showIf(details != null)
            binding.tvShippingDetails.text = details
            binding.tvShippingAmount.text = getString(R.string.some_dollars, cart.shipmentTotal.toPlainString())
        }

        // signum is used because BigDecimal.equals also compares scale, so 0.00 would not equal 0.
        if (cart.taxTotal.signum() == 0) {
            binding.llTaxAmount.hide()
        } else {
            binding.llTaxAmount.show()
            binding.tvTaxAmount.text = getString(R.string.some_dollars, cart.taxTotal.toPlainString())
        }

        if (cart.discountTotal.signum() == 0) {
            binding.llDiscountAmount.hide()
        } else {
            binding.llDiscountAmount.show()
            binding.tvDiscountAmount.text = getString(R.string.some_dollars_negative, cart.discountTotal.toPlainString())
        }

        if (cart.payByCreditTotal.signum() == 0) {
            binding.llCoffeeCreditsAmount.hide()
            // While the cart needs an update, recalculate the total on the client
            if (cart.isNeedUpdate) {
                // For example, subtotal 20.00 plus shipment 5.00 plus tax 1.50 minus discount 3.00
                // gives 23.50, which is written back into cart.grandTotal.
                val totalCalculation = (cart.subTotal + cart.shipmentTotal + cart.taxTotal)?.minus(cart.discountTotal) ?: BigDecimal.ZERO
                cart.grandTotal = totalCalculation
            }

            listener?.setTotalAmount(cart.grandTotal)

        } else {
            binding.llCoffeeCreditsAmount.show()

            // With grandTotal 30 and credit 10 the row shows -10 and the total is 20. With
            // grandTotal 8 and credit 10 the row shows -8 and the total is 0, so credit never
            // makes the total negative.
            if (cart.grandTotal >= cart.payByCreditTotal) {
                binding.tvCreditsAmount.text =
                    getString(R.string.some_dollars_negative, cart.payByCreditTotal.toPlainString())

                listener?.setTotalAmount(cart.grandTotal - cart.payByCreditTotal)
            } else {
                binding.tvCreditsAmount.text =
                    getString(R.string.some_dollars_negative, cart.grandTotal.toPlainString())

                listener?.setTotalAmount(BigDecimal.ZERO)
            }
        }
    }

    /**
     * The click listener is rebound on each update so that it checks the user from the latest
     * state.
     */
    private fun refreshPromoCodeUI(user: User?, cart: Cart) {
        binding.btnAddPromoCode.setOnClickListener {
            if (user != null) {
                addPromoCode()
            } else {
                launchAuth(authResult)
            }
        }
        binding.btnAddPromoCode.hideIf(cart.getCodeApplied())

        binding.clPromoCode.showIf(cart.getCodeApplied())
        // When no code is applied the panel stays hidden and the add button stays visible.
        if (!cart.getCodeApplied()) return

        val promoCode = cart.promoCode
        val coupon = cart.coupon

        // If both a promo code and a coupon are present, the promo code is the one shown.
        when {
            promoCode != null -> {
                binding.tvPromoCode.text = promoCode.code
                // A promo code's own description wins. Without one, the text says applied or
                // invalid according to active, and the text turns red when the code is inactive.
                binding.tvPromoCodeDescription.text = promoCode.description
                    ?: if (promoCode.active) getString(R.string.promocode_applied) else getString(R.string.promocode_invalid)
                binding.tvPromoCodeDescription.setTextColor(
                    ResourcesCompat.getColor(resources, if (promoCode.active) R.color.black else R.color.red, null)
                )
            }
            coupon != null -> {
                binding.tvPromoCode.text = coupon.name
                // An invalid coupon always shows the expired text, whatever its description says.
                binding.tvPromoCodeDescription.text = if (coupon.isValid) cart.coupon?.description ?: getString(R.string.coupon_applied) else getString(R.string.coupon_expired)
                binding.tvPromoCodeDescription.setTextColor(
                    ResourcesCompat.getColor(resources, if (coupon.isValid) R.color.black else R.color.red, null)
                )
            }
        }
    }

    /**
     * Called by srlPull; the spinner is stopped in updateScreen once a non-empty state arrives.
     */
    override fun onRefresh() {
        viewModel.refreshCart()
    }

    /**
     * Logs the event, dismisses the parent, then posts the product and variant on the default
     * EventBus for any subscriber that opens the details.
     */
    fun onDetailsActionClick(cartItem: ProductVariantItem) {
        Firebase.analytics.logEvent("open_coffee_details", bundleOf(
            "SOURCE" to AppConstants.OpenCoffeeDetailsSource.SHOPPING_CART.toString()
        ))

        listener?.dismiss()

        val bundle = bundleOf(
            "PRODUCT_INFO" to cartItem.product,
            "VARIANT_INFO" to cartItem.variant
        )
        EventBus.getDefault().post(ProductOpenInfoEvent(bundle))
    }

    fun onUpdateCartItem(cartItem: ProductVariantItem) {
        // Only flags the cart. The item itself is not passed on, and while the flag is set,
        // continue stays disabled and the total is recomputed on the client.
        viewModel.markCartToUpdate()
    }

    fun onRemoveButtonClick(cartItem: ProductVariantItem) {
        // The product may be null, in which case a null name goes into the confirmation text.
        val name = cartItem.product?.name
        val message = getString(R.string.remove_from_cart, name)

        // The item is removed only when the user confirms with the positive button; cancelling
        // leaves the cart unchanged.
        showMessageDialog(
            null,
            message = message,
            positiveButtonText = getString(R.string.remove),
            negativeButtonText = getString(R.string.cancel),
            positiveButtonClick = { _, _ ->
                viewModel.removeProduct(cartItem)
            }
        )
    }

    fun updateScreenCartIsEmpty() {
        // Runs on every emission whose cart is null or empty.
        navigateSafe(
            CheckoutFirstStepFragmentDirections.actionCheckoutFirstStepFragmentToCheckoutEmptyFragment()
        )
    }

    private fun addPromoCode() {
        navigateSafe(
            CheckoutFirstStepFragmentDirections.actionCheckoutFirstStepFragmentToAddCreditCodeFragment(
                true,
                null
            )
        )
    }

    private fun onCreditApplied(creditCodeAmount: String) {
        // Forwards the received amount string unchanged and marks the dialog as opened from the
        // cart.
        navigateSafe(
            CheckoutFirstStepFragmentDirections.actionCheckoutFirstStepFragmentToCreditsAppliedDialogFragment(
                amount = creditCodeAmount,
                isCart = true
            )
        )
    }
}
