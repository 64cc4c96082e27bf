/*
 * Stops the BLE scan registered with the held callback when invoked, and does nothing if the
 * scanner is null. The lint permission check on stopScan is suppressed.
 */
package com.bravitra.devicesdk

import android.annotation.SuppressLint
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback

@SuppressLint("MissingPermission")
class StopBluetoothScan(
    private val scanner: BluetoothLeScanner?,
    private val callback: ScanCallback
) : (() -> Unit) {

    override fun invoke() {
        scanner
            ?.stopScan(
                callback
            )
    }

}
