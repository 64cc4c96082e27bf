package com.bravitra.devicesdk

import com.amazonaws.mobileconnectors.iot.AWSIotMqttNewMessageCallback
import com.amazonaws.mobileconnectors.iot.AWSIotMqttQos
import com.bravitra.devicesdk.error.SdkError
import com.bravitra.model.iot.Device
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Subscribes to specific MQTT topic with listener
 * @param topic
 * @param listener  - callback listener function invoked when message arrived.
 * Listener can receive topic (String) and received message
 */
internal suspend fun Device.subscribeToTopic(topic: String, listener: (String, ByteArray) -> Unit): SdkError? =
        suspendCancellableCoroutine { cont ->
            DeviceManager.mqttManager?.subscribeToTopic(String.format(topic, thingName), AWSIotMqttQos.QOS1,
                    SubscribeStatusCallback(cont),
                    //  Callback to process a new message
                    AWSIotMqttNewMessageCallback(listener))
                ?: cont.resume(SdkError(SdkError.ErrorType.Internal, "Failed to subscribe to topic $topic"))
        }
