/*
 * Opens the MQTT connection to the IoT endpoint for one device and reports the outcome as a flow.
 * The flow emits a single value, null on success or an SdkError, and then closes. The certificate
 * check runs first. The new AWSIotMqttManager is then stored in the shared mqttManager, and its
 * status callback drives the rest. Only when the status reaches Connected are the link listeners
 * cleared, the shadow topics subscribed and the shadow fetched, and only after that fetch succeeds
 * is null emitted.
 */
package com.bravitra.devicesdk

import com.amazonaws.mobileconnectors.iot.AWSIotKeystoreHelper
import com.amazonaws.mobileconnectors.iot.AWSIotMqttClientStatusCallback
import com.amazonaws.mobileconnectors.iot.AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus
import com.amazonaws.mobileconnectors.iot.AWSIotMqttManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.bravitra.core.util.putValue
import com.bravitra.devicesdk.error.SdkError
import com.bravitra.devicesdk.error.SdkError.ErrorType.ServerError
import com.bravitra.devicesdk.settings.Config
import com.bravitra.model.iot.Device

import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

// connect to IoT device
// emits null once connected and the device shadow was fetched, otherwise the error
internal fun DeviceManager.connectFlow(
    device: Device,
): Flow<SdkError?> {
    return callbackFlow {
        // first make sure certificate available
        if (device.isCertificateAvailable()) {
            try {
                disconnect()

                // A fresh random id per call gives each connection its own client id, such as
                // "Android" followed by the UUID text.
                val mqttIotClientId = UUID.randomUUID()

                val manager = AWSIotMqttManager(
                    "Android$mqttIotClientId",
                    Config.IOT_AWS_ENDPOINT,
                ).apply {
                    setMaxAutoReconnectAttempts(200)
                    setReconnectRetryLimits(4, 5)
                }
                // Stored before connecting so MqttMessageCallback, which unsubscribes through
                // DeviceManager.mqttManager, can reach this manager once messages arrive.
                mqttManager = manager

                // Every status change is first published to mqttStatus. Without an error, statuses
                // other than Connected and ConnectionLost only update mqttStatus. After close,
                // later trySend calls fail without throwing, so reconnect events emit nothing
                // further to this flow.
                val clientStatusCallback = AWSIotMqttClientStatusCallback { status, error ->
                    mqttStatus.putValue(status)
                    when (error) {
                        null -> run {
                            when (status) {
                                // The shadow work is launched in appScope because it suspends and
                                // this callback does not; the flow stays open until that coroutine
                                // sends its result and closes.
                                AWSIotMqttClientStatus.Connected -> {
                                    // Subscribe to the AWS IoT Core topics required by AWS IoT Device
                                    DeviceSDK.appScope.launch(Dispatchers.IO) {
                                        // clean up first
                                        linkListeners.clear()

                                        // subscribe to all required shadow topics
                                        device.listenForDeviceShadowUpdates()

                                        // get shadow device
                                        device.getShadowDevice().fold(
                                            onSuccess = {
                                                trySend(null)
                                                close()
                                            },
                                            onFailure = {
                                                FirebaseCrashlytics.getInstance().recordException(it)
                                                trySend(it as SdkError)
                                                close()
                                            }
                                        )
                                    }
                                }
                                AWSIotMqttClientStatus.ConnectionLost -> {
                                    trySend(SdkError(ServerError, DeviceSDK.context.getString(R.string.device_get_devices_error)))
                                    close()
                                }
                                else -> {}
                            }
                        }
                        else -> {
                            trySend(SdkError(ServerError, error.message))
                            close()
                        }
                    }
                }

                // The keystore is loaded under the certificate id confirmed by
                // isCertificateAvailable; the outcome of the connection arrives through
                // clientStatusCallback, not as a return value.
                mqttManager?.connect(
                    AWSIotKeystoreHelper.getIotKeystore(device.certificate?.id, Config.CERT_PATH, Config.KEY_STORE_NAME, Config.KEY_STORE_PASS),
                    clientStatusCallback
                )

            } catch (e: Exception) {
                trySend(SdkError(ServerError, e.message))
                close()
            }
        } else {
            FirebaseCrashlytics.getInstance().recordException(Exception("certificate not available"))
            trySend(SdkError(ServerError, "certificate not available"))
            close()
        }

        // Suspends until one of the branches calls close; the connection held in mqttManager is
        // not torn down here when the flow ends.
        awaitClose { /* do nothing */ }
    }
}
