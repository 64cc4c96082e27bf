package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use.drinks

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.Toast

import androidx.annotation.OptIn
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.fragment.navArgs

import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.bravitra.devicesdk.DeviceManager
import com.bravitra.devicesdk.logs.DeviceErrorsManager
import com.bravitra.devicesdk.model.awsiot.DeviceCommand
import com.bravitra.devicesdk.model.awsiot.DeviceError
import com.bravitra.model.ApiError
import com.bravitra.repos.DevicesRepository
import com.bravitra.repos.NotificationsRepository
import com.bravitra.repos.RecipesRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.app.AppConstants
import com.bravitra.spinncoffee.app.Application
import com.bravitra.spinncoffee.databinding.FragmentSeasonalGuideDialogBinding
import com.bravitra.spinncoffee.model.coffeemaker.VideoSubtitledEnum
import com.bravitra.spinncoffee.model.guide.GuideItem
import com.bravitra.spinncoffee.ui.fragment.base.DialogAnalyticsFragment
import com.bravitra.spinncoffee.ui.widget.coffeemaker.PreparingDrinkWidget
import com.bravitra.spinncoffee.util.NotificationUtils
import com.bravitra.spinncoffee.util.navigateSafe
import com.bravitra.spinncoffee.util.setResultAndClose
import com.bravitra.spinncoffee.util.showMessageDialog
import com.bravitra.uicore.hide
import com.bravitra.uicore.show
import com.bravitra.uicore.showIf
import com.bravitra.uicore.progress.bindProgressButton
import com.bravitra.uicore.progress.hideProgress
import com.bravitra.uicore.progress.isProgressActive
import com.bravitra.uicore.progress.showProgress

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Dialog fragment for displaying a seasonal beverage preparation guide.
 *
 * Combines a guide video with step-by-step instructions, a multi-segment
 * progress bar synchronized with the video timeline, and controls for
 * starting the drink preparation on the connected device.
 *
 * Guide system:
 * - Guide items come from VideoSubtitledEnum based on the drink type
 * - Video seeking is based on guide step timestamps
 */
class SeasonalGuideDialogFragment :
    DialogAnalyticsFragment<FragmentSeasonalGuideDialogBinding>(FragmentSeasonalGuideDialogBinding::inflate),
    DeviceManager.LogListener, PreparingDrinkWidget.CompleteListener {

    private val args: SeasonalGuideDialogFragmentArgs by navArgs()

    private var mediaPlayer: ExoPlayer? = null

    private var video = VideoSubtitledEnum.SPECIAL_ICED_CAPPUCCINO
    private lateinit var guideItems: List<GuideItem>

    private var currentStepIndex = 0

    /**
     * C.TIME_UNSET marks that the progress segments are not built yet.
     */
    private var totalDuration = C.TIME_UNSET
    /**
     * These three values are saved by releasePlayer and restored by initializePlayer. They start
     * at position 0, index 0, paused.
     */
    private var playbackPosition = 0L
    private var currentMediaIndex = 0
    private var playWhenReadyFlag = false

    /**
     * Tracks whether playback was running. When play starts with this true the progress segment
     * resumes; when false it restarts from the beginning of the current step.
     */
    private var isVideoPlaying = false

    /**
     * Set by onLogReceived; a true value ends the retry loop in runMaking.
     */
    var isError = false
    private var isSubscribed = false

    /**
     * Initializes the fragment and sets the dialog style.
     *
     * Applies a full-screen dialog style with slide-up animation.
     *
     * @param savedInstanceState The saved instance state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyleSlideUp)
    }

    /**
     * Sets up the user interface and observers after view creation.
     *
     * Configures the guide controls, observes the device shadow to show the
     * preparation widget and subscribes for coffee ready notifications once
     * preparation starts.
     *
     * @param view The root view of the fragment.
     * @param savedInstanceState The saved instance state.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initialize()

        DeviceManager.deviceShadow.observe(viewLifecycleOwner) {
            it?.also { deviceShadow ->
                binding.widgetPreparingDrink.setupWithDeviceShadow(deviceShadow)

                if (deviceShadow.isPreparing) {
                    // Subscribes at most once per fragment instance, however many preparing
                    // updates arrive.
                    if (!isSubscribed) {
                        isSubscribed = true
                        // Subscribe for coffee ready notifications when preparation starts
                        Application.instance.appScope.launch {
                            NotificationsRepository.subscribeCoffeeReady(
                                DeviceManager.device?.thingName,
                                NotificationUtils.isPushPermissionsGranted()
                            )
                        }
                    }

                    // Attached again on every shadow update while preparing, because step changes
                    // detach it.
                    binding.widgetPreparingDrink.onCompleteListener = this@SeasonalGuideDialogFragment

                    // Hide step buttons and show the preparing widget
                    binding.btnContinue.hide()
                    binding.btnMake.hide()
                    binding.cvWidget.show()
                }
            }
        }

        bindProgressButton(binding.btnMake)
    }

    /**
     * Called when the fragment becomes visible to the user.
     *
     * Initializes the ExoPlayer on API 24+ devices.
     */
    override fun onStart() {
        super.onStart()
        // On API 24+ the player lives from onStart to onStop. Below that it lives from onResume to
        // onPause.
        if (Util.SDK_INT >= 24) {
            initializePlayer()
        }
    }

    /**
     * Called when the fragment is visible and running.
     *
     * Initializes the ExoPlayer on older API versions or when no player exists.
     */
    override fun onResume() {
        super.onResume()
        // Also rebuilds the player if it was released while the fragment stayed started.
        if (Util.SDK_INT < 24 || mediaPlayer == null) {
            initializePlayer()
        } else if (isVideoPlaying) {
            // A pause without a stop keeps the player; playback paused by onPause goes on here.
            mediaPlayer?.play()
        }
    }

    /**
     * Called when the fragment loses focus.
     *
     * Remembers whether the video was playing, pauses playback and progress animations.
     * Releases the player on older API versions.
     */
    override fun onPause() {
        super.onPause()
        // Read before pause(), which would make isPlaying false, and stored after it, because
        // pause() calls onIsPlayingChanged(false) at once.
        val wasPlaying = mediaPlayer?.isPlaying == true
        mediaPlayer?.pause()
        isVideoPlaying = wasPlaying
        binding.pbProgress.pause()
        // On API below 24 onStop does not release, so release here.
        if (Util.SDK_INT < 24) {
            releasePlayer()
        }
    }

    /**
     * Called when the fragment is no longer visible.
     *
     * Releases the ExoPlayer for API 24+ devices to free resources.
     */
    override fun onStop() {
        super.onStop()
        if (Util.SDK_INT >= 24) {
            releasePlayer()
        }
    }

    /**
     * Called when the fragment's view is being destroyed.
     *
     * Cleans up the progress bar resources before view destruction.
     */
    override fun onDestroyView() {
        binding.pbProgress.destroy()
        DeviceManager.removeLogListener(this)
        super.onDestroyView()
    }

    /**
     * Initializes the fragment components and configures interactions.
     *
     * Sets up button listeners for navigation, video controls (play/pause/repeat),
     * and drink preparation actions. Configures the guide content based on drink type
     * and establishes analytics tracking for special drink preparation.
     */
    private fun initialize() {

        binding.ibClose.setOnClickListener { cancel() }

        val onRepeatButtonClicked = View.OnClickListener {
            mediaPlayer?.apply {
                binding.ivRepeat.hide()
                // Resetting the flag makes the seek below restart the step's progress animation.
                isVideoPlaying = false
            }
            toCurrentStep()
        }

        binding.ivRepeat.setOnClickListener(onRepeatButtonClicked)

        val onPauseButtonClicked = View.OnClickListener {
            mediaPlayer?.apply {
                if (isPlaying) {
                    binding.ivPause.show()
                    binding.pbProgress.pause()
                    isVideoPlaying = false
                    mediaPlayer?.pause()
                    // Saved so the next tap can resume from this exact spot.
                    playbackPosition = currentPosition
                } else {
                    binding.ivPause.hide()
                    // Resuming is done by seeking to the saved position. The seek triggers
                    // onPositionDiscontinuity, which calls play(), and because the flag is true
                    // the segment resumes.
                    isVideoPlaying = true
                    seekTo(currentMediaIndex, playbackPosition)
                }
            }
        }

        binding.ivPause.setOnClickListener(onPauseButtonClicked)
        // Tapping the video also toggles pause.
        binding.vVideo.videoSurfaceView?.setOnClickListener(onPauseButtonClicked)

        val recipe = RecipesRepository.getDefaultRecipeByCoffeeType(args.type, true)

        binding.tvTitle.text = recipe?.name

        // Unknown types fall back to the iced cappuccino guide, which is also the field's default.
        video = when (args.type) {
            "special-christmas" -> VideoSubtitledEnum.SPECIAL_HOLIDAY_DRINK
            "special-pumpkin-spice" -> VideoSubtitledEnum.SPECIAL_PUMPKIN_SPICE
            "special-guillermo" -> VideoSubtitledEnum.SPECIAL_GUILLERMO
            "iced-coffee" -> VideoSubtitledEnum.SPECIAL_COLD_BREW
            "special-cafe-barraquito" -> VideoSubtitledEnum.SPECIAL_BARRAQUITO
            "espresso-martini" -> VideoSubtitledEnum.SPECIAL_ESPRESSO_MARTINI
            "special-cafe-romano" -> VideoSubtitledEnum.SPECIAL_ROMANO
            "special-moonlight-fomo" -> VideoSubtitledEnum.SPECIAL_MOONLIGHT_FOMO
            "special-angelino" -> VideoSubtitledEnum.SPECIAL_AFFOGATO
            else -> VideoSubtitledEnum.SPECIAL_ICED_CAPPUCCINO
        }

        // updateUIWithStep reads index 0 at once, so a type's guide must have at least one item.
        guideItems = video.guideItems

        binding.btnLeftNavigation.setOnClickListener { previousStep() }
        // Forwarding to btnContinue makes the right arrow follow the same skip and close rules.
        binding.btnRightNavigation.setOnClickListener { binding.btnContinue.performClick() }

        updateUIWithStep(currentStepIndex)

        binding.btnMake.setOnClickListener {

            Firebase.analytics.logEvent(
                "COFFEE_STARTED",
                bundleOf("SOURCE" to AppConstants.CoffeeStartingSource.SPECIAL_GUIDE.toString())
            )

            // If no loaded recipe has this slug, nothing is started. The analytics event above has
            // already been logged by then.
            makeDrink(RecipesRepository.recipes.value?.firstOrNull { it.slug == args.type }?.id ?: return@setOnClickListener)
        }

    }

    /**
     * Initializes and configures the ExoPlayer media player.
     *
     * Sets up video playback with timeline-synchronized guide steps, position restoration,
     * and event listeners. Manages progress bar synchronization with playback state.
     */
    @OptIn(UnstableApi::class)
    private fun initializePlayer() {

        mediaPlayer = ExoPlayer.Builder(binding.vVideo.context).build()
        binding.vVideo.player = mediaPlayer
        val mediaItem: MediaItem = MediaItem.fromUri(video.videoUri)
        mediaPlayer?.apply {
            // With repeat off the player reaches STATE_ENDED, which is handled below by jumping
            // back to the current step.
            repeatMode = ExoPlayer.REPEAT_MODE_OFF
            setMediaItem(mediaItem)
            playWhenReady = playWhenReadyFlag

            // Jump back to the current step when playback reaches the next step's boundary
            guideItems.drop(1).forEach { guideItem ->
                createMessage { _, _ ->
                    if (isPlaying) {
                        // Clearing the flag before seeking makes the following play restart this
                        // step's progress segment instead of resuming it.
                        isVideoPlaying = false
                        toCurrentStep()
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
                        Player.STATE_READY -> {

                            // Segments are set only once per fragment. totalDuration survives
                            // player release, so a recreated player keeps the existing segments.
                            if (totalDuration == C.TIME_UNSET) {


                                totalDuration = mediaPlayer?.duration ?: 0L

                                // Segment lengths come from consecutive step start times, with the
                                // video duration closing the last step. Each segment is trimmed by
                                // the seek offset at its start and the boundary message at its
                                // end, except the first step (seeked to exactly 0 offset) and the
                                // last step (ends at the video end). Example: times [0, 5000,
                                // 12000] and duration 20000 give [5000, 7000, 8000], trimmed to
                                // [4900, 6800, 7900].
                                val stepDurations = (guideItems.map { it.time.toLong() } + totalDuration).zipWithNext { a, b -> b - a }
                                val durations = stepDurations.mapIndexed { index, duration ->
                                    duration - if (index == 0 || index == stepDurations.lastIndex) TIME_PRECISION else 2 * TIME_PRECISION
                                }.toLongArray()

                                binding.pbProgress.setStoriesCountWithDurations(durations)
                            }
                        }

                        // The last step has no boundary message after it, so the end of the video
                        // is what loops it.
                        Player.STATE_ENDED -> {
                            isVideoPlaying = false
                            toCurrentStep()
                        }

                        Player.STATE_BUFFERING -> {
                            binding.pbProgress.pause()
                        }

                        else -> {}
                    }
                }

                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    super.onIsPlayingChanged(isPlaying)
                    if (isPlaying) {
                        // A true flag means play is continuing after a pause, so the paused
                        // segment resumes rather than starting over.
                        if (isVideoPlaying) {
                            binding.pbProgress.resume()
                        } else {
                            if (binding.ivRepeat.visibility != View.VISIBLE) {
                                animateCurrentStepMainProgress()
                                // updateUIWithStep hides the preparing widget, so the step UI is
                                // not refreshed while that widget is showing.
                                if (binding.cvWidget.isGone)
                                    animateCurrentStepProgress()
                            }
                        }
                    }
                    // Keeps the flag matching the player after each change.
                    isVideoPlaying = isPlaying
                }

                override fun onPositionDiscontinuity(
                    oldPosition: Player.PositionInfo,
                    newPosition: Player.PositionInfo,
                    reason: Int
                ) {
                    // Only seeks restart playback; other position jumps are ignored.
                    if (reason != Player.DISCONTINUITY_REASON_SEEK) {
                        return
                    }
                    // Both branches start playback, so after a seek the video plays unless the
                    // repeat icon is visible and nothing was playing.
                    if (isVideoPlaying) {
                        play()
                    } else if (binding.ivRepeat.visibility != View.VISIBLE) {
                        play()
                    }
                }
            })
            prepare()

            seekTo(currentMediaIndex, playbackPosition)
        }
    }

    /**
     * Releases all ExoPlayer resources and saves current state.
     *
     * Stores playback position, media index, and play-when-ready state
     * before releasing the player to enable state restoration on restart.
     */
    private fun releasePlayer() {
        mediaPlayer?.apply {
            playbackPosition = currentPosition
            currentMediaIndex = currentMediaItemIndex
            playWhenReadyFlag = playWhenReady
            release()
        }
        mediaPlayer = null
    }

    /**
     * Animates the progress indicator for the current step.
     *
     * Updates the UI to reflect the current step's progress and visual state.
     */
    private fun animateCurrentStepProgress() {
        updateUIWithStep(currentStepIndex)
    }

    /**
     * Updates the UI elements to reflect the current step content.
     *
     * Sets step counters, titles, descriptions, button text, and visibility
     * based on the guide item data for the specified step index.
     *
     * @param currentStep The index of the current step to display.
     */
    private fun updateUIWithStep(currentStep: Int) {
        val currentItem = guideItems[currentStep]

        binding.tvStep.text = getString(R.string.step_of_count, currentStep + 1, guideItems.size)
        binding.tvStep.contentDescription =
            getString(R.string.step_n_of_count, currentStep + 1, guideItems.size)
        binding.tvStepTitle.text = currentItem.text
        if (currentItem.hint == null)
            binding.tvStepDescription.hide()
        else {
            binding.tvStepDescription.show()
            binding.tvStepDescription.text = currentItem.hint
        }

        if (currentItem.button == null)
            binding.btnContinue.hide()
        else {
            binding.btnContinue.show()
            binding.btnContinue.text = currentItem.button
        }

        binding.btnMake.showIf(currentItem.recipe)
        // Leaves the label alone while the progress indicator occupies the button.
        if (!binding.btnMake.isProgressActive()) {
            if (currentItem.recipeButton.isNullOrBlank()) {
                binding.btnMake.text = getString(R.string.make_drink)
            } else binding.btnMake.text = currentItem.recipeButton
        }

        // Hidden on every step update; the shadow observer shows it again while preparing.
        binding.cvWidget.hide()

        binding.cvWidget.setOnClickListener {
            navigateSafe(SeasonalGuideDialogFragmentDirections.actionSeasonalGuideDialogFragmentToUsageParentDialogFragment(
                "unknown",
                true,
                true
            ))
        }

        binding.widgetPreparingDrink.updateDeviceInfo(DeviceManager.device)

        updateButtonsState()
    }

    /**
     * Animates the progress for the current step on the main progress view.
     *
     * Initiates story progress animation for the primary timeline indicator.
     */
    private fun animateCurrentStepMainProgress() {
        binding.pbProgress.startStories(currentStepIndex)
    }

    /**
     * Updates the button listeners based on the current step position.
     *
     * Configures the continue button with appropriate actions based on whether
     * the user is on the final step or intermediate steps, including a confirmation
     * dialog for skipping the coffee serving step.
     */
    private fun updateButtonsState() {
        // On the last step Continue closes the dialog instead of advancing.
        if (currentStepIndex < guideItems.size - 1) {
            binding.btnContinue.setOnClickListener {

                val step = guideItems[currentStepIndex]
                // Steps that have a recipe ask for confirmation before being skipped, and log a
                // skipped-start event.
                if (!step.recipe) {
                    nextStep()
                } else {
                    showMessageDialog(
                        "Skip coffee serving?",
                        "Are you sure you want to skip coffee serving step?",
                        getString(R.string.skip),
                        getString(R.string.cancel),
                        { _, _ ->
                            Firebase.analytics.logEvent(
                                "COFFEE_STARTED",
                                bundleOf("SOURCE" to AppConstants.CoffeeStartingSource.SPECIAL_SKIPPED.toString())
                            )
                            nextStep()
                        }
                    )
                }
            }
        } else {
            binding.btnContinue.setOnClickListener {
                cancel()
            }
        }
    }

    /**
     * Advances to the next guide step.
     *
     * Increments the step index if possible, updates the UI, and seeks
     * the video to the corresponding timestamp for the new step.
     */
    private fun nextStep() {
        // Detached so a late completion from the widget cannot advance another step. The shadow
        // observer attaches it again while the device is preparing.
        binding.widgetPreparingDrink.onCompleteListener = null

        binding.ivRepeat.hide()
        binding.ivPause.hide()
        // Clamped at the last step; previousStep clamps at 0.
        if (currentStepIndex + 1 < guideItems.size)
            currentStepIndex++
        updateButtonsState()
        updateUIWithStep(currentStepIndex)
        isVideoPlaying = false
        toCurrentStep()
    }

    /**
     * Returns to the previous guide step.
     *
     * Decrements the step index if possible, updates the UI, and seeks
     * the video to the corresponding timestamp for the new step.
     */
    private fun previousStep() {
        binding.widgetPreparingDrink.onCompleteListener = null

        binding.ivRepeat.hide()
        binding.ivPause.hide()
        if (currentStepIndex > 0)
            currentStepIndex--
        updateButtonsState()
        updateUIWithStep(currentStepIndex)
        isVideoPlaying = false
        toCurrentStep()
    }

    /**
     * Closes the dialog with a cancel result.
     */
    private fun cancel() {
        setResultAndClose("ACTION", "CANCEL")
    }

    /**
     * Initiates drink preparation for the specified recipe.
     *
     * Validates device connectivity, updates UI state, and starts the
     * drink preparation process.
     *
     * @param recipeId The unique identifier of the recipe to prepare.
     */
    private fun makeDrink(recipeId: String) {
        // With no device the buttons stay enabled and only a toast is shown.
        DeviceManager.device?.also { device ->
            setButtonsEnabled(false)
            binding.btnMake.showProgress()
            runMaking(device.thingName, recipeId)
        } ?: run {
            Toast.makeText(attachedContext, "Device is offline", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Executes the drink preparation process with retry logic.
     *
     * Manages cookbook synchronization, device command execution, and timeout
     * handling. Retries up to 3 attempts until the device shadow reports
     * that preparation has started.
     *
     * @param thingName The IoT device identifier.
     * @param recipeId The unique identifier of the recipe to prepare.
     */
    private fun runMaking(thingName: String, recipeId: String) = lifecycleScope.launch {

        DevicesRepository.logCoffeeCommand(DeviceManager.device)

        isError = false

        DeviceManager.addLogListener(this@SeasonalGuideDialogFragment)

        var attemptCount = 0

        // Up to 3 attempts, 4 s apart, about 12 s at most. The loop stops early when the shadow
        // reports preparing, when a host error arrives through the log listener, or when the scope
        // is cancelled.
        do {
            var exception: ApiError? = null

            // -1 when the cookbook is not loaded or does not contain the recipe. In that case the
            // recipe is first uploaded to the temporary slot.
            val cookbookIndex = RecipesRepository.cookbook.value?.indexOf(recipeId) ?: -1

            if (cookbookIndex == -1) {
                exception = RecipesRepository.updateCookbookTempSlot(thingName, recipeId).exceptionOrNull() as? ApiError
            }

            // A failed upload ends the coroutine straight away, re-enabling the buttons first.
            if (exception != null) {
                withStarted {
                    setButtonsEnabled(true)
                    Toast.makeText(
                        attachedContext,
                        if (exception?.codeDesc == "INVALID_SHARE_TOKEN") getString(R.string.loading_recipes_guest_failed_title) else exception?.message,
                        Toast.LENGTH_SHORT
                    ).show()
                }
                return@launch
            }

            DeviceManager.device?.let { device ->
                // Recipes missing from the cookbook are run from slot 7
                DeviceManager.runCustomCommand(
                    device, DeviceCommand.PREPARE_RECIPE,
                    if (cookbookIndex == -1) RecipesRepository.TEMP_SLOT else cookbookIndex.toByte()
                )
            }

            attemptCount++

            delay(4 * 1000L)

        } while (
        isActive
        && DeviceManager.deviceShadow.value?.isPreparing != true
        && !isError
        && attemptCount < 3
        )

        // Reached whatever ended the loop; waits until the view is started before touching it.
        withStarted {
            if (!isError && DeviceManager.deviceShadow.value?.isPreparing != true) {
                Toast.makeText(
                    attachedContext,
                    "Timeout while waiting for response",
                    Toast.LENGTH_SHORT
                ).show()
            }

            attemptCount = 0
            isError = false
            setButtonsEnabled(true)
        }
    }

    /**
     * Controls the enabled state of all interactive buttons.
     *
     * Manages button availability during drink preparation to prevent
     * user interactions while the process is active.
     *
     * @param isEnabled Whether buttons should be enabled.
     */
    fun setButtonsEnabled(isEnabled: Boolean) {

        // The progress indicator is cleared only when enabling; makeDrink shows it after
        // disabling.
        if (isEnabled) {
            binding.btnMake.hideProgress()
        }

        binding.btnMake.isEnabled = isEnabled
        binding.btnContinue.isEnabled = isEnabled
        binding.btnLeftNavigation.isEnabled = isEnabled
        binding.btnRightNavigation.isEnabled = isEnabled
    }

    /**
     * Handles device log events during drink preparation.
     *
     * Updates the error state for host errors, shows the error description
     * and removes the log listener upon error detection.
     *
     * @param deviceError The device log containing error or status information.
     */
    override fun onLogReceived(deviceError: DeviceError) {
        // Log callbacks may arrive off the main thread. UI work is moved to Main and waits for at
        // least STARTED.
        lifecycleScope.launch {
            withContext(Dispatchers.Main) {
                withStarted {
                    // Only types starting with "host" count as errors. Any other log sets isError
                    // back to false.
                    isError = deviceError.type?.startsWith("host") == true
                    if (isError) {
                        val error = DeviceErrorsManager.getDeviceErrorDesc(deviceError)
                            ?: "Failed to run making drink, please check notifications section"
                        showSnackbar(error)

                        // The listener is removed only after an error; runMaking adds it again on
                        // each run.
                        DeviceManager.removeLogListener(this@SeasonalGuideDialogFragment)
                    }
                }
            }
        }
    }

    /**
     * Handles successful completion of drink preparation.
     *
     * Re-enables button interactions and advances to the next guide step
     * upon successful drink completion.
     */
    override fun onComplete() {
        setButtonsEnabled(true)
        nextStep()
    }

    /**
     * Handles cancellation of drink preparation.
     *
     * Re-enables buttons, hides the preparation widget, and returns to
     * the current guide step interface.
     */
    override fun onCancel() {
        setButtonsEnabled(true)
        binding.cvWidget.hide()
        // Rebuilds the step buttons that the preparing state had hidden.
        updateUIWithStep(currentStepIndex)
    }

    /**
     * Seeks the video playback to the timestamp of the current step.
     *
     * Calculates the appropriate video position based on the guide step
     * index and seeks to that timestamp with precision adjustment.
     */
    private fun toCurrentStep() {
        // Steps after the first are entered TIME_PRECISION past their start, which is 2 ×
        // TIME_PRECISION past their own boundary message, so arriving does not immediately fire
        // that message. Example: a step at 5000 seeks to 5100, beyond the message at 4900; the
        // next message, say at 11900, loops playback back here.
        mediaPlayer?.seekTo(guideItems[currentStepIndex].time + if (currentStepIndex == 0) 0L else TIME_PRECISION)
    }

    /**
     * Shows a snackbar with an error message.
     *
     * Displays an indefinite snackbar with an OK action button for
     * error notification during drink preparation.
     *
     * @param message The error message to display.
     */
    fun showSnackbar(message: String) {
        Snackbar.make(binding.clContainer, message, Snackbar.LENGTH_INDEFINITE).setAction(R.string.ok) {

        }.show()
    }

    companion object {
        /**
         * Time precision offset in milliseconds for video seeking adjustments.
         *
         * Used to account for timing variations when seeking to specific
         * guide step timestamps in the video timeline.
         */
        private const val TIME_PRECISION = 100L
    }
}
