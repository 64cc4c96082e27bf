/*
 * Receives MQTT messages in one of two ways. It either forwards them to a given function or, as a
 * one-shot, turns the first payload into a DeviceState result that resumes a waiting coroutine.
 */
package com.bravitra.devicesdk

import android.util.Log

import com.amazonaws.mobileconnectors.iot.AWSIotMqttNewMessageCallback
import com.google.gson.Gson
import com.bravitra.devicesdk.error.SdkError
import com.bravitra.devicesdk.error.SdkError.ErrorType.Internal
import com.bravitra.devicesdk.error.SdkError.ErrorType.JsonError
import com.bravitra.devicesdk.model.awsiot.DeviceState

import kotlinx.coroutines.CancellableContinuation

internal class MqttMessageCallback(
    private val cont: CancellableContinuation<Result<DeviceState>>?,
    private val function: ((String, ByteArray) -> Unit)? = null
) : AWSIotMqttNewMessageCallback {
    constructor(function: (String, ByteArray) -> Unit) : this(null, function)

    override fun onMessageArrived(topic: String, data: ByteArray) {
        // In forwarding mode the message goes only to the function; no unsubscribe or parsing
        // happens.
        function?.let { return it(topic, data) }
        // unsubscribe from the topic the message arrived on
        DeviceManager.mqttManager?.unsubscribeTopic(topic)

        // Problems become failure values, not exceptions: a zero-byte payload resumes the caller
        // with SdkError(Internal, "data is empty"), and bad JSON gives a JsonError.
        val res: Result<DeviceState> = if (data.isNotEmpty()) {
            try {
                val message = String(data, Charsets.UTF_8)
                Log.d(DeviceManager.TAG, "Message arrived:")
                Log.d(DeviceManager.TAG, "Topic: $topic")
                Log.d(DeviceManager.TAG, "Message: $message")

                message
            } catch (e: Exception) {
                null
            }?.let {
                try {
                    Result.success(Gson().fromJson(it, DeviceState::class.java))
                } catch (e: Exception) {
                    Result.failure(SdkError(JsonError, e.message))
                }
            } ?: Result.failure(SdkError(Internal, "Message is not a UTF8 string"))
        } else {
            Result.failure(SdkError(Internal, "data is empty"))
        }

        // The outer success wraps the parse result, so parse errors reach the caller as a failed
        // Result value instead of being thrown into it.
        cont!!.resumeWith(Result.success(res))
    }
}
