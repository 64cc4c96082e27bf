/*
 * Setup command sending auth with a device name and link token.
 */
package com.bravitra.devicesdk.model.body

internal class AuthCommand(deviceName: String, linkToken: String) :
    SetupCommand(deviceName, "auth", linkToken)
