/*
 * Lets the user adjust a stored recipe's coffee strength, water level, water balance and
 * coffee/water order with sliders and a tab, then either brew it on the connected device or pass
 * it on to be named and saved. onViewCreated loads the recipe from the navigation argument, shows
 * only the controls whose slider config and starting value both exist, and wires the buttons.
 * Brewing builds a new Recipe from the slider positions, uploads it to the server's temporary
 * cookbook slot, sends a prepare command and checks the device shadow after each four-second wait,
 * for up to three attempts. The shadow observer in onChanged moves to the making screen once the
 * device reports preparing, while onLogReceived flags host errors through the shared isError field
 * that the polling loop reads.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use.drinks

import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.bravitra.devicesdk.DeviceManager
import com.bravitra.devicesdk.logs.DeviceErrorsManager
import com.bravitra.devicesdk.model.awsiot.DeviceCommand
import com.bravitra.devicesdk.model.awsiot.DeviceError
import com.bravitra.devicesdk.model.awsiot.shadowparts.DeviceShadow
import com.bravitra.model.ApiError
import com.bravitra.model.iot.Recipe
import com.bravitra.repos.DevicesRepository
import com.bravitra.repos.NotificationsRepository
import com.bravitra.repos.RecipesRepository
import com.bravitra.repos.UsersRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.app.AppConstants
import com.bravitra.spinncoffee.app.Application
import com.bravitra.spinncoffee.databinding.FragmentCustomizeRecipeBinding
import com.bravitra.spinncoffee.ui.fragment.base.BottomSheetDialogAnalyticsFragment
import com.bravitra.spinncoffee.util.NotificationUtils
import com.bravitra.spinncoffee.util.navigateSafe
import com.bravitra.spinncoffee.util.popBackStackSafe
import com.bravitra.spinncoffee.util.setResultAndClose
import com.bravitra.spinncoffee.util.setResultHandler
import com.bravitra.spinncoffee.util.showMessageDialog
import com.bravitra.uicore.SpinnSeekBar
import com.bravitra.uicore.hide
import com.bravitra.uicore.progress.bindProgressButton
import com.bravitra.uicore.progress.hideProgress
import com.bravitra.uicore.progress.showProgress
import com.bravitra.uicore.show
import java.math.RoundingMode
import java.text.DecimalFormat
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CustomizeRecipeDialogFragment : BottomSheetDialogAnalyticsFragment<FragmentCustomizeRecipeBinding>(
    FragmentCustomizeRecipeBinding::inflate
), DeviceManager.LogListener, TabLayout.OnTabSelectedListener, Observer<DeviceShadow?> {
    private val args: CustomizeRecipeDialogFragmentArgs by navArgs()

    /**
     * Set by onLogReceived when a device log's type starts with "host", and read by the polling
     * loop in runMaking to stop retrying and skip the timeout toast; it is reset when a brew
     * starts and when the loop ends.
     */
    private var isError = false
    private var currentAttempt = 0
    /**
     * True when the tab at position 1 is selected; each recipe built here turns it into
     * coffeeOrder 1, otherwise 0, so it stays 0 when the order tab is hidden.
     */
    private var waterFirst = false
    /**
     * Written by saveRecipe just before it opens the naming dialog; when the view is created again
     * the sliders start from it instead of the stored recipe, so the user's edits are kept.
     */
    private var mDesiredRecipe: Recipe? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // An unknown id shows a toast and pops this sheet, but the shadow observer and the result
        // handler at the end of this method are still registered.
        val recipe = RecipesRepository.findById(args.recipeId)
        if (recipe == null) {
            Toast.makeText(
                attachedContext,
                "Corrupted recipe, try choose another one",
                Toast.LENGTH_SHORT
            ).show()
            popBackStackSafe()
        } else {
            // Starting values come from the edited recipe when there is one, but slider configs
            // always come from the stored recipe.
            val sourceRecipe = mDesiredRecipe ?: recipe
            val coffeeStrength = sourceRecipe.getCoffeeStrength()
            val waterLevel = sourceRecipe.waterLevel
            val waterBalance = sourceRecipe.waterBalance
            val coffeeOrder = sourceRecipe.coffeeOrder
            val slider = recipe.slider
            val coffeeWeightSlider = slider?.coffeeWeight
            val waterSlider = slider?.volumeExtraction
            val waterBalanceSlider = slider?.waterBalance

            // Only signed-in users can save a customized recipe.
            if (!UsersRepository.isAuthorized()) {
                binding.btnSaveRecipe.hide()
            }

            // Coffee strength slider
            if (coffeeWeightSlider != null && coffeeStrength != null) {
                binding.sbStrength.show()
                setCoffeeStrangeTitle(recipe, coffeeStrength)
                // Integer division: an interval size of 20 gives 4 steps. The upper bound is the
                // recipe's safety limit, not the config's max.
                binding.sbStrength.setStepsCount(recipe.getCoffeeIntervalSize() / 5)
                binding.sbStrength.setRange(coffeeWeightSlider.min, recipe.getCoffeeSafetyLimit())
                binding.sbStrength.setProgress(coffeeStrength)
                // The brew button is disabled while the thumb is dragged and enabled again on
                // release, which also hides its progress; each step change relabels the strength
                // title.
                binding.sbStrength.setOnSpinnSeekBarChangeListener(object :
                    SpinnSeekBar.OnProgressChangedListener {

                    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}

                    override fun onStartTrackingTouch(seekBar: SeekBar) {
                        setButtonsEnabled(false)
                    }

                    override fun onStopTrackingTouch(seekBar: SeekBar, progress: Int) {
                        setButtonsEnabled(true)
                    }

                    override fun onStepChanged(value: Double) {
                        setCoffeeStrangeTitle(recipe, value)
                    }
                })
            } else {
                binding.sbStrength.hide()
            }

            // Water level slider
            if (waterSlider != null && waterLevel != null) {
                // The water slider takes its step count and range straight from the config, unlike
                // the strength slider.
                binding.sbWaterLevel.show()
                setWaterLevelTitle(recipe, waterLevel)
                binding.sbWaterLevel.setStepsCount(waterSlider.size)
                binding.sbWaterLevel.setRange(waterSlider.min, waterSlider.max)
                binding.sbWaterLevel.setProgress(waterLevel)
                // Same drag handling as the strength slider; each step change relabels the volume
                // in the current unit.
                binding.sbWaterLevel.setOnSpinnSeekBarChangeListener(object :
                    SpinnSeekBar.OnProgressChangedListener {

                    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}

                    override fun onStartTrackingTouch(seekBar: SeekBar) {
                        setButtonsEnabled(false)
                    }

                    override fun onStopTrackingTouch(seekBar: SeekBar, progress: Int) {
                        setButtonsEnabled(true)
                    }

                    override fun onStepChanged(value: Double) {
                        setWaterLevelTitle(recipe, value)
                    }
                })
            } else {
                binding.sbWaterLevel.hide()
            }

            // Water balance slider
            if (waterBalanceSlider != null && waterBalance != null) {
                binding.sbWaterBalance.show()
                setWaterBalanceTitle(recipe, waterBalance) // 2 labels
                binding.sbWaterBalance.setStepsCount(waterBalanceSlider.size)
                binding.sbWaterBalance.setRange(waterBalanceSlider.min, waterBalanceSlider.max)
                binding.sbWaterBalance.setProgress(waterBalance)
                // Same drag handling; each step change updates both balance labels.
                binding.sbWaterBalance.setOnSpinnSeekBarChangeListener(object :
                    SpinnSeekBar.OnProgressChangedListener {

                    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}

                    override fun onStartTrackingTouch(seekBar: SeekBar) {
                        setButtonsEnabled(false)
                    }

                    override fun onStopTrackingTouch(seekBar: SeekBar, progress: Int) {
                        setButtonsEnabled(true)
                    }

                    override fun onStepChanged(value: Double) {
                        setWaterBalanceTitle(recipe, value)
                    }
                })
            } else {
                binding.sbWaterBalance.hide()
            }

            // Order
            if (slider?.coffeeOrder == true) {
                binding.tvOrderLabel.show()
                binding.tabOrder.show()
                binding.tabOrder.addOnTabSelectedListener(this)
                // A null coffeeOrder selects tab 0, meaning coffee first.
                binding.tabOrder.getTabAt(coffeeOrder ?: 0)?.select()
            } else {
                binding.tvOrderLabel.hide()
                binding.tabOrder.hide()
            }


            // Lets the brew button show a progress indicator while a brew is being started.
            bindProgressButton(binding.btnBrew)
            binding.btnBrew.setOnClickListener {
                Firebase.analytics.logEvent(
                    "COFFEE_STARTED",
                    bundleOf("SOURCE" to AppConstants.CoffeeStartingSource.SLIDERS.toString())
                )
                // Large drinks are checked first, so a slug in both lists takes the large-drink
                // path and skips the iced warning.
                when {
                    recipe.slug in RecipesRepository.LARGE_DRINKS -> {
                        val drinkSize = roundDrinkSize(recipe)

                        // roundDrinkSize returns fluid ounces, so the carafe warning appears only
                        // above 12.5 fl oz whatever unit the user has chosen.
                        if (recipe.slug == "carafe" && drinkSize > 12.5) {
                            showMessageDialog(
                                title = getString(R.string.carafe_large_title),
                                message = getString(R.string.carafe_large_body),
                                positiveButtonText = getString(R.string.make_drink),
                                negativeButtonText = getString(R.string.cancel),
                                positiveButtonClick = { _, _ ->
                                    largeDrink(recipe)
                                },
                                negativeButtonClick = { dialog, _ -> dialog.dismiss() }
                            )
                        } else {
                            largeDrink(recipe)
                        }

                    }
                    recipe.slug in RecipesRepository.COLD_DRINKS -> {
                        showMessageDialog(
                            title = null,
                            message = getString(R.string.iced_drink),
                            positiveButtonText = getString(R.string.make_drink),
                            negativeButtonText = getString(R.string.cancel),
                            positiveButtonClick = { _, _ ->
                                makeDrink(recipe)
                            },
                            negativeButtonClick = { dialog, _ -> dialog.dismiss() }
                        )
                    }
                    else -> makeDrink(recipe)
                }
            }

            // Saving uses the same carafe size check as brewing, with a save button in the warning
            // dialog.
            binding.btnSaveRecipe.setOnClickListener {
                val drinkSize = roundDrinkSize(recipe)

                if (recipe.slug == "carafe" && drinkSize > 12.5) {
                    showMessageDialog(
                        title = getString(R.string.carafe_large_title),
                        message = getString(R.string.carafe_large_body),
                        positiveButtonText = getString(R.string.save_recipe),
                        negativeButtonText = getString(R.string.cancel),
                        positiveButtonClick = { _, _ ->
                            saveRecipe(recipe)
                        },
                        negativeButtonClick = { dialog, _ -> dialog.dismiss() }
                    )
                } else {
                    saveRecipe(recipe)
                }

            }
        }

        // The observer is tied to the view lifecycle. A "RECIPE" result from the naming dialog is
        // passed straight on to this sheet's caller, which also closes this sheet.
        DeviceManager.deviceShadow.observe(viewLifecycleOwner, this)
        setResultHandler<Recipe>(R.id.customizeRecipeDialogFragment, "RECIPE") {
            setResultAndClose("RECIPE", it)
        }
    }

    /**
     * runMaking registers this fragment as a log listener, so it is removed here if no host error
     * removed it before.
     */
    override fun onDetach() {
        super.onDetach()
        DeviceManager.removeLogListener(this)
    }

    /**
     * Warns about an XL drink unless the shadow reports waterTank "FULL"; a missing shadow also
     * shows the warning.
     */
    private fun largeDrink(recipe: Recipe) {
        // Warn user if water tank is not full
        if (DeviceManager.deviceShadow.value?.waterTank != "FULL") {
            showMessageDialog(
                title = null,
                message = getString(R.string.xl_drink),
                positiveButtonText = getString(R.string.make_drink),
                negativeButtonText = getString(R.string.cancel),
                positiveButtonClick = { _, _ ->
                    lifecycleScope.launch {
                        makeDrink(recipe)
                    }
                },
                negativeButtonClick = { dialog, _ -> dialog.dismiss() }
            )
        } else {
            lifecycleScope.launch { makeDrink(recipe) }
        }
    }

    /**
     * Shows a toast and sends nothing when no device is connected; otherwise it disables the brew
     * button, shows its progress and starts runMaking with a recipe built from the sliders.
     */
    private fun makeDrink(parentRecipe: Recipe) {
        val device = DeviceManager.device

        if (device == null) {
            Toast.makeText(
                attachedContext,
                "Device is offline",
                Toast.LENGTH_SHORT
            ).show()
        } else {
            setButtonsEnabled(false)
            binding.btnBrew.showProgress()

            // waterBalance stays null when the stored recipe has none, because that slider is
            // hidden and its position means nothing.
            val recipe = Recipe(
                coffeeStrengthLimit = parentRecipe.coffeeStrengthLimit,
                _coffeeStrength = parentRecipe._coffeeStrength,
                waterLevel = binding.sbWaterLevel.currentProgress,
                waterBalance = if (parentRecipe.waterBalance == null)
                    null
                else
                    binding.sbWaterBalance.currentProgress,
                coffeeOrder = if (waterFirst) 1 else 0,
                slug = parentRecipe.slug,
                slider = parentRecipe.slider
            )
            // Strength goes through the setter after construction, so the slider value replaces
            // the copied _coffeeStrength.
            recipe.setCoffeeStrength(binding.sbStrength.currentProgress)

            runMaking(
                thingName = device.thingName,
                recipe = recipe,
            )
        }
    }

    /**
     * Formats the coffee weight with one optional decimal, rounded half up: 17.25 shows as "17.3"
     * and 18.0 as "18". Recipes with more than one shot use the label that includes the shot
     * count.
     */
    private fun setCoffeeStrangeTitle(
        recipe: Recipe,
        value: Double,
    ) {
        val df = DecimalFormat("#.#")
        df.roundingMode = RoundingMode.HALF_UP
        binding.sbStrength.setValueText(
            if (recipe.shots == 1) {
                getString(R.string.coffee_value, df.format(recipe.getWeightValue(value)))
            } else {
                getString(R.string.coffee_value_shots, recipe.shots, df.format(recipe.getWeightValue(value)))
            }
        )
    }

    private fun setWaterLevelTitle(
        recipe: Recipe,
        value: Double,
    ) {
        val df = DecimalFormat("#.#")
        df.roundingMode = RoundingMode.HALF_UP

        // Volumes are computed in ml and multiplied by 0.033814 for fluid ounces: 300 ml shows as
        // "10.1" fl oz.
        val isMlUnit = DevicesRepository.isMlUnit.value!!
        val units = getString(if (isMlUnit) R.string.ml else R.string.fl_oz)

        binding.sbWaterLevel.setValueText(
            getString(
                R.string.size_value,
                df.format(recipe.getVolume(value) * (if (isMlUnit) 1.0 else 0.033814)),
                units
            )
        )
    }

    /**
     * getLowHigh gives a pair; the first value labels the low end of the balance slider and the
     * second the high end.
     */
    private fun setWaterBalanceTitle(recipe: Recipe, value: Double) {
        val parts = recipe.getLowHigh(value)

        binding.sbWaterBalance.setLowValueText(getString(R.string.water_balance, parts.first))
        binding.sbWaterBalance.setHighValueText(getString(R.string.water_balance, parts.second))
    }

    /**
     * Builds the recipe from the sliders the same way makeDrink does, then opens the naming dialog
     * with it.
     */
    private fun saveRecipe(parentRecipe: Recipe) {
        val recipe = Recipe(
            coffeeStrengthLimit = parentRecipe.coffeeStrengthLimit,
            _coffeeStrength = parentRecipe._coffeeStrength,
            waterLevel = binding.sbWaterLevel.currentProgress,
            waterBalance = if (parentRecipe.waterBalance == null)
                null
            else
                binding.sbWaterBalance.currentProgress,
            coffeeOrder = if (waterFirst) 1 else 0,
            slug = parentRecipe.slug,
            slider = parentRecipe.slider
        )
        recipe.setCoffeeStrength(binding.sbStrength.currentProgress)

        // Kept so that coming back from the naming dialog restores these slider values.
        mDesiredRecipe = recipe

        navigateSafe(
            CustomizeRecipeDialogFragmentDirections
                .actionCustomizeRecipeDialogFragmentToRecipeNameDialogFragment(recipe)
        )
    }

    /**
     * Runs in lifecycleScope, so leaving the fragment cancels the loop.
     */
    private fun runMaking(
        thingName: String,
        recipe: Recipe,
    ) = lifecycleScope.launch {
        DevicesRepository.logCoffeeCommand(DeviceManager.device)

        isError = false
        // From here on, host errors from device logs can end the loop early through isError.
        DeviceManager.addLogListener(this@CustomizeRecipeDialogFragment)
        // This local counter shadows the field of the same name; only the local one limits the
        // attempts.
        var currentAttempt = 0

        while (true) {
            // check we can use this recipe from server
            val failure = RecipesRepository.updateCookbookTempSlot(
                thingName = thingName,
                recipeId = args.recipeId,
                waterLevel = recipe.waterLevel,
                coffeeStrength = recipe._coffeeStrength,
                waterBalance = recipe.waterBalance,
                coffeeOrder = recipe.coffeeOrder,
            ).exceptionOrNull()
            // Only an ApiError carries codeDesc; any other failure gets the generic message.
            val error = failure as? ApiError

            // Any error stops the brew, so the prepare command is not sent with stale settings.
            if (failure != null) {
                // withStarted waits until the fragment is at least started, so the toast and
                // button reset never run on a stopped screen.
                withStarted {
                    Toast.makeText(
                        attachedContext,
                        if (error?.codeDesc == "INVALID_SHARE_TOKEN")
                            getString(R.string.loading_recipes_guest_failed_title)
                        else
                            "Failed to update recipe, please try again",
                        Toast.LENGTH_SHORT
                    ).show()
                    setButtonsEnabled(true)
                }
                // On a failed upload the log listener stays registered until the next host error
                // or detach.
                return@launch
            }


            // With no device connected the command is skipped but the attempt still counts.
            DeviceManager.device?.let {
                DeviceManager.runCustomCommand(it, DeviceCommand.PREPARE_RECIPE, RecipesRepository.TEMP_SLOT)
            }

            // At most three attempts with a four-second wait each, so the device has about 12
            // seconds plus upload time to report preparing.
            currentAttempt++
            delay(4_000)

            val shadow = DeviceManager.deviceShadow.value
            // Retries only while the coroutine is active, the shadow does not report preparing, no
            // host error arrived and fewer than three attempts were made. After the third attempt
            // with no preparing state, the loop ends and shows the timeout toast.
            if (isActive && ((shadow == null || !shadow.isPreparing) && !isError) && currentAttempt < 3) {
                continue
            }

            // Reached when the shadow reports preparing, when a host error arrived, when the
            // attempts ran out, or when the coroutine is no longer active. The toast is skipped
            // for a host error, which already showed a snackbar, and when the shadow read above
            // reports preparing (read before withStarted, which may wait past the brew).
            withStarted {
                if (!isError && shadow?.isPreparing != true) {
                    Toast.makeText(attachedContext, "Timeout while waiting for response", Toast.LENGTH_SHORT)
                        .show()

                }
                currentAttempt = 0
                isError = false
                setButtonsEnabled(true)
            }
            break
        }
    }

    /**
     * Progress is hidden only when enabling; makeDrink shows it after disabling.
     */
    private fun setButtonsEnabled(isEnable: Boolean) {
        if (isEnable) binding.btnBrew.hideProgress()

        binding.btnBrew.isEnabled = isEnable
    }

    /**
     * Every log overwrites isError, so a later non-host log clears an earlier flag unless the
     * listener was already removed.
     */
    override fun onLogReceived(deviceError: DeviceError) {
        lifecycleScope.launch {
            withContext(Dispatchers.Main) {
                withStarted {
                    // Only log types starting with "host" count as errors here.
                    isError = deviceError.type?.startsWith("host") == true
                    if (isError) {
                        // A fallback message is used when the error manager has no description for
                        // this log.
                        val error = DeviceErrorsManager.getDeviceErrorDesc(deviceError)
                            ?: "Failed to run making drink, please check notifications section"

                        showSnackbar(error)
                        // The listener is removed after the first host error, so each brew shows
                        // at most one snackbar.
                        DeviceManager.removeLogListener(this@CustomizeRecipeDialogFragment)
                    }
                }
            }
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {}


    /**
     * Position 1 means water first; any other tab, or a null tab, means coffee first.
     */
    override fun onTabSelected(tab: TabLayout.Tab?) {
        waterFirst = tab?.position == 1
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {}

    /**
     * Reads the water slider and returns the volume in fluid ounces rounded to one decimal: 370 ml
     * times 0.033814 is 12.511, times 10 is 125.11, which rounds to 125 and gives 12.5, so no
     * carafe warning.
     */
    private fun roundDrinkSize(recipe: Recipe): Double {
        val waterLevel = binding.sbWaterLevel.currentProgress

        return (recipe.getVolume(waterLevel) * 0.033814 * 10).roundToInt() / 10.0
    }

    /**
     * The sliders are cleared before the view is torn down.
     */
    override fun onDestroyView() {
        binding.sbWaterLevel.clear()
        binding.sbStrength.clear()
        binding.sbWaterBalance.clear()
        super.onDestroyView()
    }

    /**
     * The snackbar stays until the user taps OK, whose action does nothing beyond dismissing it.
     */
    fun showSnackbar(text: String) {
        Snackbar.make(binding.clContainer, text, Snackbar.LENGTH_INDEFINITE).setAction(R.string.ok) {}.show()
    }

    /**
     * Navigates only while this sheet is the current destination, so a preparing shadow seen while
     * the naming dialog is on top is ignored.
     */
    override fun onChanged(value: DeviceShadow?) {
        if (value?.isPreparing == true) {
            val navController = findNavController()
            if (navController.currentDestination?.id == R.id.customizeRecipeDialogFragment) {
                // The observer is removed only when navigating, so navigation happens once.
                DeviceManager.deviceShadow.removeObserver(this)

                // Runs in the application scope, so the coffee-ready subscription is not cancelled
                // when this fragment leaves.
                Application.instance.appScope.launch {
                    val deviceThingId = DeviceManager.device?.thingName
                    NotificationsRepository.subscribeCoffeeReady(
                        thingName = deviceThingId,
                        pushEnabled = NotificationUtils.isPushPermissionsGranted()
                    )
                }

                // Increments the cups counter once per navigation to the making screen.
                RecipesRepository.incCoffeeMakerProductCupsCounter()

                // The false argument is passed to the making screen as is.
                navController.navigateSafe(
                    CustomizeRecipeDialogFragmentDirections
                        .actionCustomizeRecipeDialogFragmentToMakingDrinkFragment(false)
                )
            }
        }
    }
}
