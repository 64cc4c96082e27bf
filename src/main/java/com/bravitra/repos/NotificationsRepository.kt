/*
 * Keeps two notification lists, Spinn notifications and low-beans products, in LiveData that
 * starts from SharedPrefs, and each setter writes the new list to both so observers and stored
 * state stay in step. The add and remove helpers copy the current LiveData list, edit the copy and
 * pass it through the synchronized setter. The push part keeps the device token in SharedPrefs and
 * sends subscribe, update, unsubscribe, coffee-ready and settings requests through apiCall. Each
 * push status is sent as "authorized" when pushEnabled is true and "blocked" otherwise.
 */
package com.bravitra.repos

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bravitra.api.RestClient
import com.bravitra.api.apiCall
import com.bravitra.core.util.putValue
import com.bravitra.localstorage.shared.SharedPrefs
import com.bravitra.model.iot.NotificationSettings
import com.bravitra.model.marketplace.base.ProductVariantItem
import com.bravitra.model.notifications.NotificationCategory
import com.bravitra.model.notifications.PushSubscription
import com.bravitra.model.notifications.PushSubscriptionUpdate
import com.bravitra.model.notifications.SpinnNotification
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object NotificationsRepository {

    private const val STATUS_AUTHORIZED = "authorized"
    private const val STATUS_BLOCKED = "blocked"

    /**
     * Spinn related notifications
     */

    private val _spinnNotifications = MutableLiveData(SharedPrefs.spinnNotifications)
    val spinnNotifications: LiveData<List<SpinnNotification>> = _spinnNotifications
    /**
     * The monitor keeps one call's LiveData update and prefs write from interleaving with another
     * call's.
     */
    @Synchronized
    fun setSpinnNotifications(value: List<SpinnNotification> = listOf()) {
        putValue(_spinnNotifications, value)
        SharedPrefs.setSpinnNotifications(value)
    }

    /**
     * A null thingName on either side matches any entry of the category: removing (A, "x") drops
     * A/"x" and A/null but keeps A/"y". If the LiveData holds null, nothing is written.
     */
    fun removeSpinnNotification(category: NotificationCategory, thingName: String? = null) {
        val list = spinnNotifications.value?.toMutableList()
        list?.let {
            val iterator = list.listIterator()
            while (iterator.hasNext()) {
                val n = iterator.next()
                if (n.category == category && (thingName == null || n.thingName == null || n.thingName == thingName)) {
                    iterator.remove()
                }
            }
            setSpinnNotifications(list)
        }
    }

    /**
     * Adds the entry, or replaces the first one with the same category.
     */
    fun addSpinnNotification(category: NotificationCategory, thingName: String? = null, data: Bundle? = null) {
        val list = spinnNotifications.value?.toMutableList() ?: mutableListOf()
        val newNotification = SpinnNotification(category).apply {
            thingName?.let {
                this.thingName = it
            }
            data?.let { this.data = data }
        }
        // With no thingName, the first entry of the category is replaced whatever its thingName.
        // With a thingName, only an entry with the same category and thingName is replaced. A
        // replacement keeps its list position, so adding (A, "x") over [B, A/"x"] still gives two
        // entries.
        val existing = list.indexOfFirst {
            it.category == newNotification.category
                    && (thingName == null || it.thingName == newNotification.thingName)
        }
        if (existing < 0) {
            list.add(newNotification)
        } else {
            list[existing] = newNotification
        }
        setSpinnNotifications(list)
    }

    fun clearSpinnNotifications() {
        setSpinnNotifications(listOf())
    }

    /**
     * Low beans notification
     */
    private val _lowBeansProducts = MutableLiveData(SharedPrefs.lowBeansProducts)
    val lowBeansProducts: LiveData<List<ProductVariantItem>?> = _lowBeansProducts
    /**
     * A null list is kept and stored as null, not turned into an empty list.
     */
    fun setLowBeansProducts(value: List<ProductVariantItem>?) {
        putValue(_lowBeansProducts, value)
        SharedPrefs.setLowBeansProducts(value)
    }

    /**
     * Push notifications
     */
    var androidDeviceToken: String?
        get() = SharedPrefs.androidDeviceToken
        set(value) {
            SharedPrefs.setAndroidDeviceToken(value)
        }

    suspend fun subscribe(token: String?, pushEnabled: Boolean) = apiCall {
        RestClient.notificationsFunctionsApi.subscribe(
            PushSubscription(
                token,
                status = if (pushEnabled) STATUS_AUTHORIZED else STATUS_BLOCKED
            )
        )
    }

    /**
     * Sends the old and new token together, so the backend can swap one for the other in a single
     * request.
     */
    suspend fun updateSubscription(oldToken: String?, newToken: String?, pushEnabled: Boolean) = apiCall {
        RestClient.notificationsFunctionsApi.updateSubscribe(
            PushSubscriptionUpdate(
                oldToken = oldToken,
                newToken = newToken,
                status = if (pushEnabled) STATUS_AUTHORIZED else STATUS_BLOCKED
            )
        )
    }

    /**
     * Sends nothing when no token is stored.
     */
    suspend fun unsubscribePush() {
        try {
            androidDeviceToken?.let {
                val apiException =
                    apiCall { RestClient.notificationsFunctionsApi.unsubscribe(PushSubscription(it, status = null)) }
                        .exceptionOrNull()
                // On a failed request, a retry is launched in Repos.appScope, so it does not
                // depend on the caller's coroutine.
                if (apiException != null) {
                    Repos.appScope.launch(Dispatchers.IO) {
                        delay(10000) //After 10 seconds
                        unsubscribePush()
                    }
                }
            }
        } catch (e: Exception) {
            // Failures are ignored; the stored token is dropped either way
        } finally {
            // The token is cleared after a success, a failure or a thrown exception, and also
            // after a retry has been scheduled.
            androidDeviceToken = null
        }
    }

    suspend fun subscribeCoffeeReady(thingName: String?, pushEnabled: Boolean) {
        coroutineScope {
            // Runs only for an authorized user on a non-guest device; a list with no device of this
            // thingName, or an unloaded list, lets the call go ahead.
            if (UsersRepository.isAuthorized() && DevicesRepository.devices.value?.firstOrNull { it.thingName == thingName }?.isGuest != true) {
                // The request runs on the IO dispatcher. Its result is discarded, so callers get
                // no success or failure signal.
                withContext(Dispatchers.IO) {
                    apiCall {
                        RestClient.notificationsFunctionsApi.subscribeCoffeeReady(
                            PushSubscription(
                                token = androidDeviceToken,
                                thingName = thingName,
                                status = if (pushEnabled) STATUS_AUTHORIZED else STATUS_BLOCKED
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Both settings calls return the apiCall wrapper directly, so the caller handles any error.
     */
    suspend fun getNotificationSettings() = apiCall {
        RestClient.notificationsFunctionsApi.getNotificationSettings()
    }

    suspend fun updateNotificationSettings(settings: NotificationSettings) = apiCall {
        RestClient.notificationsFunctionsApi.updateNotificationSettings(settings)
    }

}
