/*
 * Plays a step-by-step maintenance guide video (cleaning, descaling or filter change, picked by
 * the navigation argument) and pauses it at the start of each later step. Step texts, a segmented
 * overall bar (pbProgress) and a per-step bar (pbStepProgress) follow the player through
 * Player.Listener callbacks and player messages. The shared fields isVideoPlaying,
 * currentStepIndex and the ivRepeat visibility decide whether a new play resumes the bar
 * animations or starts them over. The player is created and released with the lifecycle, and its
 * position is saved in between. A device shadow observer and the final-step Start button move the
 * flow on through CleaningStateMachine.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.cleaning

import android.animation.ObjectAnimator
import android.os.Bundle
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.annotation.OptIn
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.common.util.Util.SDK_INT
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.fragment.navArgs
import com.bravitra.devicesdk.DeviceManager
import com.bravitra.model.notifications.NotificationCategory
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentCleaningGuideBinding
import com.bravitra.spinncoffee.model.guide.GuideItem
import com.bravitra.spinncoffee.ui.fragment.base.BaseFragment
import com.bravitra.spinncoffee.ui.fragment.base.CustomBackHandler
import com.bravitra.spinncoffee.util.navigateSafe
import com.bravitra.spinncoffee.util.showMessageDialog
import com.bravitra.uicore.hide
import com.bravitra.uicore.show
import com.bravitra.uicore.showIf

class CleaningGuideFragment :
    BaseFragment<FragmentCleaningGuideBinding>(FragmentCleaningGuideBinding::inflate),
    CustomBackHandler {

    companion object {
        /**
         * Margin in milliseconds around step boundaries: pause messages fire this long before a
         * step starts, seeks land this long after it, and step durations are trimmed to match.
         */
        private const val TIME_PRECISION = 100L
    }

    /**
     * System back goes through btnBack, so it follows the listener updateButtonsState last
     * attached: the previous step, or the cancel dialog on the first step.
     */
    override val backHandler: () -> Unit = {
        binding.btnBack.performClick()
    }
    private val args: CleaningGuideFragmentArgs by navArgs()
    private var mediaPlayer: ExoPlayer? = null
    /**
     * Status from the previous shadow emission; the observer compares against it before
     * overwriting it.
     */
    private var machineStatus: String? = null
    /**
     * Mirrors the last isPlaying the player reported. Clearing it before a seek makes the next
     * play restart the bar animations instead of resuming them.
     */
    private var isVideoPlaying: Boolean = false
    /**
     * Index into guideItems. Back is not wired to the previous step at index 0, and Continue is
     * not wired to the next step at the last index, so the buttons keep it in range.
     */
    private var currentStepIndex = 0
    /**
     * Stays C.TIME_UNSET until the first READY. It also marks whether guideDurations has been
     * assigned.
     */
    private var totalDuration = C.TIME_UNSET
    private lateinit var guideItems: List<GuideItem>
    private lateinit var guideDurations: LongArray
    private lateinit var stepProgressBarAnimator: ObjectAnimator

    // Player state kept between player releases
    private var currentMediaIndex: Int = 0
    private var playbackPosition = 0L
    private var playWhenReadyFlag: Boolean = false

    /**
     * Moves one step back, then seeks. The seek's discontinuity callback calls play, and because
     * isVideoPlaying is false, onIsPlayingChanged starts the animations fresh.
     */
    private val previousStepClickListener = View.OnClickListener {
        binding.ivRepeat.hide()
        currentStepIndex--
        updateButtonsState()
        isVideoPlaying = false
        toCurrentStep()
    }

    private val nextStepClickListener = View.OnClickListener {
        binding.ivRepeat.hide()
        currentStepIndex++
        updateButtonsState()
        isVideoPlaying = false
        toCurrentStep()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialize()
        // The first check reads the status from the previous emission, so it fires only when the
        // machine was already CLEANING and the new shadow reports ready.
        DeviceManager.deviceShadow.observe(viewLifecycleOwner) { shadow ->
            if (machineStatus == "CLEANING" && shadow?.isReady == true) {
                CleaningStateMachine.setCommandRunning(false)
                CleaningStateMachine.currentState.setProcessState(CleaningStateMachine.ProcessState.COMMAND)
                navigateSafe(
                    directions = CleaningStateMachine.currentState.next()
                )
            }

            // apply returns its receiver, so machineStatus always becomes the new status. The
            // block navigates when cleaning runs with no user action required.
            machineStatus = shadow?.machineStatus.apply {
                if (this == "CLEANING" && shadow?.requireUserAction != true) {
                    CleaningStateMachine.setCommandRunning(true)
                    navigateSafe(
                        directions = CleaningStateMachine.currentState.next()
                    )
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // From API 24 the player lives from onStart to onStop; below 24 it lives from onResume to
        // onPause.
        if (SDK_INT >= 24) {
            initializePlayer()
        }
    }

    override fun onResume() {
        super.onResume()
        // Also rebuilds the player if it is null here.
        if (SDK_INT < 24 || mediaPlayer == null) {
            initializePlayer()
        } else if (isVideoPlaying) {
            // A pause without a stop keeps the player; playback paused by onPause goes on here.
            mediaPlayer?.play()
        }
    }

    override fun onPause() {
        super.onPause()
        // Kept so that onIsPlayingChanged resumes the animations instead of restarting them when
        // playback comes back.
        // pause() calls onIsPlayingChanged(false) at once, so the flag is set after it.
        val wasPlaying = mediaPlayer?.isPlaying ?: false
        mediaPlayer?.pause()
        isVideoPlaying = wasPlaying
        binding.pbProgress.pause()
        stepProgressBarAnimator.pause()
        if (SDK_INT < 24) {
            releasePlayer()
        }
    }

    override fun onStop() {
        super.onStop()
        if (SDK_INT >= 24) {
            releasePlayer()
        }
    }

    override fun onDestroyView() {
        // Called before super, while the binding is still reachable.
        binding.pbProgress.destroy()
        super.onDestroyView()
    }

    private fun initialize() {
        binding.ibClose.setOnClickListener {
            navigateSafe(
                directions = CleaningGuideFragmentDirections.actionCleaningGuideFragmentToCancelCleaningDialogFragment()
            )
        }
        // Hiding the icon and clearing the flag lets the seek's discontinuity callback replay the
        // step with fresh animations. With no player, toCurrentStep does nothing.
        binding.ivRepeat.setOnClickListener {
            if (mediaPlayer != null) {
                binding.ivRepeat.hide()
                isVideoPlaying = false
            }
            toCurrentStep()
        }
        // Any other category keeps the title from the layout.
        when (args.type) {
            NotificationCategory.NEED_CLEANING -> {
                binding.tvTitle.text = getString(R.string.cleaning)
            }

            NotificationCategory.NEED_DESCALING -> {
                binding.tvTitle.text = getString(R.string.descaling)
            }

            NotificationCategory.NEED_WATER_FILTER_CHANGE,
            NotificationCategory.NEED_FILTER_INSTALL -> {
                binding.tvTitle.text = getString(R.string.new_filter)
            }

            else -> {}
        }

        guideItems = args.video.guideItems
        // Only the property and interpolator are set here; animateCurrentStepProgress sets the
        // duration and values for each step.
        stepProgressBarAnimator = ObjectAnimator.ofInt(binding.pbStepProgress, "progress", 0, binding.pbStepProgress.max)
        stepProgressBarAnimator.interpolator = LinearInterpolator()
        // A recreated view gets the durations built for this fragment on the first READY.
        if (totalDuration != C.TIME_UNSET) {
            binding.pbProgress.setStoriesCountWithDurations(guideDurations)
        }

        // Needs guideItems to hold at least one item, since index 0 is read directly.
        updateUIWithStep(currentStepIndex)
    }

    @OptIn(UnstableApi::class)
    private fun initializePlayer() {
        val exoPlayer = ExoPlayer.Builder(binding.vVideo.context)
            .build()
        binding.vVideo.player = exoPlayer
        val mediaItem = MediaItem.fromUri(args.video.videoUri)
        exoPlayer.apply {
            repeatMode = Player.REPEAT_MODE_OFF
            setMediaItem(mediaItem)
            // Starts false, then takes the value releasePlayer saved.
            playWhenReady = playWhenReadyFlag

            // The first step gets no message. Each later step gets a message on the main looper at
            // its start time minus the margin. Messages are kept after delivery, so they fire
            // again when playback passes them after a seek back.
            for (guideItem in guideItems.drop(1)) {
                createMessage { _, _ ->
                    if (isPlaying) {
                        binding.ivRepeat.show()
                        binding.pbProgress.finishAndPause()
                        stepProgressBarAnimator.end()
                        pause()
                    }
                }
                    .setLooper(Looper.getMainLooper())
                    .setPosition(guideItem.time - TIME_PRECISION)
                    .setDeleteAfterDelivery(false)
                    .send()
            }

            addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    super.onPlaybackStateChanged(playbackState)
                    when (playbackState) {
                        Player.STATE_IDLE -> {
                            // no-op
                        }

                        Player.STATE_BUFFERING -> {
                            binding.pbProgress.pause()
                            stepProgressBarAnimator.pause()
                        }

                        Player.STATE_READY -> {
                            // Runs once per fragment. Example: step times 0, 5000, 12000 and a
                            // duration of 20000 give gaps 5000, 7000, 8000. Trimming gives 4900
                            // for the first, 6800 for the middle (both margins) and 7900 for the
                            // last. With a single item, its only duration is the total minus 100.
                            if (totalDuration == C.TIME_UNSET) {
                                totalDuration = mediaPlayer?.duration ?: 0L
                                guideDurations = guideItems
                                    .map { it.time.toLong() }
                                    .toMutableList()
                                    .apply { add(totalDuration) }
                                    .zipWithNext { a, b -> b - a }
                                    .mapIndexed { index, l ->
                                        when (index) {
                                            0, guideItems.lastIndex -> l - TIME_PRECISION
                                            else -> l - TIME_PRECISION * 2
                                        }
                                    }
                                    .toLongArray()
                                binding.pbProgress.setStoriesCountWithDurations(guideDurations)
                            }
                        }

                        // At the end of the media there is no step message, so the same
                        // end-of-step state is applied here.
                        Player.STATE_ENDED -> {
                            binding.ivRepeat.show()
                            binding.pbProgress.finishAndPause()
                            stepProgressBarAnimator.end()
                        }
                    }
                }

                // A play with isVideoPlaying still true is a continuation, so the bars resume. A
                // play after a step change or repeat, with the icon hidden, restarts them for
                // currentStepIndex. A play while the icon is visible leaves the bars as they are.
                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    super.onIsPlayingChanged(isPlaying)
                    if (isPlaying) {
                        if (isVideoPlaying) {
                            binding.pbProgress.resume()
                            stepProgressBarAnimator.resume()
                        } else if (binding.ivRepeat.visibility != View.VISIBLE) {
                            animateCurrentStepMainProgress()
                            animateCurrentStepProgress()
                        }
                    } else {
                        Log.d(TAG, "onIsPlayingChanged: isPlaying = $isPlaying")
                    }
                    isVideoPlaying = isPlaying
                }

                override fun onPositionDiscontinuity(
                    oldPosition: Player.PositionInfo,
                    newPosition: Player.PositionInfo,
                    reason: Int
                ) {
                    // Both branches call play, so after a seek playback starts unless the step had
                    // ended (repeat icon shown) and the video was not playing.
                    if (reason == Player.DISCONTINUITY_REASON_SEEK) {
                        if (isVideoPlaying) {
                            play()
                        } else if (binding.ivRepeat.visibility != View.VISIBLE) {
                            play()
                        }
                    }
                }
            })

            prepare()
            // Restores the saved position; with a single media item the index is 0.
            seekTo(currentMediaIndex, playbackPosition)
            // Assigned last. The READY branch reads duration through this field, and that only
            // happens after prepare.
            mediaPlayer = this
        }
    }

    @OptIn(UnstableApi::class)
    private fun releasePlayer() {
        mediaPlayer?.apply {
            // Saves the state before release so the next initializePlayer continues from here.
            playbackPosition = currentPosition
            currentMediaIndex = currentMediaItemIndex
            playWhenReadyFlag = playWhenReady
            release()
        }
        mediaPlayer = null
    }

    private fun updateUIWithStep(currentStep: Int) {
        // Refreshes the step number, the description, the hot-water warning and the buttons for
        // the given index.
        val step = guideItems[currentStep]
        val humanIndex = currentStep + 1

        binding.tvStep.text = humanIndex.toString()
        binding.tvStep.contentDescription = getString(R.string.step_n, humanIndex)
        binding.tvStepDescription.text = step.text
        binding.tvHotWater.showIf(step.hotAlert)

        updateButtonsState()
    }

    private fun animateCurrentStepMainProgress() {
        binding.pbProgress.startStories(currentStepIndex)
    }

    private fun animateCurrentStepProgress() {
        updateUIWithStep(currentStepIndex)

        // The max and the animator range are both the step length in milliseconds, so progress
        // advances one unit per millisecond. Example: 4900 ms animates 0 to 4900 over 4900 ms.
        // Needs guideDurations, which exists only after READY.
        val animationDuration = guideDurations[currentStepIndex]
        binding.pbStepProgress.apply {
            max = animationDuration.toInt()
            progress = 0
        }
        stepProgressBarAnimator.apply {
            duration = animationDuration
            setIntValues(0, animationDuration.toInt())
            start()
        }
    }

    private fun updateButtonsState() {
        when {
            // Listeners are replaced on every call. A multi-step guide shows Start only on the
            // last step; a guide with one step gets Cancel and Start at once.
            guideItems.size > 1 -> {
                when (currentStepIndex) {
                    guideItems.size - 1 -> {
                        binding.btnBack.text = getString(R.string.back)
                        binding.btnBack.setOnClickListener(previousStepClickListener)
                        binding.btnContinue.text = getString(R.string.start)
                        binding.btnContinue.setOnClickListener {
                            // Continues only when checkMachineState finds no blocking condition;
                            // the video is paused before leaving the screen.
                            if (checkMachineState()) {
                                mediaPlayer?.pause()
                                navigateSafe(
                                    directions = CleaningStateMachine.currentState.next()
                                )
                            }
                        }
                    }

                    0 -> {
                        binding.btnBack.text = getString(R.string.cancel)
                        binding.btnBack.setOnClickListener {
                            navigateSafe(
                                directions = CleaningGuideFragmentDirections.actionCleaningGuideFragmentToCancelCleaningDialogFragment()
                            )
                        }

                        binding.btnContinue.text = getString(R.string.next_step)
                        binding.btnContinue.setOnClickListener(nextStepClickListener)
                    }

                    else -> {
                        binding.btnBack.text = getString(R.string.back)
                        binding.btnBack.setOnClickListener(previousStepClickListener)
                        binding.btnContinue.text = getString(R.string.next_step)
                        binding.btnContinue.setOnClickListener(nextStepClickListener)
                    }
                }
            }

            else -> {
                binding.btnBack.text = getString(R.string.cancel)
                binding.btnBack.setOnClickListener {
                    navigateSafe(
                        directions = CleaningGuideFragmentDirections.actionCleaningGuideFragmentToCancelCleaningDialogFragment()
                    )
                }

                binding.btnContinue.text = getString(R.string.start)
                binding.btnContinue.setOnClickListener {
                    if (checkMachineState()) {
                        mediaPlayer?.pause()
                        navigateSafe(
                            directions = CleaningStateMachine.currentState.next()
                        )
                    }
                }
            }
        }
    }

    /**
     * Checks conditions in a fixed order, and only the first one that holds shows a dialog.
     * Returns true when no dialog was shown, which includes the case where the shadow is null. The
     * offline case has no title.
     */
    private fun checkMachineState(): Boolean {
        var dialogTitle: String? = null
        var dialogText: String? = null

        DeviceManager.deviceShadow.value?.apply {
            // True when the shadow reports the tank not ready; as the names stand, each isXReady
            // value here is the negation of the shadow's flag.
            val isWaterTankReadyForCleaning = !waterTankReadyForCleaning(
                DeviceManager.device?.isSkipCoolDownAvailable() == true
            )
            val isResidueBinReadyForCleaning = !residueBinReadyForCleaning
            val isDripTrayReadyForCleaning = !dripTrayReadyForCleaning

            if (isWaterTankReadyForCleaning) {
                dialogTitle = getString(R.string.device_status_no_water)
                dialogText = getString(R.string.device_status_no_water_desc)
            } else if (isResidueBinReadyForCleaning) {
                dialogTitle = getString(R.string.device_status_residue_bin_removed)
                dialogText = getString(R.string.device_status_residue_bin_removed_desc)
            } else if (isDripTrayReadyForCleaning) {
                dialogTitle = getString(R.string.device_status_drip_tray_removed)
                dialogText = getString(R.string.device_status_drip_tray_removed_desc)
            } else if (isHopperFlush) {
                dialogTitle = getString(R.string.hopper_flush)
                dialogText = getString(R.string.wait_for_task_to_complete)
            } else if (isError) {
                dialogTitle = getString(R.string.machine_error)
                dialogText = getString(R.string.device_status_machine_error_desc)
            } else if (connected.not()) {
                dialogText = getString(R.string.you_spinn_is_offline)
            }
        }

        dialogText?.let {
            showMessageDialog(
                title = dialogTitle,
                message = it,
                positiveButtonText = getString(R.string.ok),
                positiveButtonClick = { dialog, _ ->
                    dialog.dismiss()
                }
            )
        }

        return dialogText == null
    }

    private fun toCurrentStep() {
        // Steps after the first land 100 ms past their start, beyond their own pause message at
        // start minus 100, so it does not fire at once. Example: a step at 5000 seeks to 5100,
        // past the message at 4900. Step 0 seeks to 0.
        mediaPlayer?.seekTo(guideItems[currentStepIndex].time + if (currentStepIndex == 0) 0L else TIME_PRECISION)
    }
}
