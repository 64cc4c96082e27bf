package com.bravitra.spinncoffee.host

import android.content.ComponentName
import androidx.camera.core.CameraXConfig
import com.bravitra.spinncoffee.app.Application
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The app's Application as the host runs it: this host has no process for Firebase's session service,
 * so binding to it is refused, as a system would when the service cannot start. With -Dapp.device=DIR
 * the app's storage lives in DIR between starts, as on a device. CameraX drives the host's camera
 * (HostCamera) in place of the device's Camera2 one.
 */
class HostApplication : Application(), CameraXConfig.Provider {
    override fun getCameraXConfig(): CameraXConfig = HostCamera.config()

    override fun onCreate() {
        shadowOf(this).declareComponentUnbindable(ComponentName(this, "com.google.firebase.sessions.SessionLifecycleService"))
        device?.takeIf { it.isDirectory }?.copyRecursively(dataDir, overwrite = true)
        // Each test starts the app as a new process: the file provider's folders, which it keeps in a static
        // cache, are those of this start.
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        super.onCreate()
        // The app's crash reporter ends the process: the crash is printed first.
        val crashReporter = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, e -> e.printStackTrace(); crashReporter?.uncaughtException(thread, e) }
    }

    /** Keeps the app's storage for the next start. */
    fun saveDevice() {
        device?.let { it.deleteRecursively(); dataDir.copyRecursively(it, overwrite = true) }
    }

    private val device get() = System.getProperty("app.device")?.let { File(it) }
}
