package com.bravitra.devicesdk

import com.amazonaws.mobileconnectors.iot.AWSIotMqttNewMessageCallback

/**
 * Adapts handlers such as ShadowUpdateHandler to the AWS callback interface.
 */
internal class MqttMessageCallback(private val function: (String, ByteArray) -> Unit) : AWSIotMqttNewMessageCallback {
    override fun onMessageArrived(topic: String, bytes: ByteArray) {
        function(topic, bytes)
    }
}
