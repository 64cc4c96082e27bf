/*
 * Caches the user's subscriptions and two fixed blend products in state flows that observers read,
 * and wraps the subscription endpoints of the REST client. loadSubscriptions fetches only when a
 * refresh is asked for or a cache is empty. A create triggers a full reload, while updates and
 * status changes patch the cached list with the subscription the server returns. Every call goes
 * through apiCall's Result, so a failed subscription call leaves the subscription cache as it was.
 */
package com.bravitra.repos

import com.bravitra.api.RestClient
import com.bravitra.api.apiCall
import com.bravitra.model.marketplace.base.ProductVariantItem
import com.bravitra.model.marketplace.business.data.Product
import com.bravitra.model.marketplace.user.data.Address
import com.bravitra.model.marketplace.user.data.CreditCard
import com.bravitra.model.marketplace.user.data.Subscription
import com.bravitra.model.marketplace.user.data.SubscriptionBody
import com.bravitra.model.marketplace.user.data.SubscriptionCancel
import com.bravitra.model.marketplace.user.data.SubscriptionFreeOrder
import com.bravitra.model.marketplace.user.data.Subscriptions
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

object SubscriptionsRepository {
    private val _subscriptions = MutableStateFlow<Subscriptions?>(null)
    val subscriptions: StateFlow<Subscriptions?> = _subscriptions

    /**
     * First is blend 1 and second is blend 2; a null side means that product is not loaded, which
     * makes the next loadSubscriptions fetch again.
     */
    private val _spinnBlends = MutableStateFlow<Pair<Product?, Product?>>(Pair(null, null))
    val spinnBlends: StateFlow<Pair<Product?, Product?>> = _spinnBlends

    suspend fun loadSubscriptions(refresh: Boolean = false) {
        val existingBlends = _spinnBlends.value
        // For example, with subscriptions cached but blend two null, a call with refresh false
        // still refetches the subscription list as well as the blends.
        if (refresh || _subscriptions.value == null ||
            existingBlends.first == null || existingBlends.second == null
        ) {
            // On failure the previous value stays, which may still be null.
            apiCall { RestClient.userFunctionsApi.getSubscriptions() }
                .onSuccess { _subscriptions.value = it }
            if (existingBlends.first == null || existingBlends.second == null) {
                // Both products are fetched again even when only one was missing.
                _spinnBlends.value = getSpinnBlends()
            }
        }
    }

    /**
     * Blends stay cached, so the next load is triggered by the null list alone.
     */
    fun clearSubscriptions() {
        _subscriptions.value = null
    }

    /**
     * coroutineScope runs both slug lookups at once and waits for both; each failure turns into
     * null on its own, so one missing product does not drop the other.
     */
    private suspend fun getSpinnBlends(): Pair<Product?, Product?> = coroutineScope {
        val spinnBlendOneAsync =
            async {
                apiCall { RestClient.productsFunctionsApi.getProductBySlug("spinn-roaster-spinn-blend-1") }.getOrNull()
            }
        val spinnBlendTwoAsync =
            async {
                apiCall { RestClient.productsFunctionsApi.getProductBySlug("spinn-roaster-spinn-blend-2") }.getOrNull()
            }
        spinnBlendOneAsync.await() to spinnBlendTwoAsync.await()
    }

    suspend fun createSubscription(
        items: List<ProductVariantItem>,
        address: Address,
        creditCard: CreditCard,
        interval: Subscription.Interval,
        couponCode: String?,
    ): Result<Subscription> {
        // Only creation sends a coupon code.
        val body = SubscriptionBody(
            cardId = creditCard.id,
            addressId = address.id,
            frequency = interval.frequency,
            period = interval.period,
            couponCode = couponCode,
            items = items
        )
        // On success the whole list is reloaded instead of patched; the caller still gets the
        // create call's own Result.
        return apiCall { RestClient.userFunctionsApi.createSubscription(body) }.also {
            it.onSuccess { loadSubscriptions(true) }
        }
    }

    suspend fun updateSubscription(
        id: String,
        items: List<ProductVariantItem>?,
        interval: Subscription.Interval?,
        addressId: String?,
        cardId: String?
    ): Result<Subscription> {
        // Arguments passed as null go into the body as null, and a null interval leaves both
        // frequency and period null.
        val body =
            SubscriptionBody(
                addressId = addressId,
                cardId = cardId,
                frequency = interval?.frequency,
                period = interval?.period,
                items = items
            )
        // When nothing is cached yet the flow stays null, so no one-item list is built here.
        return apiCall { RestClient.userFunctionsApi.updateSubscription(id, body) }.also { res ->
            res.onSuccess { item ->
                // Replace the cached subscription with the same id, or append it if it isn't cached yet
                _subscriptions.update { subs ->
                    subs?.let {
                        (subs.results.indexOfFirst { sub -> sub.id == item.id }
                            .takeIf { index -> index > -1 }
                            ?.let { indexValue -> subs.results.toMutableList().apply { set(indexValue, item) } }
                            ?: subs.results.plus(item))
                            .let { items -> subs.copy(results = items) }
                    }
                }
            }
        }
    }

    /**
     * Uses the same patch as updateSubscription: with cached ids a and b, a returned b replaces
     * the second entry, while a returned c gives a, b, c.
     */
    private suspend fun updateSubscriptionStatus(id: String, action: String, body: SubscriptionCancel): Result<Subscription> {
        return apiCall { RestClient.userFunctionsApi.updateSubscriptionStatus(id, action, body) }.also { res ->
            res.onSuccess { item ->
                _subscriptions.update { subs ->
                    subs?.let {
                        (subs.results.indexOfFirst { sub -> sub.id == item.id }
                            .takeIf { index -> index > -1 }
                            ?.let { itemIndex -> subs.results.toMutableList().apply { set(itemIndex, item) } }
                            ?: subs.results.plus(item))
                            .let { items -> subs.copy(results = items) }
                    }
                }
            }
        }
    }

    suspend fun cancelSubscription(id: String, cancelReason: String): Result<Subscription> {
        val cancelBody = SubscriptionCancel(cancelReason)
        // The action string is passed to the API as given, here selecting cancellation.
        return updateSubscriptionStatus(id, "cancel", cancelBody)
    }

    /**
     * Any failure is reported as not free, with null as the second value.
     */
    suspend fun isFirstBagFree(): SubscriptionFreeOrder {
        return apiCall { RestClient.userFunctionsApi.isFirstBagOrderFree() }.getOrNull()
            ?: SubscriptionFreeOrder(false, null)
    }
}
