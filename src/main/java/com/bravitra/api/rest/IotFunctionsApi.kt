/*
 * Declares Retrofit suspend endpoints for machines named by thing_name. They fall under these path
 * prefixes: device linking and configuration (link/api), command and guest logs (log/api), the
 * coffee backlog, user stats and recognition posts. Every method returns a Retrofit Response, so a
 * non-2xx status comes back to the caller rather than being thrown, and callers must check
 * isSuccessful before using the body. Network failures still throw from the suspend call. No
 * method here takes an authorization header, unlike the device lookup in
 * IotWithoutAuthFunctionsApi.
 */
package com.bravitra.api.rest

import com.bravitra.model.iot.CoffeeCommandLogEventBody
import com.bravitra.model.iot.ConfigDeviceBody
import com.bravitra.model.iot.Device
import com.bravitra.model.iot.DevicePublicInfo
import com.bravitra.model.iot.GiftMessage
import com.bravitra.model.iot.GuestActivity
import com.bravitra.model.iot.RegisterDeviceBody
import com.bravitra.model.iot.UpdateDeviceBody
import com.bravitra.model.iot.UserStats
import com.bravitra.model.iot.consumer.CoffeeBacklog
import com.bravitra.model.marketplace.business.CoffeeDetailsMessage
import com.bravitra.model.marketplace.business.RecognitionFeedback
import com.bravitra.model.marketplace.business.Success
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface IotFunctionsApi {
    /**
     * Register a machine with a user
     * Registers a machine to be linked with the current user account.
     */
    @POST("link/api/applications")
    suspend fun registerDevice(@Body registerBody: RegisterDeviceBody): Response<Device>

    /**
     * Logs a coffee command sent to the machine
     */
    @POST("log/api/machine-logs")
    suspend fun logCoffeeCommand(@Body event: CoffeeCommandLogEventBody): Response<Success>

    /**
     * Posts to the same log/api/guest-activities path that getGuestActivities reads with GET,
     * filtered there by thing_name.
     */
    @POST("log/api/guest-activities")
    suspend fun logGuestCoffeeCommand(@Body body: GuestActivity): Response<Success>

    @GET("link/api/devices/{thing_name}/gift-message")
    suspend fun getGiftMessage(@Path("thing_name") thingName: String?): Response<GiftMessage>

    @DELETE("average-consumer/api/coffee-backlog/items/{id}")
    suspend fun deleteCoffeeBacklogItem(@Path("id") id: String): Response<Success>

    @GET("average-consumer/api/coffee-backlog")
    suspend fun getCoffeeBacklog(): Response<CoffeeBacklog>

    @GET("link/api/devices/{thing_name}")
    suspend fun getDevice(@Path("thing_name") thingName: String): Response<Device>
    @GET("link/api/devices")
    suspend fun getDevices(): Response<List<Device>>

    @PUT("link/api/devices/{thing_name}")
    suspend fun updateDevice(
        @Path("thing_name") thingName: String,
        @Body updateDeviceBody: UpdateDeviceBody
    ): Response<Success>

    /**
     * Takes the same UpdateDeviceBody type as updateDevice, but writes it to the device's /guest
     * sub-resource instead of the device itself.
     */
    @PUT("link/api/devices/{thing_name}/guest")
    suspend fun shareDevice(
        @Path("thing_name") thingName: String,
        @Body updateDeviceBody: UpdateDeviceBody
    ): Response<Success>

    /**
     * Unlinking is a POST with no body, keyed only by the thing name in the path.
     */
    @POST("link/api/devices/{thing_name}/unlink")
    suspend fun unlinkDevice(@Path("thing_name") thingName: String): Response<Success>

    @PUT("link/api/devices/{thing_name}/config")
    suspend fun updateDeviceConfig(
        @Path("thing_name") thingName: String,
        @Body configDeviceBody: ConfigDeviceBody
    ): Response<Success>

    /**
     * Takes a raw OkHttp RequestBody, so no converter runs. The caller chooses the media type and
     * serializes the payload itself.
     */
    @POST("link/api/devices/{thing_name}/air-pressure")
    suspend fun setAirPressure(
        @Path("thing_name") thingName: String,
        @Body body: RequestBody
    ): Response<Success>

    @GET("stats/api/user-stats")
    suspend fun getUserStats(): Response<UserStats>

    @GET("log/api/guest-activities")
    suspend fun getGuestActivities(@Query("thing_name") thingName: String): Response<List<GuestActivity>>

    @GET("link/api/devices/{thing_name}/public-info")
    suspend fun getDevicePublicInfo(@Path("thing_name") thingName: String): Response<DevicePublicInfo>

    @POST("recognition/api/coffee-info")
    suspend fun sendCoffeeInfo(@Body body: CoffeeDetailsMessage): Response<Success>

    @POST("recognition/api/feedback")
    suspend fun sendFeedback(@Body body: RecognitionFeedback): Response<Success>

}
