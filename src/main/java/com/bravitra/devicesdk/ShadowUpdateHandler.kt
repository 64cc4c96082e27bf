/*
 * Processes device shadow update messages. The payload is decoded as UTF-8, logged and parsed with
 * Gson into ChangesDeviceShadow. Only the current section of a parsed update is pushed into
 * DeviceManager.deviceState. Empty, undecodable and malformed payloads are recorded in Crashlytics
 * instead of being thrown.
 */
package com.bravitra.devicesdk

import android.util.Log

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.bravitra.core.util.putValue
import com.bravitra.devicesdk.error.SdkError
import com.bravitra.devicesdk.model.awsiot.ChangesDeviceShadow

internal object ShadowUpdateHandler : (String, ByteArray) -> Unit {

    override fun invoke(topic: String, data: ByteArray) {
        // An empty payload is rejected up front, because Gson would return null for it rather than
        // fail.
        val result: Result<ChangesDeviceShadow?> = if (data.isNotEmpty()) {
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
                    val changes = Gson().fromJson(message, ChangesDeviceShadow::class.java)
                    Result.success(changes)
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
            // current is passed on even when it is null, for example when an update has no current
            // section or the payload was "null".
            DeviceManager.deviceState.putValue(result.getOrNull()?.current)
        }
        // Failures never reach deviceState, so the last good state stays in place.
        result.exceptionOrNull()?.let { FirebaseCrashlytics.getInstance().recordException(it) }
    }
}
