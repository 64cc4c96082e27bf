/*
 * Shows the filter-install setup step: it pulls a preview frame from the filter guide video in the
 * background, shows how many guide steps there are, and sends the user either to the video guide
 * dialog or on to the firmware update check. The guide card and the start button open the same
 * dialog with the same arguments. The continue button and a Boolean "SKIP" result both lead
 * through skip. The system back action and the toolbar close button both use backHandler, and the
 * toolbar is set up again on every resume.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.setup

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.bravitra.model.notifications.NotificationCategory
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentSetupFilterBinding
import com.bravitra.spinncoffee.model.coffeemaker.VideoSubtitledEnum
import com.bravitra.spinncoffee.ui.fragment.base.CustomBackHandler
import com.bravitra.spinncoffee.ui.fragment.base.SetupFragment
import com.bravitra.spinncoffee.ui.fragment.coffeemaker.cleaning.CleaningStateMachine
import com.bravitra.spinncoffee.util.navigateSafe
import com.bravitra.spinncoffee.util.setResultHandler
import com.bravitra.uicore.hide
import com.bravitra.uicore.show
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SetupFilterFragment :
    SetupFragment<FragmentSetupFilterBinding>(FragmentSetupFilterBinding::inflate),
    CustomBackHandler {

    /**
     * Opens the exit dialog with the option to skip the filter change, instead of simply popping
     * this step.
     */
    override val backHandler: () -> Unit = { exitSetupDialog(CloseSetupStep.SKIP_FILTER_CHANGE) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Firebase.analytics.logEvent("setup_filter_flush", null)

        val vse = VideoSubtitledEnum.FILTER_INSTALL
        // Reading the video source and decoding a frame can block, so this work runs on the IO
        // dispatcher and only the view updates move back to Main.
        lifecycleScope.launch(Dispatchers.IO) {
            val mediaMetadataRetriever = MediaMetadataRetriever()
            var bitmap: Bitmap? = null
            try {
                mediaMetadataRetriever.setDataSource(vse.videoUri, LinkedHashMap())
                // retrieves a frame from the very start of the video as preview
                bitmap = mediaMetadataRetriever.getFrameAtTime(
                    1,
                    MediaMetadataRetriever.OPTION_PREVIOUS_SYNC
                )

            } catch (ex: Exception) {
                // no preview frame; the guide image stays as it is
            } finally {
                // Runs in finally so the retriever is released even when setDataSource or
                // getFrameAtTime throws.
                mediaMetadataRetriever.release()
            }
            withContext(Dispatchers.Main) {
                // views are only touched once the fragment is at least STARTED
                lifecycle.withStarted {
                    // The spinner is hidden and the play icon shown even when no frame was found,
                    // so the card never stays stuck loading.
                    binding.pbLoading.hide()
                    binding.ivPlay.show()
                    bitmap?.let { binding.ivGuide.setImageBitmap(it) }
                }
            }
        }
        // The count picks the plural form and also fills the format argument, so three guide items
        // produce the form for 3 with "3" in the text.
        binding.tvGuideSteps.text =
            resources.getQuantityString(
                R.plurals.guide_steps_count,
                vse.guideItems.size,
                vse.guideItems.size
            )
        binding.cvGuide.setOnClickListener {
            navigateSafe(
                this,
                SetupFilterFragmentDirections.actionSetupFilterFragmentToCleaningParentDialogFragment(
                    NotificationCategory.NEED_FILTER_INSTALL,
                    vse,
                    CleaningStateMachine.ProcessState.VIDEO_GUIDE
                )
            )
        }
        binding.btnStartGuide.setOnClickListener {
            navigateSafe(
                this,
                SetupFilterFragmentDirections.actionSetupFilterFragmentToCleaningParentDialogFragment(
                    NotificationCategory.NEED_FILTER_INSTALL,
                    vse,
                    CleaningStateMachine.ProcessState.VIDEO_GUIDE
                )
            )
        }
        binding.btnContinueSetup.setOnClickListener {
            skip()
        }

        // Any Boolean posted under "SKIP" for this destination moves on the same way as the
        // continue button.
        setResultHandler<Boolean>(this, R.id.setupFilterFragment, "SKIP") {
            skip()
        }
    }

    private fun skip() {
        navigateSafe(
            this,
            SetupFilterFragmentDirections.actionSetupFilterFragmentToCheckFirmwareUpdateFragment()
        )
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the step label and close handler come back after returning from
        // the guide dialog.
        setupToolbar()
    }

    private fun setupToolbar() {
        // If listener is null, the toolbar is left unchanged.
        listener?.apply {
            setStepResource(R.string.setup_step_4)
            setCloseHandler { backHandler() }
            setLayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            )
        }
    }
}
