/*
 * Keeps one shared MQTT session with AWS IoT for the current device and exposes the device and its
 * shadow state as LiveData. Commands are published to topics built by formatting a template with
 * the device's thingName. A command either waits only for delivery, or, in sendCommandForResult,
 * first subscribes to a response topic and publishes only once that subscription succeeds, then
 * parses the first reply with Gson. The public command methods connect first whenever mqttStatus
 * is not Connected. Log and link listeners are kept in sets, and device registration and unlinking
 * go through apiCall rather than MQTT.
 */
package com.bravitra.devicesdk

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.amazonaws.AmazonClientException
import com.amazonaws.mobileconnectors.iot.AWSIotKeystoreHelper
import com.amazonaws.mobileconnectors.iot.AWSIotMqttClientStatusCallback
import com.amazonaws.mobileconnectors.iot.AWSIotMqttManager
import com.amazonaws.mobileconnectors.iot.AWSIotMqttMessageDeliveryCallback
import com.amazonaws.mobileconnectors.iot.AWSIotMqttNewMessageCallback
import com.amazonaws.mobileconnectors.iot.AWSIotMqttQos
import com.amazonaws.mobileconnectors.iot.AWSIotMqttSubscriptionStatusCallback
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.bravitra.api.apiCall
import com.bravitra.core.util.putValue
import com.bravitra.devicesdk.error.SdkError
import com.bravitra.devicesdk.model.awsiot.DeviceCommand
import com.bravitra.devicesdk.model.awsiot.DeviceError
import com.bravitra.devicesdk.model.awsiot.DeviceState
import com.bravitra.devicesdk.model.body.CheckUpdate
import com.bravitra.model.iot.Device
import com.bravitra.model.marketplace.business.Success
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.resume
import kotlin.text.Charsets
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull

/**
 * A single shared instance, so mqttManager, the LiveData fields, the retry counter and the
 * listener sets are shared by every caller.
 */
object DeviceManager {
    internal val TAG = DeviceManager::class.java.simpleName

    /**
     * Each template has one %s that String.format replaces with thingName, for example
     * "$aws/things/lamp1/shadow/get" for a thing named lamp1. The backslash keeps Kotlin from
     * reading $aws as a string template, so the literal prefix reaches the topic.
     */
    private const val UPDATE_SHADOW_DEVICE_DOCUMENTS = "\$aws/things/%s/shadow/update/documents"
    private const val GET_SHADOW_DEVICE_COMMAND = "\$aws/things/%s/shadow/get"
    private const val GET_SHADOW_DEVICE_COMMAND_ACCEPTED = "\$aws/things/%s/shadow/get/accepted"

    /**
     * Device topics under the thing name, such as "lamp1/host". SEND_COMMAND is used by
     * runCustomCommand, BRIDGE_COMMAND by checkForUpdate, and LINK_TOPIC and GET_LOGS_COMMAND by
     * listenForDeviceShadowUpdates.
     */
    private const val SEND_COMMAND = "%s/host"
    private const val LINK_TOPIC = "%s/link"
    private const val BRIDGE_COMMAND = "%s/bridge"
    private const val GET_LOGS_COMMAND = "%s/log"

    /**
     * Backing store for the device property and deviceObservable, so every assignment to device
     * reaches observers.
     */
    private val _deviceObservable = MutableLiveData<Device?>()
    val deviceObservable: LiveData<Device?> = _deviceObservable
    internal val deviceState = MutableLiveData<DeviceState?>()
    /**
     * Re-derived through shadowOf each time deviceState changes. getShadowDevice is the writer
     * shown here.
     */
    val deviceShadow = deviceState.map { it.shadowOf() }


    /**
     * Every publish and subscribe goes through this with a safe call. disconnect sets it back to
     * null.
     */
    internal var mqttManager: AWSIotMqttManager? = null
    const val MAX_COMMAND_ATTEMPTS = 3
    /**
     * Counts resubscribe retries in listenForDeviceShadowUpdates. It returns to 0 after a pass
     * without AmazonClientException, or once the cap is reached.
     */
    private var resubscribeAttempts = 0

    /**
     * Sets, so the same listener instance is held at most once and is notified once per event.
     */
    internal val logListeners = mutableSetOf<LogListener>()
    internal val linkListeners = mutableSetOf<LinkListener>()


    var device: Device?
        get() = deviceObservable.value
        set(value) {
            _deviceObservable.putValue(value)
        }

    /**
     * Connects to AWS IoT and emits null once connected, or the error that stopped the connection.
     */
    suspend fun connect(device: Device): SdkError? {
        // firstOrNull stops collecting at the first emitted value. A flow that completes without
        // emitting also gives null, which is the same result as a successful connection.
        return connectFlow(device).firstOrNull()

    }

    @Suppress("EXPERIMENTAL_API_USAGE")
    internal suspend fun Device.listenForDeviceShadowUpdates() {
        // Subscribes in this order: link (skipped for guests), shadow update documents, logs. A
        // returned SdkError is only recorded and does not stop the later subscriptions. Only an
        // AmazonClientException thrown by a subscription reaches the retry below.
        try {

            if (!isGuest) {
                //link Topic
                subscribeToTopic(LINK_TOPIC) { topic, data ->
                    onShadowMessage(topic, data)
                }?.let {
                    FirebaseCrashlytics.getInstance().recordException(it)
                }
            }
            //Device Shadow
            subscribeToTopic(
                UPDATE_SHADOW_DEVICE_DOCUMENTS
            ) { topic, data ->
                ShadowUpdateHandler(topic, data)
            }?.let {
                FirebaseCrashlytics.getInstance().recordException(it)
            }
            //Device Logs
            subscribeToTopic(GET_LOGS_COMMAND) { topic, data ->
                ShadowErrorHandler(topic, data)
            }?.let {
                FirebaseCrashlytics.getInstance().recordException(it)
            }
            // Reached even if some subscriptions returned errors, because those errors are not
            // thrown.
            resubscribeAttempts = 0

        } catch (e: AmazonClientException) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            // Retries by resubscribing when still connected, otherwise by connecting again, which
            // resubscribes on success. Resubscribing is retried at most MAX_COMMAND_ATTEMPTS times.
            if (isMqttConnected) {
                // With a cap of 3, successive failures move the counter 0→1→2→3. The fourth
                // failure finds 3, resets the counter to 0 and stops, so there is one initial pass
                // plus at most three retries.
                if (resubscribeAttempts < MAX_COMMAND_ATTEMPTS) {
                    resubscribeAttempts++
                    listenForDeviceShadowUpdates()
                } else {
                    resubscribeAttempts = 0
                }
            } else {
                // The error returned by connect is not looked at here.
                connect(this)
            }
        }
    }

    fun addLogListener(logListener: LogListener) {
        if (logListeners.contains(logListener).not()) logListeners.add(logListener)
    }

    fun removeLogListener(logListener: LogListener) {
        try {
            logListeners.remove(logListener)
        } catch (e: Exception) {
        }
    }

    /**
     * Delivers each DeviceError to every registered LogListener in set order.
     */
    internal fun notifyLogListeners(deviceError: DeviceError) {
        logListeners.forEach { it.onLogReceived(deviceError) }
    }

    fun addLinkListener(linkListener: LinkListener) {
        try {
            linkListeners.add(linkListener)
        } catch (e: Exception) {

        }
    }

    fun removeLinkListener(linkListener: LinkListener) {
        try {
            linkListeners.remove(linkListener)
        } catch (e: Exception) {

        }
    }

    internal fun notifyLinkListeners() {
        linkListeners.forEach { it.onLinkReceived() }
    }

    /**
     * Evaluates to the result of mqttManager.disconnect(), to null when there is no manager, or to
     * false if disconnect throws. The finally block clears the manager in every case.
     */
    internal fun disconnect() = try {
        mqttManager?.disconnect()
    } catch (e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
        false
    } finally {
        mqttManager = null
    }

    suspend fun isCertificateAvailable(device: Device): Boolean = withContext(Dispatchers.IO) {
        // Both the keystore file and the certificate id alias inside it must exist. Both checks
        // touch the file system, hence Dispatchers.IO.
        device.isCertificateAvailable()
    }

    /**
     * Fully qualified so the package-level removeCertificate is called rather than this member,
     * whose name would otherwise shadow it.
     */
    suspend fun removeCertificate(device: Device?) {
        withContext(Dispatchers.IO) {
            com.bravitra.devicesdk.removeCertificate(device)
        }
    }

    /**
     * Publishes an empty payload to the shadow get topic and waits for the reply on get/accepted.
     * On success the parsed state is stored in deviceState, which in turn updates deviceShadow.
     */
    internal suspend fun Device.getShadowDevice(): Result<DeviceState> {

        return sendCommandForResult<DeviceState>(
            GET_SHADOW_DEVICE_COMMAND_ACCEPTED,
            GET_SHADOW_DEVICE_COMMAND,
            ""
        ).onSuccess {
            deviceState.putValue(it)
        }.onFailure {
            FirebaseCrashlytics.getInstance().recordException(it)
        }
    }

    /**
     * The optional byte is appended as two lowercase hex digits to the command's string form. For
     * example, a command string "AB" with 0x0f gives "AB0f", and -1 formats as "ff".
     */
    suspend fun runCustomCommand(
        device: Device,
        command: DeviceCommand,
        optionalParameter: Byte?
    ): SdkError? {
        var commandStr = command.toString()
        optionalParameter?.let {
            commandStr += String.format("%02x", it)
        }

        return try {
            // A failed connect is returned at once, and nothing is published.
            if (isMqttConnected.not()) {
                connect(device)?.let { return it }
            }

            // sendCommand succeeds with a null value on delivery and fails with an SdkError on
            // Fail, so exceptionOrNull yields null or that SdkError.
            device.sendCommand<SdkError?>(
                SEND_COMMAND,
                command = commandStr
            ).exceptionOrNull() as SdkError?
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the caller's coroutine still cancels it, instead of
            // being turned into an Internal error below.
            throw e
        } catch (e: Exception) {
            SdkError(SdkError.ErrorType.Internal, "Failed to send command $command")
        }
    }

    /**
     * Stores the device certificate in the key store
     */
    suspend fun saveCertificate(device: Device): SdkError? {
        return withContext(Dispatchers.IO) {
            // Only the message of the returned error is kept. A null or empty message counts as
            // success.
            val errorMessage = com.bravitra.devicesdk.saveCertificate(device)?.message
            if (errorMessage.isNullOrEmpty().not()) {
                Log.e(TAG, errorMessage!!)
                FirebaseCrashlytics.getInstance().recordException(Exception(errorMessage))
                return@withContext SdkError(SdkError.ErrorType.Internal, errorMessage)
            }
            null
        }
    }

    suspend fun checkForUpdate(device: Device): SdkError? {
        return try {
            if (isMqttConnected.not()) {
                connect(device)?.let { return it }
            }
            return checkForUpdateSendCommand(device)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            SdkError(
                SdkError.ErrorType.Internal,
                "Failed to send command ${CheckUpdate()}"
            )
        }
    }

    /**
     * Sends the CheckUpdate as JSON to "<thing>/bridge". command.toString() is passed as userData
     * and comes back in the callback, where it goes into the failure message. Any status other
     * than Fail resumes with null.
     */
    private suspend fun checkForUpdateSendCommand(device: Device): SdkError? {
        return suspendCancellableCoroutine { cont ->
            val command = CheckUpdate()
            mqttManager?.publishString(
                Gson().toJson(command),
                String.format(BRIDGE_COMMAND, device.thingName),
                AWSIotMqttQos.QOS1,
                object : AWSIotMqttMessageDeliveryCallback {
                    override fun statusChanged(
                        status: AWSIotMqttMessageDeliveryCallback.MessageDeliveryStatus?,
                        userData: Any?
                    ) {
                        if (status == AWSIotMqttMessageDeliveryCallback.MessageDeliveryStatus.Fail) {
                            cont.resume(
                                SdkError(
                                    SdkError.ErrorType.Internal,
                                    "Failed to send command $userData"
                                )
                            )
                        } else {
                            cont.resume(null)
                        }
                    }
                },
                command.toString()
            )
        }
    }

    fun resetState() {
        disconnect()
        // Observers of deviceObservable receive null after the session is dropped.
        device = null
    }


    private suspend fun Device.subscribeToTopic(
        topic: String,
        listener: (String, ByteArray) -> Unit
    ): SdkError? {
        return try {
            // Waits up to 10 seconds for the subscription callback. A timeout becomes a Timeout
            // SdkError, and a failure becomes an Internal SdkError carrying the exception's
            // message. After subscribing, the listener runs for every message on the topic.
            withTimeout(10000L) {
                suspendCancellableCoroutine<SdkError?> { cont ->
                    mqttManager?.subscribeToTopic(
                        String.format(topic, thingName),
                        AWSIotMqttQos.QOS1,
                        object : AWSIotMqttSubscriptionStatusCallback {
                            override fun onSuccess() {
                                cont.resume(null)
                            }

                            override fun onFailure(exception: Throwable?) {
                                cont.resume(SdkError(SdkError.ErrorType.Internal, exception?.message))
                            }
                        },
                        AWSIotMqttNewMessageCallback { messageTopic, data ->
                            listener(messageTopic, data)
                        }
                    )
                }
            }
        } catch (e: TimeoutCancellationException) {
            SdkError(SdkError.ErrorType.Timeout, "Timeout while subscribe to topic")
        }
    }

    /**
     * The success value is always null cast to T, which is why the unchecked cast is suppressed.
     * topic appears only in the failure message, while the publish goes to commandTopic, which
     * defaults to topic.
     */
    @Suppress("UNCHECKED_CAST")
    private suspend inline fun <T> Device.sendCommand(
        topic: String,
        commandTopic: String = topic,
        command: String
    ): Result<T> {
        return suspendCancellableCoroutine { cont ->
            mqttManager?.publishString(
                command,
                String.format(commandTopic, thingName),
                AWSIotMqttQos.QOS1,
                object : AWSIotMqttMessageDeliveryCallback {
                    override fun statusChanged(
                        status: AWSIotMqttMessageDeliveryCallback.MessageDeliveryStatus?,
                        userData: Any?
                    ) {
                        if (status == AWSIotMqttMessageDeliveryCallback.MessageDeliveryStatus.Fail) {
                            cont.resume(
                                Result.failure(
                                    SdkError(SdkError.ErrorType.Internal, "Failed to send command to $topic")
                                )
                            )
                        } else {
                            // Any status other than Fail counts as delivered.
                            cont.resume(Result.success(null as T))
                        }
                    }
                },
                command
            )
        }
    }


    private suspend inline fun <reified T : Any> Device.sendCommandForResult(
        topic: String,
        commandTopic: String = topic,
        command: String
    ): Result<T> {

        // The response subscription remains after the result arrives. A reply that does not come
        // within 10 seconds, or an answer on another topic (a rejected get), gives a Timeout error.
        return withTimeoutOrNull(10000L) { suspendCancellableCoroutine { cont ->
            mqttManager?.subscribeToTopic(
                String.format(topic, thingName),
                AWSIotMqttQos.QOS1,
                object : AWSIotMqttSubscriptionStatusCallback {
                    override fun onSuccess() {
                        // The answer only arrives once the response topic is subscribed
                        mqttManager?.publishString(
                            command,
                            String.format(commandTopic, thingName),
                            AWSIotMqttQos.QOS1
                        )
                    }

                    override fun onFailure(exception: Throwable?) {
                        // The isActive check prevents a second resume after a timeout or an
                        // earlier reply, since resuming twice throws.
                        if (cont.isActive) cont.resume(
                            Result.failure(
                                SdkError(SdkError.ErrorType.Internal, "Failed to subscribe to topic $topic")
                            )
                        )
                    }
                },
                object : AWSIotMqttNewMessageCallback {
                    override fun onMessageArrived(messageTopic: String, data: ByteArray) {
                        // Only the first message resumes. Later messages on the still-subscribed
                        // topic find the continuation inactive and are dropped.
                        if (cont.isActive) cont.resume(processMessage<T>(messageTopic, data))
                    }
                }
            )
        } } ?: Result.failure(SdkError(SdkError.ErrorType.Timeout, "Timeout while waiting for $topic"))
    }

    /**
     * Checks in order: empty data gives Internal, then the bytes are decoded as UTF-8 and logged,
     * then Gson parses the text into T, and a parse exception gives JsonError. reified is needed
     * for T::class.java.
     */
    private inline fun <reified T : Any> processMessage(
        topic: String,
        data: ByteArray
    ): Result<T> {
        var message: String? = null

        if (data.isEmpty()) return Result.failure(
            SdkError(
                SdkError.ErrorType.Internal,
                "data is empty"
            )
        )

        try {
            message = data.toString(Charsets.UTF_8)
            Log.d(TAG, "Message arrived:")
            Log.d(TAG, "Topic: $topic")
            Log.d(TAG, "Message: $message")
        } catch (e: Exception) {
        }

        if (message == null) return Result.failure(
            SdkError(
                SdkError.ErrorType.Internal,
                "Message is not a UTF8 string"
            )
        )

        return try {
            Result.success(Gson().fromJson(message, T::class.java))
        } catch (e: Exception) {
            Result.failure(SdkError(SdkError.ErrorType.JsonError, e.message))
        }
    }


    /**
     * Receives each DeviceError passed to notifyLogListeners.
     */
    interface LogListener {
        fun onLogReceived(deviceError: DeviceError)
    }

    /**
     * Uses the HTTP API through apiCall rather than the MQTT session.
     */
    suspend fun unlinkDevice(thingName: String): Result<Success> = apiCall {
        unlinkDeviceRequest(thingName)
    }

    interface LinkListener {
        fun onLinkReceived()
    }

    suspend fun registerDevice(
        linkToken: String,
        thingName: String,
        deviceName: String?
    ): Result<Device> = apiCall {
        registerDeviceRequest(linkToken, thingName, deviceName)
    }

    /**
     * isMqttConnected compares its current value with Connected. A null value, before any status
     * is set, counts as not connected.
     */
    val mqttStatus = MutableLiveData<AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus>()


    /**
     * Read by runCustomCommand, checkForUpdate and the resubscribe retry to decide whether to
     * connect first.
     */
    private val isMqttConnected: Boolean
        get() = mqttStatus.value == AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.Connected

}
