/*
 * Sends the IoT API the configuration flags for the device with this thingName: whether it uses an
 * XL water tank and a custom filter.
 */
package com.bravitra.repos

import com.bravitra.api.RestClient
import com.bravitra.model.iot.ConfigDeviceBody

suspend fun updateDeviceConfigRequest(
    thingName: String,
    useXlWaterTank: Boolean,
    useCustomFilter: Boolean
) = RestClient.iotFunctionsApi.updateDeviceConfig(
    thingName = thingName,
    configDeviceBody = ConfigDeviceBody(
        useCustomFilter = useCustomFilter,
        useXlWaterTank = useXlWaterTank
    )
)
