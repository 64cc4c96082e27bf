/*
 * Drives the firmware-update step of device setup by turning device events into a `State` and
 * showing each state as progress text, a progress-bar step and a navigation. OTA log events go
 * from `onLogReceived` into `otaState`, then through `setCurrentState` into `currentState`, whose
 * observer updates the view, arms or cancels the single `waitFor` timeout and leaves the screen on
 * end states. A second observer combines the device shadow, the device and `isSyncing`, which
 * `onLinkReceived` toggles around a repository sync. It moves the flow to INSTALLING, USER_ACTION
 * or SUCCESS. Listeners are added in `onViewCreated` and removed in `onDetach`.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.setup

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import androidx.lifecycle.whenStarted
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.bravitra.core.util.combineWith
import com.bravitra.core.util.putValue
import com.bravitra.devicesdk.DeviceManager
import com.bravitra.devicesdk.SetupStatus
import com.bravitra.devicesdk.model.awsiot.DeviceError
import com.bravitra.model.iot.DeviceColor
import com.bravitra.repos.DevicesRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentCheckFirmwareUpdateBinding
import com.bravitra.spinncoffee.ui.fragment.base.CustomBackHandler
import com.bravitra.spinncoffee.ui.fragment.base.SetupFragment
import com.bravitra.spinncoffee.util.navigateSafe
import com.bravitra.spinncoffee.util.setResultHandler
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CheckFirmwareUpdateFragment : SetupFragment<FragmentCheckFirmwareUpdateBinding>(
    FragmentCheckFirmwareUpdateBinding::inflate
), DeviceManager.LogListener, DeviceManager.LinkListener, CustomBackHandler {

    /**
     * The toolbar close button in `setupToolbar` also calls this, so back and close open the same
     * exit dialog, tagged as skipping the firmware update.
     */
    override val backHandler: () -> Unit = {
        exitSetupDialog(CloseSetupStep.SKIP_FIRMWARE_UPDATE)
    }

    /**
     * Started in `onResume` and cancelled in `onPause`, so the dots only run while the screen is
     * resumed.
     */
    private var dotsAnimationJob: Job? = null

    /**
     * Kept so that `animateProgress` can cancel an animation still running before it starts a new
     * one from the bar's current value.
     */
    private var mProgressBarAnimation: ObjectAnimator? = null

    /**
     * Holds at most one pending timeout. `onTimeOut` replaces it, and end states cancel it so that
     * a late timer cannot open the timeout error.
     */
    private var waitFor: Job? = null

    /**
     * STARTING to INSTALLING map to progress steps 1 to 4. NO_UPDATES and SUCCESS both map to step
     * 5.
     */
    enum class State {
        STARTING,
        CHECKING,
        CHECK_FAILED,
        NO_UPDATES,
        DOWNLOADING,
        INSTALLING,
        USER_ACTION,
        SUCCESS
    }

    /**
     * Starts empty, which matches no branch of its observer, so nothing happens until a log event
     * arrives.
     */
    private val otaState = MutableLiveData<String>("")

    /**
     * Written only through `setCurrentState`, which drops repeated values, so timers and
     * animations restart only on a real change.
     */
    val currentState = MutableLiveData(State.STARTING)

    /**
     * True while a sync after a link event is running. The combined observer holds back SUCCESS
     * until it is false again.
     */
    val isSyncing = MutableLiveData(false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Firebase.analytics.logEvent("setup_firmware_update", null)

        // STARTING gets a 25-second timeout. CHECKING, DOWNLOADING and INSTALLING use the
        // 10-minute default from `onTimeOut`.
        currentState.observe(viewLifecycleOwner) {
            when (it) {
                State.STARTING -> {
                    waitFor?.cancel()
                    binding.tvProgress.setText(R.string.setup_checking_progress_check_requested)
                    // `animateProgress` scales the step by 1000, so step 1 animates the bar to
                    // 1000 and CHECKING later takes it to 2000.
                    animateProgress(1)
                    onTimeOut(it, 25.seconds)
                }
                State.CHECKING -> {
                    waitFor?.cancel()
                    binding.tvProgress.setText(R.string.setup_checking_progress_checking)
                    animateProgress(2)
                    onTimeOut(it)
                }
                State.DOWNLOADING -> {
                    // `onTimeOut` cancels the previous timer itself, so this branch needs no
                    // separate cancel.
                    onTimeOut(it)
                    binding.tvProgress.setText(R.string.setup_checking_progress_downloading)
                    animateProgress(3)
                }
                State.INSTALLING -> {
                    onTimeOut(it)
                    binding.tvProgress.setText(R.string.setup_checking_progress_installing)
                    animateProgress(4)
                }
                State.NO_UPDATES -> {
                    waitFor?.cancel()
                    binding.tvProgress.setText(R.string.setup_checking_progress_no_updates)
                    animateProgress(5)
                    // The one-second delay keeps the final text on screen. `launchWhenStarted`
                    // holds the navigation while the fragment is stopped.
                    lifecycleScope.launchWhenStarted {
                        delay(1.seconds)
                        toSetupSuccess()
                    }
                }
                State.CHECK_FAILED -> {
                    waitFor?.cancel()
                    binding.tvProgress.setText(R.string.setup_checking_progress_error)
                    // A failed check sets the bar straight to zero without animating it.
                    binding.pbProgress.setProgress(0)
                    lifecycleScope.launchWhenStarted {
                        delay(1.seconds)
                        navigateSafe(
                            this@CheckFirmwareUpdateFragment,
                            directions = CheckFirmwareUpdateFragmentDirections.actionCheckFirmwareUpdateFragmentToErrorFoundDeviceFragment(
                                status = SetupStatus.FIRMWARE_UPDATE_CHECK_FAILED,
                                message = null
                            )
                        )
                    }
                }
                // This branch arms no timeout and leaves the bar where it was. The paused dialog
                // takes over from here.
                State.USER_ACTION -> {
                    waitFor?.cancel()
                    binding.tvProgress.setText(R.string.setup_checking_progress_action_needed)
                    lifecycleScope.launchWhenStarted {
                        navigateSafe(
                            this@CheckFirmwareUpdateFragment,
                            directions = CheckFirmwareUpdateFragmentDirections.actionCheckFirmwareUpdateFragmentToUpdatePausedDialogFragment()
                        )
                    }
                }
                State.SUCCESS -> {
                    waitFor?.cancel()
                    binding.tvProgress.setText(R.string.setup_checking_progress_done)
                    animateProgress(5)
                    lifecycleScope.launchWhenStarted {
                        delay(1.seconds)
                        toSetupSuccess()
                    }
                }
                else -> { }
            }
        }

        DeviceManager.addLogListener(this)
        DeviceManager.addLinkListener(this)
        // If `checkForUpdate` returns non-null, setup skips straight to success. If there is no
        // device, nothing is launched, and the STARTING timeout later leads to the timeout error.
        lifecycleScope.launch {
            DeviceManager.device?.let {
                DeviceManager.checkForUpdate(it)?.apply {
                    whenStarted {
                        toSetupSuccess()
                    }
                }
            }
        }

        // Unlisted strings leave the state as it is. Every available or updating value becomes
        // DOWNLOADING, and INSTALLING is never set from here, only from the shadow observer.
        otaState.observe(viewLifecycleOwner) {
            when (it) {
                "checking" -> setCurrentState(State.CHECKING)
                "check_failed", "bridge_update_failed" -> setCurrentState(State.CHECK_FAILED)
                "no_updates" -> setCurrentState(State.NO_UPDATES)
                "host_updating", "bridge_updating", "host_available", "bridge_available" -> setCurrentState(
                    State.DOWNLOADING
                )
            }
        }

        // Emits a `Triple` only when all three sources have values. Otherwise it emits null, which
        // the observer ignores.
        combineWith(DeviceManager.deviceShadow, DeviceManager.deviceObservable, isSyncing) {
            shadow, device, isSync ->
            if (shadow != null && device != null && isSync != null) {
                Triple(shadow, device, isSync)
            } else {
                null
            }
        }.observe(viewLifecycleOwner) {
            it?.let {
                var (shadow, device, isSync) = it

                binding.ivSmallMaker.setImageResource(
                    if (device.color == DeviceColor.BLACK) {
                        R.drawable.img_coffee_maker_black_medium
                    } else {
                        R.drawable.img_coffee_maker_silver_medium
                    }
                )

                // A disconnected shadow is checked first and is taken as the installing phase,
                // whatever the version fields hold.
                if (!shadow.connected) {
                    setCurrentState(State.INSTALLING)
                } else if (
                    // reported version differs from the current host version while the machine is not in standby
                    (if (device.extHostVersion != null) {
                        device.extHostVersion != device.currentHostVersion
                    } else {
                        device.embeddedVersion != null && device.embeddedVersion != device.currentHostVersion
                    }) &&
                    shadow.machineStatus != "STANDBY"
                ) {
                    setCurrentState(State.USER_ACTION)
                } else if (currentState.value == State.INSTALLING && shadow.connected && !isSync) {
                    setCurrentState(State.SUCCESS)
                }
            }
        }

        // A "SKIP" result from a dialog bound to this destination jumps straight to setup success.
        setResultHandler<Boolean>(R.id.checkFirmwareUpdateFragment, "SKIP") {
            toSetupSuccess()
        }
    }

    override fun onPause() {
        super.onPause()
        stopDotsAnimation()
    }

    /**
     * Ticks every 500 ms through "", ".", "..", "...", then clears, so one full cycle takes two
     * seconds. `whenResumed` keeps the view writes to the resumed state.
     */
    private fun showDotsAnimation() = lifecycleScope.launchWhenResumed {
        delay(500)
        var counter = 0
        while (true) {
            if (counter < 3) {
                ++counter
                whenResumed {
                    binding.tvDots.append(".")
                }
            } else {
                counter = 0
                whenResumed {
                    binding.tvDots.setText("")
                }
            }
            delay(500)
        }
    }

    private fun stopDotsAnimation() {
        dotsAnimationJob?.cancel()
        // Clearing here makes the next resume start the dots from empty.
        binding.tvDots.setText("")
    }

    /**
     * Reached from NO_UPDATES, SUCCESS, a non-null `checkForUpdate` result and the SKIP result.
     */
    fun toSetupSuccess() {
        navigateSafe(
            this,
            directions = CheckFirmwareUpdateFragmentDirections.actionCheckFirmwareUpdateFragmentToSetupSuccessFragment()
        )
    }

    /**
     * When the delay ends, it leaves for the timeout error only if the state is still the one that
     * armed it. `whenStarted` defers that check while the fragment is stopped.
     */
    private fun onTimeOut(state: State, duration: Duration = 10.minutes) {
        waitFor?.cancel()
        waitFor = lifecycleScope.launch {
            delay(duration)
            whenStarted {
                if (currentState.value == state) {
                    navigateSafe(
                        this@CheckFirmwareUpdateFragment,
                        directions = CheckFirmwareUpdateFragmentDirections.actionCheckFirmwareUpdateFragmentToErrorFoundDeviceFragment(
                            status = SetupStatus.FIRMWARE_UPDATE_TIMEOUT,
                            message = null
                        )
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume and pairs with `onPause`, which stops the dots this restarts.
        setupToolbar()
        dotsAnimationJob = showDotsAnimation()
    }

    private fun setupToolbar() {
        // The host listener may be absent, in which case the toolbar is left untouched.
        listener?.apply {
            setStepResource(R.string.setup_step_5)
            setCloseHandler { backHandler() }
            setLayoutParams(
                width = ConstraintLayout.LayoutParams.MATCH_PARENT,
                height = ConstraintLayout.LayoutParams.MATCH_PARENT,
                gravity = Gravity.BOTTOM
            )
        }
    }

    private fun setCurrentState(state: State) {
        // Skipping equal values stops repeated shadow or log updates from restarting the timeout
        // and the animation.
        if (currentState.value != state) {
            currentState.putValue(state)
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Undoes the registration made in `onViewCreated`, so that `DeviceManager` stops calling
        // back into this fragment.
        DeviceManager.removeLinkListener(this@CheckFirmwareUpdateFragment)
        DeviceManager.removeLogListener(this@CheckFirmwareUpdateFragment)
    }

    override fun onLogReceived(deviceError: DeviceError) {
        // Only log types beginning with "ota_state" that carry a non-null state are forwarded.
        // Other device errors are ignored here.
        if (deviceError.type?.startsWith("ota_state") == true) {
            deviceError.state?.let {
                otaState.putValue(it)
            }
        }
    }

    override fun onLinkReceived() {
        lifecycleScope.launch {
            // Set before the sync so that the combined observer cannot report SUCCESS halfway
            // through it. The reset waits until the fragment is started.
            isSyncing.putValue(true)
            with(DevicesRepository) { DeviceManager.device.syncDevice() }
            whenStarted {
                isSyncing.putValue(false)
            }
        }
    }

    private fun animateProgress(progress: Int) {
        if (mProgressBarAnimation != null && mProgressBarAnimation!!.isRunning) {
            mProgressBarAnimation!!.cancel()
        }
        // Animates from the bar's present value to step × 1000, so step 3 targets 3000, over the
        // platform's medium animation time.
        mProgressBarAnimation = ObjectAnimator.ofInt(
            binding.pbProgress,
            "progress",
            binding.pbProgress.progress,
            progress * 1000
        )
        mProgressBarAnimation!!.setInterpolator(LinearInterpolator())
        mProgressBarAnimation!!.duration =
            resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()
        mProgressBarAnimation!!.start()
    }
}
