/*
 * Holds the state of the subscription setup screen. It merges the signed-in user, the two blend
 * products, the first-bag-free offer and the screen's own choices into one `setupState` flow. The
 * public setters only change the private inner state. `refreshPrice` asks the cart service for
 * server totals, and `enableSubscription` checks the merged state and then creates the
 * subscription. The inner state's `processing`, `error` and `finished` flags tell the UI when work
 * is in flight, when it failed and when it is done, and `errorShown` must be called to clear an
 * error after it is displayed.
 */
package com.bravitra.spinncoffee.ui.fragment.subscriptions.setup

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope

import com.bravitra.model.marketplace.base.ProductVariantItem
import com.bravitra.model.marketplace.business.data.Product
import com.bravitra.model.marketplace.user.User
import com.bravitra.model.marketplace.user.data.Address
import com.bravitra.model.marketplace.user.data.CreditCard
import com.bravitra.model.marketplace.user.data.Subscription
import com.bravitra.model.marketplace.user.data.SubscriptionFreeOrder
import com.bravitra.repos.AddressesRepository
import com.bravitra.repos.CartsRepository
import com.bravitra.repos.CreditCardsRepository
import com.bravitra.repos.SubscriptionsRepository
import com.bravitra.repos.UsersRepository

import java.math.BigDecimal
import java.math.RoundingMode

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SetupSubscriptionViewModel : ViewModel() {
    /**
     * Converts the repository's user LiveData to a Flow so it can join `combine`; it emits only
     * while `setupState` is being collected.
     */
    private val user = UsersRepository.user.asFlow()

    /**
     * The pair holds the medium blend first and the dark blend second, as both `setupState` and
     * `refreshPrice` read it.
     */
    private val spinnBlends = SubscriptionsRepository.spinnBlends
    /**
     * Only `refreshPrice` replaces this value, and `enableSubscription` reads its coupon code.
     * Until a refresh runs, the subscription is created with the initial offer's coupon.
     */
    private val freeOrderOffer: MutableStateFlow<SubscriptionFreeOrder> =
        MutableStateFlow(SubscriptionFreeOrder(false, null))

    /**
     * Counts price refreshes, so only the latest one writes its prices.
     */
    private var priceRequest = 0

    /**
     * A null address or card here means nothing has been chosen yet, and `setupState` then falls
     * back to the user's shipping address or primary card.
     */
    private val innerState = MutableStateFlow(
        InnerState(
            address = null,
            creditCard = null,
            blend = Subscription.Blend.MEDIUM,
            interval = Subscription.DEFAULT_INTERVAL,
            bags = 2,
            subTotal = null,
            total = null,
            error = null,
            processing = false,
            finished = false,
        )
    )

    /**
     * `combine` emits nothing until all four sources have emitted, so the seed value below is
     * shown first. `SharingStarted.Lazily` starts collecting only at the first subscriber, so
     * reading `.value` before then returns this seed.
     */
    val setupState: StateFlow<SetupState> =
        combine(user, spinnBlends, freeOrderOffer, innerState) { user, spinnBlends, freeOrder, state ->
            SetupState(
                user = user,
                address = state.address ?: user?.shipping,
                creditCard = state.creditCard ?: user?.primaryCreditCard,
                darkBlend = spinnBlends.second,
                mediumBlend = spinnBlends.first,
                blend = state.blend,
                interval = state.interval,
                bags = state.bags,
                subTotal = state.subTotal,
                total = state.total,
                isFirstOrder = freeOrder.isFirstBagFree,
                error = state.error,
                processing = state.processing,
                finished = state.finished,
            )
        }.stateIn(
            viewModelScope, SharingStarted.Lazily, SetupState(
                user = null,
                address = null,
                creditCard = null,
                darkBlend = null,
                mediumBlend = null,
                blend = Subscription.Blend.MEDIUM,
                interval = Subscription.DEFAULT_INTERVAL,
                bags = 2,
                subTotal = null,
                total = null,
                isFirstOrder = false,
                error = null,
                processing = false,
                finished = false,
            )
        )

    /**
     * Runs the load in `viewModelScope`, so it is cancelled if the ViewModel is cleared before it
     * finishes.
     */
    init {
        viewModelScope.launch {
            SubscriptionsRepository.loadSubscriptions()
        }
    }

    /**
     * Picks the dark or medium product, multiplies its price by the bag count, rounds to cents and
     * strips trailing zeros. For example, 12.50 × 2 = 25.00 becomes 25, and 9.995 × 3 = 29.985
     * becomes 29.99. A missing product or price yields zero.
     */
    private fun calculateTotal(
        blend: Subscription.Blend,
        mediumBlend: Product?,
        darkBlend: Product?,
        bags: Int,
    ) = (if (blend == Subscription.Blend.DARK) darkBlend else mediumBlend)
        ?.price?.multiply(BigDecimal(bags))
        ?.setScale(2, RoundingMode.HALF_UP)
        ?.stripTrailingZeros() ?: BigDecimal.ZERO

    /**
     * Does not re-price the order, so the caller must call `refreshPrice` after changing the
     * blend.
     */
    fun chooseBlend(blend: Subscription.Blend) {
        innerState.update { it.copy(blend = blend) }
    }

    fun refreshPrice() {
        // The token is taken before launching. If calls A (1) and B (2) overlap and A's reply
        // arrives last, 1 ≠ 2 and A's result is dropped.
        val request = ++priceRequest
        viewModelScope.launch {
            // Both the request and the fallback use this snapshot, not state changed while the
            // call is in flight.
            val inner = innerState.value

            val blends = spinnBlends.value
            val medium = blends.first
            val dark = blends.second
            // Writes the offer before the staleness check, so even a superseded request updates
            // the first-order flag and coupon.
            val firstOrder = SubscriptionsRepository.isFirstBagFree()
            freeOrderOffer.value = firstOrder
            val firstOrderCoupon = freeOrderOffer.value.couponCode
            // If the blends have not loaded, the item carries null product and variant ids.
            val variants = listOf(when (inner.blend) {
                Subscription.Blend.DARK -> ProductVariantItem(dark?.id, dark?.defaultVariant?.id, inner.bags)
                else -> ProductVariantItem(medium?.id, medium?.defaultVariant?.id, inner.bags)
            })
            val result = CartsRepository.recalculateShipping(
                items = variants,
                isSubscription = true,
                couponCode = firstOrderCoupon,
            )
            // Only the newest request may write prices, so an older reply cannot overwrite a newer
            // one.
            if (request != priceRequest) return@launch

            result.onSuccess { shippingResult ->
                innerState.update {
                    val totalResult = shippingResult.grandTotal

                    it.copy(
                        subTotal = shippingResult.subTotal,
                        total = totalResult,
                    )
                }
            }
            // Fall back to a locally computed price when recalculation fails
            result.onFailure { _ ->
                innerState.update {
                    // Subtotal and total get the same local figure, so no shipping or coupon
                    // discount is reflected.
                    it.copy(
                        subTotal = calculateTotal(inner.blend, medium, dark, inner.bags),
                        total = calculateTotal(inner.blend, medium, dark, inner.bags),
                    )
                }
            }
        }
    }

    fun setInterval(interval: Subscription.Interval) {
        innerState.update { it.copy(interval = interval) }
    }

    /**
     * Re-prices immediately, and the count is passed through unchecked, including zero or negative
     * values.
     */
    fun setBagsCount(count: Int) {
        innerState.update { it.copy(bags = count) }
        refreshPrice()
    }

    /**
     * The success path swaps in an empty card only when the deleted card was the selected one.
     * Otherwise it keeps the current selection, which may be null and still fall back to the
     * user's primary card.
     */
    fun deleteCreditCard(id: String) {
        viewModelScope.launch {
            innerState.update { it.copy(processing = true) }

            val result = CreditCardsRepository.deleteCreditCard(id)

            result.onSuccess { _ ->
                innerState.update {
                    it.copy(
                        creditCard = if (it.creditCard?.id == id) CreditCard.emptyCreditCard() else it.creditCard,
                        processing = false,
                    )
                }
            }

            // Records the failure and clears `processing`, so the UI can show the error and
            // unlock.
            result.exceptionOrNull()?.let { error ->
                innerState.update {
                    it.copy(
                        error = error,
                        processing = false,
                    )
                }
            }
        }
    }

    fun chooseCreditCard(creditCard: CreditCard) {
        innerState.update { it.copy(creditCard = creditCard) }
    }

    /**
     * Follows the same pattern as `deleteCreditCard`: a deleted selected address becomes an empty
     * address, and any other selection is kept.
     */
    fun deleteAddress(id: String) {
        viewModelScope.launch {
            innerState.update { it.copy(processing = true) }

            val result = AddressesRepository.deleteAddress(id)

            result.onSuccess {
                innerState.update {
                    it.copy(
                        address = if (it.address?.id == id) Address.emptyAddress() else it.address,
                        processing = false,
                    )
                }
            }

            result.exceptionOrNull()?.let { error ->
                innerState.update {
                    it.copy(
                        error = error,
                        processing = false,
                    )
                }
            }
        }
    }

    fun chooseAddress(address: Address) {
        innerState.update { it.copy(address = address) }
    }

    /**
     * Called once the UI has shown the error, so the same error is not shown again on the next
     * emission.
     */
    fun errorShown() {
        innerState.update { it.copy(error = null) }
    }

    fun enableSubscription() {
        // Set synchronously before launching, so the UI sees `processing` as soon as this returns.
        innerState.update { it.copy(processing = true) }
        viewModelScope.launch {
            // Reads the merged state, so the user's default address and card count when nothing
            // was chosen.
            val setupState = setupState.value

            if (setupState.address == null ||
                setupState.creditCard == null
            ) {
                // When both are missing, only the address message is reported, because it is
                // checked first.
                innerState.update {
                    it.copy(
                        error = Throwable(if (setupState.address == null) "Address is empty" else "Credit card is empty"),
                        processing = false,
                    )
                }

                return@launch
            }
            val variants = listOf(when (setupState.blend) {
                Subscription.Blend.DARK -> ProductVariantItem(
                    setupState.darkBlend?.id,
                    setupState.darkBlend?.defaultVariant?.id,
                    setupState.bags
                )
                else -> ProductVariantItem(setupState.mediumBlend?.id, setupState.mediumBlend?.defaultVariant?.id, setupState.bags)
            })

            // The coupon comes from the last `refreshPrice` result, not from a fresh offer lookup.
            val result = SubscriptionsRepository.createSubscription(
                items = variants,
                address = setupState.address,
                creditCard = setupState.creditCard,
                couponCode = freeOrderOffer.value.couponCode,
                interval = setupState.interval,
            )

            // `finished` stays true once set; nothing in this class resets it.
            result.onSuccess { _ ->
                innerState.update {
                    it.copy(
                        processing = false,
                        finished = true,
                    )
                }
            }
            result.onFailure { error ->
                innerState.update {
                    it.copy(
                        error = error,
                        processing = false,
                    )
                }
            }
        }
    }

    /**
     * Holds the screen-owned choices and flags, which `setupState` combines with the repository
     * data.
     */
    private data class InnerState(
        val address: Address?,
        val creditCard: CreditCard?,
        val blend: Subscription.Blend,
        val interval: Subscription.Interval,
        val bags: Int,
        val subTotal: BigDecimal?,
        val total: BigDecimal?,
        val error: Throwable?,
        val processing: Boolean,
        val finished: Boolean,
    )

    /**
     * Holds the merged view the UI renders; `isFirstOrder` mirrors the offer's first-bag-free
     * flag.
     */
    data class SetupState(
        val user: User?,
        val address: Address?,
        val creditCard: CreditCard?,
        val mediumBlend: Product?,
        val darkBlend: Product?,
        val blend: Subscription.Blend,
        val interval: Subscription.Interval,
        val bags: Int,
        val isFirstOrder: Boolean,
        val subTotal: BigDecimal?,
        val total: BigDecimal?,
        val error: Throwable?,
        val processing: Boolean,
        val finished: Boolean,
    )
}
