/*
 * Bridge command whose command defaults to check_ota_updates and can be overridden.
 */
package com.bravitra.devicesdk.model.body

internal class CheckUpdate(command: String = "check_ota_updates") : BridgeCommand(command)
