/*
 * Setup command reset_network with a nullable device name and no token.
 */
package com.bravitra.devicesdk.model.body

internal class ResetNetworkCommand(deviceName: String?) :
    SetupCommand(deviceName, "reset_network", null)
