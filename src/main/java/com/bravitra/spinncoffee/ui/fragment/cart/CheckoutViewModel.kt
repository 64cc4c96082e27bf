/*
 * Keeps the checkout screen's state by merging the user, cart and device-link values held by the
 * repositories with locally owned flags and errors into one UiState stream. Cart edits write a
 * modified copy back through CartsRepository.setCart, and the change returns through cartFlow.
 * Network actions run in viewModelScope and set `processing` or `isRefreshing` around the call.
 * Placing an order first refreshes the cart, checks it against the cart the user saw, and only
 * then submits it. Errors stay in the state until the screen clears them with syncErrorShown or
 * errorShown.
 */
package com.bravitra.spinncoffee.ui.fragment.cart

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.bravitra.devicesdk.DeviceManager
import com.bravitra.model.ApiError
import com.bravitra.model.marketplace.base.ProductVariantItem
import com.bravitra.model.marketplace.user.User
import com.bravitra.model.marketplace.user.data.Address
import com.bravitra.model.marketplace.user.data.Cart
import com.bravitra.model.marketplace.user.data.CreditCard
import com.bravitra.repos.AddressesRepository
import com.bravitra.repos.CartsRepository
import com.bravitra.repos.CreditCardsRepository
import com.bravitra.repos.UsersRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CheckoutViewModel : ViewModel() {

    /**
     * syncError is set only by processOrder, when the cart refresh fails or the refreshed cart no
     * longer matches; error is set by failed address, card or order submission calls.
     */
    data class UiState(
        val user: User?,
        val cart: Cart?,
        val cartEmpty: Boolean,
        val isDeviceLinked: Boolean,
        val isRefreshing: Boolean,
        val processing: Boolean,
        val syncError: Throwable?,
        val error: Throwable?,
        val completedItems: List<ProductVariantItem>?
    )

    /**
     * Holds the fields this view model changes itself, as opposed to the three repository-backed
     * flows declared below.
     */
    internal data class InnerState(
        val completedItems: List<ProductVariantItem>?,
        val isRefreshing: Boolean,
        val processing: Boolean,
        val syncError: Throwable?,
        val error: Throwable?
    )

    /**
     * With SharingStarted.Lazily the LiveData is collected only once something subscribes, so the
     * `.value` of these flows stays at its initial value (null or false) until this flow or
     * uiState has been collected.
     */
    private val userFlow = UsersRepository.user.asFlow().stateIn(viewModelScope, SharingStarted.Lazily, null)
    private val cartFlow = CartsRepository.cart.asFlow().stateIn(viewModelScope, SharingStarted.Lazily, null)
    /**
     * The device counts as linked whenever the observable holds any non-null value.
     */
    private val deviceLinkedFlow = DeviceManager.deviceObservable.asFlow().map {
        it != null
    }.stateIn(viewModelScope, SharingStarted.Lazily, false)

    internal val innerState = MutableStateFlow(
        InnerState(
            completedItems = null,
            isRefreshing = false,
            processing = false,
            syncError = null,
            error = null
        )
    )

    /**
     * combine emits only after all four sources have a value; cartEmpty is true both for a null
     * cart and for a cart with no items.
     */
    val uiState: StateFlow<UiState> = combine(userFlow, cartFlow, deviceLinkedFlow, innerState) { user, cart, isDeviceLinked, state ->
        UiState(
            user = user,
            cart = cart,
            cartEmpty = cart?.items.isNullOrEmpty(),
            isDeviceLinked = isDeviceLinked,
            isRefreshing = state.isRefreshing,
            processing = state.processing,
            syncError = state.syncError,
            error = state.error,
            completedItems = state.completedItems
        )
    }.stateIn(viewModelScope, SharingStarted.Lazily, UiState(
        user = null,
        cart = null,
        cartEmpty = true,
        isDeviceLinked = false,
        isRefreshing = false,
        processing = false,
        error = null,
        syncError = null,
        completedItems = null
    ))

    /**
     * On failure the cart and user are left as they were and only isRefreshing is reset.
     */
    fun refreshCart() {
        viewModelScope.launch {
            innerState.update {
                it.copy(isRefreshing = true)
            }
            val result = CartsRepository.refreshCart()

            if (result.isSuccess) {
                val cart = result.getOrNull()
                val user = UsersRepository.user.value
                // The cart id is set on the shared user object itself, and setUser then passes
                // that same object back to the repository.
                user?.cartId = cart?.id
                UsersRepository.setUser(UsersRepository.user.value)
                CartsRepository.setCart(cart)
            }
            innerState.update {
                it.copy(isRefreshing = false)
            }
        }
    }

    /**
     * Drops the promo code and coupon and flags the cart for update; with no cart loaded it sets
     * the cart to null.
     */
    fun clearCreditCode() {
        val cart = cartFlow.value
        CartsRepository.setCart(cart?.copy(
            promoCodeId = null,
            promoCode = null,
            coupon = null,
            isNeedUpdate = true
        ))
    }

    fun markCartToUpdate() {
        val cart = cartFlow.value
        // toList gives the copy a separate items list.
        CartsRepository.setCart(cart?.copy(isNeedUpdate = true, items = cart.items.toList()))
    }

    /**
     * A position outside the list is ignored through getOrNull.
     */
    fun removeProductByPosition(position: Int) {
        val item = cartFlow.value?.items?.getOrNull(position)
        if (item != null) {
            removeProduct(item)
        }
    }

    fun removeProduct(cartItem: ProductVariantItem) {
        val cart = cartFlow.value
        val updatedCart = cart?.let {
            val items = it.items.toMutableList()
            // remove deletes only the first item equal to cartItem, so one duplicate survives per
            // call.
            items.remove(cartItem)
            it.copy(items = items, isNeedUpdate = true)
        }
        CartsRepository.setCart(updatedCart)
    }

    fun chooseAddress(address: Address) {
        viewModelScope.launch {
            innerState.update {
                it.copy(processing = true)
            }
            // processing is cleared on both outcomes; only a failure fills error.
            val result = AddressesRepository.saveAddress(address, true)
            if (result.isSuccess) {
                innerState.update {
                    it.copy(processing = false)
                }
            }
            result.exceptionOrNull()?.run {
                innerState.update {
                    it.copy(processing = false, error = this)
                }
            }
        }
    }

    fun updateCreditCard(id: String, creditCard: CreditCard) {
        // processing is raised before the launch, so the UI sees it before the request starts.
        innerState.update {
            it.copy(processing = true)
        }
        viewModelScope.launch {
            val response = CreditCardsRepository.updateCreditCard(id, creditCard)

            if (response.isSuccess) {
                innerState.update {
                    it.copy(processing = false)
                }
            }
            response.exceptionOrNull()?.run {
                innerState.update {
                    it.copy(processing = false, error = this)
                }
            }
        }
    }

    fun processOrder() {
        innerState.update {
            it.copy(processing = true)
        }
        // The snapshot is taken before the refresh, so the comparison below is against the cart
        // the user was looking at.
        val uiState = uiState.value
        viewModelScope.launch {
            val result = CartsRepository.refreshCart()
            if (result.isSuccess) {
                val cartStart = uiState.cart
                val cartFinish = result.getOrNull()
                if (cartFinish == null) {
                    CartsRepository.setCart(null)
                    innerState.update {
                        it.copy(processing = false, syncError = ApiError("Cart is empty"))
                    }
                } else {
                    // Example: shown [A, B] and refreshed [B, A] pass, so the order goes ahead;
                    // refreshed [A, B, C] fails on size, so the cart is stored flagged and
                    // syncError reads "Cart was updated".
                    val itemsStart = cartStart?.items
                    val itemsFinish = cartFinish.items
                    // Checkout only goes ahead when the refreshed cart still holds exactly the items shown
                    val isUpdateNeeded = cartFinish.isNeedUpdate == true ||
                            itemsStart.isNullOrEmpty() ||
                            itemsFinish.isEmpty() ||
                            itemsStart.size != itemsFinish.size ||
                            !itemsStart.containsAll(itemsFinish)
                    if (isUpdateNeeded) {
                        // The refreshed cart is flagged before it is stored, so observers see that
                        // it needs updating.
                        cartFinish.isNeedUpdate = true
                        CartsRepository.setCart(cartFinish)
                        innerState.update {
                            it.copy(processing = false, syncError = ApiError("Cart was updated"))
                        }
                    } else {
                        val user = uiState.user
                        if (user != null) {
                            // The shipping address is sent only when the refreshed cart says
                            // shipping is required.
                            checkoutOrder(user, cartFinish, cartFinish.isShippingRequired == true)
                        } else {
                            innerState.update {
                                it.copy(processing = false, syncError = ApiError("Authorization token is expired"))
                            }
                        }
                    }
                }
            }
            // A failed refresh is reported through syncError with the exception's message.
            result.exceptionOrNull()?.run {
                innerState.update {
                    it.copy(processing = false, syncError = ApiError(this.message))
                }
            }
        }
    }

    /**
     * Logs the analytics purchase event before anything else, then returns without submitting if
     * the cart has no id. On success processing is not reset; a non-null completedItems marks the
     * finished order.
     */
    internal suspend fun checkoutOrder(user: User, cart: Cart, showAddress: Boolean) {
        Firebase.analytics.logEvent("purchase", bundleOf("purchase_source" to "standard_cart"))
        val cartId = cart.id ?: return
        val accountCardId = user.billing?.accountCardId
        // With showAddress false no address id is sent, even if the user has a shipping address.
        val addressId = if (showAddress) user.shipping?.id else null

        val result = CartsRepository.processOrder(cartId, accountCardId, addressId)
        if (result.isSuccess) {
            // The items are copied before the cart is cleared, so completedItems still lists what
            // was bought.
            val items = cart.items.toList()
            CartsRepository.setCart(null)
            UsersRepository.refreshUser()
            innerState.update {
                it.copy(completedItems = items, error = null)
            }
        }
        result.exceptionOrNull()?.run {
            innerState.update {
                it.copy(processing = false, error = ApiError(this.message))
            }
        }
    }

    /**
     * The screen calls this after showing a sync error; otherwise the StateFlow would replay the
     * error to every new collector.
     */
    fun syncErrorShown() {
        innerState.update {
            it.copy(syncError = null)
        }
    }

    /**
     * Same contract as syncErrorShown, for the error field.
     */
    fun errorShown() {
        innerState.update {
            it.copy(error = null)
        }
    }
}
