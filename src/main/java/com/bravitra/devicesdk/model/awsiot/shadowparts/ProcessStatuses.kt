/*
 * Holds seven process status names as string constants; each value matches its constant's name
 * exactly, and all of them begin with WAITFOR.
 */
package com.bravitra.devicesdk.model.awsiot.shadowparts

internal object ProcessStatuses {
    const val WAITFORCOOLDOWN = "WAITFORCOOLDOWN"
    const val WAITFORBREWERPREFLUSHSPEED = "WAITFORBREWERPREFLUSHSPEED"
    const val WAITFORPREFLUSHVOLUME = "WAITFORPREFLUSHVOLUME"
    const val WAITFORWATER = "WAITFORWATER"
    const val WAITFORPREHEAT = "WAITFORPREHEAT"
    const val WAITFORRESIDUEBIN = "WAITFORRESIDUEBIN"
    const val WAITFORDRIPTRAY = "WAITFORDRIPTRAY"
}
