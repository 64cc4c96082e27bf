/*
 * Works out where the coffee-maker flow should go when this screen opens. It loads the account's
 * devices, or the guest devices when nobody is signed in, and picks one. It then syncs that
 * device's certificate and connects to it, and navigates to the initial coffee-maker screen, the
 * no-device setup screen or the try-again screen. Sticky cleaning, descaling and filter-change
 * events can set thingName, which setUpDevices prefers when choosing a device. Every navigation
 * and view update runs inside withStarted, so a result that arrives while the fragment is stopped
 * waits until it is started again.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import androidx.navigation.fragment.navArgs
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.bravitra.devicesdk.DeviceManager
import com.bravitra.devicesdk.error.SdkError
import com.bravitra.model.ApiError
import com.bravitra.model.iot.Device
import com.bravitra.model.iot.DeviceColor
import com.bravitra.repos.DevicesRepository
import com.bravitra.repos.UsersRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentCheckDeviceAvailabilityBinding
import com.bravitra.spinncoffee.events.NotificationCleaning
import com.bravitra.spinncoffee.events.NotificationDescaling
import com.bravitra.spinncoffee.events.NotificationFilterChange
import com.bravitra.spinncoffee.repositories.IntentRepository
import com.bravitra.spinncoffee.ui.fragment.base.MenuFragment
import com.bravitra.spinncoffee.util.navigateSafe
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CheckDeviceAvailabilityFragment : MenuFragment<FragmentCheckDeviceAvailabilityBinding>(FragmentCheckDeviceAvailabilityBinding::inflate) {

    private val args: CheckDeviceAvailabilityFragmentArgs by navArgs()

    /**
     * Set only by the notification subscribers below. When it is null, setUpDevices falls back to
     * the repository's last device thing name.
     */
    private var thingName: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val lastIntent = IntentRepository.lastIntent
        // True only when the stored intent's path is exactly "/install-xl-water-tank". The flag is
        // carried unchanged until it reaches the coffee-maker initial screen as xlWaterDeeplink.
        val isXlWaterTankLink = lastIntent?.data?.path == "/install-xl-water-tank"

        checkDeviceAvailability(isXlWaterTankLink)
    }

    override fun onStart() {
        super.onStart()
        // The handlers are sticky, so a matching event posted before this registration is
        // delivered as soon as it happens. Unregistering in onStop keeps events from reaching a
        // stopped fragment.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onNotificationCleaning(notification: NotificationCleaning) {
        // Reads the extra from the hosting activity's intent first, then from the last stored
        // intent. If neither has it, thingName is cleared to null.
        thingName = activity?.intent?.getStringExtra(EXTRA_THING_NAME) ?: IntentRepository.lastIntent?.getStringExtra(EXTRA_THING_NAME)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onNotificationDescaling(notification: NotificationDescaling) {
        thingName = activity?.intent?.getStringExtra(EXTRA_THING_NAME) ?: IntentRepository.lastIntent?.getStringExtra(EXTRA_THING_NAME)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onNotificationFilterChange(notification: NotificationFilterChange) {
        thingName = activity?.intent?.getStringExtra(EXTRA_THING_NAME) ?: IntentRepository.lastIntent?.getStringExtra(EXTRA_THING_NAME)
    }

    override fun setupToolbar() {
        listener?.resetToolbar()
        listener?.setToolbarVisible(false)
    }

    private fun checkDeviceAvailability(isXlWaterTankLink: Boolean) = lifecycleScope.launch {
        // user not authenticated
        if (UsersRepository.user.value == null) {
            // A signed-out user with guest devices gets those devices merged with an empty account
            // list. With no guest devices the user goes straight to setup.
            if (DevicesRepository.guestDevices != null) {
                DevicesRepository.mergedWithGuestsDevices(emptyList())
                setUpDevices(isXlWaterTankLink)
            } else {
                toSetupState()
            }
            return@launch
        }

        val devicesList = DevicesRepository.getDevices()
        when {
            devicesList.isSuccess -> {
                DevicesRepository.mergedWithGuestsDevices(devicesList.getOrThrow())
                setUpDevices(isXlWaterTankLink)
            }
            devicesList.isFailure -> {
                val error = devicesList.exceptionOrNull() as ApiError
                // On failure the device list is cleared before navigating. Error codes 400, 409
                // and 500 go to setup, 404 goes to try again with a fixed message, and any other
                // code passes on the error's own message.
                DevicesRepository.setDevices(null)
                FirebaseCrashlytics.getInstance().recordException(error)
                when (error.code) {
                    400, 409, 500 -> toSetupState()
                    404 -> toTryAgainState("404 Not found")
                    else -> toTryAgainState(error.message)
                }
            }
        }
    }

    private suspend fun setUpDevices(isXlWaterTankLink: Boolean) {
        val devices = DevicesRepository.devices.value

        if (!devices.isNullOrEmpty()) {
            // This picks the device to use. For example, if thingName is "A" but no device has
            // that name, find returns null and the first device is used instead.
            val thingName = this.thingName ?: DevicesRepository.getLastDeviceThingName()
            val foundDevice = devices.find { it.thingName == thingName }
            connectToDevice(foundDevice ?: devices.first(), isXlWaterTankLink)
        } else {
            // An empty or null list resets the SDK state and clears the repository before showing
            // setup.
            DeviceManager.resetState()
            DevicesRepository.removeAll()
            toSetupState()
        }
    }

    private suspend fun connectToDevice(device: Device, isXlWaterTankLink: Boolean) {
        // The binding is only touched once the view is started, and the image is chosen by device
        // color, black or otherwise silver.
        lifecycle.withStarted {
            binding.ivCoffeeMaker.setImageResource(
                if (device.color == DeviceColor.BLACK) R.drawable.img_coffee_maker_black_large
                else R.drawable.img_coffee_maker_silver_large
            )
        }

        val certificateResult = DevicesRepository.syncDeviceAndCertificate(device)
        when {
            certificateResult.isSuccess -> {
                val syncedDevice = certificateResult.getOrThrow()
                // wait 10 seconds for coffee maker device shadow to be ready
                val connectionError =
                    try {
                        // connect returns an error, or null on success. If it takes longer than
                        // 10000 ms, the timeout is turned into an SdkError of type Timeout, so
                        // both failures lead to the same try-again path.
                        withTimeout(10000) {
                            DeviceManager.connect(syncedDevice)
                        }
                    } catch (e: TimeoutCancellationException) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                        SdkError(
                            SdkError.ErrorType.Timeout,
                            "Time out while waiting device shadow"
                        )
                    }

                connectionError?.let {
                    FirebaseCrashlytics.getInstance().recordException(connectionError)
                    toTryAgainState(connectionError.message)
                } ?: toCoffeeMakerInitial(isXlWaterTankLink)
            }
            certificateResult.isFailure -> {
                val error = certificateResult.exceptionOrNull() as? ApiError
                // skip if share token is invalid
                if (error?.codeDesc == "INVALID_SHARE_TOKEN") {
                    toCoffeeMakerInitial(isXlWaterTankLink)
                } else {
                    FirebaseCrashlytics.getInstance().recordException(certificateResult.exceptionOrNull()!!)
                    toTryAgainState("Unable to download device certificate")
                }
            }
        }
    }

    private suspend fun toTryAgainState(error: String?) {
        lifecycle.withStarted {
            // This passes the navigation arguments shareType and thingName, not the thingName
            // field set by the events.
            navigateSafe(CheckDeviceAvailabilityFragmentDirections.actionCheckDeviceAvailabilityFragmentToTryAgainFragment(error, args.shareType, args.thingName))
        }
    }

    private suspend fun toSetupState() {
        lifecycle.withStarted {
            navigateSafe(CheckDeviceAvailabilityFragmentDirections.actionCheckDeviceAvailabilityFragmentToNoDeviceFragment(args.shareType, args.thingName))
        }
    }

    private suspend fun toCoffeeMakerInitial(isXlWaterTankLink: Boolean) {
        lifecycle.withStarted {
            // Like the other destinations, this forwards the original navigation arguments and
            // adds the XL water tank deep-link flag.
            navigateSafe(
                CheckDeviceAvailabilityFragmentDirections.actionCheckDeviceAvailabilityFragmentToCoffeeMakerInitialFragment(
                    shareType = args.shareType,
                    thingName = args.thingName,
                    xlWaterDeeplink = isXlWaterTankLink
                )
            )
        }
    }

    private companion object {
        const val EXTRA_THING_NAME = "THING_NAME"
    }
}
