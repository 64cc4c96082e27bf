/*
 * A full-screen dialog walks the user through a milk drink guide. The guide's steps come from a
 * JSON raw resource, and a parallel list of images is chosen by the drink type argument. Each step
 * sets the image, title, hint and buttons. Recipe steps let the user brew ristretto on the
 * connected machine or skip ahead. Brewing runs a coroutine that places the recipe in the device
 * cookbook if needed, sends a prepare command and retries until the device shadow reports
 * preparing, an error log arrives or three commands have gone out. While the shadow reports
 * preparing, the buttons give way to a progress widget whose completion advances the guide.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use.drinks

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import androidx.navigation.fragment.navArgs
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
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
import com.bravitra.spinncoffee.databinding.FragmentMilkGuideDialogBinding
import com.bravitra.spinncoffee.model.guide.GuideItem
import com.bravitra.spinncoffee.ui.fragment.base.DialogAnalyticsFragment
import com.bravitra.spinncoffee.ui.widget.coffeemaker.PreparingDrinkWidget
import com.bravitra.spinncoffee.util.NotificationUtils
import com.bravitra.spinncoffee.util.navigateSafe
import com.bravitra.spinncoffee.util.setResultAndClose
import com.bravitra.spinncoffee.util.showMessageDialog
import com.bravitra.uicore.hide
import com.bravitra.uicore.progress.bindProgressButton
import com.bravitra.uicore.progress.hideProgress
import com.bravitra.uicore.progress.showProgress
import com.bravitra.uicore.show
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Acts as the log listener for device errors and as the completion listener of the preparing
 * widget, so results of a brew come back through the callbacks below.
 */
class MilkGuideDialogFragment :
    DialogAnalyticsFragment<FragmentMilkGuideDialogBinding>(FragmentMilkGuideDialogBinding::inflate),
    DeviceManager.LogListener,
    PreparingDrinkWidget.CompleteListener {

    companion object {

        /**
         * Slug of the recipe brewed whenever a recipe step's make button is pressed, whatever the
         * guide's drink type.
         */
        private const val RISTRETTO_SLUG = "ristretto"

    }

    private val args by navArgs<MilkGuideDialogFragmentArgs>()

    // Picks the step images and the guide file for the drink type
    private val guideItems: List<GuideItem> by lazy {
        // Besides returning the raw resource id, each branch assigns images as a side effect, so
        // images is only set once guideItems is first read; an unknown type falls back to the
        // cappuccino guide.
        val guideRaw = when (args.type) {
            "milk-cappuccino" -> {
                images =
                    listOf(R.drawable.milk_add_milk, R.drawable.milk_make_ristretto_vanilla, R.drawable.milk_add_milk_to_cappuccino)

                R.raw.milk_cappuccino_subs
            }
            "milk-latte" -> {
                images =
                    listOf(R.drawable.milk_remove_whisk, R.drawable.milk_add_milk, R.drawable.milk_make_ristretto_latte, R.drawable.milk_add_milk_to_latte)

                R.raw.milk_latte_subs
            }
            "milk-cortado" -> {
                images =
                    listOf(R.drawable.milk_add_milk, R.drawable.milk_make_ristretto_cortado, R.drawable.milk_remove_smoother, R.drawable.milk_add_milk_to_cortado)

                R.raw.milk_cortado_subs
            }
            "milk-macchiato" -> {
                images =
                    listOf(R.drawable.milk_add_milk, R.drawable.milk_make_ristretto_macchiato, R.drawable.milk_spoon_the_foam)

                R.raw.milk_macchiato_subs
            }
            "milk-mocha" -> {
                images =
                    listOf(R.drawable.milk_add_chocolate_syrup, R.drawable.milk_add_milk, R.drawable.milk_make_ristretto_vanilla, R.drawable.milk_remove_smoother, R.drawable.milk_stir_chocolate,  R.drawable.milk_add_milk_to_cappuccino)

                R.raw.milk_mocha_subs
            }
            "milk-flat-white" -> {
                images =
                    listOf(R.drawable.milk_add_milk, R.drawable.milk_make_ristretto_vanilla, R.drawable.milk_remove_smoother, R.drawable.milk_add_milk_to_flat_white)

                R.raw.milk_flat_white_subs
            }
            "milk-vanilla-latte" -> {
                images =
                    listOf(R.drawable.milk_remove_whisk, R.drawable.milk_add_milk_and_syrup, R.drawable.milk_make_ristretto_vanilla, R.drawable.milk_add_milk_to_vanilla)

                R.raw.milk_vanilla_latte_subs
            }
            else -> {
                images =
                    listOf( R.drawable.milk_add_milk, R.drawable.milk_make_ristretto_vanilla, R.drawable.milk_add_milk_to_cappuccino)

                R.raw.milk_cappuccino_subs
            }

        }

        // The resource is read as UTF-8 and parsed by Gson into a list of GuideItem; use closes
        // the reader even if parsing throws.
        val string = InputStreamReader(
            Application.appContext.resources.openRawResource(guideRaw),
            StandardCharsets.UTF_8)
        val gson = Gson()

        string.use { gson.fromJson<List<GuideItem>>(it, object: TypeToken<List<GuideItem>?>() {}.type) }
    }

    /**
     * Indexed in step with guideItems, so each guide file must have as many items as its branch
     * lists images.
     */
    private lateinit var images: List<Int>

    /**
     * Index into guideItems; nextStep never moves it past the last item.
     */
    private var currentStepIndex: Int = 0

    /**
     * Set by onLogReceived and read, then reset, by the retry loop in runMaking to stop resending
     * commands.
     */
    internal var isError: Boolean = false

    /**
     * Keeps the coffee-ready subscription to one request per fragment instance, even though the
     * shadow reports preparing on many updates.
     */
    private var isSubscribed: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyleSlideUp)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initialize()

        // Each shadow update refreshes the widget; once the machine is preparing, the make and
        // skip buttons are swapped for the widget so the user cannot start a second brew.
        DeviceManager.deviceShadow.observe(viewLifecycleOwner) { deviceShadow ->
            if (deviceShadow != null) {
                binding.widgetPreparingDrink.setupWithDeviceShadow(deviceShadow)

                if (deviceShadow.isPreparing) {
                    if (!isSubscribed) {
                        isSubscribed = true
                        // Launched in the application scope so the subscription request is not
                        // cancelled if the dialog closes first.
                        Application.instance.appScope.launch {
                            NotificationsRepository.subscribeCoffeeReady(
                                DeviceManager.device?.thingName,
                                NotificationUtils.isPushPermissionsGranted()
                            )
                        }
                    }

                    // Set again on every preparing update because nextStep clears it, so only a
                    // preparation seen after the step change can advance the guide.
                    binding.widgetPreparingDrink.onCompleteListener = this@MilkGuideDialogFragment
                    binding.btnContinue.hide()
                    binding.btnMake.hide()
                    binding.cvWidget.show()
                }
            }
        }

        // Needed before showProgress and hideProgress can be used on the make button.
        bindProgressButton(binding.btnMake)
    }

    private fun initialize() {
        binding.ibClose.setOnClickListener {
            cancel()
        }

        // Title comes from the default milk recipe for this type; if none is found the title is
        // set to null.
        binding.tvTitle.text = RecipesRepository.getDefaultRecipeByCoffeeType(args.type, milk =  true)?.name

        updateUIWithStep(currentStepIndex)

        // Skipping needs confirmation, then is logged as a milk-skipped coffee start and moves on
        // exactly as a finished brew would.
        binding.btnContinue.setOnClickListener {
            showMessageDialog(
                "Skip coffee serving?",
                "Are you sure you want to skip coffee serving step?",
                getString(R.string.skip),
                getString(R.string.cancel),
                { _, _ ->
                    Firebase.analytics.logEvent("COFFEE_STARTED", bundleOf(
                        "SOURCE" to AppConstants.CoffeeStartingSource.MILK_SKIPPED.toString()
                    ))
                    nextStep()
                }
            )
        }
    }

    override fun onDetach() {
        super.onDetach()
        // The listener added in runMaking is removed here so logs stop reaching a detached
        // fragment.
        DeviceManager.removeLogListener(this)
    }

    /* Prepare drink widget listeners */

    override fun onComplete() {
        setButtonsEnabled(true)

        nextStep()
    }

    /**
     * Re-rendering the current step brings back the buttons that the shadow observer hid and
     * re-attaches their click handlers.
     */
    override fun onCancel() {
        setButtonsEnabled(true)
        binding.cvWidget.hide()

        updateUIWithStep(currentStepIndex)
    }

    /* Device logs listener */

    override fun onLogReceived(deviceError: DeviceError) {
        // Logs can arrive off the main thread, so work is moved to Main and deferred until the
        // lifecycle is at least STARTED. Only types starting with "host" count as errors; any
        // other log resets isError to false.
        lifecycleScope.launch { withContext(Dispatchers.Main) { withStarted {
            isError = deviceError.type?.startsWith("host") == true

            if (isError) {
                val deviceErrorDesc = DeviceErrorsManager.getDeviceErrorDesc(deviceError)
                showSnackbar(deviceErrorDesc ?: "Failed to run making drink, please check notifications section")
                // After one error is shown, no further logs are handled for this brew.
                DeviceManager.removeLogListener(this@MilkGuideDialogFragment)
            }
        }}}
    }

    internal fun setButtonsEnabled(isEnabled: Boolean) {

        // Enabling also stops the spinner; disabling leaves it to makeDrink to start one.
        if (isEnabled) { binding.btnMake.hideProgress() }

        binding.btnMake.isEnabled = isEnabled
        binding.btnContinue.isEnabled = isEnabled
    }

    private fun nextStep() {
        // Cleared so a later completion from the widget cannot skip another step by itself.
        binding.widgetPreparingDrink.onCompleteListener = null

        // On the last step the index stays put and the same step is shown again.
        if (currentStepIndex + 1 < guideItems.size) { currentStepIndex++ }

        updateButtonsState()
        updateUIWithStep(currentStepIndex)
    }

    private fun cancel() {
        setResultAndClose("ACTION", "CANCEL")
    }

    private fun updateButtonsState() {
        // With four items, indexes 0 to 2 get the make handler and index 3 closes the dialog.
        if (currentStepIndex < guideItems.size - 1) {
            binding.btnMake.setOnClickListener {

                // Go to the next step if this step doesn't make a drink
                if (!guideItems[currentStepIndex].recipe) { nextStep(); return@setOnClickListener }

                // The event is logged before the recipe lookup, so it is sent even when recipes
                // are not loaded or no ristretto recipe exists, in which case nothing is brewed.
                Firebase.analytics.logEvent("COFFEE_STARTED", bundleOf(
                    "SOURCE" to AppConstants.CoffeeStartingSource.MILK_GUIDE.toString()
                ))

                // Find ristretto recipe by slug and make it
                RecipesRepository.recipes.value?.find { it.slug == RISTRETTO_SLUG }?.id?.let { id ->
                    makeDrink(id)
                }
            }
        } else {
            binding.btnMake.setOnClickListener {
                cancel()
            }
        }
    }

    private fun updateUIWithStep(index: Int) {
        // Reading guideItems first also sets images, so this order must stay ahead of the images
        // lookup.
        val guideItem = guideItems[index]

        binding.ivDecoration.setImageResource(images[index])
        binding.tvStep.text = getString(R.string.step_of_count, index + 1,guideItems.size)
        binding.tvStep.contentDescription = getString(R.string.step_n_of_count, index + 1,guideItems.size)
        binding.tvStepTitle.text = guideItem.text

        if (guideItem.hint == null) {
            binding.tvStepDescription.hide()
        } else {
            binding.tvStepDescription.show()
            binding.tvStepDescription.text = guideItem.hint
        }

        if (guideItem.button == null) {
            binding.btnMake.hide()
        } else {
            binding.btnMake.show()
            binding.btnMake.text = guideItem.button
        }

        if (guideItem.recipe) {
            binding.btnContinue.show()
            binding.btnContinue.text = guideItem.skipButton
        } else {
            binding.btnContinue.hide()
        }

        binding.cvWidget.hide()

        // Tapping the widget opens the usage dialog with fixed arguments.
        binding.cvWidget.setOnClickListener {
            navigateSafe(MilkGuideDialogFragmentDirections.actionMilkGuideDialogFragmentToUsageParentDialogFragment(
                "unknown", false, true))
        }

        binding.widgetPreparingDrink.updateDeviceInfo(DeviceManager.device)

        // Every render re-attaches the make handler so it matches the new index.
        updateButtonsState()
    }

    /**
     * The argument is a recipe id, which runMaking looks up in the device cookbook.
     */
    private fun makeDrink(coffeeType: String) {
        val device = DeviceManager.device
        if (device != null) {
            setButtonsEnabled(false)
            binding.btnMake.showProgress()
            runMaking(device.thingName, coffeeType)
        } else {
            Toast.makeText(attachedContext, "Device is offline", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Runs in lifecycleScope, so the loop is cancelled when the fragment is destroyed.
     */
    private fun runMaking(thingName: String, coffeeType: String): Job {
        return lifecycleScope.launch {
            DevicesRepository.logCoffeeCommand(DeviceManager.device)
            // Cleared before listening so an error from an earlier brew does not end this loop at
            // once.
            isError = false
            DeviceManager.addLogListener(this@MilkGuideDialogFragment)
            // Counts prepare commands sent in this run.
            var counter = 0

            while (true) {

                // A recipe missing from the device cookbook goes to the temporary slot (position 7)
                var deviceCookbookPosition = RecipesRepository.cookbook.value?.indexOf(coffeeType) ?: -1
                // Every retry checks the cookbook again, so if the recipe still is not listed it
                // is placed in the temporary slot once more.
                if (deviceCookbookPosition == -1) {
                    val result = RecipesRepository.updateCookbookTempSlot(thingName, coffeeType)
                    // When the recipe cannot be placed on the device (an invalid share token or
                    // any other failure), this run stops without sending a command.
                    if (result.isFailure) {
                        withStarted {
                            // An ApiError with code INVALID_SHARE_TOKEN shows the guest loading
                            // failure text; any other failure shows its own message.
                            val error = result.exceptionOrNull()
                            Toast.makeText(
                                attachedContext,
                                if ((error as? ApiError)?.codeDesc == "INVALID_SHARE_TOKEN") getString(R.string.loading_recipes_guest_failed_title) else error?.message,
                                Toast.LENGTH_SHORT
                            ).show()
                            setButtonsEnabled(true)
                        }

                        return@launch
                    }
                }

                // A found position is sent as a byte; otherwise the temporary slot is used. If the
                // device is gone, nothing is sent but the attempt still counts.
                DeviceManager.device?.let {
                    DeviceManager.runCustomCommand(it, DeviceCommand.PREPARE_RECIPE,
                        if (deviceCookbookPosition == -1) RecipesRepository.TEMP_SLOT else deviceCookbookPosition.toByte())
                }

                counter++

                delay(4000)

                // Commands go out at about 0, 4 and 8 seconds; after the third wait the counter is
                // 3, which is above 2, so the loop ends near 12 seconds if nothing else stopped
                // it.
                if (!isActive || DeviceManager.deviceShadow.value?.isPreparing == true ||
                    isError || counter > 2) {

                    withStarted {
                        // The timeout toast is shown only when there was no error, since an error
                        // already has its snackbar, and the machine is not preparing.
                        if (!isError && DeviceManager.deviceShadow.value?.isPreparing != true) {
                            Toast.makeText(
                                attachedContext,
                                "Timeout while waiting for response",
                                Toast.LENGTH_SHORT
                            ).show()
                        }

                        // Reset so the next brew starts with a clean state and the buttons can be
                        // used again.
                        counter = 0
                        isError = false
                        setButtonsEnabled(true)
                    }
                    break
                }
            }
        }
    }

    internal fun showSnackbar(message: String) {
        // The snackbar stays up until the user taps OK, which only dismisses it.
        Snackbar.make(
            binding.clContainer,
            message,
            Snackbar.LENGTH_INDEFINITE
        ).setAction(R.string.ok) {

        }.show()
    }
}
