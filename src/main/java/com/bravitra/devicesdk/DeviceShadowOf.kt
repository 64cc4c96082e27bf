package com.bravitra.devicesdk

import com.bravitra.devicesdk.model.awsiot.DeviceState
import com.bravitra.devicesdk.model.awsiot.shadowparts.DeviceShadow

// Helper to get shadow from device state
internal fun DeviceState?.shadowOf(): DeviceShadow? = this?.state?.deviceShadow
