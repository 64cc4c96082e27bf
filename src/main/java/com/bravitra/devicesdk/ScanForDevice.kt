package com.bravitra.devicesdk

import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanResult
import kotlinx.coroutines.CoroutineScope

/**
 * Scans for Bluetooth devices matching the given thing name.
 * @param bluetoothDevices the list to which the scan results of newly found devices are added.
 */
private suspend fun CoroutineScope.scanForDevice(
    bluetoothLeScanner: BluetoothLeScanner,
    thingName: String,
    bluetoothDevices: MutableList<ScanResult>
) {
    SetupManager.logger.appendLog("Scanning started")
    // The timer and its cancellation both use this scope, so the timeout cancels the caller's
    // scope.
    val timeoutScope: CoroutineScope = this
    // Suspends until that cancellation; new results are appended to bluetoothDevices.
    SetupManager
        .startBluetoothScan(
            bluetoothLeScanner,
            thingName
        )
        .collect(
            ScanForDeviceCollector(
                bluetoothDevices = bluetoothDevices,
                timeoutScope = timeoutScope,
                scope = this
            )
        )
}
