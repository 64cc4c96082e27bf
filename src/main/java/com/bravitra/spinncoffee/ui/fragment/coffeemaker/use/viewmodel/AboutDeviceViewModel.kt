/*
 * Builds the device-information screen state by merging the current device from DeviceManager with
 * local flags for date display, running operations and the last error. deviceFlow and innerState
 * feed uiState through combine, so a change to either emits a new UIState. Each action sets its
 * busy flag in innerState, does its work in a coroutine, then clears the flag. Firmware checks and
 * refresh run in viewModelScope and are cancelled with the ViewModel. Pressure reset and
 * calibration run in the application scope and can outlive it.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope

import com.bravitra.devicesdk.DeviceManager
import com.bravitra.model.iot.Device
import com.bravitra.repos.DevicesRepository
import com.bravitra.spinncoffee.app.Application

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AboutDeviceViewModel : ViewModel() {

    /**
     * The device LiveData is collected from the first subscriber onward, and the value stays null
     * until a device is posted. The actions below therefore read deviceFlow.value null-safely.
     */
    private val deviceFlow = DeviceManager.deviceObservable.asFlow().stateIn(
        scope = viewModelScope,
        started = SharingStarted.Lazily,
        initialValue = null
    )

    private val innerState = MutableStateFlow(
        InnerState(
            cleaningAgo = true, descalingAgo = true, filterChangeAgo = true,
            checkingFirmwareUpdates = false, calibratingPressure = false, resettingPressure = false, isRefreshing = false,
            error = null
        )
    )

    /**
     * Until the first collector arrives, uiState holds this initial value, which mirrors the
     * innerState defaults with no device.
     */
    val uiState: StateFlow<UIState> = combine(deviceFlow, innerState) { d, s ->
        UIState(
            device = d,
            cleaningAgo = s.cleaningAgo, descalingAgo = s.descalingAgo, filterChangeAgo = s.filterChangeAgo,
            checkingFirmwareUpdates= s.checkingFirmwareUpdates, calibratingPressure = s.calibratingPressure, resettingPressure = s.resettingPressure,
            isRefreshing = s.isRefreshing,
            error = s.error
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Lazily,
        initialValue = UIState(
            device = null,
            cleaningAgo = true, descalingAgo = true, filterChangeAgo = true,
            checkingFirmwareUpdates = false, calibratingPressure = false, resettingPressure = false, isRefreshing = false,
            error = null
        )
    )

    /**
     * The flag is set before the one-second delay, so progress shows for at least that long. When
     * no device is known, the check is skipped but the flag is still cleared.
     */
    fun checkFirmwareUpdate() { viewModelScope.launch {
        innerState.update { it.copy(checkingFirmwareUpdates = true) }
        delay(1000)

        deviceFlow.value?.let { device ->
            DeviceManager.checkForUpdate(device)
        }

        innerState.update { it.copy(checkingFirmwareUpdates = false) }
    } }

    /**
     * The stored air pressure is cleared first, then the device is synced. resettingPressure drops
     * only after both calls return.
     */
    fun resetPressure() { innerState.update { it.copy(resettingPressure = true) }
        Application.instance.appScope.launch {
            DevicesRepository.setAirPressure(null)
            DevicesRepository.syncDeviceAndCertificate(DeviceManager.device)

            innerState.update { it.copy(resettingPressure = false) }
        }
    }

    /**
     * first() suspends until airPressureFlow emits, and only that one reading is used. It is
     * written into a copy of the current device and stored separately. With no device yet,
     * setDevice receives null.
     */
    fun calibratePressure(airPressureFlow: Flow<Int>) { innerState.update { it.copy(calibratingPressure = true) }
        Application.instance.appScope.launch {
            val v = airPressureFlow.first()
            DevicesRepository.setDevice(deviceFlow.value?.copy(_airPressure = v))
            DevicesRepository.setAirPressure(v)

            innerState.update { it.copy(calibratingPressure = false) }
        }
    }

    /**
     * Each toggle negates its own flag, starting from true, and leaves the others untouched.
     */
    fun changeCleaningDateFormat() { innerState.update { it.copy(cleaningAgo = !it.cleaningAgo) } }
    fun changeDescalingDateFormat() { innerState.update { it.copy(descalingAgo = !it.descalingAgo) } }
    fun changeFilterChangeDateFormat() { innerState.update { it.copy(filterChangeAgo = !it.filterChangeAgo) } }

    /**
     * A failed sync stores its throwable in error, and isRefreshing is cleared whether the sync
     * succeeds or fails.
     */
    fun refreshDevice() { viewModelScope.launch {
        innerState.update { it.copy(isRefreshing = true) }

        DevicesRepository.syncDeviceAndCertificate(DeviceManager.device).onFailure { t ->
            innerState.update { it.copy(error = t) }
        }

        innerState.update { it.copy(isRefreshing = false) }
    } }

    /**
     * The error remains in the state, and is shown again on each collection, until this is called.
     */
    fun errorShown() { innerState.update { it.copy(error = null) } }

    /**
     * Holds every UIState field except the device, which comes from deviceFlow.
     */
    private data class InnerState(
        val cleaningAgo: Boolean, val descalingAgo: Boolean, val filterChangeAgo: Boolean,
        val checkingFirmwareUpdates: Boolean, val calibratingPressure: Boolean, val resettingPressure: Boolean,
        val isRefreshing: Boolean,
        val error: Throwable?
    )
    data class UIState(
        val device: Device?,
        val cleaningAgo: Boolean, val descalingAgo: Boolean, val filterChangeAgo: Boolean,
        val checkingFirmwareUpdates: Boolean, val calibratingPressure: Boolean, val resettingPressure: Boolean,
        val isRefreshing: Boolean,
        val error: Throwable?
    )
}
