/*
 * Keeps the user's shopping cart in a LiveData mirrored to SharedPrefs and keeps it in step with
 * the server. Local edits go through addToCart into setCart, which publishes and saves the cart
 * and, when isNeedUpdate is set, restarts a one-second debounced job that uploads the items
 * through mergeCart. The job then saves the server's cart and its id on the user. getCart and
 * refreshCart load a cart from the server, and the order and shipping calls wrap API endpoints in
 * Result values.
 */
package com.bravitra.repos

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.bravitra.api.RestClient
import com.bravitra.api.apiCall
import com.bravitra.api.parseError
import com.bravitra.core.util.putValue
import com.bravitra.localstorage.shared.SharedPrefs
import com.bravitra.model.ApiError
import com.bravitra.model.cart.CartItemsBody
import com.bravitra.model.cart.OrderBody
import com.bravitra.model.marketplace.base.ProductVariantItem
import com.bravitra.model.marketplace.business.data.Product
import com.bravitra.model.marketplace.business.data.Variant
import com.bravitra.model.marketplace.user.data.Cart
import com.bravitra.model.marketplace.user.data.RecalculateShippingBody
import com.bravitra.model.marketplace.user.data.RecalculatedShipping
import com.bravitra.model.marketplace.user.data.UpdateCartShipmentBody

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object CartsRepository {

    /**
     * Seeded from SharedPrefs so the last saved cart is available before any network call.
     */
    private val _cart = MutableLiveData<Cart?>(SharedPrefs.cart)
    val cart: LiveData<Cart?> = _cart

    /**
     * Only the most recent sync job is kept, because runCartSync cancels the previous one before
     * starting another.
     */
    private var mCartSyncJob: Job? = null

    /**
     * A successful sync calls setCart again with the server's cart, which starts another sync only
     * if that returned cart also has isNeedUpdate set.
     */
    fun setCart(value: Cart?) {
        _cart.putValue(value)
        SharedPrefs.setCart(value)
        if (value?.isNeedUpdate == true) runCartSync()
    }

    /**
     * A converted cart becomes a null result. Items whose product is explicitly inactive are
     * dropped and the cart is flagged, so a later setCart uploads the trimmed list; items with a
     * null product stay. Failures pass through unchanged.
     */
    suspend fun getCart(id: String): Result<Cart?> =
        apiCall { RestClient.userFunctionsApi.getCart(id) }.map { cart ->
            return@map when {
                cart.isConverted -> null
                cart.items.any { it.product?.active == false } -> {
                    val newList = cart.items.toMutableList()
                    newList.removeAll { it.product?.active == false }
                    cart.items = newList
                    cart.isNeedUpdate = true
                    cart
                }
                else -> cart
            }
        }

    private suspend fun createCart(body: CartItemsBody): Result<Cart> =
        apiCall { RestClient.userFunctionsApi.createCart(body) }

    private suspend fun updateCart(id: String, body: CartItemsBody): Result<Cart> =
        apiCall { RestClient.userFunctionsApi.updateCart(id, body) }

    /**
     * A null or blank id creates a cart and any other id updates it. If the server answers with a
     * converted cart, a new cart is created from the same body and that result is returned as is.
     */
    suspend fun mergeCart(id: String? = null, body: CartItemsBody): Result<Cart> {
        val cart = if (id.isNullOrBlank()) createCart(body) else updateCart(id, body)
        return cart.fold(
            onSuccess = {
                when (it.isConverted) {
                    false -> Result.success(it)
                    true -> createCart(body)
                }
            },
            onFailure = { Result.failure(it) }
        )
    }

    /**
     * Any failure collapses to null, so callers cannot tell errors from an empty answer.
     */
    suspend fun updateCartShipping(addressId: String): Cart? {
        val response = apiCall {
            RestClient.userFunctionsApi.updateCartShipping(UpdateCartShipmentBody(accountAddressId = addressId))
        }
        return response.getOrNull()
    }

    suspend fun processOrder(
        cartId: String?,
        creditCardId: String?,
        addressId: String?
    ): Result<Cart> {
        // The API is called directly, not through apiCall, so billingErrors can be read from both
        // success and error bodies. A null cartId is sent as an empty string.
        val response = RestClient.orderFunctionsApi.processOrder(
            OrderBody(
                cartId.orEmpty(), creditCardId, addressId
            )
        )
        if (response.isSuccessful) {
            val data = response.body()
            data?.let {
                // A 2xx response still becomes a failure when billingErrors is present; the
                // ApiError carries its message and code plus the HTTP status.
                return if (data.billingErrors != null) {
                    Result.failure(
                        ApiError(
                            data.billingErrors?.message,
                            data.billingErrors?.code,
                            response.code()
                        )
                    )
                } else {
                    Result.success(data)
                }
            }
            // Reached only when a successful response has no body.
            val errorMessage = Repos.context.getString(R.string.server_error, response.code().toString())
            return Result.failure(ApiError(errorMessage, null, response.code()))
        } else {
            // If parseError throws, the error body is read as a Cart. Its billingErrors message is
            // used, or the response's toString when that message is blank.
            try {
                return Result.failure(parseError(response))
            } catch (e: Exception) {
                val cartError = Gson().fromJson(response.errorBody()?.charStream(), Cart::class.java)
                val errorMessage =
                    if (cartError.billingErrors?.message.isNullOrBlank()) response.toString() else cartError.billingErrors?.message
                return Result.failure(ApiError(errorMessage, null, response.code()))
            }
        }
    }

    suspend fun recalculateShipping(
        items: List<ProductVariantItem>,
        countryId: String? = null,
        stateId: String? = null,
        zip: String? = null,
        isSubscription: Boolean = false,
        couponCode: String? = null
    ): Result<RecalculatedShipping> = apiCall {
        RestClient.userFunctionsApi.recalculateShipping(
            RecalculateShippingBody(
                items,
                countryId,
                stateId,
                zip,
                isSubscription,
                couponCode
            )
        )
    }

    /**
     * Runs on appScope with Dispatchers.IO, so the job outlives the caller. The cart is read after
     * the delay so the newest edit is the one uploaded.
     */
    private fun launchCartSyncJob(): Job = Repos.appScope.launch(Dispatchers.IO) {
        // Debounce: a newer change cancels this job before the upload starts
        delay(1000)
        val cart = cart.value ?: return@launch
        if (!cart.isNeedUpdate) return@launch
        val cartId = cart.id

        val body = cart.createBody()

        val result = mergeCart(cartId, body).getOrNull()
        // Storing the new id on the user lets refreshCart find this cart later.
        if (result != null && result.id != null) {
            UsersRepository.user.value?.apply {
                this.cartId = result.id
                UsersRepository.setUser(this)
            }
            setCart(result)
        }
    }

    /**
     * Example: three adds 300 ms apart cancel the first two jobs during their delays, so only one
     * upload runs, one second after the last add.
     */
    private fun runCartSync() {
        mCartSyncJob?.cancel()
        mCartSyncJob = launchCartSyncJob()
    }

    fun addAllToCart(items: List<Product>) {
        items.forEach { product ->
            addToCart(product, product.defaultVariant)
        }
    }

    /**
     * A null product is ignored, so no cart change and no sync happen.
     */
    fun addToCart(productData: Product?, variantData: Variant?) {
        if (productData == null) return
        val cart = addToCartWithoutSync(productData, variantData)
        cart.isNeedUpdate = true
        setCart(cart)
    }

    /**
     * Mutates and returns the current cart object, replacing its items list, rather than building
     * a copy.
     */
    private fun addToCartWithoutSync(productData: Product, variantData: Variant?): Cart {
        var oldCart = cart.value
        val new = ProductVariantItem().apply {
            product = productData
            productId = productData.id
            productSlug = productData.slug
            variant = variantData
            variantId = variantData?.id
            quantity = 1
        }

        return if (oldCart != null) {
            val list = oldCart.items.toMutableList()
            // Drop items that share no compatibility with the new product, and inactive ones
            list.removeAll { it.product?.compatibilities?.intersect(productData.compatibilities)
                .isNullOrEmpty() || it.product?.active == false }
            oldCart.items = list
            // A position of -1 appends the new item with quantity 1; otherwise the matching item's
            // quantity goes up by one.
            val foundPosition = oldCart.indexOf(new)
            if (foundPosition == -1) {
                val newItems = oldCart.items.toMutableList()
                newItems.add(new)
                oldCart.items = newItems
            } else {
                val productItem = oldCart.items.getOrNull(foundPosition)
                productItem?.let { it.quantity += 1 }
            }
            oldCart
        } else {
            // With no cart yet, the result is an empty cart holding only the new item.
            Cart.emptyCart().copy(items = mutableListOf(new))
        }
    }

    /**
     * The id comes from the local cart first, then from the cached user. If neither has one, the
     * user is refreshed from the server.
     */
    suspend fun refreshCart(): Result<Cart?> {
        val cart = cart.value
        val user = UsersRepository.user.value

        val cartId = if (!cart?.id.isNullOrBlank()) {
            cart?.id
        } else if (!user?.cartId.isNullOrBlank()) {
            user?.cartId
        } else {
            // With no user there is no network call; the result is a 404 ApiError.
            return if (user == null) {
                Result.failure(ApiError("cartId is empty", null, 404))
            } else {
                UsersRepository.refreshUser().fold(
                    onSuccess = {
                        if (!it.cartId.isNullOrBlank()) {
                            getCart(it.cartId!!)
                        } else {
                            Result.failure(ApiError("cartId is empty", null, 404))
                        }
                    },
                    onFailure = { Result.failure(it) }
                )
            }
        }

        if (cartId.isNullOrBlank()) {
            return Result.failure(ApiError("cartId is empty", null, 404))
        }

        return getCart(cartId)
    }

}
