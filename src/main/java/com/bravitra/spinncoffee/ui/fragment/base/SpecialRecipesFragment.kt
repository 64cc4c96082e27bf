/*
 * A base screen for special recipes: it shows a drink pager and a requirements list, and asks the
 * connected device to prepare a chosen recipe. onAttach finds the parent that handles snackbars
 * and dismissal, and onViewCreated reads the drink type from navigation arguments and sets up both
 * lists. Subclasses call makeDrink, which locks the buttons and starts a coroutine that sends the
 * prepare command up to three times. While that runs, the fragment is registered as a device log
 * listener, and onLogReceived sets the shared isError flag, which stops the retry loop early.
 */
package com.bravitra.spinncoffee.ui.fragment.base

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayoutMediator
import com.bravitra.devicesdk.DeviceManager
import com.bravitra.devicesdk.logs.DeviceErrorsManager
import com.bravitra.devicesdk.model.awsiot.DeviceCommand
import com.bravitra.devicesdk.model.awsiot.DeviceError
import com.bravitra.model.ApiError
import com.bravitra.repos.DevicesRepository
import com.bravitra.repos.RecipesRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentSeasonalRecipesBinding
import com.bravitra.spinncoffee.events.ProductOpenInfoEvent
import com.bravitra.spinncoffee.ui.adapter.coffeemaker.DrinksPagerAdapter
import com.bravitra.spinncoffee.ui.adapter.coffeemaker.RequirementsAdapter
import com.bravitra.spinncoffee.ui.fragment.coffeemaker.use.drinks.SeasonalRecipesFragmentArgs
import com.bravitra.spinncoffee.ui.fragment.coffeemaker.use.drinks.UsageParent
import com.bravitra.uicore.progress.hideProgress
import com.bravitra.uicore.progress.showProgress
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.IntercomContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

abstract class SpecialRecipesFragment :
    BaseFragment<FragmentSeasonalRecipesBinding>(FragmentSeasonalRecipesBinding::inflate),
    DeviceManager.LogListener {
    private val args: SeasonalRecipesFragmentArgs by navArgs()
    /**
     * Set in onAttach to the nearest ancestor fragment that implements UsageParent, or null if
     * there is none, and cleared in onDetach.
     */
    protected var listener: UsageParent? = null

    var drinkType = "espresso"

    protected val drinksAdapter = DrinksPagerAdapter()
    /**
     * Article buttons open Intercom content, while buy buttons dismiss the parent and post an
     * event carrying the product slug under the "SLUG" key.
     */
    protected val requirementsAdapter =
        RequirementsAdapter(object : RequirementsAdapter.ButtonsListener {
            override fun onOpenArticle(articleId: String) {
                Intercom.client().presentContent(IntercomContent.Article(articleId))
            }

            override fun onBuyProduct(extraProductSlug: String) {
                listener?.dismiss()
                EventBus.getDefault().post(ProductOpenInfoEvent(bundleOf("SLUG" to extraProductSlug)))
            }
        })

    /**
     * Written by onLogReceived and read by the runMaking loop, and reset to false at the start of
     * each run and again when the run ends.
     */
    internal var isError = false

    /**
     * Called on every onResume, and subclasses fill the bar through the setters at the end of this
     * class.
     */
    abstract fun setToolbar()

    /**
     * The callback may arrive off the main thread, so it switches to Main and waits until the
     * lifecycle is STARTED before touching UI. Only error types starting with "host" count as
     * failures; such an error shows the device's description or a fallback text, then unregisters
     * the listener until the next run.
     */
    override fun onLogReceived(deviceError: DeviceError) {
        lifecycleScope.launch {
            withContext(Dispatchers.Main) {
                withStarted {
                    isError = deviceError.type?.startsWith("host") == true
                    if (isError) {
                        listener?.showSnackbar(
                            DeviceErrorsManager.getDeviceErrorDesc(deviceError)
                                ?: "Failed to run making drink, please check notifications section"
                        )
                        DeviceManager.removeLogListener(this@SpecialRecipesFragment)
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        drinkType = args.drinkType
        fillDrinks()
        fillRequirements()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        var parentFrag = parentFragment
        // Walks up past parents that are not UsageParent, so a grandparent that implements it
        // becomes the listener when the direct parent does not.
        while (parentFrag != null && parentFrag !is UsageParent) parentFrag = parentFrag.parentFragment
        listener = parentFrag as? UsageParent
    }

    override fun onResume() {
        super.onResume()
        setToolbar()
    }

    override fun onDetach() {
        super.onDetach()
        // Stops device logs from reaching a fragment that is no longer attached.
        DeviceManager.removeLogListener(this)
        listener = null
    }

    private fun fillDrinks() {
        binding.viewPager.adapter = drinksAdapter

        // Disable nested scrolling of the ViewPager's inner view
        binding.viewPager.children.first().isNestedScrollingEnabled = false
        binding.tlDrink.isClickable = false

        // The configuration callback is empty, so each page gets a blank tab that works only as a
        // position indicator, and tlDrink is set not clickable above.
        TabLayoutMediator(binding.tlDrink, binding.viewPager) { _, _ -> }.attach()
    }

    private fun fillRequirements() {
        binding.rvRequirements.layoutManager = LinearLayoutManager(
            binding.rvRequirements.context,
            RecyclerView.VERTICAL,
            false
        )
        binding.rvRequirements.isNestedScrollingEnabled = false
        binding.rvRequirements.adapter = requirementsAdapter
        binding.rvRequirements.addItemDecoration(
            DividerItemDecoration(
                binding.rvRequirements.context,
                DividerItemDecoration.VERTICAL
            )
        )
        binding.rvRequirements.itemAnimator = null
    }

    internal fun setButtonsEnabled(enabled: Boolean) {
        // Progress is hidden only when re-enabling; when disabling, makeDrink shows the progress
        // right after this call.
        if (enabled) binding.btnBrew.hideProgress()
        binding.btnBrew.isEnabled = enabled
        binding.btnContinue.isEnabled = enabled
    }

    /** Drink making commands **/

    protected fun makeDrink(recipeId: String) {
        // Without a current device nothing is sent and only a toast is shown.
        val device = DeviceManager.device
        if (device != null) {
            setButtonsEnabled(false)
            binding.btnBrew.showProgress()
            runMaking(device.thingName, recipeId)
        } else {
            Toast.makeText(attachedContext, "Device is offline", Toast.LENGTH_SHORT).show()
        }
    }

    private fun runMaking(thingName: String, recipeId: String): Job = lifecycleScope.launch {
        DevicesRepository.logCoffeeCommand(DeviceManager.device)

        isError = false
        DeviceManager.addLogListener(this@SpecialRecipesFragment)

        var tries = 0
        while (true) {
            // The slot is the recipe's index in the cookbook, or -1 when it is absent or the
            // cookbook is not loaded.
            val slot = RecipesRepository.cookbook.value?.indexOf(recipeId) ?: -1

            if (slot == -1) {
                // Recipe is not in the cookbook, so it is put into the temporary slot
                val errRes = RecipesRepository.updateCookbookTempSlot(thingName, recipeId)
                val err = errRes.exceptionOrNull() as? ApiError
                // Only this error code aborts the run, so after any other failure the loop still
                // sends the command with the temporary slot.
                if (err?.codeDesc == "INVALID_SHARE_TOKEN") {
                    withStarted {
                        Toast.makeText(attachedContext, getString(R.string.loading_recipes_guest_failed_title), Toast.LENGTH_SHORT).show()
                        setButtonsEnabled(true)
                    }
                    break
                }
            }

            val device = DeviceManager.device
            if (device != null) {
                // If the device has gone away, no command is sent, but the attempt still counts
                // toward the limit.
                DeviceManager.runCustomCommand(device, DeviceCommand.PREPARE_RECIPE, if (slot == -1) RecipesRepository.TEMP_SLOT else slot.toByte())
            }
            tries++

            delay(4000)
            // Retries while the device is not preparing and no host error has arrived, up to three
            // sends, each followed by a 4-second wait. For example, with no response the sends
            // happen at 0, 4 and 8 seconds, and after the third wait tries is 3, so the loop
            // exits.
            if (isActive && DeviceManager.deviceShadow.value?.isPreparing != true && !isError && tries < 3) continue

            // The timeout toast appears only when no error came and the device is not preparing,
            // and the buttons are re-enabled on every exit path.
            val preparing = DeviceManager.deviceShadow.value?.isPreparing == true
            withStarted {
                if (!isError && !preparing) {
                    Toast.makeText(attachedContext, "Timeout while waiting for response", Toast.LENGTH_SHORT).show()
                }

                tries = 0
                isError = false
                setButtonsEnabled(true)
            }
            break
        }
    }

    /** Bar elements **/

    fun setTitle(@StringRes stringResource: Int) {
        binding.tvTitle.setText(stringResource)
    }

    fun setTitle(string: String?) {
        binding.tvTitle.setText(string)
    }

    fun setRightIcon(@DrawableRes drawable: Int) {
        binding.ibRightIcon.setImageResource(drawable)
    }

    fun setRightIconAction(onClickListener: View.OnClickListener) {
        binding.ibRightIcon.setOnClickListener(onClickListener)
    }

    fun setRightIconVisibility(visibility: Int) {
        binding.ibRightIcon.visibility = visibility
    }

    fun setRightButtonVisibility(visibility: Int) {
        binding.btnRight.visibility = visibility
    }
}
