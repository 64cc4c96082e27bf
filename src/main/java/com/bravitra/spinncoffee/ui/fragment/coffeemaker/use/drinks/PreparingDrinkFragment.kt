/*
 * Shows the progress of a drink being brewed on a connected coffee maker, driven by device shadow
 * updates from DeviceManager. onViewCreated builds the info carousel and a random tip, and wires
 * the skip and cancel buttons. It then sizes the progress bar from the current recipe and applies
 * the current shadow once. After that, onChanged moves the bar for each process status, runs
 * completion when the last shot is expelling, and exits in any other state. Progress values are
 * scaled by SMOOTH_MULTIPLIER so the linear ValueAnimator moves in fine steps. complete() turns
 * the bar green and swaps the recipe image for a success icon; exit() stops observing and
 * navigates on or dismisses the parent dialog.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use.drinks

import android.annotation.SuppressLint
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.view.ViewAnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.MarginPageTransformer
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.bravitra.devicesdk.DeviceManager
import com.bravitra.devicesdk.model.DeviceProcessStatus
import com.bravitra.devicesdk.model.awsiot.CleaningRecipes
import com.bravitra.devicesdk.model.awsiot.DeviceCommand
import com.bravitra.devicesdk.model.awsiot.shadowparts.DeviceShadow
import com.bravitra.model.iot.Device
import com.bravitra.model.iot.Recipe
import com.bravitra.model.iot.Tip
import com.bravitra.repos.Analytics
import com.bravitra.repos.RecipesRepository
import com.bravitra.repos.UsersRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.app.Application
import com.bravitra.spinncoffee.databinding.FragmentMakingDrinkBinding
import com.bravitra.spinncoffee.events.OpenBestSellers
import com.bravitra.spinncoffee.events.OpenCompanions
import com.bravitra.spinncoffee.events.ProductOpenInfoBySlugEvent
import com.bravitra.spinncoffee.ui.activities.base.NavigationViewOwner
import com.bravitra.spinncoffee.ui.adapter.coffeemaker.MakingDrinkInfoAdapter
import com.bravitra.spinncoffee.ui.adapter.coffeemaker.MakingInfo
import com.bravitra.spinncoffee.ui.fragment.base.BaseFragment
import com.bravitra.spinncoffee.util.navigateSafe
import com.bravitra.uicore.hide
import com.bravitra.uicore.invisible
import com.bravitra.uicore.load
import com.bravitra.uicore.show
import com.bravitra.uicore.showIf
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import kotlin.math.hypot
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class PreparingDrinkFragment : BaseFragment<FragmentMakingDrinkBinding>(FragmentMakingDrinkBinding::inflate),
    Observer<DeviceShadow?> {

    /**
     * Set in onAttach to the nearest ancestor fragment of type UsageParent and cleared in
     * onDetach; the info cards call its dismiss, and exit casts it to DialogFragment.
     */
    var listener: UsageParent? = null

    /**
     * Latched to true the first time the last shot reaches expelling; after that the shot text is
     * no longer updated and complete() is not started again.
     */
    private var isCompleted = false

    private val args: PreparingDrinkFragmentArgs by navArgs()

    /**
     * Mirrors the shadow's shotCount; when it equals mShots, the status text is chosen as for the
     * last shot.
     */
    var mCurrentShot = 1
    var mShots = 1
    /**
     * The single progress animator; initAnimator cancels and replaces it. anim below holds the
     * circular image animation.
     */
    private var mObjectAnimator: ValueAnimator? = null
    private var anim: Animator? = null
    var mRecipe: Recipe? = null
    private val analyticsRepo = Analytics(Application.instance.appScope)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Two of the five cards in makingInfoList are picked at random, and the offscreen limit of
        // 2 keeps both pages built.
        binding.vpInfo.adapter = MakingDrinkInfoAdapter(makingInfoList.asSequence().shuffled().take(2).toList())
        binding.vpInfo.offscreenPageLimit = 2
        binding.vpInfo.setPageTransformer(MarginPageTransformer(resources.getDimensionPixelSize(R.dimen.twelve)))
        // The tab configuration is empty, so the tabs carry no text or icon and act only as page
        // indicators.
        TabLayoutMediator(binding.tlInfo, binding.vpInfo) { _: TabLayout.Tab, _: Int -> }.attach()

        // The fragment itself is the observer, which lets exit() detach it with
        // removeObserver(this).
        DeviceManager.deviceShadow.observe(viewLifecycleOwner, this)

        binding.ivRecipeItem.show()
        binding.ivSuccess.invisible()
        binding.ivRecipeItem.setImageResource(R.drawable.coffee_type_espresso)
        binding.pbProgress.apply {
            thumb = ResourcesCompat.getDrawable(resources, R.drawable.brewing_seekbar_thumb, null)
        }

        // Skipping sends HOPPER_FLUSH with SKIP_PREHEAT, and only when a device is known; the
        // button's visibility is decided in showSkipButton.
        binding.btnSkip.apply {
            setOnClickListener {
                lifecycleScope.launch {
                    DeviceManager.device?.let {
                        DeviceManager.runCustomCommand(
                            it,
                            DeviceCommand.HOPPER_FLUSH,
                            CleaningRecipes.SKIP_PREHEAT,
                        )
                    }
                }
            }
        }
        // The raw resource must hold at least one tip, because random() throws on an empty list.
        lifecycleScope.launch {
            val tips = InputStreamReader(
                Application.appContext.resources.openRawResource(R.raw.tips),
                StandardCharsets.UTF_8
            ).use { reader ->
                Gson().fromJson<List<Tip>>(
                    reader,
                    object : TypeToken<List<Tip>>() {}.type
                )
            }
            val tip = tips.random()
            // The view is only touched once the lifecycle is at least STARTED.
            lifecycle.withStarted {
                binding.tvTipTitle.setText(tip.title)
                binding.tvTip.setText(tip.body)
                // Like and dislike tint exclusively: the tapped one turns coral and the other
                // gray. Each tap sends one analytics event with the tip body, so repeated taps
                // send again.
                binding.ibLike.apply {
                    setOnClickListener {
                        tintButton(binding.ibDislike, false)
                        tintButton(binding.ibLike, true)
                        tipsAnalytic(true, tip.body)
                    }
                }

                binding.ibDislike.apply {
                    setOnClickListener {
                        tintButton(binding.ibDislike, true)
                        tintButton(binding.ibLike, false)
                        tipsAnalytic(false, tip.body)
                    }
                }
            }
        }

        // The current shadow is applied once here; later changes arrive through onChanged.
        DeviceManager.deviceShadow.value?.let { value ->
            mCurrentShot = value.shotCount

            var maxProgress: Int? = null
            mRecipe = RecipesRepository.getCurrentRecipeBySlotNumber(value.recipeNumber)
            // For hot water, the bar's max is drinkSize × SMOOTH_MULTIPLIER and the animation
            // length is drinkSize / 3.2 seconds, truncated. For example, 200 gives a max of
            // 20,000,000 and 62 s (62.5 truncated).
            if (mRecipe?.slug == "hot-water") {
                mRecipe?.drinkSize?.let {
                    //Duration use for animation
                    maxProgress = (it / 3.2).toInt()
                    binding.pbProgress.max = it.toInt() * SMOOTH_MULTIPLIER
                }
            } else {
                // For other drinks, the max is the sum of the brewing steps' seconds ×
                // SMOOTH_MULTIPLIER; steps of 10, 20 and 30 s give 6,000,000.
                binding.pbProgress.max =
                    RecipesRepository.getBrewingProgress(mRecipe?.slug).sumOf { it.seconds } * SMOOTH_MULTIPLIER
            }
            mShots = mRecipe?.shots ?: 1
            binding.ivRecipeItem.load(mRecipe?.imageUrl, R.drawable.coffee_type_espresso)

            // The shot line is shown only for multi-shot recipes; otherwise it is made invisible
            // so the layout keeps its space.
            if (mShots > 1) {
                binding.tvShots.show()
                binding.tvShots.text = getString(R.string.shot_count_of_count, mCurrentShot, mShots)
            } else {
                binding.tvShots.invisible()
            }
            // Preparing sets the bar straight away, and only hot water animates. Expelling is
            // routed through onChanged so the completion logic runs. Any other state means the
            // process is over, so the fragment exits.
            if (value.isPreparing) {
                if (mRecipe?.slug == "hot-water") {
                    binding.tvCounter.invisible()
                    binding.tvShots.invisible()
                    // maxProgress stays null when drinkSize is null, and then no animation is
                    // started.
                    maxProgress?.let {
                        mObjectAnimator = initAnimator(0, binding.pbProgress.max, it)
                        mObjectAnimator?.start()
                    }
                } else {
                    // getProgressTextStatus returns -1 when there is no text for the status; in
                    // that case the counter keeps its current text.
                    val status = DeviceProcessStatus.getEnum(value.processStatus)
                    DeviceProcessStatus.getProgressTextStatus(
                        status,
                        mRecipe?.slug,
                        mShots == mCurrentShot,
                    ).also {
                        if (it != -1) binding.tvCounter.setText(it)
                    }
                    // The bar jumps without animation to the progress reached by this status.
                    binding.pbProgress.progress =
                        RecipesRepository.getProgress(status, mRecipe?.slug) * SMOOTH_MULTIPLIER
                }
            } else if (value.isExpelling) {
                // Reuses the same path as a live update, so the last-shot check and completion run
                // here too.
                onChanged(DeviceManager.deviceShadow.value)
            } else {
                exit()
            }
        }

        // The skip button and the cancel handler exist only while a device is known. A null device
        // hides skip and removes the cancel listener, and each non-null emission installs the
        // listener again.
        DeviceManager.deviceObservable.observe(viewLifecycleOwner) { device ->
            if (device != null) {
                showSkipButton(device, DeviceManager.deviceShadow.value)
                binding.btnCancel.apply {

                    setOnClickListener {
                        // Yes sends STOP with no recipe, and No only closes the dialog.
                        val alertDialogBuilder =
                            MaterialAlertDialogBuilder(requireContext(), R.style.MaterialAlertDialogCenter)
                        alertDialogBuilder
                            .setTitle(resources.getString(R.string.warning))
                            .setMessage("Are you sure you want to cancel process?")
                            .setNegativeButton(R.string.no) { dialog, _ ->
                                dialog.dismiss()
                            }
                            .setPositiveButton(R.string.yes) { _, _ ->
                                lifecycleScope.launch {
                                    DeviceManager.device?.let {
                                        DeviceManager.runCustomCommand(
                                            it,
                                            DeviceCommand.STOP,
                                            null,
                                        )
                                    }
                                }
                            }
                            .create()
                            .show()
                    }
                }
            } else {
                binding.btnSkip.hide()
                binding.btnCancel.setOnClickListener(null)
            }
        }
    }

    /**
     * The title is set here because mRecipe is resolved in onViewCreated. When the device is no
     * longer preparing, the bar is shown full.
     */
    override fun onResume() {
        super.onResume()
        setToolbar()
        if (DeviceManager.deviceShadow.value?.isPreparing != true) {
            binding.pbProgress.progress = binding.pbProgress.max
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = findFragment<UsageParent>()
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * Listeners are removed before cancel(), because cancelling an Android animator still calls
     * onAnimationEnd, which would run complete() or animateShowImage against a destroyed view.
     */
    override fun onDestroyView() {
        mObjectAnimator?.apply {
            removeAllListeners()
            cancel()
        }
        mObjectAnimator = null
        anim?.apply {
            removeAllListeners()
            cancel()
        }
        anim = null
        super.onDestroyView()
    }

    /**
     * The "user-4-spoelen" slug gets the flushing title; any other recipe uses its name, or an
     * empty string when there is no recipe.
     */
    private fun setToolbar() {
        binding.tvMaking.text = when (mRecipe?.slug) {
            "user-4-spoelen" -> getString(R.string.flushing)
            else -> getString(R.string.making_some_drink, mRecipe?.name ?: "")
        }
    }


    /**
     * Shows the WAITFORUSER text, hides cancel and turns the bar green. The image swap starts only
     * while the recipe image is visible and the success icon is hidden, so a second call does not
     * replay it.
     */
    private fun complete() = lifecycleScope.launch {
        lifecycle.withStarted {
            val statusText = DeviceProcessStatus.getProgressTextStatus(
                DeviceProcessStatus.WAITFORUSER,
                mRecipe?.slug,
                mShots == mCurrentShot,
            )
            binding.btnCancel.invisible()
            if (statusText != -1) binding.tvCounter.setText(statusText)

            binding.pbProgress.apply {
                thumb = ResourcesCompat.getDrawable(resources, R.drawable.brewing_seekbar_thumb_green, null)
                setProgressColor(ResourcesCompat.getColor(resources, R.color.green, null))
            }
            if (binding.ivRecipeItem.isVisible && (binding.ivSuccess.isInvisible)) {
                animateHideImage(binding.ivRecipeItem)
            }
        }
    }

    /**
     * duration is in seconds and converted to milliseconds, defaulting to 1 s. Cancelling a
     * running animator fires its end listeners, so replacing the one that carries the completion
     * listener will call complete().
     */
    private fun initAnimator(current: Int, destination: Int, duration: Int = 1): ValueAnimator {
        if (mObjectAnimator?.isRunning == true) {
            mObjectAnimator?.cancel()
        }
        mObjectAnimator = ValueAnimator.ofInt(current, destination).apply {
            this.duration = duration * 1000L
            interpolator = LinearInterpolator()
            addUpdateListener(animatorUpdateListener)
        }
        return mObjectAnimator!!
    }

    /**
     * A circular conceal shrinks from half the view's diagonal to zero over 1 s. A 200×100 view
     * gives a centre of (100, 50) and a radius of about 111.8. The animation is skipped when the
     * view is not attached, because createCircularReveal needs an attached view.
     */
    @SuppressLint("RestrictedApi")
    fun animateHideImage(myView: View) {

        // get the center for the clipping circle
        val cx = myView.width / 2
        val cy = myView.height / 2

        // get the initial radius for the clipping circle
        val initialRadius = hypot(cx.toDouble(), cy.toDouble()).toFloat()

        // create the animation (the final radius is zero)
        if (ViewCompat.isAttachedToWindow(myView)){
            anim = ViewAnimationUtils.createCircularReveal(myView, cx, cy, initialRadius, 0f)
            anim?.duration = 1000
            anim?.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // When the conceal ends, the recipe image stays hidden and the success icon is
                    // revealed.
                    myView.invisible()
                    animateShowImage(binding.ivSuccess)
                }
            })

            anim?.start()
        }

    }

    /**
     * The reverse of animateHideImage: it grows from zero to half the diagonal. If creating the
     * reveal throws, show() is never reached and the view stays invisible.
     */
    @SuppressLint("RestrictedApi")
    fun animateShowImage(myView: View) {

        // get the center for the clipping circle
        val cx = myView.width / 2
        val cy = myView.height / 2

        // get the final radius for the clipping circle
        val finalRadius = hypot(cx.toDouble(), cy.toDouble()).toFloat()

        // create the animator for this view

        try {
            anim = ViewAnimationUtils.createCircularReveal(myView, cx, cy, 0f, finalRadius)
            anim?.duration = 1000

            // make the view visible and start the animation
            myView.show()
            anim?.start()
        } catch (e: Exception) {
        }

    }

    /**
     * The observer is removed first so later shadow updates cannot call exit() again. The review
     * counter is raised once per exit. A known recipe, unless its slug is "unknown" or
     * closeOnComplete is set, opens the seasonal or default recipe page for its slug. Otherwise
     * the parent is dismissed, but only if it is a DialogFragment.
     */
    private fun exit() {
        DeviceManager.deviceShadow.removeObserver(this)
        lifecycleScope.launch {
            lifecycle.withStarted {
                UsersRepository.incReviewCounter()
                val recipe = mRecipe
                if (recipe != null && recipe.slug != "unknown" && !args.closeOnComplete) {
                    if (RecipesRepository.availableSeasonalDrinkTypes.contains(recipe.slug)) {
                        navigateSafe(
                            R.id.action_makingDrinkFragment_to_seasonalRecipesFragment,
                            SeasonalRecipesFragmentArgs(recipe.slug).toBundle()
                        )
                    } else {
                        navigateSafe(
                            R.id.action_makingDrinkFragment_to_defaultRecipeFragment,
                            DefaultRecipeFragmentArgs(recipe.slug).toBundle()
                        )
                    }
                } else {
                    (listener as? DialogFragment)?.dismiss()
                }
            }
        }
    }

    /**
     * The bar only moves forward when animated. With progress at 3,000,000, a value of 2,500,000
     * is ignored; only onChanged's reset to 0 for a new shot moves it back.
     */
    private val animatorUpdateListener =
        ValueAnimator.AnimatorUpdateListener { animation ->
            val progressCheck = animation.animatedValue as Int
            if (binding.pbProgress.progress != progressCheck && progressCheck >= binding.pbProgress.progress) {
                binding.pbProgress.progress = progressCheck
            }
        }

    /**
     * A null shadow is ignored. A higher shotCount means a new shot started, so the bar restarts
     * from 0.
     */
    override fun onChanged(deviceShadow: DeviceShadow?) {
        if (deviceShadow == null) return
        if (deviceShadow.shotCount > mCurrentShot) {
            binding.pbProgress.progress = 0
        }
        mCurrentShot = deviceShadow.shotCount
        if (!isCompleted) {
            if (mShots > 1) {
                binding.tvShots.show()
                binding.tvShots.text = getString(R.string.shot_count_of_count, mCurrentShot, mShots)
            } else {
                binding.tvShots.invisible()
            }
        }
        // Skip visibility is checked again on every shadow, since the preheat and cool-down states
        // change.
        showSkipButton(DeviceManager.device, deviceShadow)
        val isPreparing = deviceShadow.isPreparing
        when {
            isPreparing -> {
                if (mRecipe?.slug == "hot-water") {
                    binding.tvCounter.invisible()
                    binding.tvShots.invisible()
                } else {
                    val status = DeviceProcessStatus.getEnum(deviceShadow.processStatus)
                    DeviceProcessStatus.getProgressTextStatus(
                        status,
                        mRecipe?.slug,
                        mShots == mCurrentShot,
                    ).also {
                        if (it != -1) binding.tvCounter.setText(it)
                    }
                    // getProgress gives the step reached for this status; zero leaves the bar
                    // unchanged.
                    val check = RecipesRepository.getProgress(
                        status,
                        mRecipe?.slug,
                    ) * SMOOTH_MULTIPLIER
                    if (check > 0) {
                        val cur = binding.pbProgress.progress
                        // Below the max, the bar animates from its current value to the step over
                        // status.seconds. For example, going from 1,000,000 to 3,000,000 with 20 s
                        // takes 20 s. At or above the max, it animates to the max over 1 s unless
                        // it is already there.
                        if (check < binding.pbProgress.max) {
                            mObjectAnimator = initAnimator(cur, check, status.seconds)
                            mObjectAnimator?.start()
                        } else if (cur != binding.pbProgress.max) {
                            mObjectAnimator = initAnimator(cur, binding.pbProgress.max)
                            mObjectAnimator?.start()
                        }
                    }
                }
            }
            deviceShadow.isExpelling -> {
                // Only the last shot completes, and only once; expelling after an earlier shot
                // does nothing.
                if (mShots == mCurrentShot && !isCompleted) {
                    isCompleted = true
                    binding.tvSpinning.setText(R.string.cleaning)
                    // A partly filled bar first animates to full over 1 s, and completion runs
                    // when that animation ends.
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
            }
            else -> exit()
        }
    }

    /**
     * Both the device and the state must be known. The button shows when skipping preheat is
     * supported during preheat, or skipping cool-down is supported during cool-down, since &&
     * binds tighter than ||.
     */
    private fun showSkipButton(device: Device?, state: DeviceShadow?) {
        device?.let { dev ->
            state?.let { st ->
                binding.btnSkip.showIf(
                    dev.isSkipPreheatAvailable() && st.isPreheat || dev.isSkipCoolDownAvailable() && st.isCoolDown
                )
            }
        }
    }

    /**
     * Each card closes the parent first, then posts an EventBus event or selects tab 1 on the
     * nearest NavigationViewOwner. The list is built at construction, so it is ready before
     * onViewCreated reads it.
     */
    private val makingInfoList = listOf(
        MakingInfo(R.drawable.img_info_companions, R.string.info_companions, R.string.info_companions_action) {
            listener?.dismiss()
            EventBus.getDefault().post(OpenCompanions())
        },
        MakingInfo(R.drawable.img_info_subscription, R.string.info_subscription, R.string.info_subscription_action) {
            listener?.dismiss()
            findFragment<NavigationViewOwner>()?.selectTab(1)
        },
        MakingInfo(
            R.drawable.img_info_maintenance_kit,
            R.string.info_maintenance_kit,
            R.string.info_maintenance_kit_action
        ) {
            listener?.dismiss()
            EventBus.getDefault()
                .post(ProductOpenInfoBySlugEvent(bundleOf("PRODUCT_INFO" to "maintenance-kit")))
        },
        MakingInfo(
            R.drawable.img_info_best_sellers,
            R.string.info_best_sellers,
            R.string.info_best_sellers_action
        ) {
            listener?.dismiss()
            EventBus.getDefault().post(OpenBestSellers())
        },
        MakingInfo(R.drawable.img_info_xl_water_tank, R.string.info_xl_water_tank, R.string.info_xl_water_tank_action) {
            listener?.dismiss()
            EventBus.getDefault()
                .post(ProductOpenInfoBySlugEvent(bundleOf("PRODUCT_INFO" to "water-tank-xl-org")))
        },
    )

    companion object {
        // Turns seconds or step units into progress units; 60 s becomes 6,000,000. Int progress
        // overflows above 21,474 units.
        private const val SMOOTH_MULTIPLIER: Int = 100000
    }

    /**
     * Coral marks the selected button and gray_400 the unselected one.
     */
    fun tintButton(v: ImageView, enable: Boolean) {
        ImageViewCompat.setImageTintList(
            v,
            ColorStateList.valueOf(
                ResourcesCompat.getColor(
                    resources,
                    if (enable) R.color.coral else R.color.gray_400,
                    null,
                ),
            ),
        )
    }

    /**
     * Forwards the vote and the tip body to the analytics repository.
     */
    fun tipsAnalytic(isLike: Boolean, tip: String) = analyticsRepo.tipsAnalytic(isLike, tip)
}

// Walks up the parent fragments to the first one of type T
private inline fun <reified T> Fragment.findFragment(): T? {
    // Starts at the direct parent, not this fragment, and returns null when no ancestor matches,
    // because the loop ends with parent null.
    var parent = parentFragment
    while (parent != null && parent !is T) {
        parent = parent.parentFragment
    }
    return parent as? T
}
