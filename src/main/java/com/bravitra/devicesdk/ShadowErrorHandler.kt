/*
 * Processes MQTT messages that carry device error reports. The payload is decoded as UTF-8, logged
 * and parsed with Gson into a DeviceError, and each step that fails becomes a Result failure.
 * Reports whose type starts with "host" or "ota_state" are passed to DeviceManager's log
 * listeners. Every failure is recorded in Crashlytics rather than thrown.
 */
package com.bravitra.devicesdk

import android.util.Log

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.bravitra.devicesdk.error.SdkError
import com.bravitra.devicesdk.model.awsiot.DeviceError

/**
 * As a function type, the object can be handed directly to anything that expects a topic and
 * payload handler.
 */
internal object ShadowErrorHandler : (String, ByteArray) -> Unit {

    override fun invoke(topic: String, data: ByteArray) {
        val result: Result<DeviceError?> = if (data.isNotEmpty()) {
            val message: String? = try {
                String(data, Charsets.UTF_8).apply {
                    Log.d(DeviceManager.TAG, "Message arrived:")
                    Log.d(DeviceManager.TAG, "Topic: $topic")
                    Log.d(DeviceManager.TAG, "Message: $this")
                }
            } catch (e: Exception) {
                null
            }
            if (message != null) {
                try {
                    // Gson returns null for a payload of "null". That counts as a success with no
                    // value and is then ignored below.
                    val error = Gson().fromJson(message, DeviceError::class.java)
                    Result.success(error)
                } catch (e: Exception) {
                    Result.failure(SdkError(SdkError.ErrorType.JsonError, e.message))
                }
            } else {
                Result.failure(SdkError(SdkError.ErrorType.Internal, "Message is not a UTF8 string"))
            }
        } else {
            Result.failure(SdkError(SdkError.ErrorType.Internal, "data is empty"))
        }
        if (result.isSuccess) {
            // Only host and OTA state messages are forwarded to the log listeners
            val deviceError = result.getOrNull()
            val type = deviceError?.type
            // For example, type "host_reboot" matches this branch, "ota_state_done" matches the
            // next one, and "wifi" is dropped.
            if (deviceError != null && type != null && type.startsWith("host")) {
                DeviceManager.notifyLogListeners(deviceError)
            } else if (deviceError?.type?.startsWith("ota_state") == true) {
                DeviceManager.notifyLogListeners(deviceError)
            }
        }
        // Empty, undecodable and malformed payloads all end up here.
        result.exceptionOrNull()?.let { FirebaseCrashlytics.getInstance().recordException(it) }
    }
}
