/*
 * Runs a device setup flow as a bound lifecycle service, one step per start intent. Each intent
 * carries a SetupCommand and, for scanning, a thing name. Each step posts a progress status,
 * cancels the job still held in currentJob and launches a coroutine that calls SetupManager, then
 * posts a success or failure status to setupStatus. Bound clients read setupStatus and
 * errorMessage through LocalBinder. The steps do not chain themselves, so the client sends the
 * next command after each status arrives, and SETUP_FINISHED stops the service.
 */
package com.bravitra.devicesdk.service

import android.content.Intent
import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.bravitra.api.RestClient
import com.bravitra.core.util.putValue
import com.bravitra.devicesdk.DeviceManager
import com.bravitra.devicesdk.SetupCommand
import com.bravitra.devicesdk.SetupCommand.*
import com.bravitra.devicesdk.SetupManager
import com.bravitra.devicesdk.SetupStatus
import com.bravitra.devicesdk.SetupStatus.*
import com.bravitra.devicesdk.error.SdkError
import com.bravitra.localstorage.shared.SharedPrefs
import com.bravitra.model.notifications.NotificationCategory
import com.bravitra.model.notifications.NotificationCategory.GIFT_MESSAGE
import com.bravitra.model.notifications.SpinnNotification
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

class SetupService : LifecycleService() {
    private val binder: IBinder = LocalBinder()
    /**
     * Counts failed connectToDevice rounds across its self-retries; it is reset to 0 on success or
     * once failure is reported.
     */
    private var currentAttempt = 0
    /**
     * Only one step runs at a time, because every step cancels this job before storing its own.
     */
    private var currentJob: Job? = null
    /**
     * The connect step reports failure only when the count exceeds this, so a device gets up to
     * four connect rounds.
     */
    private val linkMaxAttempts = 3
    private val registerMaxAttempts = 20

    /**
     * Holds the message of the last reported failure and is not cleared when a later step
     * succeeds.
     */
    var errorMessage: String? = null

    private val _setupStatus = MutableLiveData(SetupStatus.NOT_STARTED)
    val setupStatus: LiveData<SetupStatus> = _setupStatus

    override fun onBind(intent: Intent): IBinder {
        super.onBind(intent)
        return binder
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A missing extra, or one that is not a SetupCommand, leaves dCommand null, so no step
        // runs.
        val dCommand = (intent?.getSerializableExtra(SETUP_COMMAND) as? SetupCommand)
        val thingName = intent?.getStringExtra(THING_NAME)

        dCommand?.also {
            when (it) {
                START_SCAN_FOR_DEVICE -> scanForDevices(thingName)
                CONNECT_TO_DEVICE -> connectToDevice()
                SCAN_WIFI -> startDeviceScanForAPs()
                CONNECT_TO_WIFI -> connectDeviceToAP()
                REGISTER_DEVICE -> registerDevice()
                GET_SHADOW -> getDeviceShadow()
                else -> {}
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }


    inner class LocalBinder : Binder() {
        fun getService(): SetupService = this@SetupService
    }

    override fun onDestroy() {
        postStatus(SERVICE_STOPPED)
        super.onDestroy()
    }


    private fun scanForDevices(name: String?) {
        postStatus(SCANNING_FOR_DEVICES)
        currentJob?.cancel()
        currentJob = lifecycleScope.launch(Dispatchers.IO) {
            // Success and failure are read separately from the Result; only a failure is sent to
            // Crashlytics.
            SetupManager.scanForDevice(name).apply {
                if (isSuccess) {
                    postStatus(DEVICE_BLUETOOTH_FOUND)
                }
                exceptionOrNull()?.let { error ->
                    FirebaseCrashlytics.getInstance().recordException(error)
                    postStatus(FAILED_TO_FIND_DEVICE)
                }
            }
        }
    }

    private fun connectToDevice() {
        postStatus(CONNECTING_TO_DEVICE)
        currentJob?.cancel()
        currentJob = lifecycleScope.launch(Dispatchers.IO) {
            // Each helper returns null on success, so each ?: moves on only after the previous
            // step succeeded, and the first non-null SdkError ends the chain. When SetupManager
            // already reports a connection, the connect step is skipped. loadDevicePublicInfo runs
            // without the timeout wrapper.
            val res = if (SetupManager.isConnected) linkRequest()
                ?: SetupManager.loadDevicePublicInfo()
                ?: authRequest()
            else connect()
                ?: linkRequest()
                ?: SetupManager.loadDevicePublicInfo()
                ?: authRequest()
            // A job cancelled by a newer command drops its result, so it cannot post a stale
            // status or change the retry count.
            if (!isActive) return@launch
            res?.also { error ->
                currentAttempt++
                if (currentAttempt > linkMaxAttempts) {
                    currentAttempt = 0
                    errorMessage = error.message
                    FirebaseCrashlytics.getInstance().recordException(error)

                    when (error.errorType) {
                        SdkError.ErrorType.Precondition -> postStatus(FAILED_THING_NAME)
                        SdkError.ErrorType.AuthError -> postStatus(FAILED_AUTH_COMMAND)
                        SdkError.ErrorType.OperationIncompleteError -> postStatus(FAILED_LINK_COMMAND)
                        else -> postStatus(FAILED_TO_CONNECT_TO_DEVICE)
                    }
                } else {
                    // Retries after 4 s by calling the step again, which posts
                    // CONNECTING_TO_DEVICE and launches a new job while keeping currentAttempt.
                    // For example, failures 1 to 3 retry, and on failure 4 the count reaches 4,
                    // which is above 3, so the error type is reported.
                    delay(4000)
                    connectToDevice()
                }
            } ?: run {
                currentAttempt = 0
                postStatus(CONNECTED_TO_DEVICE)
            }
        }
    }

    private fun startDeviceScanForAPs() {
        postStatus(FETCHING_DEVICE_WIFI_LIST)
        currentJob?.cancel()
        currentJob = lifecycleScope.launch(Dispatchers.IO) {
            // Same chain pattern as connecting, with auth before listing, but without retries: a
            // single error is reported at once.
            val res = if (SetupManager.isConnected) getAccessPointsRequest()
            else connect()
                ?: authRequest()
                ?: getAccessPointsRequest()
            if (!isActive) return@launch
            res?.also { error ->
                errorMessage = error.message
                FirebaseCrashlytics.getInstance().recordException(error)
                postStatus(FAILED_TO_FETCH_DEVICE_WIFI_LIST)
            } ?: run {
                postStatus(DEVICE_WIFI_LIST_FETCHED)
            }
        }
    }

    private fun connectDeviceToAP() {
        postStatus(CONNECTING_DEVICE_TO_WIFI)
        currentJob?.cancel()
        currentJob = lifecycleScope.launch(Dispatchers.IO) {
            val res = if (SetupManager.isConnected) connectDeviceToWifiRequest()
            else connect()
                ?: authRequest()
                ?: connectDeviceToWifiRequest()
            if (!isActive) return@launch
            res?.also { error ->
                errorMessage = error.message
                FirebaseCrashlytics.getInstance().recordException(error)
                when (error.errorType) {
                    // The error type picks the status: OperationIncompleteError is shown as a
                    // wrong password and NetworkError as fatal.
                    SdkError.ErrorType.OperationIncompleteError -> postStatus(WRONG_WIFI_PASSWORD)
                    SdkError.ErrorType.NetworkError -> postStatus(FATAL_ERROR)
                    else -> postStatus(FAILED_TO_CONNECT_DEVICE_TO_WIFI)
                }
            } ?: run {
                postStatus(DEVICE_CONNECTED_TO_WIFI)
            }
        }
    }

    /**
     * Turns a timeout into an SdkError of type Timeout instead of letting it escape as a
     * cancellation. Other exceptions from the command still propagate. The default limit is 10 s,
     * and the AP list and Wi-Fi join pass 20 s and 60 s.
     */
    private suspend fun runWithTimeout(
        timeout: Long = 10000,
        command: suspend () -> SdkError?
    ): SdkError? {
        return try {
            withTimeout(timeout) { command() }
        } catch (ex: TimeoutCancellationException) {
            SdkError(SdkError.ErrorType.Timeout, "Timeout waiting for response")
        }
    }

    private suspend fun connect(): SdkError? = runWithTimeout {
        SetupManager.connectToDevice()
    }

    private suspend fun linkRequest(): SdkError? = runWithTimeout {
        SetupManager.linkRequest()
    }

    private suspend fun authRequest(): SdkError? = runWithTimeout {
        SetupManager.authRequest()
    }

    private suspend fun getAccessPointsRequest(): SdkError? =
        runWithTimeout(20000) { SetupManager.getAccessPoints() }

    private suspend fun connectDeviceToWifiRequest(): SdkError? = runWithTimeout(60000) {
        SetupManager.connectDeviceToWifi()
    }

    private fun registerDevice() {
        postStatus(REGISTERING_DEVICE)
        // Connectivity is checked once before launching. When offline, the running job is left
        // uncancelled and only the error status is posted.
        if (RestClient.connectivityManager.isNetworkAvailable) {
            currentJob?.cancel()
            // Launched without Dispatchers.IO, so it runs on lifecycleScope's default main
            // dispatcher.
            currentJob = lifecycleScope.launch {
                var attempt = 1
                var result = SetupManager.registerDevice()
                // Trace: attempt starts at 1. After each failure the loop waits 4 s and breaks
                // only when attempt exceeds 20. That makes 21 register calls in all, with one last
                // 4 s wait before failure is reported.
                while (result.isFailure) {
                    delay(4000)
                    if (attempt > registerMaxAttempts) break
                    attempt++
                    result = SetupManager.registerDevice()
                }
                result.onSuccess { device ->
                    // clear the shared token refresher once the device is registered
                    RestClient.sharedTokenRefresher = null

                    DeviceManager.device = device
                    // A gift message is offered only when its shipment date falls within the last
                    // 30 days. A null shipmentDate fails the == true check and is skipped.
                    val giftMessage = SetupManager.getGiftMessage()
                    giftMessage?.run {
                        val calendar = Calendar.getInstance()
                        calendar.add(Calendar.DATE, -30)
                        val oneMonthTime: Date = calendar.time
                        if (shipmentDate?.after(oneMonthTime) == true) {
                            // The entry is keyed by the gift's thing name, so a repeat
                            // registration replaces it rather than adding a duplicate.
                            addSpinnNotification(
                                GIFT_MESSAGE,
                                giftMessage.thingName,
                                bundleOf(GIFT_MESSAGE.type to giftMessage.giftMessage)
                            )
                        }
                    }
                    postStatus(DEVICE_REGISTERED)
                }

                result.exceptionOrNull()?.also { error ->
                    errorMessage = error.message
                    FirebaseCrashlytics.getInstance().recordException(error)
                    postStatus(FAILED_TO_REGISTER_DEVICE)
                }
            }
        } else {
            postStatus(ERROR_INTERNET_CONNECTION_REGISTER_DEVICE)
        }
    }

    private fun getDeviceShadow() {
        postStatus(GETTING_DEVICE_SHADOW)
        if (RestClient.connectivityManager.isNetworkAvailable) {
            currentJob?.cancel()
            currentJob = lifecycleScope.launch {
                // The device shadow is awaited through DeviceManager.connect for at most 30 s. A
                // timeout is recorded here and turned into a Timeout error.
                val res = try {
                    withTimeout(30000) {
                        DeviceManager.device?.let {
                            DeviceManager.connect(it)
                        }
                    }
                } catch (ex: TimeoutCancellationException) {
                    FirebaseCrashlytics.getInstance().recordException(ex)
                    SdkError(SdkError.ErrorType.Timeout, "Time out while waiting device shadow")
                }
                res?.also { error ->
                    errorMessage = error.message
                    try {
                        // This cancels this job only. The lines that follow still run because
                        // `postStatus` and `stopSelf` do not suspend.
                        cancel()
                    } catch (e: Exception) {
                    }
                    postStatus(FAILED_TO_GET_DEVICE_SHADOW)
                    FirebaseCrashlytics.getInstance().recordException(error)
                } ?: run {
                    try {
                        // Cancelling the whole lifecycleScope also cancels this coroutine, and
                        // later launches in it no longer run. The two lines below still execute
                        // because neither suspends.
                        lifecycleScope.cancel()
                    } catch (e: Exception) {
                    }
                    postStatus(SETUP_FINISHED)
                    stopSelf()
                }
            }
        } else {
            postStatus(ERROR_INTERNET_CONNECTION_DEVICE_SHADOW)
        }
    }

    private fun postStatus(status: SetupStatus) {
        // Every status change passes through here, so setupStatus is the single channel observers
        // watch.
        _setupStatus.putValue(status)
    }

    companion object {
        /**
         * Intent extra keys: SETUP_COMMAND selects the step, and THING_NAME is read only by the
         * scan step.
         */
        const val THING_NAME = "THING_NAME"
        const val SETUP_COMMAND = "SETUP_COMMAND"
    }

    /**
     * Upserts a notification in the list held in SharedPrefs: it reads a copy, replaces or appends
     * one entry and writes the whole list back.
     */
    private fun addSpinnNotification(
        category: NotificationCategory,
        thingName: String? = null,
        data: Bundle? = null,
    ) {
        val notificationsList: MutableList<SpinnNotification> =
            SharedPrefs.spinnNotifications.toMutableList()

        val spinnNotification = SpinnNotification(category)
        thingName?.also { spinnNotification.thingName = thingName }
        data?.also { bundle -> spinnNotification.data = bundle }
        // A match needs the same category. When thingName is given it must match too, so an
        // existing GIFT_MESSAGE for thing "A" is replaced for "A" but kept, with a new one
        // appended, for "B". With a null thingName, any entry of that category matches.
        val index = notificationsList.indexOfFirst { notification ->
            notification.category == spinnNotification.category &&
                    if (thingName != null) notification.thingName == spinnNotification.thingName
                    else true
        }
        // Only the first match is replaced; any later duplicates stay in the list.
        if (index >= 0) notificationsList[index] = spinnNotification
        else notificationsList.add(spinnNotification)

        SharedPrefs.setSpinnNotifications(notificationsList)
    }
}
