/*
 * Runs the setup help screen. On entry it marks setup happiness as SEMI_HAPPY, and it lowers that
 * to UNHAPPY if the user opens the video guide. It loads a thumbnail for the guide video off the
 * main thread. The continue button sends the scan command with the navigation argument's thing
 * name and then pops this screen. Each onResume gives the host listener the step label, a close
 * handler and full-screen bottom-aligned layout.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.setup

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import androidx.navigation.fragment.navArgs
import com.bravitra.devicesdk.SetupCommand
import com.bravitra.devicesdk.SetupManager
import com.bravitra.repos.DevicesRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentSetupHelpBinding
import com.bravitra.spinncoffee.model.coffeemaker.VideoSubtitledEnum
import com.bravitra.spinncoffee.ui.fragment.base.CustomBackHandler
import com.bravitra.spinncoffee.ui.fragment.base.SetupFragment
import com.bravitra.spinncoffee.util.navigateSafe
import com.bravitra.spinncoffee.util.popBackStackSafe
import com.bravitra.uicore.hide
import com.bravitra.uicore.show
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SetupHelpFragment : SetupFragment<FragmentSetupHelpBinding>(
    FragmentSetupHelpBinding::inflate,
), CustomBackHandler {

    val args by navArgs<SetupHelpFragmentArgs>()

    /**
     * The host's close button also calls this (set in onResume), so back and close both go through
     * the same exit-setup dialog.
     */
    override val backHandler: () -> Unit = {
        exitSetupDialog()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        val videoSubtitledEnum = VideoSubtitledEnum.SETUP_GUIDE

        // This runs on every view creation, so coming back to this screen resets an earlier
        // UNHAPPY to SEMI_HAPPY.
        DevicesRepository.setupHappiness =
            SetupManager.SetupHappiness.SEMI_HAPPY

        binding.cvGuide.setOnClickListener {
            DevicesRepository.setupHappiness =
                SetupManager.SetupHappiness.UNHAPPY
            SetupHelpFragmentDirections.actionSetupHelpFragmentToGuideParentDialogFragment(videoSubtitledEnum).also {
                navigateSafe(
                    directions = it,
                )
            }
        }

        binding.tvGuideDialogTitle.setText(R.string.setup_help_title)

        binding.tvGuideDialogDescription.setText(R.string.setup_help_subtitle)

        // Reading a frame is blocking work, so it runs on the IO dispatcher. Any failure leaves
        // thumbnail null instead of stopping the coroutine.
        lifecycleScope.launch(Dispatchers.IO) {
            val mediaMetadataRetriever = MediaMetadataRetriever()
            var thumbnail: Bitmap? = null

            try {
                mediaMetadataRetriever.setDataSource(videoSubtitledEnum.videoUri, LinkedHashMap())
                // The time is in microseconds, and OPTION_PREVIOUS_SYNC picks the sync frame at or
                // before 1 µs.
                thumbnail = mediaMetadataRetriever.getFrameAtTime(1, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC)
            } catch (e: Exception) {
                // Without a readable frame the guide is shown without a thumbnail
            } finally {
                try {
                    // Release sits in finally so the retriever is freed whether or not extraction
                    // succeeded.
                    mediaMetadataRetriever.release()
                } catch (e: Exception) {
                    // The frame, if any, is already extracted
                }
            }
            withContext(Dispatchers.Main) {
                // withStarted suspends until the lifecycle is at least STARTED before the views
                // are touched. The spinner is swapped for the play icon even when no thumbnail was
                // found.
                lifecycle.withStarted {
                    binding.pbLoading.hide()
                    binding.ivPlay.show()
                    thumbnail?.let { bitmap ->
                        binding.ivGuide.setImageBitmap(bitmap)
                    }
                }
            }
        }

        // The size is passed twice: first to choose the plural form, then as the format argument.
        // For example, 1 item selects the "one" quantity string.
        binding.tvGuideSteps.text = resources.getQuantityString(
            R.plurals.guide_steps_count,
            videoSubtitledEnum.guideItems.size,
            videoSubtitledEnum.guideItems.size,
        )

        binding.btnContinue.setOnClickListener {
            // thingName can be null when the argument was not supplied.
            startService(
                SetupCommand.START_SCAN_FOR_DEVICE,
                args.thingName,
            )
            popBackStackSafe(this)
        }
    }

    override fun onResume() {
        super.onResume()

        listener?.also { listener ->
            listener.setStepResource(R.string.setup_step_1)
            // This is set again on every resume, so the host's close button always points at this
            // screen's back handler.
            listener.setCloseHandler {
                backHandler()
            }
            listener.setLayoutParams(
                width = ViewGroup.LayoutParams.MATCH_PARENT,
                height = ViewGroup.LayoutParams.MATCH_PARENT,
                gravity = Gravity.BOTTOM,

            )
        }
    }
}
