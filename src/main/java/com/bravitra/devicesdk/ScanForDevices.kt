/*
 * Runs a BLE scan inside a producer and sends each scan result into the producer's channel. A
 * callback forwards non-null results with a blocking send and logs any send failure. A scan
 * failure cancels the scope, with the error code as the cause. The scan filters on the BluFi
 * service UUID, optionally also on device name, and runs in low-latency mode with no report delay.
 * If scanner is null, no scan starts, but the function still suspends until the scope closes.
 */
package com.bravitra.devicesdk

import android.annotation.SuppressLint
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.os.ParcelUuid
import blufi.espressif.params.BlufiParameter
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.concurrent.CancellationException
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.onFailure
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.cancel

/**
 * Scans for BLE devices and sends the ScanResults to this producer.
 *
 * @param scanner The scanner to use.
 * @param thingName The name of the device to scan for.
 */
@SuppressLint("MissingPermission")
internal suspend fun ProducerScope<ScanResult>.scanForDevices(
    scanner: BluetoothLeScanner?,
    thingName: String?
) {
    val callback = object : ScanCallback() {
        override fun onScanResult(
            callbackType: Int,
            result: ScanResult?
        ) {
            super.onScanResult(callbackType, result)
            result?.let {
                // This blocks the callback thread until the channel has room. A failed send, such
                // as one to a closed channel, is recorded and logged instead of thrown.
                trySendBlocking(it).onFailure { throwable ->
                    throwable?.let { FirebaseCrashlytics.getInstance().recordException(it) }
                    SetupManager.logger.appendLog(throwable?.message ?: "trySendBlocking onFailure")
                }
            }
        }

        override fun onScanFailed(errorCode: Int) {
            super.onScanFailed(errorCode)
            val onScanFailedException = Exception("Scan failed")
            FirebaseCrashlytics.getInstance().recordException(onScanFailedException)
            SetupManager.logger.appendLog("Error: Scan failed with code: $errorCode")
            // closes the flow with the failure as cause
            val cause = Exception("Error: Scan failed with code: $errorCode")
            // Cancelling the scope resumes awaitClose, which stops the scan, and collectors see a
            // cause that carries the error code.
            this@scanForDevices.cancel(CancellationException(cause.toString()).apply { initCause(cause) })
        }
    }

    // start scanning for device with given thingName and service UUID
    scanner?.startScan(
        listOf(
            ScanFilter.Builder()
                .setServiceUuid(
                    ParcelUuid(BlufiParameter.UUID_SERVICE)
                )
                .apply {
                    // A null or empty name adds no name filter, so any device advertising the
                    // service matches.
                    if (!thingName.isNullOrEmpty()) setDeviceName(thingName)
                }
                .build()
        ),
        ScanSettings.Builder()
            .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
            .setReportDelay(0L)
            .build(),
        callback
    )

    // Passing the same callback object unregisters this scan when the channel closes or the scope
    // is cancelled.
    awaitClose { scanner?.stopScan(callback) }
}
