/*
 * Resumes a suspended command call with the first message that arrives on a topic, unsubscribing
 * from that topic before anything else. The payload is decoded as UTF-8 and parsed by Gson into a
 * generic object. An empty payload, a decoding failure and a parse failure each become an
 * SdkError.
 */
package com.bravitra.devicesdk

import android.util.Log
import com.amazonaws.mobileconnectors.iot.AWSIotMqttNewMessageCallback
import com.google.gson.Gson
import com.bravitra.devicesdk.error.SdkError
import kotlinx.coroutines.CancellableContinuation
import kotlin.text.Charsets

//  Callback to process a new message
internal class SendCommandResultCallback (private val cont: CancellableContinuation<Result<Any>>) : AWSIotMqttNewMessageCallback {
    override fun onMessageArrived(topic: String, data: ByteArray) {
        DeviceManager.mqttManager?.unsubscribeTopic(topic)

        // The parsed outcome is delivered as the continuation's value
        cont.resumeWith(Result.success(
            if (data.isEmpty()) {
                Result.failure(SdkError(SdkError.ErrorType.Internal, "data is empty"))
            } else {
                val strMessage = try {
                    val strMessage = String(data, Charsets.UTF_8)
                    Log.d(DeviceManager.TAG, "Message arrived:")
                    Log.d(DeviceManager.TAG, "Topic: $topic")
                    Log.d(DeviceManager.TAG, "Message: $strMessage")

                    strMessage
                } catch (e: Exception) {
                    // Any exception here, including one from logging, becomes null and is reported
                    // below as a non-UTF8 message.
                    null
                }

                if (strMessage == null) {
                    Result.failure(SdkError(SdkError.ErrorType.Internal, "Message is not a UTF8 string"))
                } else {
                    try {
                        val gson = Gson()
                        Result.success(gson.fromJson(strMessage, Any::class.java))
                    } catch (ex: Exception) {
                        Result.failure(SdkError(SdkError.ErrorType.JsonError, ex.message))
                    }
                }
            }
        ))
    }
}
