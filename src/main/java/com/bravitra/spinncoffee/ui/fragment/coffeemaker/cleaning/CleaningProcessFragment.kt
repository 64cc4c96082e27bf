/*
 * Runs one cleaning, descaling, rinse or filter-change step on a coffee maker screen. It picks a
 * CleaningProcess from the navigation arguments and sends a recipe or recovery command to the
 * device. It then watches the device shadow to animate progress and move to the next step. Control
 * runs from onViewCreated through initialize, runCommand, the send helpers and repeatAttempt,
 * which re-runs runCommand every four seconds until the shadow reports a command in progress or
 * three attempts are used. The global CleaningStateMachine.isCommandRunning flag, with
 * currentAttempt and isError, is shared between the shadow observer, the retry loop, the log
 * callback and onError, which resets them and opens the error dialog.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.cleaning

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import androidx.lifecycle.withStarted
import androidx.navigation.fragment.navArgs
import com.bravitra.devicesdk.DeviceManager
import com.bravitra.devicesdk.logs.DeviceErrorsManager
import com.bravitra.devicesdk.model.awsiot.CleaningRecipes
import com.bravitra.devicesdk.model.awsiot.DeviceCommand
import com.bravitra.devicesdk.model.awsiot.DeviceError
import com.bravitra.devicesdk.model.awsiot.shadowparts.MachineStatuses
import com.bravitra.model.notifications.NotificationCategory
import com.bravitra.repos.NotificationsRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.app.AppConstants
import com.bravitra.spinncoffee.databinding.FragmentCleaningProcessBinding
import com.bravitra.spinncoffee.model.coffeemaker.CleaningObjects
import com.bravitra.spinncoffee.model.coffeemaker.CleaningProcess
import com.bravitra.spinncoffee.model.coffeemaker.VideoSubtitledEnum
import com.bravitra.spinncoffee.ui.fragment.base.BaseFragment
import com.bravitra.spinncoffee.ui.fragment.base.CustomBackHandler
import com.bravitra.spinncoffee.util.navigateSafe
import com.bravitra.spinncoffee.util.setResultHandler
import com.bravitra.uicore.hide
import com.bravitra.uicore.hideIf
import com.bravitra.uicore.show
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Listens to device error logs while a command is being started, and routes back presses to the
 * cancel dialog instead of leaving directly.
 */
class CleaningProcessFragment : BaseFragment<FragmentCleaningProcessBinding>(
    FragmentCleaningProcessBinding::inflate
), DeviceManager.LogListener, CustomBackHandler {
    /**
     * Assigned in initialize before runCommand and the shadow observer read its duration, status
     * and step count.
     */
    lateinit var process: CleaningProcess
    private val args: CleaningProcessFragmentArgs by navArgs()
    private var mObjectAnimator: ValueAnimator? = null
    /**
     * Last shot count taken from the shadow; animateProgress only restarts the animation when it
     * changes, and initialize only resets the bar while it is still null.
     */
    private var mShot: Int? = null
    /**
     * Nearest ancestor DialogFragment found in onAttach; dismissed when the machine leaves a
     * recovery that this screen did not start.
     */
    private var listener: DialogFragment? = null
    /**
     * Remembers a recovering status so that a later ready state can be told apart from the end of
     * a normal step.
     */
    private var machineStatus: String? = null
    private var repeatJob: Job? = null
    /**
     * Set when this screen sent the recovery flush, so that on ready the recipe is sent again
     * instead of closing the dialog.
     */
    private var isUserRecovering = false
    /**
     * Ensures onStart only resumes an animation that onStop paused, not one paused by onError.
     */
    private var pausedOnStop = false
    /**
     * Incremented by each runCommand call and reset by onError; repeatAttempt gives up once it
     * reaches 3.
     */
    var currentAttempt = 0
    var isError = false

    /**
     * Used by both the close button and the back handler, so leaving mid-cleaning always asks for
     * confirmation first.
     */
    override val backHandler: () -> Unit = {
        navigateSafe(
            this,
            CleaningProcessFragmentDirections.actionCleaningProcessFragmentToCancelCleaningDialogFragment()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialize()
        runCommand()
        DeviceManager.deviceShadow.observe(viewLifecycleOwner, { shadow ->
            if (shadow != null) {
                Log.d("MACHINE STATUS", "MACHINE STATUS = ${shadow.machineStatus}")
                // A cleaning shadow means the command was accepted, so device logs no longer need
                // watching and the retry loop stops at its next check.
                if (shadow.isCleaning) {
                    binding.tvStatus.text = process.status
                    DeviceManager.removeLogListener(this)
                    CleaningStateMachine.isCommandRunning = true

                    if (shadow.requireUserAction) {
                        navigateSafe(this, CleaningStateMachine.currentState.next())
                    }

                    // Safe to call on every emission because animateProgress ignores a repeated
                    // shot count.
                    animateProgress(shadow.shotCount)
                } else if (shadow.isRecovering) {
                    machineStatus = shadow.machineStatus
                    binding.tvStatus.text = getString(R.string.recovering_dots)
                    CleaningStateMachine.isCommandRunning = true
                } else if (shadow.isError && CleaningStateMachine.isCommandRunning) {
                    onError(getString(R.string.device_status_machine_error_desc))
                } else if (CleaningStateMachine.isCommandRunning && shadow.isReady) {
                    CleaningStateMachine.isCommandRunning = false
                    if (isUserRecovering && machineStatus in listOf(MachineStatuses.RECOVERY, MachineStatuses.RECOVERING, MachineStatuses.RECOVERING_148)) {
                        machineStatus = shadow.machineStatus
                        runCommand()
                        isUserRecovering = false
                    } else if (machineStatus in listOf(MachineStatuses.RECOVERY, MachineStatuses.RECOVERING, MachineStatuses.RECOVERING_148)) {
                        machineStatus = shadow.machineStatus
                        listener?.dismiss()
                    } else {
                        // No recovery was involved, so the step is complete and the state machine
                        // advances.
                        navigateSafe(this, CleaningStateMachine.currentState.next())
                    }
                }
            }
        })
        // The error dialog reports back through this result key, and "TRY_AGAIN" restarts the send
        // and retry cycle.
        setResultHandler(this, R.id.cleaningProcessFragment, "ACTION") { action: String ->
            if (action == "TRY_AGAIN") {
                runCommand()
            }
        }
    }

    /**
     * Chooses the process from the notification type and the video step. For example,
     * NEED_CLEANING with CLEANING_2 selects rinseProcess and registers the continue notification,
     * while CLEANING_3 selects filterChangeProcess and removes it.
     */
    private fun initialize() {
        val device = DeviceManager.device
        if (device != null) {
            binding.ibClose.show()
            binding.ibClose.setOnClickListener { backHandler() }
            when (args.type) {
                NotificationCategory.NEED_CLEANING -> {
                    process = if (args.video == VideoSubtitledEnum.CLEANING_3) {
                        NotificationsRepository.removeSpinnNotification(
                            NotificationCategory.CONTINUE_CLEANING,
                            device.thingName
                        )
                        CleaningObjects.filterChangeProcess
                    } else if (args.video in listOf(
                            VideoSubtitledEnum.CLEANING_2,
                            VideoSubtitledEnum.CLEANING_2_26
                        )
                    ) {
                        registerContinueWidget(device.thingName, AppConstants.CleaningType.CLEANING)
                        CleaningObjects.rinseProcess
                    } else {
                        registerContinueWidget(device.thingName, AppConstants.CleaningType.CLEANING)
                        CleaningObjects.cleaningProcess
                    }
                }
                NotificationCategory.NEED_DESCALING -> {
                    process = if (args.video == VideoSubtitledEnum.DESCALING_3) {
                        NotificationsRepository.removeSpinnNotification(
                            NotificationCategory.CONTINUE_CLEANING,
                            device.thingName
                        )
                        CleaningObjects.filterChangeProcess
                    } else if (args.video in listOf(
                            VideoSubtitledEnum.DESCALING_2,
                            VideoSubtitledEnum.DESCALING_2_26
                        )
                    ) {
                        registerContinueWidget(device.thingName, AppConstants.CleaningType.DESCALING)
                        CleaningObjects.rinseProcess
                    } else {
                        registerContinueWidget(device.thingName, AppConstants.CleaningType.DESCALING)
                        CleaningObjects.descalingProcess
                    }
                }
                NotificationCategory.NEED_WATER_FILTER_CHANGE,
                NotificationCategory.NEED_FILTER_INSTALL -> {
                    process = CleaningObjects.filterChangeProcess
                }
                else -> {}
            }
            binding.tvTitle.text = process.title
            binding.tvStatus.text = process.status
            binding.ivCoffeeMaker.setImageResource(process.getImageResource(device))
            if (mShot == null) {
                // Max counts progress units for the whole duration: minutes times 60 seconds times
                // SMOOTH_MULTIPLIER, so a 5 minute process gives 3,000,000.
                binding.pbProgress.max = (process.duration * SMOOTH_MULTIPLIER * 60)
                binding.pbProgress.progress = 0
                binding.tvTime.text = getString(R.string.approx_number_min, process.duration)
            }
        } else {
            // Without a device the default process is still set, so later reads of the lateinit
            // property do not throw.
            process = CleaningObjects.cleaningProcess
        }
    }

    /**
     * Stores the cleaning type and current video step in a CONTINUE_CLEANING notification so the
     * user can resume the flow from the same step.
     */
    private fun registerContinueWidget(
        deviceName: String,
        cleaningType: AppConstants.CleaningType
    ) {
        NotificationsRepository.addSpinnNotification(
            NotificationCategory.CONTINUE_CLEANING,
            deviceName,
            bundleOf("CLEANING_TYPE" to cleaningType.name, "CLEANING_STEP" to args.video.name)
        )
    }

    /**
     * Resets the bar and timer, and re-registers the log listener. It removes the listener first
     * so it is never added twice. A command is only sent when the machine is not already cleaning,
     * expelling or ready and no command is marked running. Otherwise only the reset and the
     * attempt count happen.
     */
    fun runCommand() {
        binding.ivCircle.hideIf(args.type == NotificationCategory.NEED_WATER_FILTER_CHANGE)
        binding.pbProgress.progress = 0
        binding.tvTime.text = getString(R.string.approx_number_min, process.duration)
        mObjectAnimator?.cancel()
        isError = false
        DeviceManager.removeLogListener(this)
        DeviceManager.addLogListener(this)
        currentAttempt += 1
        if (DeviceManager.deviceShadow.value?.machineStatus !in listOf(
                "CLEANING",
                "EXPELL",
                "READY"
            ) && !CleaningStateMachine.isCommandRunning
        ) {
            // A machine already in error is flushed if the device supports recovery. Otherwise the
            // error dialog opens at once.
            if (DeviceManager.deviceShadow.value?.isError == true) {
                if (DeviceManager.device?.isRecoveringAvailable() == true) {
                    DeviceManager.removeLogListener(this)
                    sendRecoveringCommand()
                } else {
                    isError = true
                    onError(getString(R.string.device_status_machine_error_desc))
                }
            } else {
                sendPrepareRecipeCommand()
            }
        }
    }

    /**
     * Sends the recipe for the chosen process, then starts the retry check only once the fragment
     * is at least started.
     */
    private fun sendPrepareRecipeCommand() = lifecycleScope.launch {
        DeviceManager.device?.let {
            DeviceManager.runCustomCommand(it, DeviceCommand.PREPARE_RECIPE, process.recipeNumber)
        }
        lifecycle.withStarted {
            repeatAttempt()
        }
    }

    /**
     * Shows the recovering text, marks the recovery as user-started and sends a hopper flush with
     * the recovering recipe before scheduling the retry check.
     */
    private fun sendRecoveringCommand() = lifecycleScope.launch {
        lifecycle.withStarted {
            binding.tvStatus.text = getString(R.string.recovering_dots)
        }
        isUserRecovering = true
        DeviceManager.device?.let {
            DeviceManager.runCustomCommand(it, DeviceCommand.HOPPER_FLUSH, CleaningRecipes.RECOVERING)
        }
        lifecycle.withStarted {
            repeatAttempt()
        }
    }

    /**
     * After four seconds in the resumed state, retries if the shadow still has not marked a
     * command running. The first runCommand sets the attempt count to 1, and retries raise it to 2
     * and 3. The check after the third attempt then reports a timeout. If a log error was seen, it
     * only clears the counters because onError has already shown the dialog.
     */
    fun repeatAttempt() {
        repeatJob = lifecycleScope.launchWhenResumed {
            delay(4000L)
            lifecycle.whenResumed {
                if (!CleaningStateMachine.isCommandRunning) {
                    if (!isError) {
                        if (currentAttempt < 3) {
                            runCommand()
                        } else {
                            onError("Timeout while sending clean command")
                        }
                    } else {
                        currentAttempt = 0
                        isError = false
                        CleaningStateMachine.isCommandRunning = false
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        if (pausedOnStop && mObjectAnimator?.isPaused == true) {
            mObjectAnimator?.resume()
        }
        pausedOnStop = false
    }

    /**
     * Pauses the progress animation while the screen is not visible, so it continues from the same
     * value when it returns.
     */
    override fun onStop() {
        super.onStop()
        if (mObjectAnimator?.isRunning == true && mObjectAnimator?.isPaused == false) {
            mObjectAnimator?.pause()
            pausedOnStop = true
        }
    }

    override fun onDestroyView() {
        // Listeners are removed before cancel because cancel fires onAnimationEnd, whose chained
        // listener would start a new animator against a destroyed view binding.
        mObjectAnimator?.removeAllListeners()
        mObjectAnimator?.cancel()
        mObjectAnimator = null
        super.onDestroyView()
    }

    /**
     * Log callbacks are posted to the UI thread and run once started. Only errors whose type
     * starts with "host" count as failures.
     */
    override fun onLogReceived(deviceError: DeviceError) {
        if (attachedContext != null) {
            requireActivity().runOnUiThread {
                lifecycleScope.launchWhenStarted {
                    isError = deviceError.type?.startsWith("host") == true
                    if (isError) {
                        onError(DeviceErrorsManager.getDeviceErrorDesc(deviceError))
                    }
                }
            }
        }
    }

    /**
     * Stops the retry job, clears the shared running flag and attempt count, freezes the bar and
     * opens the error dialog with the given message.
     */
    fun onError(error: String? = null) = lifecycleScope.launchWhenStarted {
        DeviceManager.removeLogListener(this@CleaningProcessFragment)
        repeatJob?.cancel()
        CleaningStateMachine.isCommandRunning = false
        currentAttempt = 0
        binding.ivCircle.hide()
        mObjectAnimator?.pause()
        navigateSafe(
            this@CleaningProcessFragment,
            CleaningProcessFragmentDirections.actionCleaningProcessFragmentToCleaningErrorDialogFragment(
                error
            )
        )
    }

    /**
     * Ends any running animator first so it snaps to its end value, then builds a linear animator
     * over durationSeconds seconds that feeds mAnimatorUpdateListener.
     */
    private fun initAnimator(
        current: Int,
        destination: Int,
        durationSeconds: Int = 1
    ): ValueAnimator {
        if (mObjectAnimator?.isRunning == true) {
            mObjectAnimator?.end()
        }
        mObjectAnimator = ValueAnimator.ofInt(current, destination).apply {
            this.duration = durationSeconds * 1000L
            interpolator = LinearInterpolator()
            addUpdateListener(mAnimatorUpdateListener)
        }
        return mObjectAnimator!!
    }

    /**
     * Only moves the bar forward. Minutes spent are units divided by 600,000, so with a 10 minute
     * duration, 1,800,000 units gives 3 spent and shows 7. At one minute or less remaining it
     * shows 0 and the less-than-a-minute text.
     */
    private val mAnimatorUpdateListener = ValueAnimator.AnimatorUpdateListener { animation ->
        lifecycleScope.launchWhenStarted {
            val animatedValue = animation.animatedValue as Int
            if (binding.pbProgress.progress != animatedValue && animatedValue >= binding.pbProgress.progress) {
                binding.pbProgress.progress = animatedValue
                val timeSpent = animatedValue / (SMOOTH_MULTIPLIER * 60)
                if (process.duration - timeSpent > 1) {
                    binding.tvTime.text =
                        getString(R.string.approx_number_min, process.duration - timeSpent)
                } else {
                    binding.tvTime.text = getString(R.string.approx_number_min, 0)
                    binding.tvTimeDesc.text = getString(R.string.less_minute_left)
                }
            }
        }
    }

    /**
     * Splits the bar into totalSteps equal segments while the shot count counts down. With max
     * 3,000,000 and 5 steps, shot 3 gives uiProgress 1,800,000 and a segment start of 1,200,000.
     * Each segment is animated over step seconds, here 300 / 5 = 60.
     */
    private fun animateProgress(shotCount: Int) {
        if (mShot == null || mShot != shotCount) {
            mShot = shotCount
            val duration = process.duration * 60
            val step = duration / process.totalSteps
            var current = binding.pbProgress.progress
            val uiProgress = (binding.pbProgress.max / process.totalSteps) *
                    (process.totalSteps - (mShot ?: 1) + 1)
            val newProgressValue = uiProgress - binding.pbProgress.max / process.totalSteps
            // When the bar is behind the segment start, it first catches up in one second, then
            // animates through the segment at the normal pace.
            if (current < newProgressValue) {
                mObjectAnimator = initAnimator(binding.pbProgress.progress, newProgressValue)
                mObjectAnimator?.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // Detached before chaining so the follow-up animator's own end does not
                        // trigger yet another animation.
                        mObjectAnimator?.removeListener(this)
                        mObjectAnimator = initAnimator(
                            binding.pbProgress.progress,
                            uiProgress, step
                        )
                        mObjectAnimator?.start()
                    }
                })
                mObjectAnimator?.start()
            } else {
                mObjectAnimator = initAnimator(binding.pbProgress.progress, uiProgress, step)
                mObjectAnimator?.start()
            }
        }
    }

    /**
     * Walks up the parent chain to the first DialogFragment, leaving listener null when there is
     * none.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        var parent = parentFragment
        while (parent != null && parent !is DialogFragment) {
            parent = parent.parentFragment
        }
        listener = parent as? DialogFragment
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
        // Unregisters from DeviceManager so a detached fragment no longer receives device logs.
        DeviceManager.removeLogListener(this)
    }

    companion object {
        /** Progress units per second of cleaning duration. */
        private const val SMOOTH_MULTIPLIER = 10000
    }
}
