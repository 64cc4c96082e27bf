package com.bravitra.spinncoffee.host

import android.content.ComponentName
import androidx.camera.core.CameraXConfig
import com.bravitra.spinncoffee.app.Application
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.Properties

/**
 * The app's Application as the host runs it: this host has no process for Firebase's session service,
 * so binding to it is refused, as a system would when the service cannot start. With -Dapp.device=DIR
 * the app's storage lives in DIR between starts, as on a device. CameraX drives the host's camera
 * (HostCamera) in place of the device's Camera2 one. Firebase Remote Config's server cannot be reached from here: its
 * values, from stubs/firebase/remote-config.properties, are handed to the SDK as the values it falls back to when a fetch fails.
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
        val remoteConfig = Properties().apply { File("stubs/firebase/remote-config.properties").reader().use { load(it) } }
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(remoteConfig.stringPropertyNames().associateWith { remoteConfig.getProperty(it) })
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
