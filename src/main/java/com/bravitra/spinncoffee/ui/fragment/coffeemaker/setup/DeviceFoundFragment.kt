/*
 * Runs the setup step that waits for the coffee maker's Wi-Fi scan. Once the view is resumed, it
 * starts a dots animation and sends SCAN_WIFI to the bound setup service. When the service's
 * status reports the list as fetched, empty or failed, it moves to the Wi-Fi list screen.
 * Meanwhile a bundled video plays in an ExoPlayer that is created and released on lifecycle
 * callbacks picked by SDK level: start/stop on API 24+, resume/pause below. System back and
 * toolbar close both open the exit-setup dialog.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.setup

import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.ExoPlayer
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase
import com.bravitra.devicesdk.SetupCommand
import com.bravitra.devicesdk.SetupManager
import com.bravitra.devicesdk.SetupStatus
import com.bravitra.repos.DevicesRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.app.AppConstants
import com.bravitra.spinncoffee.databinding.FragmentSetupDeviceFoundBinding
import com.bravitra.spinncoffee.ui.fragment.base.CustomBackHandler
import com.bravitra.spinncoffee.ui.fragment.base.SetupFragment
import com.bravitra.spinncoffee.util.navigateSafe
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Fragment for device Wi-Fi detection.
 * Opens [WifiListFragment] once the device Wi-Fi scan has finished.
 * */
class DeviceFoundFragment : SetupFragment<FragmentSetupDeviceFoundBinding>(FragmentSetupDeviceFoundBinding::inflate),
    SetupFragment.SetupServiceBind, CustomBackHandler {

    /**
     * System back (through CustomBackHandler) and the toolbar close handler set in setupToolbar
     * both run this.
     */
    override val backHandler: () -> Unit = {
        exitSetupDialog()
    }

    private var mediaPlayer: ExoPlayer? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The when covers all three happiness values with no else branch, so a new value would
        // have to be mapped here before this compiles.
        Firebase.analytics.logEvent(
            "setup_machine_connecting",
            bundleOf(
                "interaction_type" to when (DevicesRepository.setupHappiness) {
                    SetupManager.SetupHappiness.HAPPY -> AppConstants.InteractionType.AUTOMATIC.toString()
                    SetupManager.SetupHappiness.SEMI_HAPPY -> AppConstants.InteractionType.PLUGIN.toString()
                    SetupManager.SetupHappiness.UNHAPPY -> AppConstants.InteractionType.MANUAL.toString()
                }
            )
        )

        // The scan command waits until the view is resumed, and the block is cancelled if the view
        // is destroyed first.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            showDotsAnimation()
            startService(SetupCommand.SCAN_WIFI)
        }
    }

    override fun onStart() {
        super.onStart()
        // On API 24+ the player is created in onStart, so the video can run while the fragment is
        // visible but not resumed.
        if (Util.SDK_INT >= 24) {
            initializePlayer()
        }
    }

    override fun onResume() {
        super.onResume()
        // Builds a player below API 24 or when none exists; otherwise it resumes the one paused in
        // onPause.
        if (Util.SDK_INT < 24 || mediaPlayer == null) {
            initializePlayer()
        } else {
            mediaPlayer?.play()
        }
        setupToolbar()
    }

    private fun setupToolbar() {
        // With no listener attached, the toolbar is left unchanged.
        listener?.apply {
            setStepResource(R.string.setup_step_1)
            setCloseHandler { backHandler.invoke() }
            setLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.BOTTOM,
            )
        }
    }

    override fun onPause() {
        super.onPause()
        mediaPlayer?.pause()
        // Below API 24 the player is released here, matching its creation in onResume.
        if (Util.SDK_INT < 24) {
            releasePlayer()
        }
    }

    override fun onStop() {
        super.onStop()
        // On API 24+ release pairs with creation in onStart.
        if (Util.SDK_INT >= 24) {
            releasePlayer()
        }
    }

    /**
     * Initialize [mediaPlayer] for video playback
     * */
    private fun initializePlayer() {
        mediaPlayer = ExoPlayer.Builder(binding.vVideo.context).build()
            .also { exoPlayer ->
                binding.vVideo.player = exoPlayer
                // The android.resource URI, built from the package name and the raw resource id,
                // points at the video bundled in the app.
                val mediaItem =
                    MediaItem.fromUri(Uri.parse("android.resource://${requireActivity().packageName}/${R.raw.setup_video}"))
                exoPlayer.run {
                    // The video plays once without looping and starts as soon as preparation
                    // finishes.
                    repeatMode = Player.REPEAT_MODE_OFF
                    setMediaItem(mediaItem)
                    playWhenReady = true
                    prepare()
                    play()
                }
            }
    }

    /**
     * Release [mediaPlayer] from the player holder
     * */
    private fun releasePlayer() {
        mediaPlayer?.release()
        // Clearing the field lets onResume see that a new player is needed.
        mediaPlayer = null
    }

    // Appends up to three dots every 500 ms, then clears them and starts over.
    private fun showDotsAnimation(): Job = viewLifecycleOwner.lifecycleScope.launch {
        // Timing example: empty until 0.5 s, "." at 0.5 s, ".." at 1.0 s, "..." at 1.5 s, cleared
        // at 2.0 s, next "." at 2.5 s.
        while (isActive) {
            delay(500L)
            for (i in 0..2) {
                // withResumed suspends until the fragment is resumed, so the dots are only written
                // while it is in the foreground.
                lifecycle.withResumed { binding.tvDots.append(".") }
                if (!isActive) return@launch
                delay(500L)
            }
            lifecycle.withResumed { binding.tvDots.text = "" }
        }
    }

    /**
     * Observes [SetupStatus] of the connected [SetupService].
     * */
    override fun onServiceConnected() {
        // The observer is bound to the view lifecycle; if the service or its status is null,
        // nothing is observed.
        setupService?.setupStatus?.observe(viewLifecycleOwner) { setupStatus ->
            when (setupStatus) {
                // A fetched, empty or failed list all lead to the same Wi-Fi list screen.
                SetupStatus.DEVICE_WIFI_LIST_FETCHED,
                SetupStatus.DEVICE_WIFI_LIST_IS_EMPTY,
                SetupStatus.FAILED_TO_FETCH_DEVICE_WIFI_LIST -> navigateSafe(
                    this,
                    DeviceFoundFragmentDirections.actionDeviceFoundFragmentToWifiListFragment()
                )
                else -> FirebaseCrashlytics.getInstance().log(setupStatus.name)
            }
        }
    }
}
