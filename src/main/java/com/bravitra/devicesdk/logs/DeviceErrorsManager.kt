/*
 * Turns coded device reports into display text. OTA status keys map to fixed messages. Host error
 * reports become a ten-digit hex string whose fixed slices index three lookup tables, or match a
 * list of user-facing patterns. getHexCode builds that string, the slicing getters and
 * getUserFriendlyMessage read it, and getDeviceErrorDesc chains them for a DeviceError using the
 * current device from DeviceManager. The object keeps only read-only tables, so calls share no
 * mutable state and need no particular order.
 */
package com.bravitra.devicesdk.logs

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.bravitra.devicesdk.DeviceManager
import com.bravitra.devicesdk.model.awsiot.DeviceError

/**
 * Every hex-code helper here assumes the layout built by getHexCode: digits 0–1 are the subsystem,
 * 2–5 the error code and 6–9 the subsystem state.
 */
object DeviceErrorsManager {
    /**
     * Sentinel returned by getUserFriendlyMessage for codes that must be hidden. It is kept apart
     * from null, which instead means no tailored message exists and the raw description should be
     * used.
     */
    const val DO_NOT_SHOW: String = "DO_NOT_SHOW"

    /**
     * Keyed by the OTA status string. Keys missing here are handled by getOtaDescByCode's fallback
     * rather than failing.
     */
    private val mOtaNotifications: Map<String, String> = mapOf(
        "checking" to "Checking updates...",
        "no_updates" to "No updates available",
        "check_failed" to "Failed to check updates",
        "bridge_available" to "Downloading bridge update...",
        "bridge_updating" to "Bridge is updating...",
        "bridge_updated" to "Bridge updated",
        "bridge_update_failed" to "Failed to update firmware",
        "host_available" to "Downloading host update...",
        "host_waiting" to "Waiting for host",
        "host_updating" to "Host is updating...",
        "host_updated" to "Host updated",
    )

    /**
     * Keyed by the first byte of the hex code, the first two hex digits, as read by getSubSystem
     * and getSubSystemHex.
     */
    private val mCoffeeMakerErrorSubsystem: Map<Int, String> = mapOf(
        0x00 to "Ferro heater",
        0x01 to "Ring heater",
        0x02 to "Pump",
        0x03 to "Grinder",
        0x04 to "Brewer lift",
        0x05 to "Spout",
        0x06 to "UI LED",
        0x07 to "Spinn & crema LED",
        0x08 to "UI buttons",
        0x09 to "Sounds",
        0x0A to "Buttons",
        0x0B to "Hopper",
        0x0C to "Residue bin",
        0x0D to "Drip tray",
        0x0E to "Water tank",
        0x0F to "Spinn motor",
        0x10 to "Transport worm",
        0x11 to "Brewer solenoid",
        0x12 to "Refill solenoid",
        0x80 to "WiFi",
        0x81 to "Power system",
        0x90 to "Counters",
        0x91 to "Logger",
        0x92 to "CLI",
        0x93 to "EEPROM",
        0x94 to "Scheduler",
        0xC0 to "Task engine",
        0xC1 to "Recipe task",
        0xC2 to "Machine task",
        0xE0 to "Coffee maker",
    )

    /**
     * Keyed by the 16-bit error code in hex digits 2–5. getErrorMessage returns an empty string
     * for codes not listed.
     */
    private val mCoffeeMakerErrorDescriptions: Map<Int, String> = mapOf(
        0x0000 to "None. No error has been set or error has been cleared",
        0x0001 to "Time out",
        0x0002 to "Not configured. The system cannot be used yet",
        0x0003 to "Invalid configuration. Machine configuration is incorrect",
        0x0004 to "Invalid setting. Incorrect setting provided by task",
        0x0005 to "Still calibrating. The system cannot be used yet",
        0x0006 to "Not initialized",
        0x0010 to "Recipe error. An error occurred while a recipe task was running",
        0x0011 to "Last recipe failed. Last recipe before shutdown/reboot did not finish",
        0x0020 to "Sub-task is already in use. Only one sub-task allowed at a time",
        0x0100 to "Blocked",
        0x0101 to "Minimum RPM not reached",
        0x0102 to "Dependent subsystem is in error state. This motor cannot continue",
        0x0200 to "Over temperature. Heater has gotten too hot (and is turned off now)",
        0x0201 to "Not heating up",
        0x0202 to "Sensor fault. Sensor is shorted or disconnected",
        0x0210 to "E-FAST Ferro heater overtemperature protection kicked in",
        0x0300 to "No water (Water tank must be filled)",
        0x0301 to "Now water flow while level is above lower water sensor",
        0x0400 to "Condition failed",
        0x0401 to "Unknown condition. Not supported in this firmware version",
        0x0402 to "Unknown reference. Not supported in this firmware version",
        0x0403 to "Unknown conditional. Not supported in this firmware version",
        0x0410 to "Not enough water was present during the condition check",
        0x0411 to "Not enough room in residue bin during the condition check",
        0x0412 to "Not enough room in drip tray during the condition check",
        0x0500 to "Filling RPM not reached",
        0x0501 to "Filling RPM too high. RPM did not drop enough after pre-wet/flush",
        0x0502 to "Welling RPM not reached",
        0x0503 to "Brewing RPM not reached",
        0x0504 to "High flow extraction RPM not reached",
        0x0505 to "Drying RPM not reached",
        0x0506 to "Expelling RPM not reached",
        0x0510 to "Grinding takes too long. Incorrect recipe or setting",
        0x0520 to "Pumping water takes too long. Incorrect recipe or setting",
        0x0521 to "Pumping additional water takes too long. Incorrect recipe or setting",
        0x0530 to "Residue bin wasn’t removed when requested",
        0x0531 to "Residue bin was removed while needed",
        0xF000 to "Brewer lift did not go up",
        0xF001 to "Brewer lift did not go down",
        0xF002 to "Spinn motor did not enter Running state",
        0xF010 to "Grinder did not enter AdjustDone state while adjusting fine",
        0xF011 to "Grinder did not enter AdjustDone state while adjusting coarse",
        0xF012 to "Grinder was turning in wrong direction",
        0xF020 to "Water flow is not reached",
        0xF021 to "Temperature not reached in time",
        0xF022 to "Set temperature not reached in time",
        0xFF00 to "Node not found. Data corrupt",
        0xFF01 to "Start node not found. Data corrupt",
        0xFF02 to "Invalid node type. Data corrupt or outdated firmware",
        0xFF03 to "Unknown action. Not supported in this firmware version",
        0xFF04 to "Invalid arguments. Action node has invalid arguments",
        0xFF05 to "Invalid counter ID. Misconfiguration of scheduler or outdated firmware",
        0xFF10 to "Queue failed. Task could not be queued: Queue is full",
        0xFF11 to "Task not found. Data corrupt",
        0xFF20 to "Version incompatible. Task or scheduler data not supported",
        0xFF30 to "Limit reached. Value cannot be increased more",
        0xFFA0 to "Thread 0 stopped and is restarted",
        0xFFA1 to "Thread 1 stopped and is restarted",
        0xFFA2 to "Thread 2 stopped and is restarted",
        0xFFA3 to "Thread 3 stopped and is restarted",
        0xFFA4 to "Thread 4 stopped and is restarted",
        0xFFA5 to "Thread 5 stopped and is restarted",
        0xFFA6 to "Thread 6 stopped and is restarted",
        0xFFA7 to "Thread 7 stopped and is restarted",
        0xFFB0 to "Corrupt RAM detected",
        0xFFB1 to "Memory allocation failed",
        0xFFC0 to "Watchdog timed out",
    )

    /**
     * Keyed by the 16-bit state in hex digits 6–9. getStatus is the only reader.
     */
    private val mCoffeeMakerErrorSubsystemStates: Map<Int, String> = mapOf(
        0x0000 to "Undefined",
        0x0001 to "Initializing",
        0x0010 to "Running",
        0x0011 to "Busy",
        0x0012 to "Playing",
        0x0031 to "Wait for grinder",
        0x0032 to "Transport waiting",
        0x0033 to "Wait for lift",
        0x00A0 to "Ready",
        0x00A1 to "Done",
        0x00B0 to "Canceling",
        0x00B1 to "Aborting",
        0x00F0 to "Stopped",
        0x0100 to "Off",
        0x0101 to "On",
        0x0200 to "Starting",
        0x0201 to "Ramping",
        0x0210 to "RPM Reached",
        0x0211 to "50% of set RPM reached",
        0x0212 to "80% of set RPM reached",
        0x02F0 to "Stopping",
        0x02F1 to "Braking",
        0x0300 to "Coast",
        0x0310 to "Boost",
        0x0311 to "Pulsing",
        0x0400 to "Calibrating",
        0x0410 to "Moving up",
        0x0411 to "Moving down",
        0x0420 to "Down",
        0x0421 to "Up",
        0x0430 to "Tune position",
        0x0431 to "Adjust slack",
        0x0432 to "Adjust fine",
        0x043F to "Adjust done",
        0x0500 to "Empty",
        0x0503 to "Queued",
        0x0510 to "Very low",
        0x0511 to "Low",
        0x0512 to "Full",
        0x05F1 to "Removed",
        0x0600 to "Test mode",
        0x0700 to "Heating up",
        0x0710 to "Temperature OK",
        0x0720 to "Cooling down",
        0x0800 to "Fixed intensity",
        0x0801 to "Fixed color",
        0x0810 to "Transition intensity",
        0x0811 to "Transition color",
        0x0820 to "Animation",
        0x1000 to "Sleep",
        0x1001 to "Standby",
        0x1002 to "Active",
        0x1003 to "Cooling",
        0x1004 to "Ready to pair",
        0x1005 to "Pairing",
        0x1100 to "Provisioning",
        0x1101 to "Connecting",
        0x1110 to "Connected",
        0x1111 to "Online",
        0xFFFF to "Error",
    )

    /**
     * Unknown codes fall back to the key with underscores turned into spaces, so
     * "host_update_failed" yields "host update failed".
     */
    fun getOtaDescByCode(code: String): String {
        return mOtaNotifications[code] ?: code.replace("_", " ")
    }

    /**
     * Both parts are decimal strings printed as zero-padded uppercase hex. For example, code
     * "983296" (0x0F0100) and value "16" give "0F0100" + "0010" = "0F01000010". A null value
     * becomes "0000". A non-numeric code throws NumberFormatException, which getDeviceErrorDesc
     * catches.
     */
    fun getHexCode(code: String, value: String?): String {
        return String.format("%06X", code.toLong()) + String.format("%04X", value?.toLong() ?: 0L)
    }

    /**
     * Returns the subsystem byte as a number rather than a name. For "0F01000010" it returns 15.
     */
    fun getSubSystemHex(hexCode: String): Int {
        return hexCode.substring(0, 2).toInt(16)
    }

    /**
     * Gives an empty string, not null, for an unlisted subsystem, so callers can concatenate the
     * result directly.
     */
    fun getSubSystem(hexCode: String): String {
        return mCoffeeMakerErrorSubsystem[hexCode.substring(0, 2).toInt(16)] ?: ""
    }

    /**
     * Like the other getters, this throws StringIndexOutOfBoundsException if hexCode is shorter
     * than its slice.
     */
    fun getErrorMessage(hexCode: String): String {
        return mCoffeeMakerErrorDescriptions[hexCode.substring(2, 6).toInt(16)] ?: ""
    }

    /**
     * Needs the full ten characters, because it reads the last four.
     */
    fun getStatus(hexCode: String): String {
        return mCoffeeMakerErrorSubsystemStates[hexCode.substring(6, 10).toInt(16)] ?: ""
    }

    /**
     * `matches` needs the whole string to fit the pattern, and each dot stands for any one
     * character. Branches are tried top to bottom and the first match wins, so hiding rules are
     * listed before message rules. A string that is not ten characters long matches no branch and
     * gives null.
     */
    fun getUserFriendlyMessage(hexCode: String): String? {
        return when {
            // Codes that are never shown to the user
            hexCode.matches(Regex("FFFFA.....")) -> DO_NOT_SHOW
            // Any subsystem reporting error FF10 is hidden, because the first two positions are
            // wildcards.
            hexCode.matches(Regex("..FF10....")) -> DO_NOT_SHOW
            hexCode.matches(Regex("E00010....")) -> DO_NOT_SHOW
            hexCode.matches(Regex("E0FFB0....")) -> DO_NOT_SHOW
            hexCode.matches(Regex("E0FFB1....")) -> DO_NOT_SHOW
            hexCode.matches(Regex("C.FFC1....")) -> DO_NOT_SHOW
            hexCode.matches(Regex("030104....")) -> DO_NOT_SHOW
            hexCode.matches(Regex("0D0202....")) -> DO_NOT_SHOW
            // The water rules apply to every subsystem. Only error digits 0300 or 0301 decide the
            // match.
            hexCode.matches(Regex("..0300....")) -> "The water tank is empty. Please fill the water tank"
            hexCode.matches(Regex("..0301....")) -> "Water flow appears to be restricted. It may be time to replace your water filter."
            hexCode.matches(Regex("C10400....")) -> "Please check machine state"
            hexCode.matches(Regex("C10410....")) -> "Please fill the water tank and place it back"
            hexCode.matches(Regex("C10411....")) -> "Please empty the residue bin and place it back"
            hexCode.matches(Regex("C10412....")) -> "Please empty the drip tray and place it back"
            hexCode.matches(Regex("C10413....")) -> "Please fill the hopper with beans"
            hexCode.matches(Regex("0E0001....")) -> "Your water tank is not filling up as expected"
            // This exact code must stay above the broader 0F0100.... rule. Otherwise "0F01000010"
            // would get the "cannot turn" text instead of "stopped turning".
            hexCode.matches(Regex("0F01000010")) -> "The brewer is blocked and stopped turning"
            hexCode.matches(Regex("0F0100....")) -> "The brewer is blocked and cannot turn"
            hexCode.matches(Regex("0F0103....")) -> "Please do not remove the residue bin while the machine is active"
            hexCode.matches(Regex("..0006....")) ->  "Your coffee maker is still initializing"
            hexCode.matches(Regex("100100....")) -> "The transport worm appears to blocked"
            hexCode.matches(Regex("100101....")) -> "The transport worm appears to clogged"
            // This pattern covers error codes 0500 through 0509, so 0510 falls through to the
            // grinding rule below.
            hexCode.matches(Regex("..050.....")) -> "The brewer is not reaching the desired speed"
            hexCode.matches(Regex("..0510....")) -> "Grinding is taking longer than expected"
            hexCode.matches(Regex("..0011....")) -> "The last beverage cycle did not complete"
            hexCode.matches(Regex("C.FFC0....")) -> "The recipe task did not finish in reasonable time and was aborted"
            else -> null
        }
    }

    /**
     * Returns null when the device is missing, the type does not start with "host", the code is
     * null, the host version is blank, the code is hidden, or parsing throws.
     */
    fun getDeviceErrorDesc(deviceError: DeviceError): String? {
        try {
            val device = DeviceManager.device
            val code = deviceError.code
            // `startsWith("host") == true` also treats a null type as not matching.
            if (device != null && deviceError.type?.startsWith("host") == true && code != null) {
                if (!device.currentHostVersion.isNullOrBlank()) {
                    val hexCode = getHexCode(code, deviceError.value)

                    // When no pattern matches, the elvis returns a raw "subsystem: description"
                    // line. It gives null only when both lookups are empty, which leaves exactly
                    // ": ". If one side is known, text such as "Pump: " is still returned.
                    val userFriendlyMessage = getUserFriendlyMessage(hexCode)
                        ?: return "${getSubSystem(hexCode)}: ${getErrorMessage(hexCode)}".takeUnless { it == ": " }
                    // A DO_NOT_SHOW result skips this return and reaches the final null.
                    if (userFriendlyMessage != DO_NOT_SHOW) {
                        return userFriendlyMessage
                    }
                }
            }
        } catch (e:Exception) {
            // Parsing and slicing failures are reported to Crashlytics instead of reaching the
            // caller, and control falls through to return null.
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        return null
    }
}
