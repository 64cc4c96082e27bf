/*
 * Holds app-wide device state as a singleton: the observable list of owned and guest devices, the
 * coffee maker error list and a persisted ML unit flag. Thin suspend wrappers send device requests
 * through apiCall and return Result values. Guest devices are stored in SharedPrefs and appended
 * to the observed list after owned devices load. setDevice makes one device current in
 * DeviceManager and sets RestClient's guest token refresher for it. Firmware release notes are
 * chosen by comparing a host version stored in the database with the current one and searching a
 * bundled JSON resource.
 */
package com.bravitra.repos

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.bravitra.api.RestClient
import com.bravitra.api.apiCall
import com.bravitra.core.util.NotNullLiveData
import com.bravitra.core.util.NotNullMutableLiveData
import com.bravitra.core.util.putValue
import com.bravitra.core.util.toVersion
import com.bravitra.database.CoffeeMakerHostVersionRepository
import com.bravitra.database.Db
import com.bravitra.database.entities.CoffeeMakerHostVersion
import com.bravitra.devicesdk.DeviceManager
import com.bravitra.devicesdk.SetupManager
import com.bravitra.devicesdk.error.SdkError
import com.bravitra.devicesdk.model.awsiot.DeviceError
import com.bravitra.devicesdk.util.ConnectionLog
import com.bravitra.localstorage.shared.SharedPrefs
import com.bravitra.model.iot.Device
import com.bravitra.model.iot.DevicePublicInfo
import com.bravitra.model.iot.GuestActivity
import com.bravitra.model.iot.ReleaseNote
import com.bravitra.model.iot.consumer.AirPressure
import com.bravitra.model.iot.consumer.CoffeeBacklog
import com.bravitra.model.marketplace.business.Success

import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import java.util.Date

import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

@Suppress("ObjectPropertyName")
object DevicesRepository {

    /**
     * Casts away the nullable element type of _devices, so observers can still receive a null
     * value, for example after removeAll when no guest devices are stored.
     */
    val devices get() = _devices as LiveData<MutableList<Device>>
    private val _devices = MutableLiveData<MutableList<Device>?>()

    fun setDevices(value: MutableList<Device>?) {
        _devices.putValue(value)
    }

    /**
     * Each access builds a new mutable copy of the stored list, so edits to it only persist once
     * written back through SharedPrefs.setGuestDevices.
     */
    val guestDevices get() = SharedPrefs.guestDevices?.toMutableList()

    /**
     * Owned devices come first, then stored guests whose thingName matches no owned device;
     * matching guests are also deleted from SharedPrefs. Example: owned [A, B], stored guests [B,
     * C] gives stored guests [C] and observed list [A, B, C].
     */
    fun mergedWithGuestsDevices(ownedDevices: List<Device>) {
        val unusedGuestDevices = guestDevices
        if (unusedGuestDevices.isNullOrEmpty()) {
            setDevices(ownedDevices.toMutableList())
        } else {
            val combinedDevices = ownedDevices.toMutableList()
            unusedGuestDevices?.let {
                combinedDevices.addAll(removeGuestDevices(ownedDevices.map { it.thingName }))
            }
            setDevices(combinedDevices)
        }
    }

    private val _coffeeMakerErrors = NotNullMutableLiveData(mutableListOf<DeviceError>())
    val coffeeMakerErrors: NotNullLiveData<MutableList<DeviceError>> = _coffeeMakerErrors

    fun setCoffeeMakerNotifications(value: MutableList<DeviceError>) {
        _coffeeMakerErrors.putValue(value)
    }

    /**
     * Prepends so the newest error is first, mutating the current list in place and then
     * republishing the same instance so observers are notified.
     */
    fun insertError(notification: DeviceError) {
        val oldValue = _coffeeMakerErrors.value
        oldValue.add(0, notification)
        setCoffeeMakerNotifications(oldValue)
    }

    /**
     * Re-emits the current error list instance unchanged, which notifies observers again.
     */
    fun removeError() {
        setCoffeeMakerNotifications(_coffeeMakerErrors.value)
    }

    /**
     * Starts from the persisted flag; setIsMlUnit updates both the live value and SharedPrefs so
     * they stay in step.
     */
    private val _isMlUnit: NotNullMutableLiveData<Boolean> = NotNullMutableLiveData(SharedPrefs.isMlUnit)

    val isMlUnit: NotNullLiveData<Boolean> get() = _isMlUnit

    fun setIsMlUnit(value: Boolean) {
        _isMlUnit.putValue(value)
        SharedPrefs.setMlUnit(value)
    }

    fun getLastDeviceThingName() = SharedPrefs.lastDeviceThingName

    fun setLastDeviceThingName(value: String?) {
        SharedPrefs.setLastDeviceThingName(value)
    }

    fun isXLWaterTankShown() = SharedPrefs.isXLWaterTankShown

    fun setXLWaterTankShown(value: Boolean) {
        SharedPrefs.setXLWaterTankShown(value)
    }

    /**
     * Clears recipe and cookbook state and resets the device list to the stored guest devices
     * only, or to null when none are stored.
     */
    fun removeAll() {
        RecipesRepository.setRecipes(null)
        RecipesRepository._cookBookState.putValue(RecipesRepository.RequestState.INIT)
        RecipesRepository.setCookbook(null)
        setDevices(guestDevices)
    }

    /* Check if this is a new device. If yes, add to list. If No, update device info */
    fun addDevice(device: Device) {
        // Matches on exact thingName; an existing entry is replaced in place in the live list, a
        // new one is appended at the end.
        val newDevices: MutableList<Device> = _devices.value ?: ArrayList()
        val index = newDevices.indexOfFirst { it.thingName == device.thingName }
        when (index) {
            -1 -> newDevices.add(device) /* New device */
            else -> newDevices[index] = device /* Device already exists, update this object and let the UI do it's magic */
        }
        setDevices(newDevices)
    }

    /** Gets a list of users devices */
    suspend fun getDevices(): Result<List<Device>> = apiCall { getDevicesRequest() }

    suspend fun updateDevice(
        thingName: String,
        deviceName: String? = null,
        lastWaterFilterChangingAt: Date? = null,
    ): Result<Success> = apiCall { updateDeviceRequest(thingName, deviceName, lastWaterFilterChangingAt) }

    suspend fun updateDeviceConfig(
        thingName: String,
        useXlWaterTank: Boolean,
        useCustomFilter: Boolean,
    ): Result<Success> = apiCall { updateDeviceConfigRequest(thingName, useXlWaterTank, useCustomFilter) }

    /**
     * Only on success is guestMode set on the passed object and that device made current through
     * setDevice; the Result is returned unchanged either way.
     */
    suspend fun shareDevice(device: Device, guestMode: Boolean): Result<Success> =
        apiCall { shareDeviceRequest(device, guestMode) }.also {
            if (it.isSuccess) {
                with(device) {
                    this.guestMode = guestMode
                    setDevice(this)
                }
            }
        }

    /** Updates this device with device data that the api returns */
    suspend fun Device?.syncDevice(): Result<Device> =
        if (this == null) {
            Result.failure(NullPointerException("Device is not available"))
        } else {
            // Sets or clears RestClient's guest token refresher for this device before the sync
            // request is sent.
            enableGuestTokenInterceptor()
            val result = apiCall { syncDeviceRequest(this@syncDevice) }
            // A failure passes through as is; on success the returned data is copied into this
            // same object with from, so every holder of the reference sees the updated fields.
            result.exceptionOrNull()
                ?.let { Result.failure<Device>(it) }
                ?: with(result.getOrThrow()) {
                    this@syncDevice.from(this)
                    Result.success(this@syncDevice)
                }
        }

    /**
     * The certificate is saved only when the sync succeeds, but setDevice runs in both cases, so
     * the device becomes current even after a failed sync.
     */
    suspend fun syncDeviceAndCertificate(device: Device?): Result<Device> = with(device) {
        if (this == null) {
            Result.failure(NullPointerException("Device is not available"))
        } else {
            val result = syncDevice()
            if (result.isSuccess) {
                DeviceManager.saveCertificate(device = this)
            }
            setDevice(this)
            result
        }
    }

    /**
     * Upserts by thingName into the stored guest list; when nothing is stored yet, a one-element
     * list is written.
     */
    private fun addOrUpdateGuestDevice(device: Device) {
        SharedPrefs.setGuestDevices(guestDevices?.also { devices ->
            val index = devices.indexOfFirst { it.thingName == device.thingName }
            if (index > -1) {
                devices[index] = device
            } else {
                devices.add(device)
            }
        } ?: mutableListOf(device))
    }

    /**
     * When no guest list is stored, null is written back.
     */
    private fun removeGuestDevice(thingName: String) {
        SharedPrefs.setGuestDevices(guestDevices?.apply { removeAll { it.thingName == thingName } })
    }

    /**
     * Persists and returns the guests that remain after removing every listed thingName, or an
     * empty list when none were stored.
     */
    private fun removeGuestDevices(thingNames: List<String>): List<Device> {
        val guests = guestDevices?.apply {
            removeAll {
                thingNames.contains(it.thingName)
            }
        }
        SharedPrefs.setGuestDevices(guests)
        return guests ?: listOf()
    }

    /**
     * A null device still clears DeviceManager.device but leaves RestClient's refresher as it was;
     * a non-null guest device is also upserted into SharedPrefs.
     */
    fun setDevice(device: Device?) {
        with(device) {
            if (this != null) {
                if (isGuest) {
                    addOrUpdateGuestDevice(this)
                }
                enableGuestTokenInterceptor()
            }
            DeviceManager.device = device
        }
    }

    var coffeeBacklog: CoffeeBacklog? = null
    suspend fun getCoffeeBacklog(): Result<CoffeeBacklog> = apiCall { getCoffeeBacklogRequest() }
    suspend fun deleteCoffeeBacklogItem(id: String): Result<Success> = apiCall { deleteCoffeeBacklogItemRequest(id) }
    /**
     * supervisorScope lets child coroutines started by logCoffeeCommandBlock fail without
     * cancelling their siblings.
     */
    suspend fun logCoffeeCommand(device: Device?) = supervisorScope {
        logCoffeeCommandBlock(device)
    }

    suspend fun getGuestActivity(thingName: String): Result<List<GuestActivity>> =
        apiCall { getGuestActivityRequest(thingName) }

    suspend fun sendRecognitionInfo(
        recognitionId: String,
        amount: String,
        isDecaf: Boolean,
        origin: String,
        roastName: String,
        roastType: String,
        roasterName: String,
    ): Result<Success> = apiCall {
        sendRecognitionInfoRequest(
            recognitionId,
            amount,
            isDecaf,
            origin,
            roastName,
            roastType,
            roasterName
        )
    }

    suspend fun sendRecognitionFeedback(
        recognitionId: String,
        productId: String,
        isCorrect: Boolean,
        selectedProductId: String? = null,
    ): Result<Success> = apiCall { sendRecognitionFeedbackRequest(recognitionId, productId, isCorrect, selectedProductId) }

    suspend fun Device.unregisterDevice() {
        DeviceManager.apply {
            // The certificate is removed and DeviceManager state reset before the device is taken
            // out of the stored and observed lists.
            removeCertificate(this@unregisterDevice)
            resetState()
        }
        // Local state is cleared first. The unlink request runs in the app scope, so it outlives
        // the caller and may finish after this returns.
        removeGuestDevice(thingName)
        val newValue = devices.value
        // Removes the device from the live list instance in place, then republishes it.
        newValue?.removeAll { it.thingName == thingName }
        setDevices(newValue)
        Repos.appScope.launch {
            unlinkDeviceIfNotGuest(this@unregisterDevice)
        }
    }

    /**
     * Compares thingNames case-insensitively, unlike addDevice, and returns the matching Device or
     * null rather than a Boolean.
     */
    fun isAlreadyConnected(thingName: String) =
        _devices.value?.find { it.thingName.uppercase() == thingName.uppercase() }

    suspend fun getPublicInfo(thingName: String): Result<DevicePublicInfo> = apiCall { getPublicInfoRequest(thingName) }

    suspend fun scanForGuestDevice(thingName: String?): Result<Pair<String?, String?>> =
        SetupManager.scanForDevice(thingName, ConnectionLog.GuestLog)

    /**
     * Any request failure is rewrapped as an SdkError of type AuthError, keeping only the message.
     */
    suspend fun getGuestDevice(thingName: String, sharedToken: String): Result<Device> =
        apiCall { getGuestDeviceRequest(thingName, sharedToken) }.run {
            exceptionOrNull()
                ?.let {
                    Result.failure<Device>(
                        SdkError(
                            SdkError.ErrorType.AuthError,
                            it.message
                        )
                    )
                }
                ?: run {
                    // The shared token is attached before setDevice, so the refresher set there
                    // uses it and a guest device is stored with it; addDevice then puts the device
                    // into the observed list.
                    getOrThrow().let { device ->
                        device.guestToken = sharedToken
                        setDevice(device)
                        addDevice(device)
                        Result.success(device)
                    }
                }
        }

    /**
     * Without both a thingName and a guest token the refresher is cleared, so switching to a
     * device without a guest token drops the previous guest refresher.
     */
    private fun Device.enableGuestTokenInterceptor() {
        if (thingName.isBlank() || guestToken.isNullOrBlank()) {
            RestClient.sharedTokenRefresher = null
        } else {
            RestClient.sharedTokenRefresher = GuestTokenRefresher(
                this,
                sharedToken = guestToken!!,
            )
        }
    }

    /**
     * Returns null when no version was stored yet (the current one is saved instead), when the
     * version has not changed, and when any database or parsing step throws.
     */
    suspend fun getFirmwareReleaseNotes(thingName: String?, currentHostVersion: String?): ReleaseNote? {
        var savedHostVersion: String?
        with(CoffeeMakerHostVersionRepository.getHostVersion(thingName)) {
            try {
                savedHostVersion = this?.hostVersion
                if (savedHostVersion == null) { //nothing is saved in db
                    //Save the current hostVerstion in db
                    CoffeeMakerHostVersionRepository.insert(
                        hostVersion = CoffeeMakerHostVersion().apply {
                            this.thingName = thingName
                            this.hostVersion = currentHostVersion
                        }
                    )
                    return null
                }
                if (currentHostVersion == savedHostVersion) { //hostVersion did not change
                    return null
                } else {
                    //Update HostVersion in db
                    CoffeeMakerHostVersionRepository.update(
                        hostVersion = CoffeeMakerHostVersion().apply {
                            // The stored record is non-null here, because savedHostVersion came
                            // from it and was checked non-null; its id is reused so the existing
                            // row is updated.
                            id = this@with!!.id
                            this.thingName = thingName
                            this.hostVersion = currentHostVersion
                        }
                    )
                }
            } catch (ex: Exception) {
                // A database failure returns null without reading any release notes.
                FirebaseCrashlytics.getInstance().recordException(ex) //nothing to continue if this fails
                return null
            }
        }
        return try {
            // Reads the bundled release_notes resource as UTF-8 JSON into a list; a missing
            // resource or malformed JSON is caught below, reported and turned into null.
            val releaseNotes = InputStreamReader(
                Db.context.resources.openRawResource(R.raw.release_notes),
                StandardCharsets.UTF_8
            ).use { reader ->
                Gson()
                    .fromJson<List<ReleaseNote>>(
                        reader,
                        object : TypeToken<List<ReleaseNote>>() {}.type
                    )
            }!!
            // Walks from the end, returning the last entry in file order that is newer than the
            // saved version and not newer than the current one. Example: saved 1.2, current 1.5,
            // entries 1.3, 1.4, 1.6: 1.6 fails the upper bound, 1.4 passes both and is returned.
            with(releaseNotes.listIterator(releaseNotes.size)) {
                while (hasPrevious()) {
                    val info = previous()
                    // If currentHostVersion is null, the !! throws and the catch below returns
                    // null.
                    if (info.version.toVersion() > savedHostVersion!! && // get the newest release notes for versions after the saved host version
                        currentHostVersion!!.toVersion() >= info.version // for versions up to the current host version
                    ) {
                        return@with info
                    }
                }
                null //nothing was found
            }
        } catch (ex: Exception) {
            FirebaseCrashlytics.getInstance().recordException(ex)
            null
        }
    }

    val setupDeviceColor get() = SetupManager.deviceColor

    /**
     * Null until SetupManager holds a Wi-Fi scan response.
     */
    val setupWifiPoints get() = SetupManager.wifiScanResponse?.wifiPoints

    fun setSetupWifiCredentials(ssid: String?, pass: String?) = SetupManager.setWifiCredentials(ssid, pass)

    fun setSetupDeviceName(name: String?) {
        SetupManager.deviceName = name
    }

    var setupHappiness: SetupManager.SetupHappiness
        get() = SetupManager.setupHappiness
        set(value) {
            SetupManager.setupHappiness = value
        }

    /**
     * Does nothing without a current device with a thingName; the apiCall Result is discarded.
     */
    suspend fun setAirPressure(pressure: Int?) {
        DeviceManager.device?.thingName?.let {
            // serializeNulls keeps a null pressure in the JSON as an explicit null field instead
            // of dropping it.
            val content = GsonBuilder()
                .serializeNulls()
                .create()
                .toJson(AirPressure(pressure))
            apiCall {
                setAirPressureRequest(
                    thingName = it,
                    strInterval = content,
                )
            }
        }
    }
}
