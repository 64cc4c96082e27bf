/*
 * Reacts to the outcome of subscribing to the reply topic. It publishes the command only after the
 * subscription succeeds, so the reply topic is already being listened to. Delivery status then
 * goes to PublishCallback, and a failed subscription resumes the coroutine with an SdkError.
 */
package com.bravitra.devicesdk

import com.amazonaws.mobileconnectors.iot.AWSIotMqttQos
import com.amazonaws.mobileconnectors.iot.AWSIotMqttSubscriptionStatusCallback
import com.bravitra.devicesdk.error.SdkError
import com.bravitra.model.iot.Device

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class SendCommandForResultCallback(
    private val command: String,
    private val commandTopic: String,
    private val device: Device,
    private val topic: String,
    private val cont: CancellableContinuation<Result<Any?>>
) : AWSIotMqttSubscriptionStatusCallback {
    override fun onSuccess() {
        // commandTopic is a format pattern that is filled with the thing name. The command text is
        // also passed as userData, so a failure message can quote it.
        DeviceManager.mqttManager?.publishString(command, String.format(commandTopic, device.thingName), AWSIotMqttQos.QOS1, PublishCallback(topic, cont), command)
    }

    override fun onFailure(exception: Throwable?) {
        cont.resume(Result.failure(SdkError(SdkError.ErrorType.Internal, exception?.message)))
    }
}
