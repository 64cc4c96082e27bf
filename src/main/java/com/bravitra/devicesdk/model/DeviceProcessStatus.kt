/*
 * Models the machine's brewing steps, each with a fixed seconds value, and maps a step to the
 * string resource that describes it. getEnum turns a received name into a step, falling back to
 * UNDEFINED. getProgressTextStatus then picks the text, with several steps grouped under one phase
 * label.
 */
package com.bravitra.devicesdk.model

import com.bravitra.devicesdk.R

/**
 * The seconds values range from 0 for the waiting states to 60 for WAITFOREXTRACTIONTIME, and
 * nothing in this enum reads them.
 */
enum class DeviceProcessStatus(val seconds: Int) {
    WAITFORUSER(0),
    WAIT(0),
    UNDEFINED(3),
    WAITFORCOOLDOWN(10),
    WAITFORPREHEAT(5),
    WAITFORPREFLUSHVOLUME(5),
    WAITFORBREWERPREFLUSHSPEED(5),
    WAITFORGRINDMODE(2),
    WAITFORBREWERFILLSPEED(2),
    WAITFORGRINDERSTOP(10),
    WAITFORTAMPINGSPEED(2),
    WAITFORTAMPINGFINISHED(3),
    WAITFORPREMOISTSPEEDGRINDING(1),
    WAITFORVOLUMEPREMOISTGRINDING(8),
    WAITFORWELLINGFINISHED(3),
    DISPENSEWATEREXTRACTION(3),
    WAITFOREXTRACTIONTIME(60),
    WAITFORDRYINGSPEED(2),
    WAITFORDRYINGTIME(7),
    WAITFORSPINNSTOP(5),
    WAITFORBREWEROPEN(3);

    companion object {

        // Case-insensitive lookup by name; unknown values map to UNDEFINED
        fun getEnum(value: String?): DeviceProcessStatus =
            entries.firstOrNull { it.name.equals(value, ignoreCase = true) } ?: UNDEFINED

        /**
         * Returns an Int string resource id, or -1 for UNDEFINED, so callers must check for -1
         * before resolving it. The when covers every constant, so a new constant needs its own
         * branch to compile.
         */
        fun getProgressTextStatus(
            status: DeviceProcessStatus,
            coffeeType: String?,
            isFinalShot: Boolean
        ) = when (status) {
            WAITFORUSER, WAIT, WAITFORBREWEROPEN -> {
                when {
                    // Idle states mean done only on the final shot. A final run with coffeeType
                    // "user-4-spoelen" gets the flushing text instead of the coffee text.
                    isFinalShot -> {
                        if (coffeeType == "user-4-spoelen") R.string.flushing_done else R.string.coffee_is_ready
                    }

                    else -> R.string.waiting_for_the_next_shot //Waiting for the next shot.
                }
            }

            WAITFORSPINNSTOP, WAITFORDRYINGSPEED, WAITFORDRYINGTIME -> R.string.drying //Drying
            WAITFOREXTRACTIONTIME, DISPENSEWATEREXTRACTION -> R.string.extraction //Extracting
            WAITFORWELLINGFINISHED -> R.string.welling //Welling
            WAITFORVOLUMEPREMOISTGRINDING, WAITFORPREMOISTSPEEDGRINDING -> R.string.premoist //Pre-moisting
            WAITFORTAMPINGFINISHED, WAITFORTAMPINGSPEED -> R.string.tamping // Tamping
            WAITFORGRINDMODE, WAITFORBREWERFILLSPEED, WAITFORGRINDERSTOP -> R.string.grinding // Grinding coffee
            WAITFORPREHEAT, WAITFORPREFLUSHVOLUME, WAITFORBREWERPREFLUSHSPEED -> R.string.preflush // Preflushing
            WAITFORCOOLDOWN -> R.string.cooling_down
            UNDEFINED -> -1
        }

    }

}
