/*
 * Drives a guided cleaning or descaling sequence that alternates between guide-video screens and
 * device-command screens, and returns the navigation for each step. init fills the shared
 * singleton state. Each call to currentState.next() stores a copy of the current State in
 * mCurrentState, advances that copy, and returns the matching NavDirections. At each step the
 * device shadow's process status is checked, and waiting-for-bin, drip-tray or water statuses
 * redirect to a fitting guide video instead of advancing. The step helpers pick the first and
 * second videos from the device's tank and cleaning capabilities.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.cleaning

import androidx.navigation.NavDirections
import com.bravitra.devicesdk.DeviceManager
import com.bravitra.model.iot.Device
import com.bravitra.model.notifications.NotificationCategory
import com.bravitra.repos.NotificationsRepository
import com.bravitra.spinncoffee.model.coffeemaker.VideoSubtitledEnum

/**
 * init must run before currentState is read, because mCurrentState is lateinit and reading it
 * earlier throws UninitializedPropertyAccessException.
 */
object CleaningStateMachine {

    private lateinit var mType: NotificationCategory
    private lateinit var mCurrentState: State
    /**
     * Set by callers around a device command and cleared by exit; state transitions never touch
     * it.
     */
    internal var isCommandRunning = false

    enum class ProcessState {
        VIDEO_GUIDE, COMMAND, FINISH
    }

    /**
     * Exposed as IState so callers can only set the phase or advance.
     */
    internal val currentState: IState
        get() = mCurrentState

    fun isCommandRunning() = isCommandRunning

    fun setCommandRunning(isCommandRunning: Boolean) {
        this.isCommandRunning = isCommandRunning
    }

    interface IState {
        fun setProcessState(processState: ProcessState)
        fun next(): NavDirections
    }

    /**
     * Holds the category, phase and video of one step; next() mutates a copy, so this instance
     * keeps its old values.
     */
    class State : IState {

        private var mProcessState: ProcessState
        private var mType: NotificationCategory
        private var mVideo: VideoSubtitledEnum

        /**
         * Copy constructor used by next() to snapshot this state into mCurrentState before the
         * copy is changed.
         */
        constructor(previousState: State) {
            mProcessState = previousState.mProcessState
            mType = previousState.mType
            mVideo = previousState.mVideo
        }

        constructor(type: NotificationCategory, processState: ProcessState, video: VideoSubtitledEnum) {
            mProcessState = processState
            mType = type
            mVideo = video
        }

        override fun setProcessState(processState: ProcessState) {
            mProcessState = processState
        }

        /**
         * Calling next() twice on the same stale reference starts from the same old values each
         * time. Example: COMMAND with CLEANING_1 and a ready device makes the copy VIDEO_GUIDE
         * with CLEANING_2, and returns the guide dialog with CLEANING_2.
         */
        override fun next(): NavDirections {
            mCurrentState = State(this)
            when (mProcessState) {
                ProcessState.VIDEO_GUIDE -> {
                    // check if device is ready
                    val deviceShadow = DeviceManager.deviceShadow.value
                    // A null shadow or any unlisted status yields null, which is treated as a
                    // ready device.
                    val processStatusVideoEnum = when (deviceShadow?.processStatus) {
                        "WAITFORRESIDUEBIN" -> VideoSubtitledEnum.CLEANING_EMPTY_RESIDUE
                        "WAITFORDRIPTRAY" -> VideoSubtitledEnum.CLEANING_EMPTY_DRIPTRAY
                        "WAITFORWATER" -> VideoSubtitledEnum.CLEANING_FILL_WATER
                        else -> {
                            null
                        }
                    }

                    // go to info video
                    return if (processStatusVideoEnum != null) {
                        // The guide screen reopens itself with the attention video, and the phase
                        // stays VIDEO_GUIDE, so the next call checks the device again.
                        CleaningGuideFragmentDirections.actionCleaningGuideFragmentSelf2(mType, processStatusVideoEnum)
                    } else {
                        // Device ready: the copy moves to COMMAND, and the process screen gets the
                        // current video unchanged.
                        mCurrentState.setProcessState(ProcessState.COMMAND)
                        CleaningGuideFragmentDirections.actionCleaningGuideFragmentToCleaningProcessFragment(mType, mVideo)

                    }
                }
                // The phase becomes VIDEO_GUIDE here, and is overwritten to FINISH only when the
                // series has no further video.
                ProcessState.COMMAND -> {
                    // next screen is a video guide
                    mCurrentState.setProcessState(ProcessState.VIDEO_GUIDE)

                    // check if device is ready
                    val deviceShadow = DeviceManager.deviceShadow.value
                    val processStatusVideoEnum = when (deviceShadow?.processStatus) {
                        "WAITFORRESIDUEBIN" -> VideoSubtitledEnum.CLEANING_EMPTY_RESIDUE
                        "WAITFORDRIPTRAY" -> VideoSubtitledEnum.CLEANING_EMPTY_DRIPTRAY
                        "WAITFORWATER" -> VideoSubtitledEnum.CLEANING_FILL_WATER
                        else -> null
                    }

                    // device needs attention: show its guide video
                    if (processStatusVideoEnum != null) {
                        // Returns before the video advances, so the copy keeps the current video.
                        return CleaningProcessFragmentDirections.actionCleaningProcessFragmentToCleaningGuideDialogFragment(mType, processStatusVideoEnum)
                    }

                    // Moves to the next video of the same series. The 26 and XL first steps both
                    // lead to the 26 second step. Any other video, such as CLEANING_3, ends the
                    // sequence.
                    when (mVideo) {
                        VideoSubtitledEnum.CLEANING_1 -> {
                            mCurrentState.setVideo(VideoSubtitledEnum.CLEANING_2)
                        }
                        VideoSubtitledEnum.CLEANING_2, VideoSubtitledEnum.CLEANING_2_26 -> {
                            mCurrentState.setVideo(VideoSubtitledEnum.CLEANING_3)
                        }
                        VideoSubtitledEnum.DESCALING_1 -> {
                            mCurrentState.setVideo(VideoSubtitledEnum.DESCALING_2)
                        }
                        VideoSubtitledEnum.DESCALING_2, VideoSubtitledEnum.DESCALING_2_26 -> {
                            mCurrentState.setVideo(VideoSubtitledEnum.DESCALING_3)
                        }
                        VideoSubtitledEnum.CLEANING_1_26, VideoSubtitledEnum.CLEANING_1_XL -> {
                            mCurrentState.setVideo(VideoSubtitledEnum.CLEANING_2_26)
                        }
                        VideoSubtitledEnum.DESCALING_1_26, VideoSubtitledEnum.DESCALING_1_XL -> {
                            mCurrentState.setVideo(VideoSubtitledEnum.DESCALING_2_26)
                        }
                        else -> {
                            // Clears the pending continue-cleaning notification before the
                            // finished dialog; a null name is passed when DeviceManager.device is
                            // null.
                            NotificationsRepository.removeSpinnNotification(
                                NotificationCategory.CONTINUE_CLEANING,
                                DeviceManager.device?.thingName
                            )
                            mCurrentState.setProcessState(ProcessState.FINISH)
                            return CleaningProcessFragmentDirections.actionCleaningProcessFragmentToCleaningFinishedDialogFragment(mType)
                        }
                    }
                    // Uses the copy's advanced video, not this state's mVideo.
                    return CleaningProcessFragmentDirections.actionCleaningProcessFragmentToCleaningGuideDialogFragment(mType, mCurrentState.mVideo)
                }
                ProcessState.FINISH -> {
                    // No state change; repeated calls keep returning the finished dialog.
                    return CleaningGuideFragmentDirections.actionCleaningGuideFragmentToCleaningFinishedDialogFragment(mType)
                }
            }
        }

        private fun setVideo(video: VideoSubtitledEnum) {
            mVideo = video
        }
    }


    /**
     * Calling it again discards any progress held in mCurrentState.
     */
    fun init(type: NotificationCategory, video: VideoSubtitledEnum, processState: ProcessState) {
        mType = type
        mCurrentState = State(type, processState, video)
    }

    /**
     * Only clears the command flag; mCurrentState keeps its last value.
     */
    fun exit() {
        isCommandRunning = false
    }

    /**
     * The XL tank check wins over isNewCleaningAvailable, so a device with both gets
     * CLEANING_1_XL.
     */
    fun cleaningFirstStep(device: Device): VideoSubtitledEnum {
        return if (device.useXlWaterTank)
            VideoSubtitledEnum.CLEANING_1_XL
        else if (device.isNewCleaningAvailable())
            VideoSubtitledEnum.CLEANING_1_26
        else
            VideoSubtitledEnum.CLEANING_1
    }

    /**
     * Has no XL branch; only isNewCleaningAvailable decides between CLEANING_2_26 and CLEANING_2.
     */
    fun cleaningSecondStep(device: Device): VideoSubtitledEnum {
        return if (device.isNewCleaningAvailable())
            VideoSubtitledEnum.CLEANING_2_26
        else
            VideoSubtitledEnum.CLEANING_2
    }
    /**
     * Same priority as cleaningFirstStep: XL tank first, then isNewCleaningAvailable, else
     * DESCALING_1.
     */
    fun descalingFirstStep(device: Device): VideoSubtitledEnum {
        return if (device.useXlWaterTank)
            VideoSubtitledEnum.DESCALING_1_XL
        else if (device.isNewCleaningAvailable())
            VideoSubtitledEnum.DESCALING_1_26
        else
            VideoSubtitledEnum.DESCALING_1
    }

    /**
     * Has no XL branch; only isNewCleaningAvailable picks DESCALING_2_26 over DESCALING_2.
     */
    fun descalingSecondStep(device: Device): VideoSubtitledEnum {
        return if (device.isNewCleaningAvailable())
            VideoSubtitledEnum.DESCALING_2_26
        else
            VideoSubtitledEnum.DESCALING_2
    }

}
