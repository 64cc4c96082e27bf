/*
 * Failure handler bound to one Bluetooth device. It logs that device's name, then clears both
 * listeners on SetupManager's Blufi callback, if one is set.
 */
package com.bravitra.devicesdk

import android.bluetooth.BluetoothDevice

private class ConnectToDeviceFailureHandler(
    private val device: BluetoothDevice
) : ((Throwable) -> Unit) {

    override fun invoke(throwable: Throwable) {
        SetupManager.logger.appendLog("Error: Failed to connect to ${device.name}")
        SetupManager.blufiCallbackMain?.apply {
            setListener(null)
            setCustomResponseListener(null)
        }
    }

}
