package com.bravitra.repos

import com.bravitra.api.RestClient
import com.bravitra.model.iot.Device
import com.bravitra.model.iot.UpdateDeviceBody

/**
 * Sharing is sent as guestMode; only that field is set in the body.
 */
internal suspend fun shareDeviceRequest(device: Device, share: Boolean) =
    RestClient.iotFunctionsApi.shareDevice(
        device.thingName,
        UpdateDeviceBody(
            guestMode = share
        )
    )
