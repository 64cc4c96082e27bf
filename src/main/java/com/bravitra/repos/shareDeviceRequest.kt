package com.bravitra.repos

import com.bravitra.api.RestClient
import com.bravitra.model.iot.Device
import com.bravitra.model.iot.UpdateDeviceBody

/**
 * Sharing is sent as isGuest; only that field is set in the body.
 */
private suspend fun shareDeviceRequest(device: Device, share: Boolean) =
    RestClient.iotFunctionsApi.shareDevice(
        device.thingName,
        UpdateDeviceBody(
            isGuest = share
        )
    )
