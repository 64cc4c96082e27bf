/*
 * Runs the guest-mode connection screen for the coffee maker named in the navigation arguments.
 * While a bundled video and a dot animation play, it checks the device's Bluetooth support, GPS,
 * Bluetooth state and runtime permissions, then scans for the device. Based on the scan, it
 * reports guest success, starts the owner flow, asks for sign-in, or opens an error screen. The
 * checks run as a chain of activity-result launchers, each step's callback starting the next.
 * Trips to system settings set recheckOnResume, so onResume restarts the chain once. Success and
 * exits go through the nearest SetupDialog ancestor, held in listener between onAttach and
 * onDetach.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.setup

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.getSystemService
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import androidx.lifecycle.withStarted
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.fragment.navArgs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.bravitra.devicesdk.SetupStatus
import com.bravitra.devicesdk.util.ConnectionLog
import com.bravitra.devicesdk.util.PermissionUtils
import com.bravitra.repos.DevicesRepository
import com.bravitra.repos.UsersRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentConnectingGuestBinding
import com.bravitra.spinncoffee.ui.fragment.base.BaseFragment
import com.bravitra.spinncoffee.util.launchAuth
import com.bravitra.spinncoffee.util.navigateSafe
import com.bravitra.spinncoffee.util.showMessageDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class ConnectingGuestFragment :
    BaseFragment<FragmentConnectingGuestBinding>(FragmentConnectingGuestBinding::inflate) {

    /**
     * Supplies thingName, which is used both for the scan and for the owner-flow navigation.
     */
    private val args: ConnectingGuestFragmentArgs by navArgs()
    /**
     * The nearest SetupDialog ancestor, or null if there is none; every exit, success and layout
     * call through it is then skipped.
     */
    private var listener: SetupDialog? = null
    private var mediaPlayer: ExoPlayer? = null
    /**
     * Set just before the user is sent to a system settings screen, so the next onResume runs
     * checkPermissions once when they come back.
     */
    private var recheckOnResume = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // showDotsAnimation launches its own loop on the view lifecycle scope, so this outer
        // coroutine finishes at once while the loop lives as long as the view.
        lifecycleScope.launch { showDotsAnimation() }
        ConnectionLog.GuestLog.appendLog("initialized, checking permissions")
        checkPermissions()
    }

    override fun onStart() {
        super.onStart()
        // On API 24 and above the player lives from onStart to onStop; below that, it lives from
        // onResume to onPause.
        if (Util.SDK_INT >= Build.VERSION_CODES.N) initializePlayer()
    }

    override fun onResume() {
        super.onResume()
        // Below API 24 this always builds a new player, since onPause released the last one. On
        // API 24 and above it only fills in when no player exists, keeping the one from onStart.
        if (Util.SDK_INT < Build.VERSION_CODES.N || mediaPlayer == null) initializePlayer()
        listener?.setLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.BOTTOM)
        listener?.setStepResource(R.string.guest_mode)
        // The flag is cleared before rechecking, so a later resume without another trip to
        // settings does not rerun the checks.
        if (recheckOnResume) {
            recheckOnResume = false
            checkPermissions()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Walk up the fragment hierarchy to find the enclosing setup dialog
        var parentFrag = parentFragment
        // Checks each ancestor in turn and stops at the first SetupDialog, so a nested dialog
        // closer to this fragment wins.
        while (parentFrag != null) {
            if (parentFrag is SetupDialog) {
                listener = parentFrag
                break
            }
            parentFrag = parentFrag.parentFragment
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the reference stops later result callbacks from calling into a dialog this
        // fragment no longer belongs to.
        listener = null
    }

    override fun onPause() {
        super.onPause()
        if (Util.SDK_INT < Build.VERSION_CODES.N) releasePlayer()
    }

    override fun onStop() {
        super.onStop()
        if (Util.SDK_INT >= Build.VERSION_CODES.N) releasePlayer()
    }

    private fun initializePlayer() {
        // Each call builds a new player; the lifecycle callbacks pair every call with
        // releasePlayer.
        mediaPlayer = ExoPlayer.Builder(binding.vVideo.context).build().also { exoPlayer ->
            binding.vVideo.player = exoPlayer
            exoPlayer.apply {
                repeatMode = Player.REPEAT_MODE_OFF
                // The raw resource is played once by its android.resource URI; with repeat off,
                // playback stops at the last frame.
                setMediaItem(MediaItem.fromUri("android.resource://${requireActivity().packageName}/${R.raw.guest_connecting}"))
                playWhenReady = true
                prepare()
                play()
            }
        }
    }

    private fun releasePlayer() {
        mediaPlayer?.release()
        mediaPlayer = null
    }

    /**
     * Cycles ".", "..", "..." and then clears, with 500 ms per step, so one cycle takes 2 s. It
     * runs until the view's lifecycleScope is cancelled, and withResumed holds each update until the
     * fragment is resumed.
     */
    private fun showDotsAnimation() = viewLifecycleOwner.lifecycleScope.launch {
        delay(500)
        while (true) {
            for (i in 0..2) {
                withResumed { binding.tvDots.append(".") }
                delay(500)
            }
            withResumed { binding.tvDots.text = "" }
            delay(500)
        }
    }

    private fun checkPermissions() {
        val locationManager = context?.getSystemService<LocationManager>()
        val bluetoothManager = context?.getSystemService<BluetoothManager>()
        val adapter = bluetoothManager?.adapter

        // Order matters: Bluetooth hardware first, then GPS, then whether Bluetooth is on. On API
        // 31 and above, both the off and on cases first request the runtime Bluetooth permissions,
        // whose callback then asks to enable Bluetooth. Below API 31, an enabled adapter goes
        // straight to location permissions.
        when {
            adapter == null -> alertMessageNoBluetooth()
            locationManager == null ||
                    !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) -> alertMessageNoGps()
            !adapter.isEnabled -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) requestBluetoothPermissions() else requestBluetoothEnable()
            else -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) requestBluetoothPermissions()
                else requestLocationPermissions()
            }
        }
    }

    private fun alertMessageNoBluetooth() {
        MaterialAlertDialogBuilder(requireContext(), R.style.MaterialAlertDialogCenter)
            .setTitle("Bluetooth is not supported")
            .setMessage("Use another phone where Bluetooth is supported")
            .setPositiveButton("Exit") { dialog, _ ->
                dialog.dismiss()
                listener?.exit()
            }
            .setIcon(android.R.drawable.ic_dialog_alert)
            .show()
    }

    private fun alertMessageNoGps() {
        MaterialAlertDialogBuilder(requireContext(), R.style.MaterialAlertDialogCenter)
            .setMessage("Your GPS seems to be disabled, do you want to enable it?")
            .setCancelable(false)
            .setPositiveButton("Yes") { _, _ ->
                recheckOnResume = true
                // recheckOnResume was set first, so returning from location settings reruns every
                // check from the top.
                startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }
            .setNegativeButton("No") { _, _ ->
                Toast.makeText(attachedContext, "We need GPS to locate your coffee maker", Toast.LENGTH_SHORT).show()
                listener?.exit()
            }
            .create()
            .show()
    }

    /**
     * Registered as a field initializer so registration happens while the fragment is being
     * created, before it is started, as the Activity Result API requires.
     */
    private var requestModernBluetoothPermissionsLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            // A single denied permission stops the chain and shows the settings dialog. Only if
            // every entry is granted, or the map is empty, does it go on to the Bluetooth enable
            // request.
            it.forEach {
                if (!it.value) {
                    showUserActionRequiredDialog(getString(R.string.setup_bluetooth_permissions))
                    return@registerForActivityResult
                }
            }
            requestBluetoothEnable()
        }

    private fun requestBluetoothPermissions() =
        requestModernBluetoothPermissionsLauncher.launch(PermissionUtils.BLUETOOTH_REQUIRED_PERMISSIONS)

    private var bluetoothEnableResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // RESULT_OK moves on to location permissions; any other result, such as the user
            // refusing, exits setup.
            if (it.resultCode == Activity.RESULT_OK) {
                requestLocationPermissions()
            } else listener?.exit()
        }

    private fun requestBluetoothEnable() {
        bluetoothEnableResultLauncher.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
    }

    private var requestSetupPermissionsLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            // As with the Bluetooth permissions, one denial shows the dialog, and all grants start
            // the device scan.
            it.forEach {
                if (!it.value) {
                    showUserActionRequiredDialog(getString(R.string.setup_geo_permission_message))
                    return@registerForActivityResult
                }
            }
            startSetup()
        }

    private fun requestLocationPermissions() =
        requestSetupPermissionsLauncher.launch(PermissionUtils.SETUP_REQUIRED_PERMISSIONS)

    private fun showUserActionRequiredDialog(message: String) {
        // Allow arms the recheck and opens this app's settings page. Deny repeats the message as a
        // toast and exits setup.
        val openAppSettingsListener = DialogInterface.OnClickListener { _, _ ->
            recheckOnResume = true
            openAppSettings()
        }
        val cancelListener = DialogInterface.OnClickListener { _, _ ->
            Toast.makeText(attachedContext, message, Toast.LENGTH_LONG).show()
            listener?.exit()
        }
        showMessageDialog(
            message = message,
            positiveButtonText = getString(R.string.allow),
            negativeButtonText = getString(R.string.deny),
            positiveButtonClick = openAppSettingsListener,
            negativeButtonClick = cancelListener
        )
    }

    private fun openAppSettings() {
        activity?.apply {
            // Opens this package's details page in its own task, kept out of history and recents,
            // so returning lands back on this screen.
            startActivity(Intent().apply {
                action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                addCategory(Intent.CATEGORY_DEFAULT)
                data = Uri.parse("package:" + requireContext().packageName)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
            })
        }
    }

    /**
     * Runs on the fragment's lifecycle scope. Every navigation or listener call is wrapped in
     * withStarted, so a result that arrives while the app is in the background waits until the
     * fragment is started again.
     */
    private fun startSetup() = lifecycleScope.launch {
        ConnectionLog.GuestLog.appendLog("Starting guest scan for: ${args.thingName}")
        val scanResult = DevicesRepository.scanForGuestDevice(args.thingName)
        // A failed scan is logged and ends on the guest-device-not-found error screen.
        scanResult.exceptionOrNull()?.let {
            ConnectionLog.GuestLog.appendLog(it.message.toString())
            lifecycle.withStarted {
                errorFound()
            }
            return@launch
        }
        // getOrThrow cannot throw here, because the failure case has already returned.
        val (guestDeviceThingName, sharedToken) = scanResult.getOrThrow()
        if (!coroutineContext.isActive) return@launch
        // When the scan yields no guest thing name, setup falls back to the owner flow using the
        // original argument.
        if (guestDeviceThingName == null) {
            ConnectionLog.GuestLog.appendLog("thingName of guest device is null")
            lifecycle.withStarted {
                ConnectionLog.GuestLog.appendLog("moving to owner flow")
                toOwnerFlow()
            }
        } else {
            // An existing non-guest connection is reused: it is made the current device and
            // reported as success. An existing guest connection falls through and is fetched
            // again.
            DevicesRepository.isAlreadyConnected(guestDeviceThingName)?.takeIf { !it.isGuest }?.let { connectedDevice ->
                lifecycle.withStarted {
                    ConnectionLog.GuestLog.appendLog("Device is already connected")
                    DevicesRepository.setDevice(connectedDevice)
                    listener?.setupSuccess()
                }
                return@launch
            }
            ConnectionLog.GuestLog.appendLog("getting public info")
            DevicesRepository.getPublicInfo(guestDeviceThingName).onSuccess { publicInfo ->
                when {
                    // The guest path needs both a linked device and a shared token. Linked without
                    // a token falls into the same branch as not linked.
                    publicInfo.isLinked && sharedToken != null -> {
                        ConnectionLog.GuestLog.appendLog("device is linked")
                        when {
                            // The screen shows GUEST_MODE_DISABLED both when guest mode is off and
                            // when the coroutine was cancelled.
                            !publicInfo.guestModeEnabled || !coroutineContext.isActive -> {
                                ConnectionLog.GuestLog.appendLog("guest mode is disabled or user left flow")
                                lifecycle.withStarted {
                                    navigateSafe(
                                        ConnectingGuestFragmentDirections.actionConnectingGuestFragmentToErrorFoundDeviceFragment(
                                            SetupStatus.GUEST_MODE_DISABLED,
                                            null
                                        )
                                    )
                                }
                            }
                            else -> {
                                ConnectionLog.GuestLog.appendLog("guest mode is enabled, getting device with shared token")
                                DevicesRepository.getGuestDevice(guestDeviceThingName, sharedToken).onSuccess {
                                    ConnectionLog.GuestLog.appendLog("Guest setup is finished")
                                    lifecycle.withStarted {
                                        listener?.setupSuccess()
                                    }
                                }.onFailure {
                                    ConnectionLog.GuestLog.appendLog("Failed to get guest device")
                                    lifecycle.withStarted {
                                        errorFound()
                                    }
                                }
                            }
                        }
                    }
                    else -> {
                        ConnectionLog.GuestLog.appendLog("device is not linked")
                        // An unauthorized user signs in first, and authResult then moves to the
                        // owner flow. Authorized users go straight there, as does an inactive
                        // coroutine.
                        if (!UsersRepository.isAuthorized() && coroutineContext.isActive) {
                            ConnectionLog.GuestLog.appendLog("requesting auth")
                            launchAuth(authResult)
                        } else lifecycle.withStarted {
                            ConnectionLog.GuestLog.appendLog("moving to owner flow")
                            toOwnerFlow()
                        }
                    }
                }
            }.onFailure {
                ConnectionLog.GuestLog.appendLog("Failed to get public info, guest setup process finished")
                lifecycle.withStarted {
                    errorFound()
                }
            }
        }
    }

    /**
     * Shows the screen with FAILED_TO_FIND_GUEST_DEVICE; it is used for scan, public-info and
     * guest-device failures.
     */
    fun errorFound() {
        navigateSafe(
            ConnectingGuestFragmentDirections.actionConnectingGuestFragmentToErrorFoundDeviceFragment(
                SetupStatus.FAILED_TO_FIND_GUEST_DEVICE,
                null
            )
        )
    }

    /**
     * Passes args.thingName, not the thing name found by the scan.
     */
    fun toOwnerFlow() {
        navigateSafe(
            ConnectingGuestFragmentDirections.actionConnectingGuestFragmentToConnectDeviceFragment(args.thingName)
        )
    }

    /**
     * After sign-in, RESULT_OK continues to the owner flow; any other result exits setup through
     * the listener.
     */
    private val authResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            toOwnerFlow()
        } else listener?.exit()
    }
}
