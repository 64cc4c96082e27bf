/*
 * Adds SetupService handling to setup dialog screens. Screens that implement SetupServiceBind bind
 * to the service from onStart to onStop and are notified once setupService is set; other screens
 * never bind. Commands go to the service as start-intent extras. An EXIT_SETUP result tears setup
 * down and closes the dialog.
 */
package com.bravitra.spinncoffee.ui.fragment.base

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.bravitra.devicesdk.SetupCommand
import com.bravitra.devicesdk.SetupManager
import com.bravitra.devicesdk.service.SetupService
import com.bravitra.spinncoffee.ui.fragment.coffeemaker.setup.SetupDialog
import com.bravitra.spinncoffee.util.findNavControllerSafe
import com.bravitra.spinncoffee.util.setResultHandler

abstract class SetupFragment<T : ViewBinding>(
    bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> T
) : SetupDialogChildFragment<T>(bindingInflater) {

    protected var setupService: SetupService? = null
    protected var isBound = false
    /**
     * Records that bindService was called, so unbindService unbinds only once per bind and never
     * without one.
     */
    private var isServiceRegistered = false
    private val serviceConnection: ServiceConnection = object : ServiceConnection {

        override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
            val binder = iBinder as SetupService.LocalBinder
            setupService = binder.getService()
            isBound = true
            // The callback runs only after setupService and isBound are set, so implementers can
            // use the service at once.
            if (this@SetupFragment is SetupServiceBind)
                this@SetupFragment.onServiceConnected()
        }

        override fun onServiceDisconnected(componentName: ComponentName) {
            isBound = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val navController = findNavControllerSafe(this)
        // The handler is keyed to this screen's current destination; without a nav controller or
        // destination, no handler is registered.
        navController?.currentDestination?.id?.let { navBackStackId ->
            setResultHandler<Boolean>(
                this,
                navBackStackId,
                "EXIT_SETUP"
            ) {
                // Setup is torn down and the service stopped before the dialog is closed.
                exitSetup()
                listener?.exit()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        if (this is SetupServiceBind)
            bindService()
    }

    override fun onStop() {
        super.onStop()
        if (this is SetupServiceBind)
            unbindService()
    }

    protected fun exitSetup() {
        try {
            SetupManager.exitSetup()
        } catch (e: Exception) {
            // A failure in SetupManager.exitSetup is only reported, so the service is stopped in
            // every case.
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        stopService()
    }

    /**
     * Starts SetupService, or delivers the command to it if it is already running; a null
     * thingName is still added as an extra.
     */
    protected fun startService(command: SetupCommand, thingName: String? = null) {
        requireActivity().startService(
            Intent(
                requireActivity(),
                SetupService::class.java
            ).putExtra("SETUP_COMMAND", command)
                .putExtra("THING_NAME", thingName)
        )
    }

    private fun stopService() {
        activity?.stopService(Intent(requireActivity(), SetupService::class.java))
    }

    private fun bindService() {
        (requireActivity()).bindService(
            Intent(requireActivity(), SetupService::class.java),
            serviceConnection, Context.BIND_AUTO_CREATE
        )
        isServiceRegistered = true
    }

    private fun unbindService() {
        if (isServiceRegistered) {
            activity?.unbindService(serviceConnection)
            isServiceRegistered = false
            // An explicit unbind does not trigger onServiceDisconnected, so isBound is cleared
            // here.
            isBound = false
        }
    }

    interface SetupServiceBind {
        fun onServiceConnected()
    }
}
