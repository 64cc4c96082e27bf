/*
 * Handles delivery status for a command that expects a reply from the device. A failed delivery
 * removes the reply-topic subscription and resumes the waiting coroutine with an SdkError. A
 * successful delivery leaves the continuation pending.
 */
package com.bravitra.devicesdk

import com.amazonaws.mobileconnectors.iot.AWSIotMqttMessageDeliveryCallback
import com.amazonaws.mobileconnectors.iot.AWSIotMqttMessageDeliveryCallback.MessageDeliveryStatus
import com.bravitra.devicesdk.error.SdkError

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class PublishCallback(private val topic: String, private val cont: CancellableContinuation<Result<Any?>>) : AWSIotMqttMessageDeliveryCallback {
    override fun statusChanged(status: MessageDeliveryStatus?, userData: Any?) {
        // Only a failed delivery ends the wait here; a success waits for the device's reply
        if (status == MessageDeliveryStatus.Fail) {
            // The reply topic was subscribed before publishing, so it is removed here because no
            // reply will come for an undelivered command.
            DeviceManager.mqttManager?.unsubscribeTopic(topic)
            cont.resume(Result.failure(SdkError(SdkError.ErrorType.Internal, "Failed to send command $userData")))
        }
    }
}
