/*
 * Collects BLE scan results into a caller-owned list, keeping one entry per device address, and
 * ends the scan after a quiet period. Each new device cancels and joins the previous
 * SetupManager.scanJob timer, then starts a fresh one in timeoutScope that cancels scope after a
 * second. Repeated results from known devices are dropped without touching the timer, so they do
 * not extend the scan.
 */
package com.bravitra.devicesdk

import android.bluetooth.le.ScanResult
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * The list is changed in place. Scope is the scope that the timer cancels to end collection.
 */
internal class ScanForDeviceCollector(
    private val bluetoothDevices: MutableList<ScanResult>,
    private val timeoutScope: CoroutineScope,
    private val scope: CoroutineScope,
) : FlowCollector<ScanResult> {

    override suspend fun emit(value: ScanResult) {
        value
            .let { scanResult ->
                bluetoothDevices
                    .any { bluetoothDevice ->
                        bluetoothDevice
                            .device
                            .address == scanResult
                            .device
                            ?.address
                    }
                    .not()
                    .let { isNewDevice ->
                        isNewDevice
                            .takeIf { keepScanning ->
                                keepScanning
                            }
                            ?.let {
                                bluetoothDevices
                                    .add(scanResult)
                                // Restart the timer: scanning stops once no new device shows up for a second
                                SetupManager
                                    .scanJob
                                    ?.cancelAndJoin()
                                SetupManager
                                    .scanJob = timeoutScope
                                    .launch {
                                        // For example, if device A arrives at 0 ms and device B at
                                        // 600 ms, A's timer is cancelled and scanning ends near
                                        // 1600 ms, unless another new device appears first.
                                        delay(1_000L)
                                        // This check skips the cancel if this timer job was itself
                                        // cancelled.
                                        isActive
                                            .takeIf { isActive ->
                                                isActive
                                            }
                                            ?.let {
                                                // In scanForDevice both scopes are the same, so this
                                                // also ends the timer's own scope.
                                                scope
                                                    .cancel(
                                                        CancellationException()
                                                    )
                                            }
                                    }
                            }
                    }
            }
    }

}
