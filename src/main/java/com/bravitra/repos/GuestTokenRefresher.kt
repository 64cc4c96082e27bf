/*
 * Refreshes a guest's shared token by scanning for the device through the SDK's SetupManager,
 * logging to the guest connection log. After a successful scan, the new token is written to the
 * refresher's own token, to the given Device, and to the DeviceManager current device when that
 * device is a guest with the scanned thing name; the updated current device is then handed to
 * DevicesRepository.setDevice. Scan errors pass through unchanged as a failed Result.
 */
package com.bravitra.repos

import com.bravitra.api.interceptor.SharedTokenRefresher
import com.bravitra.devicesdk.DeviceManager
import com.bravitra.devicesdk.SetupManager
import com.bravitra.devicesdk.error.SdkError
import com.bravitra.devicesdk.util.ConnectionLog
import com.bravitra.model.iot.Device

class GuestTokenRefresher(
    private val device: Device,
    sharedToken: String,
) : SharedTokenRefresher(sharedToken) {
    override suspend fun refreshToken(): Result<String> {
        ConnectionLog.GuestLog.appendLog("REFRESHING shared token")
        return SetupManager
            .scanForDevice(device.thingName, ConnectionLog.GuestLog)
            .fold(
                onSuccess = { scanData ->
                    val (foundDeviceName, newToken) = scanData
                    token = newToken ?: ""
                    device.guestToken = newToken

                    // Update the stored current device if it is the one that was scanned
                    DeviceManager.device?.let { currentDevice ->
                        if (foundDeviceName != null && currentDevice.thingName == foundDeviceName && currentDevice.isGuest) {
                            currentDevice.guestToken = newToken
                            DevicesRepository.setDevice(currentDevice)
                        }
                    }

                    when {
                        // A null token gives a failure, but only after the fields above were set,
                        // leaving the refresher's token as an empty string and the device's guest
                        // token null.
                        newToken != null -> {
                            Result.success(newToken)
                        }

                        else -> {
                            Result.failure(SdkError(SdkError.ErrorType.Internal, "FAILED_TO_FIND_DEVICE"))
                        }
                    }
                },
                onFailure = { exc ->
                    Result.failure(exc)
                },
            )
    }
}
