/*
 * Registers, updates and removes push subscriptions, and reads or writes notification settings,
 * all under notification/api.
 */
package com.bravitra.api.rest

import com.bravitra.model.iot.NotificationSettings
import com.bravitra.model.marketplace.business.Success
import com.bravitra.model.notifications.PushSubscription
import com.bravitra.model.notifications.PushSubscriptionUpdate
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT

interface NotificationsFunctionsApi {

    @POST("notification/api/tokens")
    suspend fun subscribe(@Body pushSubscription: PushSubscription): Response<Success>

    /**
     * Sends the same PushSubscription body as subscribe, but to the sessions path instead of
     * tokens.
     */
    @POST("notification/api/sessions")
    suspend fun subscribeCoffeeReady(@Body pushSubscription: PushSubscription): Response<Success>

    @HTTP(method = "DELETE", path = "notification/api/tokens", hasBody = true)
    suspend fun unsubscribe(@Body pushSubscription: PushSubscription): Response<Success>

    @PUT("notification/api/tokens")
    suspend fun updateSubscribe(@Body pushSubscribe: PushSubscriptionUpdate): Response<Success>

    @GET("notification/api/notification-settings")
    suspend fun getNotificationSettings(): Response<NotificationSettings>

    @PUT("notification/api/notification-settings")
    suspend fun updateNotificationSettings(@Body settings: NotificationSettings): Response<NotificationSettings>
}
