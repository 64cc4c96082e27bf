/*
 * Logs a coffee command for a device, turning the raw response into a Result through apiCall.
 */
package com.bravitra.repos

import com.bravitra.api.apiCall
import com.bravitra.model.iot.Device
import com.bravitra.model.marketplace.business.Success

suspend fun logCommand(device: Device): Result<Success> {
    return apiCall { logCoffeeCommandRequest(device) }
}
