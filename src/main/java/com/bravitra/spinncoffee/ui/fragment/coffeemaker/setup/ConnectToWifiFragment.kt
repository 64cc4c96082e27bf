/*
 * Drives step 3 of coffee maker setup: a waiting screen with an animated dot indicator while a
 * bound setup service connects the device to Wi-Fi, registers it and fetches its state. Each
 * status the service posts is answered either by sending the next SetupCommand or by navigating to
 * the device name dialog, an error screen or the next setup screen. The name chosen in that dialog
 * returns as a result under "DEVICE_NAME". Storing it and setting isDeviceNameChosen makes a later
 * DEVICE_CONNECTED_TO_WIFI go straight to registration instead of reopening the dialog.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.setup

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import androidx.navigation.fragment.findNavController
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase
import com.bravitra.devicesdk.DeviceManager
import com.bravitra.devicesdk.SetupCommand
import com.bravitra.devicesdk.SetupStatus
import com.bravitra.model.iot.DeviceColor
import com.bravitra.repos.DevicesRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.app.Application
import com.bravitra.spinncoffee.databinding.FragmentSetupConnectToWifiBinding
import com.bravitra.spinncoffee.service.sensor.SensorUtil
import com.bravitra.spinncoffee.ui.fragment.base.CustomBackHandler
import com.bravitra.spinncoffee.ui.fragment.base.SetupFragment
import com.bravitra.spinncoffee.ui.fragment.coffeemaker.setup.error.SetupError
import com.bravitra.spinncoffee.util.navigateSafe
import com.bravitra.spinncoffee.util.setResultHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class ConnectToWifiFragment :
    SetupFragment<FragmentSetupConnectToWifiBinding>(FragmentSetupConnectToWifiBinding::inflate),
    SetupFragment.SetupServiceBind,
    CustomBackHandler {

    /**
     * Only ever set to true, once a name arrives from the dialog; the DEVICE_CONNECTED_TO_WIFI
     * branch reads it to choose between registering and asking for a name.
     */
    private var isDeviceNameChosen = false

    /**
     * Holds the running dots loop so that onResume starts a new one only when none is active.
     */
    private var dotsAnimationJob: Job? = null

    /**
     * Back presses and the toolbar close button (wired in setupToolbar) both open the exit-setup
     * dialog.
     */
    override val backHandler = {
        exitSetupDialog()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // BLACK gets the black artwork; any other colour value falls back to silver.
        binding.ivCoffeeMaker.setImageResource(
            when (DevicesRepository.setupDeviceColor) {
                DeviceColor.BLACK -> R.drawable.img_coffee_maker_black_large
                else -> R.drawable.img_coffee_maker_silver_large
            }
        )

        // When the name dialog returns a name, this logs an analytics event, saves the name, marks
        // it chosen and starts registration.
        setResultHandler<String>(
            navId = R.id.connectToWifiFragment,
            key = "DEVICE_NAME"
        ) { deviceName ->
            Firebase.analytics.logEvent("setup_linking", null)
            DevicesRepository.setSetupDeviceName(deviceName)
            isDeviceNameChosen = true
            startService(SetupCommand.REGISTER_DEVICE)
        }
    }

    /**
     * Runs only while resumed and loops until the job is cancelled: after a first 500 ms pause,
     * each 500 ms step shows "." then ".." then "...", then clears, so one full cycle takes 2 s.
     * whenResumed keeps each view update out of the paused state.
     */
    private fun showDotsAnimation() = lifecycleScope.launchWhenResumed {
        delay(DOTS_ANIMATION_DURATION)
        while (true) {
            for (i in 0 until 3) {
                whenResumed { binding.tvDots.append(".") }
                delay(DOTS_ANIMATION_DURATION)
            }
            whenResumed { binding.tvDots.text = "" }
            delay(DOTS_ANIMATION_DURATION)
        }
    }

    override fun onResume() {
        super.onResume()

        setupToolbar()
        // The check is true both for a null job and for one that has finished or been cancelled.
        if (dotsAnimationJob?.isActive != true) dotsAnimationJob = showDotsAnimation()
    }

    private fun setupToolbar() {
        listener?.run {
            setStepResource(R.string.setup_step_3)
            setCloseHandler { backHandler() }
            setLayoutParams(
                width = ViewGroup.LayoutParams.MATCH_PARENT,
                height = ViewGroup.LayoutParams.MATCH_PARENT,
                gravity = Gravity.BOTTOM,
            )
        }
    }

    /**
     * Observing with viewLifecycleOwner drops the observer when the view is destroyed, so no
     * branch touches binding after that.
     */
    override fun onServiceConnected() {
        setupService
            ?.setupStatus
            ?.observe(viewLifecycleOwner) { status ->
                when(status) {
                    SetupStatus.DEVICE_CONNECTED_TO_WIFI -> {
                        binding.tvProgress.setText(R.string.linking)

                        // Registration starts if the name dialog is already on screen or a name
                        // was already picked; otherwise the dialog is opened with true as its
                        // argument.
                        val isLinking = findNavController().currentDestination?.id == R.id.deviceNameDialogFragment ||
                                isDeviceNameChosen
                        if (isLinking) {
                            binding.tvProgress.setText(R.string.linking)
                            startService(SetupCommand.REGISTER_DEVICE)
                        } else {
                            navigateSafe(
                                ConnectToWifiFragmentDirections.actionConnectToWifiFragmentToDeviceNameDialogFragment(true)
                            )
                        }
                    }
                    // Any of the three Wi-Fi list states leads to the same CONNECT_TO_WIFI
                    // command.
                    SetupStatus.FETCHING_DEVICE_WIFI_LIST,
                    SetupStatus.FAILED_TO_FETCH_DEVICE_WIFI_LIST,
                    SetupStatus.DEVICE_WIFI_LIST_FETCHED -> {
                        binding.tvProgress.setText(R.string.connecting_device_to_wifi_network)
                        startService(SetupCommand.CONNECT_TO_WIFI)
                    }
                    // Air pressure is sent only when the device reports calibration support, and
                    // it does not hold up the GET_SHADOW request.
                    SetupStatus.DEVICE_REGISTERED -> {
                        if (DeviceManager.device?.isAirPressureCalibrationAvailable() == true) {
                            sendAirPressure()
                        }

                        binding.tvProgress.setText(R.string.waiting_for_device_state)
                        startService(SetupCommand.GET_SHADOW)
                    }
                    SetupStatus.SERVICE_STOPPED -> {
                        navigateSafe(
                            ConnectToWifiFragmentDirections.actionConnectToWifiFragmentToErrorRegisterDeviceFragment()
                        )
                    }
                    SetupStatus.FAILED_TO_REGISTER_DEVICE -> {
                        navigateSafe(
                            ConnectToWifiFragmentDirections.actionConnectToWifiFragmentToErrorRegisterDeviceFragment()
                        )
                    }
                    // A failed state fetch still counts as a finished setup: the device is saved
                    // and the success screen follows. SETUP_FINISHED instead continues to filter
                    // setup.
                    SetupStatus.FAILED_TO_GET_DEVICE_SHADOW -> {
                        DeviceManager.device?.run { DevicesRepository.addDevice(device = this) }
                        navigateSafe(ConnectToWifiFragmentDirections.actionConnectToWifiFragmentToSetupSuccessFragment())
                    }
                    SetupStatus.SETUP_FINISHED -> {
                        DeviceManager.device?.run { DevicesRepository.addDevice(device = this) }
                        navigateSafe(ConnectToWifiFragmentDirections.actionConnectToWifiFragmentToSetupFilterFragment())
                    }
                    SetupStatus.ERROR_INTERNET_CONNECTION_REGISTER_DEVICE,
                    SetupStatus.ERROR_INTERNET_CONNECTION_DEVICE_SHADOW -> {
                        // The raw status goes to the error screen as errorType so it can tell a
                        // registration failure from a state-fetch failure.
                        navigateSafe(
                            ConnectToWifiFragmentDirections.actionConnectToWifiFragmentToErrorInternetConnectionFragment(
                                errorType = status
                            )
                        )
                    }
                    SetupStatus.WRONG_WIFI_PASSWORD -> {
                        Toast.makeText(attachedContext, "Bad wifi password, please try again", Toast.LENGTH_SHORT).show()
                        navigateSafe(
                            ConnectToWifiFragmentDirections.actionConnectToWifiFragmentToErrorConnectToWifiFragment(
                                errorType = SetupError.BAD_WIFI_PASSWORD
                            )
                        )
                    }
                    SetupStatus.FAILED_TO_CONNECT_DEVICE_TO_WIFI,
                    SetupStatus.FATAL_ERROR -> {
                        navigateSafe(
                            ConnectToWifiFragmentDirections.actionConnectToWifiFragmentToErrorConnectToWifiFragment(
                                errorType = SetupError.CONNECT_TO_WIFI
                            )
                        )
                    }
                    else -> {
                        // Any other status is only logged to Crashlytics by name and leaves the
                        // screen unchanged.
                        FirebaseCrashlytics.getInstance().log(status.name)
                    }
                }
            }
    }

    private fun sendAirPressure() {
        // The app-wide scope lets the upload finish after this fragment is gone. If the fragment
        // is already detached when the coroutine runs, context is null and null is passed to
        // setAirPressure.
        Application.instance.appScope.launch {
            // first() takes a single reading from the sensor flow and suspends until one is
            // emitted.
            val airPressure = context?.let { with(SensorUtil) { it.getAirPressure() }.first() }
            DevicesRepository.setAirPressure(airPressure)
        }
    }

    companion object {
        /**
         * Length in milliseconds of each step of the dots animation.
         */
        private const val DOTS_ANIMATION_DURATION = 500L
    }
}
