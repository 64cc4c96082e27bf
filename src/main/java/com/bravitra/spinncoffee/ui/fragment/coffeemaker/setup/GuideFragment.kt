/*
 * Plays a guide video in ExoPlayer and keeps a step number, an instruction list, a stories-style
 * overall progress bar and a per-step progress bar in step with the video. Step boundaries come
 * from each guide item's time. Player messages fire just before each boundary to move
 * currentStepIndex forward and restart both animations, while taps on list items or arrow buttons
 * seek the player to a step. The player is built in onStart and released in onStop on API N and
 * above, and built in onResume and released in onPause below that. Step lengths are worked out
 * once, when the player first reports READY.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.setup

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.view.isVisible
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentGuideBinding
import com.bravitra.spinncoffee.model.coffeemaker.VideoSubtitledEnum
import com.bravitra.spinncoffee.model.guide.GuideItem
import com.bravitra.spinncoffee.ui.adapter.GuideItemsAdapter
import com.bravitra.spinncoffee.ui.fragment.base.BaseFragment
import com.bravitra.spinncoffee.ui.fragment.base.CustomBackHandler
import com.bravitra.spinncoffee.util.navigateSafe
import com.bravitra.uicore.hide
import com.bravitra.uicore.show

class GuideFragment :
    BaseFragment<FragmentGuideBinding>(FragmentGuideBinding::inflate),
    GuideItemsAdapter.OnGuideItemClickListener, CustomBackHandler {

    /**
     * TIME_PRECISION shifts two things: step-change messages fire this long before a boundary, and
     * step taps seek this long after one, so each step's bar is shortened to match.
     */
    companion object {
        /**
         * Offset in milliseconds applied around step boundaries.
         */
        private const val TIME_PRECISION = 100L
    }

    private val args by navArgs<GuideFragmentArgs>()
    /**
     * Nearest ancestor fragment implementing GuideParent, or null. While it is null, close and
     * skip taps do nothing.
     */
    private var listener: GuideParent? = null
    private var mediaPlayer: ExoPlayer? = null
    /**
     * Together with the next two fields, this holds the player state saved by releasePlayer, which
     * initializePlayer restores when the player is rebuilt.
     */
    private var playWhenReadyFlag = false
    private var currentMediaIndex = 0
    private var playbackPosition = 0L
    private lateinit var stepProgressBarAnimator: ObjectAnimator
    private var currentStepIndex = 0
    /**
     * Set by onIsPlayingChanged and also set by hand before seeks. The listeners read it to choose
     * between resuming paused animations and restarting them.
     */
    private var isVideoPlaying: Boolean = false
    /**
     * C.TIME_UNSET marks that step lengths have not been computed yet. Once set, it stays set for
     * the life of the fragment instance.
     */
    private var totalDuration: Long = C.TIME_UNSET
    private lateinit var guideItems: List<GuideItem>
    /**
     * One display length per guide item, in milliseconds. It is assigned in the STATE_READY
     * branch.
     */
    private lateinit var guideDurations: LongArray

    override val backHandler: () -> Unit = {
        listener?.closeClick()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialize()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Walks up the parent fragments until one implements GuideParent, so the guide can sit
        // inside nested fragments.
        var parent = parentFragment
        while (parent != null && parent !is GuideParent) {
            parent = parent.parentFragment
        }
        listener = parent as? GuideParent
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onStart() {
        super.onStart()
        if (Util.SDK_INT >= Build.VERSION_CODES.N) {
            initializePlayer()
        }
    }

    override fun onResume() {
        super.onResume()

        // On API N and above the player normally already exists from onStart. In that case this
        // only restarts playback that onPause interrupted.
        if (Util.SDK_INT < Build.VERSION_CODES.N || mediaPlayer == null) {
            initializePlayer()
        } else if (isVideoPlaying) {
            // A pause without a stop keeps the player; playback paused by onPause goes on here.
            mediaPlayer?.play()
        }
    }

    override fun onPause() {
        super.onPause()
        // The player's listener may clear isVideoPlaying when playback pauses, so the value is
        // read first and written back after pause(). That lets onResume know whether to restart
        // playback.
        val wasPlaying = mediaPlayer?.isPlaying == true
        mediaPlayer?.pause()
        isVideoPlaying = wasPlaying
        binding.pbProgress.pause()
        stepProgressBarAnimator.pause()
        if (Util.SDK_INT < Build.VERSION_CODES.N) {
            releasePlayer()
        }
    }

    override fun onStop() {
        super.onStop()
        if (Util.SDK_INT >= Build.VERSION_CODES.N) {
            releasePlayer()
        }
    }

    private fun initialize() {
        binding.ibClose.setOnClickListener { backHandler.invoke() }
        // Pausing stores the position. Resuming seeks to that position with isVideoPlaying already
        // true, and the SEEK discontinuity handler then calls play().
        val playPause = View.OnClickListener {
            mediaPlayer?.let {
                if (it.isPlaying) {
                    binding.ivPause.show()
                    binding.pbProgress.pause()
                    stepProgressBarAnimator.pause()
                    isVideoPlaying = false
                    mediaPlayer?.pause()
                    playbackPosition = it.currentPosition
                } else {
                    binding.ivPause.hide()
                    isVideoPlaying = true
                    it.seekTo(currentMediaIndex, playbackPosition)
                }
            }
        }
        binding.ivPause.setOnClickListener(playPause)
        binding.vVideo.videoSurfaceView?.setOnClickListener(playPause)
        // Only the setup guide offers a skip button.
        if (args.video == VideoSubtitledEnum.SETUP_GUIDE) {
            binding.btnSkip.setOnClickListener {
                listener?.skipClick()
            }
        } else {
            binding.btnSkip.hide()
        }
        guideItems = args.video.guideItems
        val itemsAdapter = GuideItemsAdapter(
            guideItems,
            this
        )
        binding.rvInstruction.layoutManager =
            LinearLayoutManager(binding.rvInstruction.context, LinearLayoutManager.VERTICAL, false)
        val snapHelper = LinearSnapHelper()
        snapHelper.attachToRecyclerView(binding.rvInstruction)
        binding.rvInstruction.adapter = itemsAdapter
        // step navigation
        binding.btnLeftNavigation.setOnClickListener {
            if (currentStepIndex > 0) {
                onGuideItemClick(this.guideItems[currentStepIndex - 1], currentStepIndex - 1)
            } else {
                onGuideItemClick(this.guideItems[currentStepIndex], currentStepIndex)
            }
        }
        // At the last step the right button is ignored.
        binding.btnRightNavigation.setOnClickListener {
            if (currentStepIndex < this.guideItems.size - 1) {
                onGuideItemClick(this.guideItems[currentStepIndex + 1], currentStepIndex + 1)
            }
        }
        // The start and end values and the duration are replaced for every step in
        // animateCurrentStepProgress.
        stepProgressBarAnimator =
            ObjectAnimator.ofInt(
                binding.pbStepProgress,
                "progress",
                0,
                binding.pbStepProgress.max
            ).apply {
                interpolator = LinearInterpolator()
            }
        // When the view is recreated after durations are already known, the overall bar gets them
        // again here, because STATE_READY will not recompute them.
        if (totalDuration != C.TIME_UNSET) {
            binding.pbProgress.setStoriesCountWithDurations(guideDurations)
        }
        updateUIWithStep(currentStepIndex)
    }

    private fun initializePlayer() {
        val player = ExoPlayer.Builder(binding.vVideo.context).build()
        binding.vVideo.player = player
        val mediaItem = MediaItem.fromUri(args.video.videoUri)
        player.repeatMode = Player.REPEAT_MODE_OFF
        player.setMediaItem(mediaItem)
        player.playWhenReady = playWhenReadyFlag
        // Step 0 needs no message because it is active from the start. For an item at 5000 ms, the
        // message fires at 4900 ms. Messages are kept after delivery so they fire again after
        // seeking back. Each one moves the step forward by one rather than setting the item's own
        // index. It acts only while playing and before the last step.
        guideItems.drop(1).forEach {
            player.createMessage { _, _ ->
                if (player.isPlaying && currentStepIndex < guideItems.size - 1) {
                    currentStepIndex++
                    animateCurrentStepMainProgress()
                    animateCurrentStepProgress()
                }
             }.setLooper(Looper.getMainLooper())
                .setPosition(it.time - TIME_PRECISION)
                .setDeleteAfterDelivery(false)
                .send()
        }
        player.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                when (playbackState) {
                    Player.STATE_BUFFERING -> {
                        binding.pbProgress.pause()
                        stepProgressBarAnimator.pause()
                    }
                    Player.STATE_READY -> {
                        // Example: item times 0, 5000 and 12000 with a 20000 ms video give step
                        // lengths 5000, 7000 and 8000. The first and last steps are cut by 100 and
                        // the middle one by 200, giving 4900, 6800 and 7900. The middle step
                        // starts 100 ms late because of the seek offset and ends 100 ms early
                        // because of its message.
                        if (totalDuration == C.TIME_UNSET) {
                            totalDuration = mediaPlayer?.duration ?: 0L
                            val durationList = guideItems.map { it.time.toLong() }.toMutableList()
                            durationList.add(totalDuration)
                            val stepLengths = durationList.zipWithNext { a, b -> b - a }
                            val lastIndex = stepLengths.lastIndex
                            guideDurations =
                                stepLengths.mapIndexed { index, length ->
                                val cut = when (index) {
                                    0, lastIndex -> TIME_PRECISION
                                    else -> 2 * TIME_PRECISION
                                }
                                    length - cut
                                }.toLongArray()
                            binding.pbProgress.setStoriesCountWithDurations(guideDurations)
                        }
                    }
                    Player.STATE_ENDED -> {
                        // Navigation to the finish screen is skipped when attachedContext is null.
                        if (attachedContext != null)
                            navigateSafe(GuideFragmentDirections.actionGuideFragmentToGuideFinishFragment(args.video))
                    }
                }
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                super.onIsPlayingChanged(isPlaying)
                // If isVideoPlaying was already true, this is a resume after a pause, so the
                // paused animations continue. Otherwise playback started after a step tap or at
                // first play, so both bars restart for the current step unless the pause icon is
                // showing.
                if (isPlaying) {
                    if (isVideoPlaying) {
                        binding.pbProgress.resume()
                        stepProgressBarAnimator.resume()
                    } else {
                        if (!binding.ivPause.isVisible) {
                            animateCurrentStepMainProgress()
                            animateCurrentStepProgress()
                        }
                    }
                }
                isVideoPlaying = isPlaying
            }

            override fun onPositionDiscontinuity(
                oldPosition: Player.PositionInfo,
                newPosition: Player.PositionInfo,
                reason: Int
            ) {
                // After a seek, playback restarts if it was meant to be playing or the pause icon
                // is hidden. Step taps hide the icon, so they always start playback.
                if (reason == Player.DISCONTINUITY_REASON_SEEK) {
                    if (isVideoPlaying) {
                        player.play()
                    } else if (!binding.ivPause.isVisible) {
                        player.play()
                    }
                }
            }
        })
        // The seek restores the position saved by releasePlayer, which is index 0 at 0 ms the
        // first time.
        player.prepare()
        player.seekTo(
            currentMediaIndex,
            playbackPosition
        )
        mediaPlayer = player
    }

    private fun releasePlayer() {
        mediaPlayer?.let {
            // Saves position, item index and playWhenReady before release so initializePlayer can
            // continue from the same place.
            playbackPosition = it.currentPosition
            currentMediaIndex = it.currentMediaItemIndex
            playWhenReadyFlag = it.playWhenReady
            it.release()
        }
        mediaPlayer = null
    }

    private fun updateUIWithStep(currentStep: Int) {
        binding.tvStep.text = (currentStep + 1).toString()
        binding.tvStep.contentDescription = getString(R.string.step_n, currentStep + 1)
        binding.rvInstruction.smoothScrollToPosition(currentStep)
    }

    override fun onGuideItemClick(item: GuideItem, position: Int) {
        binding.ivPause.hide()
        currentStepIndex = position
        binding.rvInstruction.smoothScrollToPosition(position)
        isVideoPlaying = false
        // Non-first steps are entered 100 ms past their start. The message for that boundary, set
        // at start minus 100, is then already behind the playhead and does not advance the step
        // again. For a step at 12000 ms the seek goes to 12100 ms while the message sits at 11900
        // ms.
        mediaPlayer?.seekTo(item.time + (if (currentStepIndex == 0) 0L else TIME_PRECISION))
    }

    private fun animateCurrentStepMainProgress() {
        binding.pbProgress.startStories(currentStepIndex)
    }

    /**
     * The step bar's max is set to the step length in milliseconds, so the linear animator fills
     * it in exactly that time.
     */
    private fun animateCurrentStepProgress() {
        updateUIWithStep(currentStepIndex)
        val expectedDuration = guideDurations[currentStepIndex]
        binding.pbStepProgress.max = expectedDuration.toInt()
        binding.pbStepProgress.progress = 0
        stepProgressBarAnimator.duration = expectedDuration
        stepProgressBarAnimator.setIntValues(0, expectedDuration.toInt())
        stepProgressBarAnimator.start()
    }

    override fun onDestroyView() {
        // The overall progress bar is torn down while the binding is still valid, before super
        // clears the view.
        binding.pbProgress.destroy()
        super.onDestroyView()
    }
}
