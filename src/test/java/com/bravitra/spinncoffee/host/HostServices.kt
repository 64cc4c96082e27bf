/*
 * Gives the app's own services a system-like lifecycle under Robolectric. The first startService
 * or bindService for a component builds and creates the service, and later calls reuse it. Each
 * start posts a startCommand with the next start id, and each bind posts onServiceConnected to the
 * main looper. stopService and unbindService only clear state and post endIfDone, which destroys
 * the service once nothing is bound and it counts as stopped. The services and bound maps live in
 * the companion, so every context shadow shares them until resetServices clears them. Intents for
 * other components go to Robolectric's own behaviour.
 */
package com.bravitra.spinncoffee.host

import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.Resetter
import org.robolectric.shadows.ShadowContextImpl

/**
 * The system's part of the app's own services, which Robolectric leaves out: a service of the app's code runs from
 * its first start or bind until it is stopped (stopService or stopSelf) and no longer bound; each start delivers its
 * command and each bind the service's binder, on the main thread. Other services are Robolectric's.
 * Use with @Config(shadows = [HostServices::class]).
 */
@Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
class HostServices : ShadowContextImpl() {
    /**
     * One entry per live component. started is true from startService until stopService, and
     * startId counts the starts so that commands get ids 1, 2, 3 in call order.
     */
    private class Running(val controller: ServiceController<out Service>) {
        var started = false
        var startId = 0
        val connections = mutableSetOf<ServiceConnection>()
        /**
         * Computed on first delivery, so onBind runs at most once per service life and every
         * connection gets the same binder, built from the intent the service was created with.
         */
        val binder: IBinder? by lazy { controller.get().onBind(controller.intent) }
        /**
         * A service that was only ever bound counts as stopped, so it ends when its last
         * connection is removed; a started one ends after stopService or stopSelf.
         */
        val stopped get() = !started || shadowOf(controller.get()).isStoppedBySelf
    }

    private val main = Handler(Looper.getMainLooper())

    /**
     * The component must be in the app's package, and its class must start with that package minus
     * its last segment. For example, package com.bravitra.spinncoffee gives the prefix
     * "com.bravitra.". Implicit intents have no component and fall through.
     */
    private fun own(intent: Intent): ComponentName? = intent.component?.takeIf {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        it.packageName == app.packageName && it.className.startsWith(app.packageName.substringBeforeLast('.') + ".")
    }

    /**
     * The service is built and created with the first intent only; later starts and binds find the
     * existing entry.
     */
    private fun running(component: ComponentName, intent: Intent) = services.getOrPut(component) {
        @Suppress("UNCHECKED_CAST")
        Running(Robolectric.buildService(Class.forName(component.className) as Class<Service>, intent).create())
    }

    /**
     * Runs from a posted message, so a start or bind made after the stop in the same turn keeps
     * the service alive. The entry is removed before onDestroy runs.
     */
    private fun endIfDone(component: ComponentName) {
        val service = services[component] ?: return
        if (service.connections.isEmpty() && service.stopped) {
            services.remove(component)
            service.controller.destroy()
        }
    }

    @Implementation
    override fun startService(intent: Intent): ComponentName? {
        val component = own(intent) ?: return super.startService(intent)
        val service = running(component, intent).apply { started = true }
        // The id is captured before posting, so each queued command keeps its own number even if
        // more starts follow.
        val startId = ++service.startId
        main.post { service.controller.withIntent(intent).startCommand(0, startId) }
        return component
    }

    @Implementation
    override fun stopService(intent: Intent): Boolean {
        val component = own(intent) ?: return super.stopService(intent)
        // A stop for a component with no entry changes nothing; the posted endIfDone returns early
        // and the call still reports true.
        services[component]?.started = false
        main.post { endIfDone(component) }
        return true
    }

    @Implementation
    override fun bindService(intent: Intent, connection: ServiceConnection, flags: Int): Boolean {
        val component = own(intent) ?: return super.bindService(intent, connection, flags)
        val service = running(component, intent)
        service.connections += connection
        bound[connection] = component
        // The membership check skips delivery for a connection that was unbound before this
        // message ran.
        main.post { if (connection in service.connections) connection.onServiceConnected(component, service.binder) }
        return true
    }

    @Implementation
    override fun unbindService(connection: ServiceConnection) {
        // Only connections bound through this shadow are in bound; any other connection is passed
        // to Robolectric.
        val component = bound.remove(connection) ?: return super.unbindService(connection)
        services[component]?.connections?.remove(connection)
        main.post { endIfDone(component) }
    }

    companion object {
        /**
         * These are static so that the application and activity contexts see the same running
         * services; without the resetter, services would leak from one test into the next.
         */
        private val services = mutableMapOf<ComponentName, Running>()
        private val bound = mutableMapOf<ServiceConnection, ComponentName>()

        @Resetter
        @JvmStatic
        fun resetServices() {
            services.clear()
            bound.clear()
            // Also clears the parent shadow's state, because this resetter runs in place of the
            // parent's.
            ShadowContextImpl.reset()
        }
    }
}
