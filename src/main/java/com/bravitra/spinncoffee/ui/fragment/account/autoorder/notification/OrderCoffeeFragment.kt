/*
 * Builds a reorder screen for coffee running low: it picks the beanlist items that match low-beans
 * products, shows the shipping address and payment method, and reports totals, progress and
 * whether Continue is allowed to the nearest ancestor fragment that implements
 * CallbackCheckoutParent. Each beanlist emission from the view model fills the item list on first
 * load and then reprices shipping through CartsRepository. Each UI state emission updates address,
 * card, errors and the Continue button, and opens the completion screen once the order is
 * finished. An edited list coming back under "PRODUCTS" replaces the items and reprices shipping.
 * The listener is found in onAttach, the Continue action is set in onResume, and the listener is
 * cleared in onDetach.
 */
package com.bravitra.spinncoffee.ui.fragment.account.autoorder.notification

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.withStarted
import androidx.lifecycle.withStateAtLeast
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravitra.model.enums.SubscriptionIntervalEnum
import com.bravitra.model.marketplace.base.ProductVariantItem
import com.bravitra.model.marketplace.user.data.Address
import com.bravitra.model.marketplace.user.data.BeanlistItem
import com.bravitra.model.marketplace.user.data.CreditCard
import com.bravitra.repos.BeanlistsRepository
import com.bravitra.repos.CartsRepository
import com.bravitra.repos.NotificationsRepository
import com.bravitra.repos.UsersRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentOrderCoffeeBinding
import com.bravitra.spinncoffee.ui.adapter.autoorder.BeanlistNotificationItemsAdapter
import com.bravitra.spinncoffee.ui.fragment.account.autoorder.notification.viewmodel.OrderCoffeeViewModel
import com.bravitra.spinncoffee.ui.fragment.base.BaseFragment
import com.bravitra.spinncoffee.ui.fragment.cart.CallbackCheckoutParent
import com.bravitra.spinncoffee.util.CreditCardUtils.getCardBrand
import com.bravitra.spinncoffee.util.CreditCardUtils.isExpiryDataValid
import com.bravitra.spinncoffee.util.navigateSafe
import com.bravitra.spinncoffee.util.setResultHandler
import com.bravitra.uicore.hide
import com.bravitra.uicore.hideIf
import com.bravitra.uicore.show
import com.bravitra.uicore.showIf
import com.bravitra.uicore.decorators.ItemOffsetDecoration
import com.stripe.android.model.CardBrand
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class OrderCoffeeFragment : BaseFragment<FragmentOrderCoffeeBinding>(FragmentOrderCoffeeBinding::inflate) {

    private val viewModel: OrderCoffeeViewModel by viewModels()

    private val productsAdapter = BeanlistNotificationItemsAdapter()
    /**
     * Renders the next order date as full month name and day, for example "March 15", in US
     * English whatever the device locale.
     */
    private val format = SimpleDateFormat("MMMM d", Locale.US)

    /**
     * Set in onAttach and cleared in onDetach; while it is null, every listener call in this class
     * is skipped.
     */
    var listener: CallbackCheckoutParent? = null

    /**
     * Stays null until fillItemsFromPush or the "PRODUCTS" result sets it; fillItemsFromPush only
     * builds the list while it is null, so an empty list is never rebuilt.
     */
    var beanlistItems: MutableList<BeanlistItem>? = null

    /**
     * Set by recalculateShipping; while true, the state collector leaves the coffee credits label
     * alone instead of drawing the card over it.
     */
    private var creditsCoverTotal = false

    /**
     * Mirrors processing or finished from the latest UI state, so the result handler, which does
     * not see that state, can still keep Continue disabled.
     */
    private var orderLocked = false

    /**
     * Counts shipping recalculations, so only the latest one writes its result.
     */
    private var shippingRequest = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.llAddressInfo.setOnClickListener {
            navigateSafe(this,
                OrderCoffeeFragmentDirections.actionOrderCoffeeFragmentToShippingInfoParentDialogFragment(false)
            )
        }

        binding.btnAddAddress.setOnClickListener {
            navigateSafe(this,
                OrderCoffeeFragmentDirections.actionOrderCoffeeFragmentToShippingInfoParentDialogFragment(true)
            )
        }

        binding.clPaymentMethod.setOnClickListener {
            navigateSafe(this,
                OrderCoffeeFragmentDirections.actionOrderCoffeeFragmentToBillingInfoParentDialogFragment(false)
            )
        }

        binding.btnAddPaymentMethod.setOnClickListener {
            navigateSafe(this,
                OrderCoffeeFragmentDirections.actionOrderCoffeeFragmentToBillingInfoParentDialogFragment(true)
            )
        }

        // Passes the current items, or an empty array if none are loaded, so the edit screen can
        // send back a changed list under "PRODUCTS".
        binding.tvEdit.setOnClickListener {
            navigateSafe(this,
                OrderCoffeeFragmentDirections.actionOrderCoffeeFragmentToEditOrderFragment(beanlistItems?.toTypedArray() ?: arrayOf())
            )
        }

        // The adapter must be attached before either collector below calls setDataSource.
        fillBeanlist()

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.beanlistFlow.filterNotNull().collect {
                    // Only the first loaded list builds the items. Every emission still reprices
                    // shipping.
                    fillItemsFromPush()
                    // This suspends inside collect, so the next beanlist emission waits until the
                    // shipping call returns.
                    recalculateShipping(beanlistItems)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    orderLocked = state.processing || state.finished
                    if (state.user == null) return@collect

                    if (state.user.isAddressExists) {
                        // Relies on isAddressExists meaning shipping is set; otherwise the !!
                        // throws.
                        fillAddress(state.user.shipping!!)
                    }
                    binding.llAddressInfo.showIf(state.user.isAddressExists)
                    binding.btnAddAddress.hideIf(state.user.isAddressExists)

                    if (state.user.isCreditCardExists && !creditsCoverTotal) {
                        fillCreditCard(state.user.primaryCreditCard!!)
                    }
                    binding.clPaymentMethod.showIf(state.user.isCreditCardExists)
                    binding.btnAddPaymentMethod.hideIf(state.user.isCreditCardExists)

                    if (!state.beanlist?.items.isNullOrEmpty()) {
                        // Shows the fragment's filtered list, not state.beanlist.items; the
                        // state's list only decides whether to refresh.
                        productsAdapter.setDataSource(beanlistItems)
                        fillNextDate()
                    }

                    if (state.error != null) {
                        Toast.makeText(attachedContext, state.error.message ?: getString(R.string.autoorder_failed_saving), Toast.LENGTH_SHORT).show()
                        // Clears the error in the view model so the toast is not shown again on
                        // the next emission.
                        viewModel.errorShown()
                    }

                    // Waits until RESUMED, after onResume has set the Continue action. For
                    // example, with an address, a card, two items and no order running, Continue
                    // is enabled.
                    withStateAtLeast(Lifecycle.State.RESUMED) {
                        listener?.setContinueEnabled(
                            state.user.isAddressExists &&
                            state.user.isCreditCardExists &&
                            !beanlistItems.isNullOrEmpty() &&
                            !state.processing &&
                            !state.finished
                        )
                        listener?.showProgress(state.processing)
                    }

                    if (state.finished) {
                        navigateSafe(
                            this@OrderCoffeeFragment,
                            OrderCoffeeFragmentDirections.actionOrderCoffeeFragmentToOrderCompleteFragment(beanlistItems?.toTypedArray() ?: arrayOf())
                        )
                    }
                }
            }
        }

        // Uses the fragment's own lifecycleScope and reads UsersRepository and orderLocked
        // directly, because this handler runs outside the UI state collector. A null result leaves
        // beanlistItems null, so shipping is not repriced.
        setResultHandler(this, R.id.orderCoffeeFragment, "PRODUCTS") { list: List<BeanlistItem>? ->
            beanlistItems = list?.toMutableList()

            lifecycleScope.launch {
                withStarted {
                    productsAdapter.setDataSource(beanlistItems)
                    fillNextDate()
                }

                // Runs between the two started blocks; recalculateShipping waits for STARTED on
                // its own before it writes anything.
                recalculateShipping(beanlistItems)

                withStarted {
                    val user = UsersRepository.user.value
                    listener?.setContinueEnabled(
                        user != null &&
                        user.isAddressExists &&
                        user.isCreditCardExists &&
                        !beanlistItems.isNullOrEmpty() &&
                        !orderLocked
                    )
                }
            }
        }
    }

    /**
     * Fixed size, no item animator and nested scrolling turned off let the list sit inside the
     * outer scrolling layout without animating changes.
     */
    private fun fillBeanlist() {
        binding.rvBeanlist.layoutManager = LinearLayoutManager(binding.rvBeanlist.context, LinearLayoutManager.VERTICAL, false)
        binding.rvBeanlist.adapter = productsAdapter
        binding.rvBeanlist.itemAnimator = null
        binding.rvBeanlist.isNestedScrollingEnabled = false
        binding.rvBeanlist.setHasFixedSize(true)

        binding.rvBeanlist.addItemDecoration(ItemOffsetDecoration(binding.rvBeanlist.context, R.dimen.zero, R.dimen.zero, R.dimen.zero, R.dimen.one, false))
    }

    private fun fillAddress(address: Address) = with(binding) {
        tvName.text = address.name
        // address2 is added after a space only when it is not blank: "12 Main St" with "Apt 4"
        // becomes "12 Main St Apt 4", otherwise just "12 Main St".
        tvAddressInfo.text = getString(
            R.string.cart_shipping_info,
            address.address1 + if (address.address2.isNullOrBlank()) "" else " ${address.address2}",
            address.city, address.stateId, address.zip, address.countryId
        )
    }

    /**
     * Turns the payment row into a coffee credits label, hiding the card brand icon, the expiry
     * warning and the add-card button.
     */
    private fun fillCoffeeCredit() = with(binding) {
        btnAddPaymentMethod.hide()
        tvPaymentMethod.text = getString(R.string.coffee_credits)
        tvExpired.hide()
        ivCardBrand.hide()
    }

    private fun fillCreditCard(card: CreditCard) = with(binding) {
        ivCardBrand.show()

        val cardBrand = card.getCardBrand()
        // The Unknown brand icon is loaded through AppCompatResources.getDrawable; every other
        // brand is set by resource id.
        if (cardBrand == CardBrand.Unknown) {
            val image = AppCompatResources.getDrawable(binding.root.context, CardBrand.Unknown.icon)
            binding.ivCardBrand.setImageDrawable(image)
        } else {
            binding.ivCardBrand.setImageResource(cardBrand.icon)
        }

        tvPaymentMethod.text = getString(R.string.card_last_four, "", card.last4)
        // The expiry warning shows only when isExpiryDataValid returns false.
        tvExpired.hideIf(card.isExpiryDataValid())
    }

    /**
     * Does nothing without a user or with null items. The request number is taken before the
     * network call, and the result is applied only after STARTED. A failed result is dropped
     * without any message.
     */
    private suspend fun recalculateShipping(items: List<ProductVariantItem>?) {
        UsersRepository.user.value?.let { user ->
            if (items == null) return
            val request = ++shippingRequest

            val cartInfo = CartsRepository.recalculateShipping(
                items,
                user.shipping?.countryId,
                user.shipping?.stateId,
                user.shipping?.zip
            )

            if (cartInfo.isSuccess) {
                withStarted {
                    if (request != shippingRequest) return@withStarted
                    val cart = cartInfo.getOrThrow()
                    // Equal totals count as covered: a grand total of 20 with 25 in credit, or 25
                    // with 25, shows coffee credits, while 30 with 25 shows the card.
                    creditsCoverTotal = cart.grandTotal <= cart.payByCreditTotal
                    if (cart.grandTotal > cart.payByCreditTotal) {
                        // fill credit card
                        user.primaryCreditCard?.let(::fillCreditCard)
                    } else {
                        // coffee credits
                        fillCoffeeCredit()
                    }
                    listener?.apply {
                        setTotalAmount(cart.grandTotal)
                        // The callback captures this cart, so the summary dialog shows the totals
                        // from this recalculation.
                        setTotalAmountClickCallback {
                            navigateSafe(
                                this@OrderCoffeeFragment,
                                OrderCoffeeFragmentDirections.actionOrderCoffeeFragmentToSummaryDialogFragment(cart))
                        }
                    }
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Walks up the parent chain and stops at the first CallbackCheckoutParent. If none is
        // found, listener stays null.
        var fragment: Fragment? = parentFragment
        while (fragment != null) {
            if (fragment is CallbackCheckoutParent) {
                listener = fragment
                break
            } else {
                fragment = fragment.parentFragment
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Set again on every resume. The lambda reads beanlistItems when it is tapped, so it posts
        // the latest edited list.
        listener?.setContinueCallback { viewModel.postOrder(beanlistItems) }
    }

    override fun onDetach() {
        super.onDetach()

        listener = null
    }

    /**
     * Keeps, in beanlist order, each beanlist item whose productId and variantId both match a
     * low-beans product. If either repository value is null, the list stays empty but no longer
     * null.
     */
    private fun fillItemsFromPush() {
        if (beanlistItems == null) {
            beanlistItems = mutableListOf()
            BeanlistsRepository.beanlist.value?.items?.forEach { beanlistItem ->
                NotificationsRepository.lowBeansProducts.value?.let { lowBeansItems ->
                    lowBeansItems.forEach { lowBeansItem ->
                        if (beanlistItem.productId == lowBeansItem.productId &&
                            beanlistItem.variantId == lowBeansItem.variantId) {
                            // Adds the item once for each matching low-beans entry, so repeated
                            // entries with the same ids add it more than once.
                            beanlistItems?.add(beanlistItem)
                        }
                    }
                }
            }
        }
    }

    private fun fillNextDate() {
        val cal = Calendar.getInstance()
        // Adds intervalCount days when the interval is DAILY, and weeks for any other interval or
        // no beanlist, with 1 as the default. For example, weekly with a count of 2 on March 1
        // gives March 15.
        cal.add(if (BeanlistsRepository.beanlist.value?.interval == SubscriptionIntervalEnum.DAILY) Calendar.DAY_OF_YEAR else Calendar.WEEK_OF_YEAR, BeanlistsRepository.beanlist.value?.intervalCount ?: 1)
        val count = beanlistItems?.size ?: 0
        // The bag count picks the plural form and is lowercased, for example "3 bags".
        binding.tvNextOrderDate.text = getString(
            R.string.number_bags_on_date,
            resources.getQuantityString(R.plurals.bags_count, count, count).lowercase(Locale.ROOT),
            format.format(cal.time)
        )
    }

}
