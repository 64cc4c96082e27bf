/*
 * Shows a bottom sheet that guides the user through clearing a coffee-maker error. The
 * notification type from the navigation arguments picks four string resources and a guide video.
 * The text is set right away, while a preview frame of the video is read on the IO dispatcher.
 * Only the UI updates after that read switch back to the main dispatcher. Tapping the card opens
 * the full guide for the same video; the close and done buttons dismiss the sheet, and so does any
 * String result posted back under the "ACTION" key.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.bravitra.devicesdk.model.DeviceNotificationType
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentErrorGuideDialogBinding
import com.bravitra.spinncoffee.model.coffeemaker.VideoSubtitledEnum
import com.bravitra.spinncoffee.ui.fragment.base.BottomSheetDialogAnalyticsFragment
import com.bravitra.spinncoffee.util.navigateSafe
import com.bravitra.spinncoffee.util.setResultHandler
import com.bravitra.uicore.hide
import com.bravitra.uicore.show
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ErrorGuideDialogFragment : BottomSheetDialogAnalyticsFragment<FragmentErrorGuideDialogBinding>(
    FragmentErrorGuideDialogBinding::inflate){
    /**
     * Parsed lazily from the fragment arguments on first access, so a missing or null
     * notificationType throws at that point.
     */
    private val args:ErrorGuideDialogFragmentArgs by navArgs()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ibClose.setOnClickListener {
            dismiss()
        }
        // Start with the no-water strings, which NO_WATER and the else branch both keep; an
        // unlisted type therefore shows no-water text beside the SETUP_GUIDE video.
        var guideTitle = R.string.no_water_guide_title
        var guideDescription = R.string.no_water_guide_description
        var guideDialogTitle = R.string.no_water_guide_dialog_title
        var guideStep = R.string.no_water_guide_step
        // Each listed non-water branch overrides all four strings and yields the video as the
        // value of the when; RESIDUE_BIN_FULL and RESIDUE_BIN_REMOVED share the RESIDUE_CLEAN
        // video but use different text.
        val videoItem = when(args.notificationType){
            DeviceNotificationType.NO_WATER ->{
                VideoSubtitledEnum.FILL_WATER
            }
            DeviceNotificationType.HOPPER_EMPTY ->{
                guideStep = R.string.hopper_empty_guide_step
                guideDialogTitle = R.string.hopper_empty_guide_dialog_title
                guideDescription = R.string.hopper_empty_guide_description
                guideTitle = R.string.hopper_empty_guide_title
                VideoSubtitledEnum.FILL_BEANS
            }
            DeviceNotificationType.RESIDUE_BIN_FULL ->{
                guideStep = R.string.residue_bin_full_guide_step
                guideDialogTitle = R.string.residue_bin_full_guide_dialog_title
                guideDescription = R.string.residue_bin_full_guide_description
                guideTitle = R.string.residue_bin_full_guide_title
                VideoSubtitledEnum.RESIDUE_CLEAN
            }
            DeviceNotificationType.RESIDUE_BIN_REMOVED ->{
                guideStep = R.string.residue_bin_guide_step
                guideDialogTitle = R.string.residue_bin_guide_dialog_title
                guideDescription = R.string.residue_bin_guide_description
                guideTitle = R.string.residue_bin_guide_title
                VideoSubtitledEnum.RESIDUE_CLEAN
            }
            DeviceNotificationType.DRIP_TRAY_REMOVED ->{
                guideStep = R.string.drip_tray_guide_step
                guideDialogTitle = R.string.drip_tray_guide_dialog_title
                guideDescription = R.string.drip_tray_guide_description
                guideTitle = R.string.drip_tray_guide_title
                VideoSubtitledEnum.DRIPTRAY_CLEAN
            }
            else -> VideoSubtitledEnum.SETUP_GUIDE
        }
        // Frame extraction blocks, so it runs off the main thread; lifecycleScope cancels the job
        // when the fragment's lifecycle is destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            var previewThumbnail:Bitmap?=null
            // The finally block releases the retriever's native resources even when setDataSource
            // or getFrameAtTime throws.
            val retriever=MediaMetadataRetriever()
            try{
                retriever.setDataSource(videoItem.videoUri,mutableMapOf())
                // The time is in microseconds; with OPTION_PREVIOUS_SYNC this asks for the sync
                // frame at or before 1 µs, in practice the opening key frame, and it may return
                // null.
                previewThumbnail=retriever.getFrameAtTime(1L, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC)
            }catch (exception: java.lang.Exception){
                // No preview frame available; the placeholder stays
            }finally {
                retriever.release()
            }
            // The loading indicator is hidden and the play icon shown even when no frame was read,
            // so a failed read still leaves a usable card.
            withContext(Dispatchers.Main){
                binding.pbLoading.hide()
                binding.ivPlay.show()
                if (previewThumbnail != null) {
                    binding.ivGuide.setImageBitmap(previewThumbnail)
                }
            }

        }
        binding.tvGuideStep.setText(guideStep)
        binding.tvGuideDialogTitle.setText(guideDialogTitle)
        // The specific description is passed as the argument of a shared format string rather than
        // shown on its own.
        binding.tvGuideDialogDescription.setText(getString(R.string.generic_guide_description,
            getString(guideDescription)))
        // The item count is passed twice: once to pick the plural form and once to fill the
        // placeholder, so three guide items choose the "other" form and show 3.
        binding.tvGuideSteps.setText(resources.getQuantityString(R.plurals.guide_steps_count,videoItem.guideItems.size,videoItem.guideItems.size))
        binding.tvGuideTitle.setText(guideTitle)
        binding.cvGuide.setOnClickListener {
            // The same videoItem is passed on, so the opened guide always matches the error shown
            // here.
            val action=ErrorGuideDialogFragmentDirections.actionErrorGuideDialogFragmentToGuideParentDialogFragment(videoItem)
            navigateSafe(action)
        }
        binding.btnDone.setOnClickListener {
            dismiss()
        }
        // The posted String value is ignored; any result under "ACTION" closes this sheet.
        // launchWhenStarted holds the dismiss until the lifecycle is at least STARTED.
        setResultHandler<String>(R.id.errorGuideDialogFragment,"ACTION" ){
            lifecycleScope.launchWhenStarted {
                dismiss()
            }
        }
    }
}
