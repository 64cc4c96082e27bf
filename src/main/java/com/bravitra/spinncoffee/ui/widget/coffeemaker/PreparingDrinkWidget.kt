/*
 * Shows the brewing progress of a drink on a connected coffee machine as a custom ConstraintLayout
 * that is driven by device shadow updates. Each update enters through setupWithDeviceShadow, which
 * looks up the recipe by slot, sizes the progress bar from recipe data and sets the title. For hot
 * water it then starts one fixed animation; for other recipes it passes the update to
 * processProgress, which animates the bar per process status and tracks shots. The listener is
 * told once of completion or cancellation and then cleared, and exit resets shot, completion and
 * bar state. updateDeviceInfo makes a tap on the image ask for confirmation before sending a STOP
 * command.
 */
package com.bravitra.spinncoffee.ui.widget.coffeemaker

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.animation.ValueAnimator.AnimatorUpdateListener
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.bravitra.devicesdk.DeviceManager
import com.bravitra.devicesdk.model.DeviceProcessStatus
import com.bravitra.devicesdk.model.awsiot.DeviceCommand
import com.bravitra.devicesdk.model.awsiot.shadowparts.DeviceShadow
import com.bravitra.model.iot.Device
import com.bravitra.model.iot.Recipe
import com.bravitra.repos.RecipesRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.app.Application
import com.bravitra.spinncoffee.databinding.WidgetPreparingDrinkBinding
import com.bravitra.uicore.hide
import com.bravitra.uicore.load
import com.bravitra.uicore.show
import kotlinx.coroutines.launch

class PreparingDrinkWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private lateinit var binding: WidgetPreparingDrinkBinding
    /**
     * Holds the current animator only; initAnimator and exit cancel a running one before it is
     * replaced or dropped.
     */
    private var mObjectAnimator: ValueAnimator? = null
    /**
     * Set to null right after either callback fires, so a listener gets at most one callback until
     * it is assigned again.
     */
    var onCompleteListener: CompleteListener? = null
    var recipe: Recipe? = null
        private set
    /**
     * Taken from recipe.shots, or 1 when that is null.
     */
    private var mShots: Int = 1
    /**
     * Follows state.shotCount and is set back to 1 by exit.
     */
    private var mCurrentShot: Int = 1
    /**
     * Set once the last shot starts expelling; after that the title stays on the cleaning text
     * until exit clears this flag.
     */
    private var isCompleted: Boolean = false

    private val mAnimatorUpdateListener = AnimatorUpdateListener { animation ->
        val value = animation.animatedValue as Int
        if (binding.pbProgress.progress != value) {
            // The bar only moves forward here, so an animator started below the current progress
            // cannot pull it back; resets to 0 are done directly on the bar instead.
            if (value >= binding.pbProgress.progress) {
                binding.pbProgress.progress = value
            }
        }
    }

    init {
        initialize(context)
    }

    private fun initialize(context: Context) {
        binding = WidgetPreparingDrinkBinding.inflate(LayoutInflater.from(context), this)
    }
    /**
     * A non-null device enables cancel-on-tap, and null removes the click handler.
     */
    fun updateDeviceInfo(device: Device?) {
        if (device != null) {
            binding.flImage.setOnClickListener {
                MaterialAlertDialogBuilder(
                    context,
                    R.style.MaterialAlertDialogCenter
                )
                    .setTitle(resources.getString(R.string.warning))
                    .setMessage("Are you sure you want to cancel process?")
                    .setNegativeButton(R.string.no) { dialog, _ -> dialog.dismiss() }
                    .setPositiveButton(R.string.yes) { dialog, _ ->
                        Application.instance.appScope.launch {
                            // The STOP goes to DeviceManager.device, not the device passed in; if
                            // that is null, nothing is sent.
                            DeviceManager.device?.let {
                                DeviceManager.runCustomCommand(it, DeviceCommand.STOP, null)
                            }
                        }
                    }
                    .create()
                    .show()
            }
        } else {
            binding.flImage.setOnClickListener(null)
        }
    }

    fun setupWithDeviceShadow(state: DeviceShadow?) {
        state?.let { state: DeviceShadow ->
            recipe = RecipesRepository.getCurrentRecipeBySlotNumber(state.recipeNumber)
            var water: Int? = null

            if (recipe?.slug == DEFAULT_RECIPE_HOT_WATER) {
                recipe?.drinkSize?.let {
                    // Hot water animates for drinkSize / 3.2 seconds, truncated: drinkSize 250
                    // gives 78 seconds and a bar max of 250 * 100000 = 25,000,000.
                    water = (it / 3.2).toInt()
                    binding.pbProgress.max = it.toInt() * SMOOTH_MULTIPLIER
                }
            } else {
                val brewingProgress: List<DeviceProcessStatus> =
                    RecipesRepository.getBrewingProgress(recipe?.slug)
                var duration = 0
                // Sums the seconds of all brewing steps: steps of 10, 20 and 30 give a max of 60 *
                // 100000 = 6,000,000. An empty list leaves the max at 0.
                for (status in brewingProgress) {
                    duration += status.seconds
                }
                binding.pbProgress.max = duration * SMOOTH_MULTIPLIER
            }

            mShots = recipe?.shots?: 1

            binding.ivRecipeItem.load(recipe?.imageUrl, R.drawable.coffee_type_espresso)
            if (recipe?.slug == DEFAULT_RECIPE_USER_4_FLUSHING) {
                binding.tvBottomSheetTitle.setText(R.string.flushing)
            } else {
                if (mShots > 1) {
                    binding.tvBottomSheetTitle.text = context.getString(R.string.spinning_shots, mCurrentShot, mShots)
                } else {
                    binding.tvBottomSheetTitle.text = context.getString(R.string.spinning)
                }
            }

            if (state?.isPreparing?: false) {
                if (recipe?.slug == DEFAULT_RECIPE_HOT_WATER) {
                    binding.tvCounter.hide()
                    water?.let {
                        // Repeated shadow updates while pouring do not restart a hot-water
                        // animation that is already running.
                        if (mObjectAnimator?.isRunning != true) {
                            mObjectAnimator = initAnimator(0, binding.pbProgress.max, it)
                            mObjectAnimator?.start()
                        }
                    }
                } else {
                    binding.tvCounter.show()
                    processProgress(state)
                }
            } else if (state?.isExpelling?: false) {
                processProgress(state)
            } else {
                // Not preparing and not expelling means the process has stopped; onCancel fires
                // only when there is no error, but the view resets either way.
                if (!state.isError) {
                    onCompleteListener?.onCancel()
                    onCompleteListener = null
                }
                exit()
            }
        }
    }

    private fun processProgress(state: DeviceShadow) {
        // A higher shot count starts a new shot, so the bar restarts from 0; this check must come
        // before mCurrentShot is overwritten.
        if (state.shotCount > mCurrentShot) {
            binding.pbProgress.progress = 0
        }
        mCurrentShot = state.shotCount
        if(!isCompleted) {
            if (mShots > 1) {
                binding.tvBottomSheetTitle.text = context.getString(R.string.spinning_shots, mCurrentShot, mShots)
            } else {
                if (recipe?.slug == DEFAULT_RECIPE_USER_4_FLUSHING) {
                    binding.tvBottomSheetTitle.setText(R.string.flushing)
                } else {
                    binding.tvBottomSheetTitle.text = context.getString(R.string.spinning)
                }
            }
        }

        if (state.isPreparing?: false) {
            if (recipe?.slug == DEFAULT_RECIPE_HOT_WATER) {
                binding.tvCounter.hide()
            } else {
                binding.tvCounter.show()
                val status = DeviceProcessStatus.getEnum(state.processStatus)
                var textRes = DeviceProcessStatus.getProgressTextStatus(status, recipe?.slug, mShots == mCurrentShot)
                // A value of -1 means there is no text for this status, so the previous counter
                // text is kept.
                if (textRes != -1) {
                    binding.tvCounter.setText(textRes)
                }
                // Example with max 6,000,000: a progress of 30 gives dur 3,000,000, which is below
                // the max, so the bar animates there over status.seconds. A dur at or above the
                // max animates to the max in the default 1 second, unless the bar is already full.
                val duration: Int = RecipesRepository.getProgress(status, recipe?.slug)
                if (duration > 0) {
                    val value = binding.pbProgress.progress
                    val dur = duration * SMOOTH_MULTIPLIER
                    if (dur < binding.pbProgress.max) {
                        mObjectAnimator = initAnimator(value, dur, status.seconds)
                        mObjectAnimator?.start()
                    } else if (value != binding.pbProgress.max) {
                        mObjectAnimator = initAnimator(
                            value,
                            binding
                                .pbProgress.max
                        )
                        mObjectAnimator?.start()
                    }
                }
            }
        } else if (state.isExpelling?: false) {
            // Only the last shot finishes the drink: the bar is filled first, and then complete()
            // shows the waiting text.
            if ((mShots == mCurrentShot) && !isCompleted) {
                isCompleted = true
                binding.tvBottomSheetTitle.setText(R.string.cleaning)
                if (binding.pbProgress.progress != binding.pbProgress.max) {
                    mObjectAnimator = initAnimator(binding.pbProgress.progress, binding.pbProgress.max)
                    mObjectAnimator?.addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            complete()
                        }
                    })
                    mObjectAnimator?.start()
                } else {
                    complete()
                }
            }
            // onComplete may come on a later update than the one that set isCompleted, since it
            // also waits for the machine to report READY.
            if (isCompleted && state.machineStatus == "READY") {
                onCompleteListener?.onComplete()
                onCompleteListener = null
            }
        } else {
            if (!state.isError) {
                onCompleteListener?.onCancel()
                onCompleteListener = null
            }
            exit()
        }
    }

    /**
     * duration is in seconds, with a default of 1, and is converted to milliseconds. The new
     * animator is stored in the field and also returned, and callers assign it again.
     */
    private fun initAnimator(from: Int, to: Int, duration: Int = 1): ValueAnimator {
        if (mObjectAnimator?.isRunning == true) {
            mObjectAnimator?.cancel()
        }
        mObjectAnimator = ValueAnimator.ofInt(from, to)
        mObjectAnimator!!.duration = duration * 1000L
        mObjectAnimator!!.interpolator = LinearInterpolator()
        mObjectAnimator?.addUpdateListener(mAnimatorUpdateListener)
        return mObjectAnimator!!
    }

    private fun complete() {
        // Shows the status text for WAITFORUSER, the same lookup processProgress uses during
        // preparing.
        val textRes = DeviceProcessStatus.getProgressTextStatus(DeviceProcessStatus.WAITFORUSER, recipe?.slug, mShots == mCurrentShot)
        if (textRes != -1) {
            binding.tvCounter.setText(textRes)
        }
    }

    /**
     * Leaves recipe and mShots as they are; the next setupWithDeviceShadow recomputes them.
     */
    private fun exit() {
        isCompleted = false
        mCurrentShot = 1
        binding.tvCounter.text = context.getString(R.string.starting)
        if(mObjectAnimator?.isRunning == true) {
            mObjectAnimator?.cancel()
        }
        binding.pbProgress.progress = 0
    }

    interface CompleteListener {
        fun onComplete()
        fun onCancel()
    }

    companion object {
        // Scales progress values so the progress bar animates smoothly
        private const val SMOOTH_MULTIPLIER = 100000
        /**
         * Compared against recipe.slug to choose hot-water sizing and the flushing title.
         */
        private const val DEFAULT_RECIPE_HOT_WATER = "hot-water"
        private const val DEFAULT_RECIPE_USER_4_FLUSHING = "user-4-spoelen"
    }
}
