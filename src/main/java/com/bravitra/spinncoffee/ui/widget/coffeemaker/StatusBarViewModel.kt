package com.bravitra.spinncoffee.ui.widget.coffeemaker

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope

import com.amazonaws.mobileconnectors.iot.AWSIotMqttClientStatusCallback
import com.bravitra.devicesdk.DeviceManager
import com.bravitra.model.iot.Device

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn

class StatusBarViewModel : ViewModel() {

    /**
     * Each device that DeviceManager sets, the same one changed in place too (a rename), as the
     * LiveData gives it. Lazily starts collecting on the first subscriber and keeps running until
     * viewModelScope is cancelled.
     */
    val device: SharedFlow<Device?> = DeviceManager.deviceObservable
        .asFlow()
        .shareIn(viewModelScope, SharingStarted.Lazily, 1)

    // Re-evaluated whenever the device, its shadow or the MQTT status changes.
    val connectionState: StateFlow<ConnectionStatus> = combine(device, DeviceManager.deviceShadow.asFlow(), DeviceManager.mqttStatus.asFlow()) { _, shadow, status ->
        ConnectionStatus(shadowConnected = shadow != null && shadow.connected, status)
    }.stateIn(viewModelScope, SharingStarted.Lazily, ConnectionStatus(false, null))

    /**
     * Stays ConnectionStatus(false, null) until the shadow and MQTT status have each emitted at
     * least once.
     */
    data class ConnectionStatus(val shadowConnected: Boolean, val mqttStatus: AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus?)
}
