package com.bravitra.spinncoffee.host

import android.content.ComponentName
import com.bravitra.spinncoffee.app.Application
import org.robolectric.Shadows.shadowOf

/**
 * The app's Application as the host runs it: this host has no process for Firebase's session service,
 * so binding to it is refused, as a system would when the service cannot start.
 */
class HostApplication : Application() {
    override fun onCreate() {
        shadowOf(this).declareComponentUnbindable(ComponentName(this, "com.google.firebase.sessions.SessionLifecycleService"))
        super.onCreate()
    }
}
