/*
 * Setup command link, leaving the device name and link token null.
 */
package com.bravitra.devicesdk.model.body

internal class LinkCommand: SetupCommand(command = "link")
