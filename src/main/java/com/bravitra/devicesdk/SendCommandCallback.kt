/*
 * Handles delivery status for a command that needs no reply. A delivered message resumes the
 * waiting coroutine with success(null). Any other status, including null, unsubscribes the given
 * topic and resumes with an SdkError that carries userData.
 */
package com.bravitra.devicesdk

import com.amazonaws.mobileconnectors.iot.AWSIotMqttMessageDeliveryCallback
import com.amazonaws.mobileconnectors.iot.AWSIotMqttMessageDeliveryCallback.MessageDeliveryStatus
import com.bravitra.devicesdk.error.SdkError

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class SendCommandCallback(private val cont: CancellableContinuation<Result<Any?>>, private val topic: String) : AWSIotMqttMessageDeliveryCallback {
    override fun statusChanged(status: MessageDeliveryStatus?, userData: Any?) {
        // The outcome is handed to the caller as a Result value
        when (status) {
            // No payload is returned here, because success only confirms delivery.
            MessageDeliveryStatus.Success -> cont.resume(Result.success(null))
            else -> {
                DeviceManager.mqttManager?.unsubscribeTopic(topic)
                cont.resume(Result.failure(SdkError(SdkError.ErrorType.Internal, "Failed to send command $userData")))
            }
        }
    }
}
