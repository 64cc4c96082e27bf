/*
 * Runs the Bluetooth setup of a device over BluFi, from finding the nearest advertiser to
 * registering the device with the backend, and keeps all setup state in this singleton object.
 * scanForDevice keeps the strongest scan result, and connectToDevice opens a BlufiClient whose
 * GATT and BluFi callbacks carry the link through MTU negotiation and security negotiation. Each
 * later step (link, auth, Wi-Fi scan, set Wi-Fi) suspends on a CancelableCallback tagged with its
 * STEP, sends a JSON command or a scan request, and is resumed by BlufiCallbackMain when the
 * matching reply, a BluFi error or a GATT close arrives. The link reply fills linkCommandInfo,
 * which authRequest, loadDevicePublicInfo, getGiftMessage and registerDevice read.
 * setWifiCredentials has to come before connectDeviceToWifi, and exitSetup resets all of it.
 */
package com.bravitra.devicesdk

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.util.Log
import androidx.core.content.ContextCompat
import blufi.espressif.BlufiCallback
import blufi.espressif.BlufiClient
import blufi.espressif.params.BlufiParameter
import blufi.espressif.response.BlufiScanResult
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.bravitra.api.apiCall
import com.bravitra.devicesdk.error.SdkError
import com.bravitra.devicesdk.model.DeviceResponse
import com.bravitra.devicesdk.model.LinkResponse
import com.bravitra.devicesdk.model.WifiPoint
import com.bravitra.devicesdk.model.WifiScanResponse
import com.bravitra.devicesdk.model.body.AuthCommand
import com.bravitra.devicesdk.model.body.LinkCommand
import com.bravitra.devicesdk.model.body.SetWifiCommand
import com.bravitra.devicesdk.response.SdkResponse
import com.bravitra.devicesdk.util.ConnectionLog
import com.bravitra.model.ApiError
import com.bravitra.model.iot.Device
import com.bravitra.model.iot.DeviceColor
import com.bravitra.model.iot.GiftMessage
import java.util.Locale
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * The lint suppression only hides the permission warnings; the scanning and GATT calls below still
 * run under whatever Bluetooth permissions the app holds at runtime.
 */
@SuppressLint("MissingPermission")
object SetupManager {
    
    /**
     * Callers read and write this freely; within this object, only exitSetup sets a value,
     * UNHAPPY.
     */
    enum class SetupHappiness {
        HAPPY, SEMI_HAPPY, UNHAPPY
    }
    
    /**
     * scanForDevice cancels this job and waits for it to finish before a scan for a given thing
     * name; nothing here assigns it.
     */
    internal var scanJob: Job? = null
    /**
     * Tags the suspended call that the pending CancelableCallback belongs to. BlufiCallbackMain
     * resumes a listener only when the reply kind matches its step, so a Wi-Fi scan result that
     * arrives while AUTH is pending leaves the auth call waiting; onError and onGattClose fail any
     * step.
     */
    enum class STEP {
        CONNECTION,
        AUTH,
        LINK,
        GET_WIFI_LIST,
        SET_WIFI
    }
    
    
    /**
     * Installed on each new BlufiClient by connectToDevice. It tracks isConnected from connection
     * state changes, drops the link when a GATT operation fails, and starts BluFi security
     * negotiation once MTU negotiation ends either way; the negotiation result reaches
     * BlufiCallbackMain.onNegotiateSecurityResult.
     */
    private class GattCallback : BluetoothGattCallback() {
        companion object {
            private val TAG = GattCallback::class.java.simpleName
        }
        
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            Log.d(TAG, "onConnectionStateChange addr=" + gatt.device.address + ", status=" + status + ", newState=" + newState)
            // Any status other than GATT_SUCCESS closes the GATT and marks the device
            // disconnected, whatever newState is.
            when (status) {
                BluetoothGatt.GATT_SUCCESS -> {
                    when (newState) {
                        BluetoothProfile.STATE_DISCONNECTED -> {
                            gatt.close()
                            isConnected = false
                        }
                        BluetoothProfile.STATE_CONNECTED -> {
                            logger.appendLog("Connected")
                            isConnected = true
                        }
                    }
                }
                else -> {
                    gatt.close()
                    isConnected = false
                }
            }
        }
        
        /**
         * Reached after onGattPrepared asks for MTU 128. Both branches start negotiateSecurity, so
         * the connection goes on even when the MTU request fails.
         */
        override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) {
            Log.d(TAG, "onMtuChanged status=$status, mtu=$mtu")
            if (status == BluetoothGatt.GATT_SUCCESS) {
                logger.appendLog("Blufi negotiation started")
                blufiClient?.negotiateSecurity()
                Log.d(TAG, "mtu=$mtu")
                logger.appendLog("Mtu changed=${mtu}")
            } else {
                // With the MTU left at the BLE default of 23, only 20 bytes of each packet carry
                // payload, so outgoing BluFi packets are capped at that length.
                blufiClient?.setPostPackageLengthLimit(20)
                logger.appendLog("Set mtu failed, mtu=$mtu, status=$status")
                logger.appendLog("Blufi negotiation started")
                blufiClient?.negotiateSecurity()
                Log.d(TAG, "Set mtu failed, mtu=$mtu, status=$status")
                logger.appendLog("Set mtu failed mtu=${mtu}")
            }
        }
        
        
        /**
         * Any non-zero status, meaning anything but GATT_SUCCESS, disconnects; teardown is left to
         * onConnectionStateChange.
         */
        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            Log.d(TAG, "onServicesDiscovered status=$status")
            if (status != 0) {
                gatt.disconnect()
            }
        }
        
        /**
         * Only logs whether notifications on the BluFi notify characteristic were enabled; a
         * failure here does not disconnect.
         */
        override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
            Log.d(TAG, String.format(Locale.ENGLISH, "onDescriptorWrite status=%d", status))
            if (descriptor.uuid == BlufiParameter.UUID_NOTIFICATION_DESCRIPTOR &&
                    descriptor.characteristic.uuid == BlufiParameter.UUID_NOTIFICATION_CHARACTERISTIC) {
                Log.d(TAG, String.format(Locale.US, "Set notification enable %s", if (status == BluetoothGatt.GATT_SUCCESS) " complete" else " failed"))
            }
        }
        
        /**
         * A failed write drops the link; a successful one is only logged.
         */
        override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            Log.d(TAG, "onCharacteristicWrite $status")
            if (status != 0) {
                gatt.disconnect()
                return
            }
        }
    }
    
    
    /**
     * Replaced by the customLogger passed to scanForDevice, and comparing it with SetupLog there
     * decides which scan runs.
     */
    internal var logger: ConnectionLog.ConnectionLogger = ConnectionLog.SetupLog
    
    /**
     * Set only when a scan succeeds; while it is null, connectToDevice returns a NetworkError
     * without touching Bluetooth.
     */
    private var bluetoothDevice: BluetoothDevice? = null
    private var targetSSID: String? = null
    private var targetPassword: String? = null
    
    /**
     * Written by GattCallback and onGattClose and reset by scanForDevice and exitSetup; outside
     * code can only read it.
     */
    var isConnected = false
        private set
    /**
     * Filled by onDeviceScanResult after a successful device Wi-Fi scan and set to null when that
     * scan fails; getAccessPoints resumes without returning it, so callers read it here.
     */
    var wifiScanResponse: WifiScanResponse? = null
        private set
    /**
     * Passed to DeviceManager.registerDevice as the name of the new device; exitSetup clears it.
     */
    var deviceName: String? = null
    
    /**
     * Set by loadDevicePublicInfo, which falls back to SILVER whenever no color can be fetched.
     */
    var deviceColor: DeviceColor = DeviceColor.SILVER
     private set
    
    var setupHappiness = SetupHappiness.HAPPY
    
    /**
     * Holds the thing name and link token from a successful link reply; every failed link attempt
     * sets it back to null.
     */
    internal var linkCommandInfo: LinkResponse? = null
    
    /**
     * At most one client is kept; scanForDevice, connectToDevice and exitSetup close the old one
     * before dropping it.
     */
    private var blufiClient: BlufiClient? = null
    /**
     * A new instance is made for each connection; it holds the pending step listener and the
     * parser for the next custom-data reply.
     */
    internal var blufiCallbackMain: BlufiCallbackMain? = null
    
    
    /**
     * Cold flow: the scan starts when a collector subscribes and stops through awaitClose when
     * that collector is cancelled, for example by the timeout in scanForDevice. With a null
     * scanner, the flow emits nothing until it is cancelled.
     */
    internal fun startBluetoothScan(scanner: BluetoothLeScanner?, thingName: String?): Flow<ScanResult> {
        return callbackFlow {
            val scanCallback = object : ScanCallback() {
                override fun onScanResult(callbackType: Int, result: ScanResult) {
                    // Without a thing name every result passes. With one, the match is a
                    // case-insensitive substring, so "abc" matches "Device-ABC1", and devices that
                    // advertise no name are skipped.
                    if (thingName == null || result.device.name?.contains(thingName, ignoreCase = true) == true) {
                        trySend(result)
                    }
                }
            }
            scanner?.startScan(scanCallback)
            awaitClose { scanner?.stopScan(scanCallback) }
        }
    }
    
    
    /**
     * Scans for 10 seconds, keeps the strongest result, stores its BluetoothDevice for
     * connectToDevice and returns its advertised name with a share token read from the
     * advertisement. It resets the logger, isConnected and any open client first, so a new scan
     * always starts a new connection.
     */
    suspend fun scanForDevice(thingName: String?, customLogger: ConnectionLog.ConnectionLogger = ConnectionLog.SetupLog): Result<Pair<String?, String?>> {
        logger = customLogger
        isConnected = false
        //reset client
        blufiClient?.close()
        blufiClient = null
        val bluetoothManager = ContextCompat.getSystemService(DeviceSDK.context, BluetoothManager::class.java)
        val bluetoothAdapter = bluetoothManager?.adapter
        val bluetoothLeScanner = bluetoothAdapter?.bluetoothLeScanner
        val scanResults = mutableListOf<ScanResult>()
        // Checked before scanning; an absent or disabled adapter is reported to Crashlytics and
        // returned as an Internal error.
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled) {
            val exception = Exception("Bluetooth Adapter is off")
            logger.appendLog("Error: ${exception.message}")
            FirebaseCrashlytics.getInstance().recordException(exception)
            return Result.failure(SdkError(SdkError.ErrorType.Internal, errorMessage = "Bluetooth Adapter is off"))
        }
        
        try {
            // A previous scan job is cancelled and awaited only when a thing name is given; with a
            // null name it keeps running.
            scanJob?.let { job ->
                if (thingName != null) job.cancelAndJoin()
            }
            // Collect scan results until the timeout stops the scan. The owner's setup scan keeps
            // only advertisers of the BluFi service (and the exact thing name when one is given);
            // the guest scan matches the advertised name.
            withTimeout(10000L) {
                if (customLogger == ConnectionLog.SetupLog) {
                    callbackFlow { scanForDevices(bluetoothLeScanner, thingName) }
                } else {
                    startBluetoothScan(bluetoothLeScanner, thingName)
                }.collect { scanResults.add(it) }
            }
        } catch(e: Exception) {
            // The timeout or a failed scan ends the scan here; cancellation of the caller is
            // rethrown.
            currentCoroutineContext().ensureActive()
            println(e)
        }
        
        logger.appendLog("Stop scanning")
        
        // Nothing matched within the 10 second window, so the call fails with
        // FAILED_TO_FIND_DEVICE.
        if (scanResults.isEmpty()) {
            val exception = Exception("FAILED_TO_FIND_DEVICE")
            FirebaseCrashlytics.getInstance().recordException(exception)
            logger.appendLog("${exception.message}")
            return Result.failure(SdkError(SdkError.ErrorType.Internal, errorMessage = exception.message))
        }
        
        // Sort results to have the most proximate device at the first place
        if (scanResults.size > 1) {
            // Sorts by descending RSSI, so a result at -45 dBm comes before one at -80 dBm, and
            // first() below picks the strongest signal.
            scanResults.sortWith(Comparator { first, second -> second.rssi.compareTo(first.rssi) })
        }
        scanResults.forEach { scanData ->
            logger.appendLog("Discovered ${scanData.device.name}, RSSI: ${scanData.rssi}")
        }
        
        logger.appendLog("Device found")
        val mostProximateDevice = scanResults.first()
        if (mostProximateDevice.scanRecord == null) {
            logger.appendLog("scanRecord is null")
            return Result.failure(SdkError(SdkError.ErrorType.Internal, errorMessage = "FAILED_TO_FIND_DEVICE"))
        }
        
        val shareToken: String? = try {
            // The token runs from just after the last 0xFF byte in the raw advertisement to three
            // bytes before its end, read as trimmed ASCII. For a 31-byte record whose last 0xFF is
            // at index 12, bytes 13 to 28 are used; with no 0xFF, lastIndexOf returns -1 and the
            // slice starts at 0.
            val startIndex = mostProximateDevice.scanRecord!!.bytes.lastIndexOf(0xFF.toByte()) + 1
            val endIndex = mostProximateDevice.scanRecord!!.bytes.size - 3
            val stringBytes = mostProximateDevice.scanRecord!!.bytes.sliceArray(startIndex..endIndex)
            val shareToken = String(stringBytes, Charsets.US_ASCII).trim()
            logger.appendLog(shareToken)
            shareToken
        } catch(e: Exception) {
            logger.appendLog("${e.message}")
            null
        }
        
        if (shareToken == null) {
            logger.appendLog("shareToken is null")
        }
        
        logger.appendLog("scanning success")
        
        // Only this device is kept; connectToDevice reads it, and exitSetup clears it.
        bluetoothDevice = mostProximateDevice.device
        return Result.success(Pair(mostProximateDevice.device.name, shareToken))
    }
    
    /**
     * Suspends until BluFi security negotiation ends. It resumes with null on success, or with an
     * SdkError when negotiation fails, the client reports an error or the GATT closes.
     * GattCallback and BlufiCallbackMain drive the steps in between: GATT prepared, MTU request,
     * then negotiation.
     */
    suspend fun connectToDevice(): SdkError? {
        val bluetoothDevice = bluetoothDevice ?: return SdkError(SdkError.ErrorType.NetworkError, errorMessage = "Connection closed, try to restart setup")
        
        return suspendCancellableCoroutine { cont ->
            //reset client
            blufiClient?.close()
            // The previous client is closed first, so only one GATT connection is open at a time.
            blufiClient = null
            
            logger.appendLog("Connecting to ${bluetoothDevice.name}")
            val client = BlufiClient(DeviceSDK.context, bluetoothDevice)
            blufiClient = client
            blufiClient?.setGattCallback(GattCallback())
            blufiCallbackMain = BlufiCallbackMain()
            // A new callback object per connection, so the CONNECTION listener and any reply
            // parser from an earlier client are not reused.
            blufiCallbackMain?.setListener(CancelableCallback(STEP.CONNECTION, cont))
            blufiClient?.setBlufiCallback(blufiCallbackMain)
            blufiClient?.connect()
            
            // Cancelling only writes a log line; the client is not closed here.
            cont.invokeOnCancellation {
                logger.appendLog("Connection to ${bluetoothDevice.name} cancelled")
            }
        }
    }
    
    
    /**
     * Needs a connected client. It posts a LinkCommand and resumes when sendLinkRequest's parser
     * handles the reply; on success, linkCommandInfo holds the thing name and link token.
     */
    suspend fun linkRequest(): SdkError? {
        return suspendCancellableCoroutine { cont ->
            logger.appendLog("Link token generation started")
            blufiCallbackMain?.setListener(CancelableCallback(STEP.LINK, cont))
            blufiCallbackMain?.sendLinkRequest()
            
            cont.invokeOnCancellation {
                // Clearing the listener on cancel means a late reply finds no continuation to
                // resume.
                blufiCallbackMain?.setListener(null)
            }
        }
    }
    
    /**
     * Never returns an error. A missing thing name or a failed API call both leave deviceColor at
     * SILVER.
     */
    suspend fun loadDevicePublicInfo(): SdkError? {
        val thingName = linkCommandInfo?.thingName ?: run { deviceColor = DeviceColor.SILVER; return null }
        deviceColor = apiCall { fetchDevicePublicInfo(thingName) }.getOrNull()?.getColor() ?: DeviceColor.SILVER
        return null
    }
    
    /**
     * Sends the thing name and link token from linkCommandInfo, so it depends on an earlier
     * successful linkRequest; without them, it fails at once with AuthError.
     */
    suspend fun authRequest(): SdkError? {
        return suspendCancellableCoroutine { cont ->
            logger.appendLog("Authentication started")
            blufiCallbackMain?.setListener(CancelableCallback(STEP.AUTH, cont))
            blufiCallbackMain?.sendAuthRequest()
            
            cont.invokeOnCancellation {
                blufiCallbackMain?.setListener(null)
            }
        }
    }
    
    /**
     * Asks the device to scan for Wi-Fi networks and resumes when onDeviceScanResult arrives; the
     * filtered list is stored in wifiScanResponse rather than returned.
     */
    suspend fun getAccessPoints(): SdkError? {
        return suspendCancellableCoroutine { cont ->
            logger.appendLog("Scanning access points")
            logger.appendLog("Scan wifi command")
            blufiCallbackMain?.setListener(CancelableCallback(STEP.GET_WIFI_LIST, cont))
            blufiClient?.requestDeviceWifiScan()
            
            cont.invokeOnCancellation {
                blufiCallbackMain?.setListener(null)
            }
        }
    }
    
    /**
     * Sends the credentials stored by setWifiCredentials and resumes when the device replies to
     * the SetWifiCommand.
     */
    suspend fun connectDeviceToWifi(): SdkError? {
        return suspendCancellableCoroutine { cont ->
            val ssid = targetSSID
            val password = targetPassword
            if (ssid != null) {
                logger.appendLog("Connecting to access point")
                logger.appendLog("Set wifi command")
                blufiCallbackMain?.setListener(CancelableCallback(STEP.SET_WIFI, cont))
                blufiCallbackMain?.sendSetWifiRequest(ssid, password)
            } else {
                // A null SSID resumes right away with InvalidArgument, and nothing is sent to the
                // device.
                cont.resume(SdkError(SdkError.ErrorType.InvalidArgument, errorMessage = "Wifi ssid must be not empty"))
            }
            
            cont.invokeOnCancellation {
                blufiCallbackMain?.setListener(null)
            }
        }
    }
    
    /**
     * Needs linkCommandInfo from linkRequest; it registers the device with the backend using the
     * link token, thing name and deviceName, then saves the device certificate.
     */
    suspend fun registerDevice(): Result<Device> {
        val linkInfo = linkCommandInfo
        logger.appendLog("Device link attempt")
        if (linkInfo == null) return Result.failure(ApiError("Failed to register device"))
        val result = DeviceManager.registerDevice(linkInfo.linkToken, linkInfo.thingName, deviceName)
        result.onSuccess { device ->
            DeviceManager.saveCertificate(device)?.let {
                logger.appendLog("Device link attempt error: ${it.message}")
                // onSuccess is inline, so this return leaves registerDevice itself: if the backend
                // registered the device but saving its certificate fails, the caller gets a
                // failure.
                return Result.failure(ApiError(it.message))
            }
            logger.appendLog("Device link attempt success")
        }.onFailure {
            logger.appendLog("Device link attempt error: ${it.message}")
            FirebaseCrashlytics.getInstance().recordException(it)
        }
        return result
    }
    
    /**
     * Returns null when the API call fails; otherwise it stamps the message with the thing name
     * from the link reply, which is null if linking never succeeded.
     */
    suspend fun getGiftMessage(): GiftMessage? {
        val response = apiCall { fetchGiftMessage() }
        return response.getOrNull()?.apply {
            this.thingName = linkCommandInfo?.thingName
        }
    }
    
    /**
     * Clears all setup state and closes the client. The pending listener is not resumed directly
     * here; blufiCallbackMain is simply dropped.
     */
    fun exitSetup() {
        logger.appendLog("Setup closed")
        isConnected = false
        bluetoothDevice = null
        linkCommandInfo = null
        deviceColor = DeviceColor.SILVER
        wifiScanResponse = null
        targetSSID = null
        targetPassword = null
        deviceName = null
        // Whatever the setup's outcome, exitSetup leaves setupHappiness at UNHAPPY.
        setupHappiness = SetupHappiness.UNHAPPY
        
        blufiClient?.close()
        blufiClient = null
        
        blufiCallbackMain = null
    }
    
    /**
     * Only stores the values; connectDeviceToWifi reads them, and a null password is sent as "".
     */
    fun setWifiCredentials(ssid: String?, pass: String?) {
        targetSSID = ssid
        targetPassword = pass
    }
    
    /**
     * Bridges one BluFi callback to one suspended call. The step tells BlufiCallbackMain which
     * replies may complete this continuation.
     */
    class CancelableCallback(val step: STEP, private val cont: CancellableContinuation<SdkError?>): SdkResponse<Void?> {
        override fun onSuccess(result: Void?) {
            // The listener is cleared before resuming, so a later callback finds no listener and
            // cannot resume the same continuation again.
            blufiCallbackMain?.setListener(null)
            cont.resume(null)
        }
        
        override fun onFailure(error: SdkError) {
            blufiCallbackMain?.setListener(null)
            cont.resume(error)
        }
    }
    
    /**
     * Holds two listeners: mListener, the continuation of the pending step, and
     * mCustomResponseListener, which parses the next custom-data reply. Each send method installs
     * a parser and then posts its command; onReceiveCustomData hands the reply to that parser,
     * which resumes mListener only if its step matches.
     */
    internal class BlufiCallbackMain : BlufiCallback() {
        private val TAG = BlufiCallbackMain::class.java.simpleName
        
        /**
         * Only one parser exists at a time: each send method replaces it, and it is cleared after
         * a reply or an error.
         */
        private var mCustomResponseListener: SdkResponse<in String>? = null
        
        private var mListener: CancelableCallback? = null
        
        fun sendLinkRequest() {
            setCustomResponseListener(object : SdkResponse<String> {
                override fun onSuccess(result: String) {
                    // Cleared first, so only the first reply after the command is parsed as a link
                    // reply.
                    mCustomResponseListener = null
                    try {
                        val jsonResponse = Gson().fromJson(result, LinkResponse::class.java)
                        // Success needs the device's success flag and a thing name that is not
                        // "universal" in any case, so "Universal" is rejected too.
                        if (jsonResponse.isDeviceResponseSuccessful() && jsonResponse.thingName.lowercase() != "universal") {
                            linkCommandInfo = jsonResponse
                            logger.appendLog("Link token generation complete")
                            FirebaseCrashlytics.getInstance().log("link command ok")
                            if (mListener?.step == STEP.LINK) {
                                mListener?.onSuccess(null)
                            }
                        } else {
                            linkCommandInfo = null
                            logger.appendLog("Error: Link token generation failed")
                            FirebaseCrashlytics.getInstance().recordException(Exception(result))
                            if (mListener?.step == STEP.LINK) {
                                // A "universal" thing name fails as Precondition; any other
                                // unsuccessful reply fails as OperationIncompleteError.
                                if (jsonResponse.thingName.lowercase() == "universal") {
                                    mListener?.onFailure(SdkError(SdkError.ErrorType.Precondition, errorMessage = "Universal thing name detected"))
                                } else {
                                    mListener?.onFailure(SdkError(SdkError.ErrorType.OperationIncompleteError, errorMessage = "Bad Response"))
                                }
                            }
                        }
                    } catch(e: Exception) {
                        // A reply that Gson cannot parse, or one whose fields make the checks
                        // above throw, clears the link info and fails the step with "Invalid
                        // Json".
                        linkCommandInfo = null
                        logger.appendLog("Error: Link token generation failed")
                        FirebaseCrashlytics.getInstance().recordException(Exception(result))
                        if (mListener?.step == STEP.LINK) {
                            mListener?.onFailure(SdkError(SdkError.ErrorType.OperationIncompleteError, errorMessage = "Invalid Json"))
                        }
                    }
                }
                
                override fun onFailure(error: SdkError) {
                    mCustomResponseListener = null
                    linkCommandInfo = null
                    logger.appendLog("Error: Link token generation failed")
                    FirebaseCrashlytics.getInstance().recordException(error)
                    if (mListener?.step == STEP.LINK) {
                        mListener?.onFailure(error)
                    }
                }
            })
            
            logger.appendLog("Generate link token command")
            // Kotlin's toByteArray encodes as UTF-8; the bytes go to the device as BluFi custom
            // data.
            val data = Gson().toJson(LinkCommand()).toByteArray()
            blufiClient?.postCustomData(data)
        }
        
        /**
         * Installs a reply parser for the auth command: a successful device response resumes AUTH
         * with null, while an unsuccessful or unparsable reply and a receive error all fail with
         * AuthError.
         */
        fun sendAuthRequest() {
            setCustomResponseListener(object : SdkResponse<String> {
                override fun onSuccess(result: String) {
                    mCustomResponseListener = null
                    val response = runCatching { Gson().fromJson(result, DeviceResponse::class.java) }.getOrNull()
                    if (response?.isDeviceResponseSuccessful() == true) {
                        logger.appendLog("Authentication complete")
                        FirebaseCrashlytics.getInstance().log("auth command ok")
                        if (mListener?.step == STEP.AUTH) {
                            mListener?.onSuccess(null)
                        }
                    } else {
                        logger.appendLog("Error: Authentication failed")
                        FirebaseCrashlytics.getInstance().recordException(Exception(result))
                        if (mListener?.step == STEP.AUTH) {
                            mListener?.onFailure(SdkError(SdkError.ErrorType.AuthError, errorMessage = "auth command failed"))
                        }
                    }
                }
                
                override fun onFailure(error: SdkError) {
                    mCustomResponseListener = null
                    logger.appendLog("Error: Authentication failed")
                    FirebaseCrashlytics.getInstance().recordException(error)
                    if (mListener?.step == STEP.AUTH) {
                        mListener?.onFailure(SdkError(SdkError.ErrorType.AuthError, errorMessage = "auth command failed"))
                    }
                }
            })
            val linkInfo = linkCommandInfo
            if (linkInfo != null) {
                logger.appendLog("Authentication command")
                blufiClient?.let { client ->
                    val authCommand = AuthCommand(linkInfo.thingName, linkInfo.linkToken)
                    val postData = Gson().toJson(authCommand).toByteArray()
                    client.postCustomData(postData)
                }
            } else {
                // Without link info nothing is posted, and the pending AUTH step fails at once.
                logger.appendLog("Error: Authentication failed")
                if (mListener?.step == STEP.AUTH) {
                    mListener?.onFailure(SdkError(SdkError.ErrorType.AuthError, errorMessage = "auth command failed"))
                }
            }
        }
        
        /**
         * A refused reply fails with OperationIncompleteError, while a receive error fails with
         * Internal, so callers can tell the two apart by error type.
         */
        fun sendSetWifiRequest(ssid: String, key: String?) {
            setCustomResponseListener(object : SdkResponse<String> {
                override fun onSuccess(result: String) {
                    // Clears the parser, as the other replies do, so only the first reply is read
                    // as the set-Wi-Fi answer.
                    setCustomResponseListener(null)
                    val response = runCatching { Gson().fromJson(result, DeviceResponse::class.java) }.getOrNull()
                    if (response?.isDeviceResponseSuccessful() == true) {
                        logger.appendLog("Set wifi command success")
                        FirebaseCrashlytics.getInstance().log("set wifi command ok")
                        if (mListener?.step == STEP.SET_WIFI) {
                            mListener?.onSuccess(null)
                        }
                    } else {
                        logger.appendLog("Error: Set wifi command failed")
                        FirebaseCrashlytics.getInstance().recordException(Exception(result))
                        // The machine refused the network (a wrong password): the service reads this
                        // error type as WRONG_WIFI_PASSWORD.
                        if (mListener?.step == STEP.SET_WIFI) {
                            mListener?.onFailure(SdkError(SdkError.ErrorType.OperationIncompleteError, errorMessage = "set wifi command failed"))
                        }
                    }
                }
                
                override fun onFailure(error: SdkError) {
                    logger.appendLog("Error: Set wifi command failed")
                    mCustomResponseListener = null
                    FirebaseCrashlytics.getInstance().recordException(error)
                    if (mListener?.step == STEP.SET_WIFI) {
                        mListener?.onFailure(SdkError(SdkError.ErrorType.Internal, errorMessage = "set wifi command failed"))
                    }
                }
            })
            blufiClient?.let { client ->
                val setWifiCommand = SetWifiCommand(ssid, key ?: "")
                val postData = GsonBuilder().disableHtmlEscaping().create().toJson(setWifiCommand).toByteArray()
                client.postCustomData(postData)
            }
        }
        
        /**
         * Called once the BluFi service is looked up. If the service or either characteristic is
         * missing, it disconnects, and the GATT close then fails the pending CONNECTION step.
         */
        override fun onGattPrepared(client: BlufiClient, gatt: BluetoothGatt, service: BluetoothGattService?, writeChar: BluetoothGattCharacteristic?, notifyChar: BluetoothGattCharacteristic?) {
            if (service == null) {
                logger.appendLog("Discover service failed")
                FirebaseCrashlytics.getInstance().log("Discover service failed")
                gatt.disconnect()
                return
            }
            if (writeChar == null) {
                logger.appendLog("Get write characteristic failed")
                FirebaseCrashlytics.getInstance().log("Get write characteristic failed")
                gatt.disconnect()
                return
            }
            if (notifyChar == null) {
                logger.appendLog("Get notification characteristic failed")
                FirebaseCrashlytics.getInstance().log("Get notification characteristic failed")
                gatt.disconnect()
                return
            }
            FirebaseCrashlytics.getInstance().log("Request MTU 128")
            // requestMtu returns false when the request cannot be queued; negotiation then starts
            // here, because onMtuChanged will not run. Otherwise onMtuChanged starts it.
            if (!gatt.requestMtu(128)) {
                FirebaseCrashlytics.getInstance().log("Request mtu failed")
                FirebaseCrashlytics.getInstance().log("start negotiateSecurity")
                logger.appendLog("Blufi negotiation started")
                blufiClient?.negotiateSecurity()
            }
        }
        
        /**
         * Only a pending CONNECTION step is resumed; a negotiation result during any other step is
         * only logged.
         */
        override fun onNegotiateSecurityResult(client: BlufiClient, status: Int) {
            if (status == STATUS_SUCCESS) {
                FirebaseCrashlytics.getInstance().log("Negotiate security complete")
                if (mListener?.step == STEP.CONNECTION) {
                    logger.appendLog("Blufi negotiation completed")
                    mListener?.onSuccess(null)
                }
            } else {
                FirebaseCrashlytics.getInstance().log("Negotiate security failed，code=$status")
                if (mListener?.step == STEP.CONNECTION) {
                    logger.appendLog("Error: Blufi negotiation failed")
                    mListener?.onFailure(SdkError(SdkError.ErrorType.OperationIncompleteError, errorMessage = "Negotiate security failed，code=$status"))
                }
            }
        }
        
        /**
         * On success, builds wifiScanResponse from the device's results and resumes a pending
         * GET_WIFI_LIST step; on failure, it clears the list and fails that step with Internal.
         */
        override fun onDeviceScanResult(client: BlufiClient, status: Int, results: List<BlufiScanResult>) {
            if (status == STATUS_SUCCESS) {
                results.joinToString(separator = "\n") { it.toString() }
                Log.d(TAG, results.toString())
                // Sorting before removing duplicates makes the strongest entry of each SSID
                // survive.
                val sortedByRssi = results.sortedByDescending { it.rssi }
                val ssidsSeen = HashSet<String>()
                // HashSet.add returns false for an SSID already seen, so "Home" at -50 and "Home"
                // at -70 become one entry at -50.
                val sortedByRssiWithoutDuplicate = sortedByRssi.filter {
                    ssidsSeen.add(it.ssid)
                }
                // Blank SSIDs and SSIDs that start with "!" are dropped after duplicates are
                // removed.
                val resultsFiltered = sortedByRssiWithoutDuplicate.filter {
                    !it.ssid.isNullOrBlank() && !it.ssid.startsWith("!")
                }
                val wifiPointList = resultsFiltered.map { blufiScanResult: BlufiScanResult ->
                    WifiPoint(blufiScanResult.ssid, "auth", blufiScanResult.rssi)
                }
                wifiScanResponse = WifiScanResponse(wifiPointList)
                logger.appendLog("Scan wifi command success")
                if (mListener?.step == STEP.GET_WIFI_LIST) {
                    mListener?.onSuccess(null)
                }
            } else {
                Log.d(TAG, "Device scan result error, code=$status")
                wifiScanResponse = null
                logger.appendLog("Error: Scan wifi command error, code=$status")
                if (mListener?.step == STEP.GET_WIFI_LIST) {
                    mListener?.onFailure(SdkError(SdkError.ErrorType.Internal, errorMessage = "Device scan result error, code=$status"))
                }
            }
        }
        
        override fun onPostCustomDataResult(client: BlufiClient, status: Int, data: ByteArray) {
            // Only the size is logged, the payload may contain credentials
            val desc = String.format("Post data %s %s", "${data.size} bytes",
                if (status == STATUS_SUCCESS) "complete" else "failed")
            // Only logs the post result; each step finishes on the device's reply in
            // onReceiveCustomData, not here.
            Log.d(TAG, desc)
        }
        
        /**
         * A non-success status fails the current reply parser; otherwise the bytes are decoded as
         * UTF-8, Kotlin's default for String(ByteArray), and passed to that parser.
         */
        override fun onReceiveCustomData(client: BlufiClient, status: Int, data: ByteArray) {
            if (status != STATUS_SUCCESS) {
                Log.d(TAG, "Receive custom data error, code=$status")
                mCustomResponseListener?.onFailure(SdkError(SdkError.ErrorType.Internal, errorMessage = "Receive custom data error, code=$status"))
                return
            }
            val customStr = String(data)
            // Only the size is logged, the payload may contain tokens
            Log.d(TAG, String.format("Receive custom data:\n%s", "${data.size} bytes"))
            mCustomResponseListener?.onSuccess(customStr)
        }
        
        /**
         * Fails the reply parser and the pending step whatever the step is, so any suspended call
         * resumes with this error.
         */
        override fun onError(client: BlufiClient, errCode: Int) {
            Log.d(TAG, "Receive error code $errCode")
            val exception = SdkError(SdkError.ErrorType.Internal, errorMessage = "Received bluetooth error code $errCode")
            logger.appendLog("Error: Received bluetooth error code $errCode")
            FirebaseCrashlytics.getInstance().recordException(exception)
            mCustomResponseListener?.onFailure(exception)
            mCustomResponseListener = null
            mListener?.onFailure(exception)
        }
        
        /**
         * Runs when the GATT closes: it marks the device disconnected and fails the pending step
         * of any kind, so a call such as connectToDevice does not stay suspended after the link
         * drops.
         */
        override fun onGattClose() {
            isConnected = false
            val exception = SdkError(SdkError.ErrorType.Internal, errorMessage = "Bluetooth disconnected")
            //Firebase log
            FirebaseCrashlytics.getInstance().recordException(exception)
            mListener?.onFailure(exception)
            mCustomResponseListener?.onFailure(exception)
            mCustomResponseListener = null
        }
        
        /**
         * Used by the send methods to install a reply parser before posting their command, and by
         * the set-Wi-Fi parser to clear itself.
         */
        fun setCustomResponseListener(customResponseListener: SdkResponse<in String>?) {
            mCustomResponseListener = customResponseListener
        }
        
        /**
         * The suspend functions set this before sending a command and clear it on cancellation;
         * CancelableCallback clears it before resuming.
         */
        fun setListener(listener: CancelableCallback?) {
            mListener = listener
        }
    }
}
