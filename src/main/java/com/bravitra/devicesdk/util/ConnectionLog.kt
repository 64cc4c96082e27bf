/*
 * Writes setup and guest connection logs as text files in a logs directory under the app files
 * directory, and lists and labels them for display. SetupLog and GuestLog pass their file prefix
 * to the private appendLog. While a prefix has no created file, appendLog calls createLogFile,
 * which prunes that prefix's old files, names a new one after the current minute, and writes an
 * app version header. Later lines append to the stored path, timestamped by default.
 */
package com.bravitra.devicesdk.util

import android.os.Build

import com.bravitra.devicesdk.DeviceSDK

import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object ConnectionLog {
    private const val PREFIX_SETUP = "ble_log_"
    private const val PREFIX_GUEST = "guest_log_"
    private const val EXT = ".txt"
    private const val LOG_DIR = "logs/"
    /**
     * Read once when ConnectionLog initialises, so DeviceSDK.context is consulted only then.
     */
    private val APP_DIR = DeviceSDK.context.filesDir
    /**
     * Names files to the minute; deleteOldLogs, getBLELogs and getBLEFileName parse names back
     * with this pattern, so changing it breaks the sorting and labels of existing files.
     */
    private val dateFormat = SimpleDateFormat("dd-MM-yyyy_HH-mm", Locale.US)
    private val logDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US)
    private val bleNameDateFormat = SimpleDateFormat("MMM d, HH:mm:ss", Locale.US)
    /**
     * Set only after createNewFile succeeds; while false, every append for that prefix calls
     * createLogFile again.
     */
    private var isSetupLogFileCreated: Boolean = false
    private var isGuestLogFileCreated: Boolean = false
    /**
     * Path of the setup log file; the guest log uses guestLogFilePath.
     */
    private var logFilePath: String? = null
    private var guestLogFilePath: String? = null

    /**
     * Overrides cannot redeclare default arguments, so SetupLog and GuestLog inherit addTimestamp
     * = true from here.
     */
    interface ConnectionLogger {
        fun appendLog(text: String, addTimestamp: Boolean = true)
    }

    object SetupLog : ConnectionLogger {
        override fun appendLog(text: String, addTimestamp: Boolean) {
            appendLog(PREFIX_SETUP, text, addTimestamp)
        }
    }

    object GuestLog : ConnectionLogger {
        override fun appendLog(text: String, addTimestamp: Boolean) {
            appendLog(PREFIX_GUEST, text, addTimestamp)
        }
    }

    private fun appendLog(prefix: String = PREFIX_SETUP, text: String, addTimestamp: Boolean = true) {
        if (prefix == PREFIX_SETUP && !isSetupLogFileCreated) createLogFile()
        else if (prefix == PREFIX_GUEST && !isGuestLogFileCreated) createLogFile(PREFIX_GUEST)

        try {
            val file = File(APP_DIR, (if (prefix == PREFIX_GUEST) guestLogFilePath else logFilePath) ?: "$LOG_DIR$prefix${dateFormat.format(Date())}$EXT")
            // Append mode keeps earlier entries; use closes the writer even if writing throws, and
            // IOExceptions are only printed.
            BufferedWriter(FileWriter(file, true)).use { writer ->
                // Write the new log entry
                writer.append(if (addTimestamp) "${logDateFormat.format(Date())}: $text" else text)
                writer.newLine()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * With eight files of this prefix, dropLast(5) deletes the three oldest; because this runs
     * before the new file is made, six then remain.
     */
    private fun deleteOldLogs(prefix: String) {
        try {
            val dir = File(APP_DIR, LOG_DIR)
            if (dir.exists()) {
                // Keep files with this prefix and sort them by date (oldest first)
                val logFiles = dir.listFiles()
                    ?.filter { it.name.startsWith(prefix) }
                    ?.sortedBy { dateFormat.parse(it.name.replace(prefix, "").replace(EXT, "")) }

                // Keep the latest 5 files and delete the rest
                logFiles?.dropLast(5)?.forEach { it.delete() }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    private fun createLogFile(prefix: String = PREFIX_SETUP) {
        deleteOldLogs(prefix) // Delete old logs first

        val path = "$LOG_DIR$prefix${dateFormat.format(Date())}$EXT"
        if (prefix == PREFIX_GUEST) guestLogFilePath = path else logFilePath = path
        val logFile = File(APP_DIR, path)
        // Create a new file with the current date-time
        if (!logFile.exists()) {
            try {
                val logDir = File(APP_DIR, LOG_DIR)
                if (!logDir.exists()) logDir.mkdirs()
                if (logFile.createNewFile()) {
                    // Setting the flag before the header append stops appendLog from calling
                    // createLogFile recursively.
                    if (prefix == PREFIX_SETUP) isSetupLogFileCreated = true
                    else if (prefix == PREFIX_GUEST) isGuestLogFileCreated = true

                    val pInfo = DeviceSDK.context
                        .packageManager
                        .getPackageInfo(DeviceSDK.context.packageName, 0)

                    appendLog(
                        text = "platform: android, version: ${pInfo.versionName} (${if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) pInfo.longVersionCode else pInfo.versionCode})",
                        prefix = prefix,
                        addTimestamp = false
                    )
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    fun getBLELogs(): List<File>? {
        val dir = File(APP_DIR, LOG_DIR)
        if (dir.exists()) {
            // Owner and guest files are merged newest first; the .txt suffix stays in the parsed
            // text because DateFormat.parse(String) ignores trailing characters.
            return dir.listFiles()
                ?.filter { it.name.startsWith(PREFIX_SETUP) || it.name.startsWith(PREFIX_GUEST) }
                ?.sortedByDescending {
                    dateFormat.parse(it.name.replace(PREFIX_SETUP, "").replace(PREFIX_GUEST, ""))
                }
        }
        return null
    }

    fun getBLEFileName(file: File): String {
        val prefix = when {
            file.name.contains(PREFIX_SETUP) -> "Owner "
            file.name.contains(PREFIX_GUEST) -> "Guest "
            else -> ""
        }

        // Because names store only minutes, labels always show 00 seconds; unrecognised prefixes
        // get no label word.
        return dateFormat
            .parse(file.name.replace(PREFIX_SETUP, "").replace(PREFIX_GUEST, "").replace(EXT, ""))
            ?.let {
                prefix + bleNameDateFormat.format(it)
            } ?: ""
    }
}
