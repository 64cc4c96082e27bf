/*
 * Declares endpoints whose credentials, if any, are passed per call: image recognition keyed by a
 * session id, and a device lookup.
 */
package com.bravitra.api.rest

import com.bravitra.model.iot.Device
import com.bravitra.model.recognition.RecognitionResult
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface IotWithoutAuthFunctionsApi {

    /**
     * Image recognition; takes the user's session id as an additional parameter.
     */
    @Multipart
    @POST("recognition/api/recognize")
    suspend fun recognizeImage(
        @Query("session_id") sessionId: String,
        @Part file: MultipartBody.Part
    ): Response<RecognitionResult>

    /**
     * Retrofit skips a header whose value is null, so passing only guestToken sends just
     * Authorization-Share-Token. userToken goes out verbatim, so it must include any scheme
     * prefix.
     */
    @GET("link/api/devices/{thing_name}")
    suspend fun getDevice(
        @Path("thing_name") thingName: String,
        @Header("Authorization") userToken: String? = null,
        @Header("Authorization-Share-Token") guestToken: String? = null
    ): Response<Device>
}
