/*
 * Shows default drinks as swipeable tabs and, for the selected coffee type, a list of recipes that
 * can be brewed on the connected machine, customized, removed or shared. When the default-recipe
 * list is observed, it builds the pager and its tab listener, and selecting a tab runs
 * selectCoffeeType, which reloads the recipe list, toolbar, button label and tip. The brew button
 * leads through makeDrink into runMaking. runMaking makes sure the recipe is in the device
 * cookbook, or uploads it to a temporary slot, then repeats the prepare command until the shadow
 * reports preparing, a device error arrives, or three attempts pass. Two pieces of state tie this
 * to the device callbacks: the isError flag, which the device log listener sets, and the
 * device-shadow observer, which moves to the making screen once preparing starts.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use.drinks

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.map
import androidx.lifecycle.withStarted
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase
import com.bravitra.devicesdk.DeviceManager
import com.bravitra.devicesdk.model.awsiot.DeviceCommand
import com.bravitra.devicesdk.model.awsiot.DeviceError
import com.bravitra.devicesdk.model.awsiot.shadowparts.DeviceShadow
import com.bravitra.model.ApiError
import com.bravitra.model.iot.Recipe
import com.bravitra.repos.DevicesRepository
import com.bravitra.repos.RecipesRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.app.AppConstants
import com.bravitra.spinncoffee.app.Application
import com.bravitra.spinncoffee.databinding.FragmentDefaultRecipeBinding
import com.bravitra.spinncoffee.events.ProductOpenInfoEvent
import com.bravitra.spinncoffee.ui.adapter.coffeemaker.DrinksPagerAdapter
import com.bravitra.spinncoffee.ui.adapter.coffeemaker.RecipesAdapter
import com.bravitra.spinncoffee.ui.fragment.base.BaseFragment
import com.bravitra.spinncoffee.ui.widget.app.updateAllWidgets
import com.bravitra.spinncoffee.util.navigateSafe
import com.bravitra.spinncoffee.util.setResultHandler
import com.bravitra.spinncoffee.util.showMessageDialog
import com.bravitra.uicore.hide
import com.bravitra.uicore.hideIf
import com.bravitra.uicore.showIf
import com.bravitra.uicore.progress.bindProgressButton
import com.bravitra.uicore.progress.hideProgress
import com.bravitra.uicore.progress.showProgress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

/**
 * Acts as the device log listener, the recipe list's item-action listener and the device-shadow
 * observer, so device errors, row actions and preparing state all arrive here.
 */
class DefaultRecipeFragment :
    BaseFragment<FragmentDefaultRecipeBinding>(FragmentDefaultRecipeBinding::inflate), DeviceManager.LogListener, RecipesAdapter.OnItemActionListener, Observer<DeviceShadow?> {

    private val args: DefaultRecipeFragmentArgs by navArgs()
    /**
     * Pager adapter that holds one page per default recipe; the tab positions follow its data
     * order.
     */
    private val usualDrinksAdapter = DrinksPagerAdapter()
    /**
     * Recipe rows for the current coffee type; this fragment receives their remove and share
     * callbacks.
     */
    internal val mRecipesListAdapter = RecipesAdapter(true, null, this)

    /**
     * Set by onLogReceived while a brew is running, read by the loop in runMaking, and cleared
     * again when that loop ends.
     */
    internal var isError = false
    /**
     * Nearest ancestor that implements UsageParent, found in onAttach; while it is null,
     * setToolbar changes nothing.
     */
    internal var listener: UsageParent? = null

    // Coffee type value saver
    internal var coffeeType = ""

    // Recipe id value saver
    internal var recipeId: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Navigation arguments seed the current type and preselected recipe; selectCoffeeType
        // later drops the recipe id if a different type is chosen.
        coffeeType = args.coffeeType
        recipeId = args.recipeId

        fillRecipes()
        fillDrinks()

        bindProgressButton(binding.btnBrew)
        binding.btnBrew.setOnClickListener {
            val selectedRecipe = mRecipesListAdapter.getSelected()
            val recipeId = selectedRecipe?.id
            // With no shadow known yet, the tank counts as not full, so the large-drink dialog is
            // skipped.
            val isWaterTankFull = DeviceManager.deviceShadow.value?.waterTankFull ?: false

            // Nothing happens when no row is selected or the selected recipe has no id.
            if (selectedRecipe != null && recipeId != null) {
                // The analytics source is STANDARD for default recipes and CUSTOM for all others.
                Firebase.analytics.logEvent(
                    "COFFEE_STARTED",
                    bundleOf(
                        "SOURCE" to if (selectedRecipe.isDefault()) AppConstants.CoffeeStartingSource.STANDARD.toString()
                        else AppConstants.CoffeeStartingSource.CUSTOM.toString()
                    )
                )

                // The large-drink check comes first, so a slug found in both lists with a full
                // tank shows the XL text; a cold drink shows its dialog whatever the tank state
                // is.
                if (selectedRecipe.slug in RecipesRepository.LARGE_DRINKS && isWaterTankFull) { // show big drink text
                    showMessageDialog(null, getString(R.string.xl_drink), getString(R.string.make_drink),
                        getString(R.string.cancel), { _, _ ->
                            makeDrink(recipeId)
                        }, { dialog, _ -> dialog.dismiss() })
                } else if (selectedRecipe.slug in RecipesRepository.COLD_DRINKS) { // show cold drink text
                    showMessageDialog(null, getString(R.string.iced_drink), getString(R.string.make_drink),
                        getString(R.string.cancel), { _, _ ->
                            makeDrink(recipeId)
                        }, { dialog, _ -> dialog.dismiss() })
                } else {
                    makeDrink(recipeId)
                }
            }
        }

        binding.btnCustomizeRecipe.setOnClickListener {
            val selectedRecipe = mRecipesListAdapter.getSelected()
            val recipeId = selectedRecipe?.id

            if (selectedRecipe != null && recipeId != null) {
                // Customizing opens the editor with the selected recipe's id; its result comes
                // back through navigateSetResult.
                val action = DefaultRecipeFragmentDirections.actionDefaultRecipeFragmentToCustomizeRecipeFragment(recipeId)
                navigateSafe(action)
            }
        }

        // Recipes tabs observable
        val defaultRecipesByCoffeeTypeLiveData =
            RecipesRepository.recipes.map { recipes -> recipes?.filter { it.isDefault() } }
        // Every emission rebuilds the pager data and the tab listener, so the old listener is
        // cleared first; otherwise each one would keep its own stale list and all of them would
        // fire.
        defaultRecipesByCoffeeTypeLiveData.observe(viewLifecycleOwner) { defaultRecipesByCoffeeType ->

            if(defaultRecipesByCoffeeType != null) {
                usualDrinksAdapter.setDataSource(defaultRecipesByCoffeeType)
                binding.tlDrink.clearOnTabSelectedListeners()
                binding.tlDrink.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab) {
                        // Tab position indexes the same filtered list that feeds the pager, so tab
                        // 2 selects the slug of the third default recipe.
                        selectCoffeeType(defaultRecipesByCoffeeType[tab.position].slug)
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab) {}

                    override fun onTabReselected(tab: TabLayout.Tab) {}
                })

                // This is -1 when no default recipe's slug matches the saved coffee type.
                val coffeeTypeTabIndex = defaultRecipesByCoffeeType.indexOfFirst {
                    it.slug == coffeeType
                }
                binding.viewPager.setCurrentItem(coffeeTypeTabIndex, false)

                if (coffeeTypeTabIndex == 0) { // The first tab is already selected, so select its coffee type directly
                    // For a later index, moving the pager selects the matching tab through the
                    // mediator, which fires onTabSelected instead.
                    selectCoffeeType(defaultRecipesByCoffeeType[coffeeTypeTabIndex].slug)
                }
            }
        }

        // Tied to the view lifecycle; onChanged removes it once the drink starts, and this call
        // adds it again only when the view is recreated.
        DeviceManager.deviceShadow.observe(viewLifecycleOwner, this)
        navigateSetResult()
    }

    private fun navigateSetResult() {
        // Handles a recipe returned under the key "RECIPE"; only a result that carries an id
        // reloads the list and selects the new row.
        setResultHandler<Recipe>(R.id.defaultRecipeFragment, "RECIPE") { result ->
            result?.id?.let { customRecipeAdded() }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the title and buttons follow the coffee type chosen while the
        // fragment was visible.
        setToolbar()
    }

    private fun setToolbar() {
        listener?.let {
            val selectedCoffeeTypeRecipe = RecipesRepository.getDefaultRecipeByCoffeeType(coffeeType)

            setTitle(selectedCoffeeTypeRecipe?.name)
            setRightIconVisibility(View.GONE)

            // Only these three types get a Buy button; each maps to a product slug, so
            // travel-mug-small posts travel-mug-black-11oz.
            if (coffeeType in listOf("carafe", "travel-mug-small", "travel-mug-large")) {
                setRightButtonVisibility(View.VISIBLE)
                setRightButtonText(R.string.buy)
                setRightButtonAction {
                    Firebase.analytics.logEvent(
                        "open_coffee_details",
                        bundleOf(
                            "SOURCE" to AppConstants.OpenCoffeeDetailsSource.SHOPPING_CART.toString()
                        )
                    )

                    // The parent is dismissed before the product event is posted.
                    listener?.dismiss()

                    EventBus.getDefault().post(ProductOpenInfoEvent(Bundle().apply {
                        putString("SLUG", when (coffeeType) {
                            "carafe" -> "carafe"
                            "travel-mug-small" -> "travel-mug-black-11oz"
                            "travel-mug-large" -> "travel-mug-white-15oz"
                            else -> null
                        })
                    }))
                }
            } else {
                setRightButtonVisibility(View.INVISIBLE)
            }

            setRecipeInfoIcon(selectedCoffeeTypeRecipe)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Walks up through the parent fragments until one implements UsageParent; if none does,
        // listener stays null.
        var parent = parentFragment
        while (parent != null && parent !is UsageParent) {
            parent = parent.parentFragment
        }
        listener = parent as UsageParent?
    }

    override fun onDetach() {
        super.onDetach()
        // Unregisters the log listener that runMaking registers on each brew.
        DeviceManager.removeLogListener(this)
        listener = null
    }

    private fun updateUI() {
        // The flush type gets a flush label; every other type gets the make-drink label.
        binding.btnBrew.text = if (coffeeType == "user-4-spoelen") {
            getString(R.string.flush)
        } else {
            getString(R.string.make_drink)
        }

        // Customize is hidden when nothing is selected or the selected recipe has no slider.
        binding.btnCustomizeRecipe.hideIf(mRecipesListAdapter.getSelected()?.slider == null)
    }

    /**
     * The device is captured before withStarted suspends until the lifecycle is at least STARTED,
     * and then the device is checked.
     */
    private fun makeDrink(recipeId: String) = lifecycleScope.launch {
        val device = DeviceManager.device

        lifecycle.withStarted {
            if (device != null) {
                // Both buttons stay disabled with progress shown until runMaking finishes or fails
                // the upload; runMaking starts its own coroutine, so this block returns at once.
                setButtonsEnabled(false)

                binding.btnBrew.showProgress()

                runMaking(device.thingName, recipeId)
            } else {
                Toast.makeText(attachedContext, "Device is offline", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Logs the command, clears isError and registers for device logs before the retry loop, so an
     * error that arrives during any attempt stops it.
     */
    internal fun runMaking(thingName: String, recipeId: String) = lifecycleScope.launch {
        DevicesRepository.logCoffeeCommand(DeviceManager.device)

        isError = false
        DeviceManager.addLogListener(this@DefaultRecipeFragment)

        var intTimeout = 0

        do {
            // This is the recipe's position in the device cookbook, or -1 when it is absent or no
            // cookbook is loaded; it is read again on each pass.
            var index = RecipesRepository.cookbook.value?.indexOf(recipeId) ?: -1

            //check cookbook
            if (index == -1) {
                // Uploads the recipe to the temporary slot on every pass in which the cookbook
                // still lacks it.
                val response = RecipesRepository.updateCookbookTempSlot(thingName, recipeId)
                // A failed upload ends this run here, after the toast.
                if (response.isFailure) {
                    lifecycle.withStarted {
                        val error = response.exceptionOrNull()
                        // An ApiError with code INVALID_SHARE_TOKEN shows the guest-loading
                        // message; any other error shows its own message.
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

            // If the device goes away, no command is sent, but the pass still counts and waits.
            DeviceManager.device?.let {
                // Recipes missing from the cookbook use the temporary slot
                if (index == -1) {
                    index = 7
                }
                // The slot index is sent as a byte, so a recipe at cookbook position 2 sends 2,
                // and an uploaded one sends 7.
                DeviceManager.runCustomCommand(
                    it,
                    DeviceCommand.PREPARE_RECIPE,
                    index.toByte()
                )
            }

            // Each pass waits 4 seconds, so the loop sends at most three commands and stops after
            // about 12 seconds unless preparing, an error or cancellation ends it sooner.
            intTimeout++
            delay(4000)
        } while (isActive && DeviceManager.deviceShadow.value?.isPreparing != true && !isError && intTimeout < 3)

        // This is sampled once after the loop to tell a timeout apart from a successful start.
        val preparing = DeviceManager.deviceShadow.value?.isPreparing == true
        lifecycle.withStarted {
            // The timeout toast appears only when no device error came and the machine is still
            // not preparing.
            if (!isError && !preparing) {
                Toast.makeText(attachedContext, "Timeout while waiting for response", Toast.LENGTH_SHORT).show()
            }

            // Clears the shared state so the next brew starts clean, then restores the buttons.
            intTimeout = 0
            isError = false

            setButtonsEnabled(true)
        }
    }

    override fun onChanged(value: DeviceShadow?) {
        // Reacts only to a preparing shadow, and only while this fragment is the current
        // destination, so a late emission after navigating away does nothing.
        if (value?.isPreparing == true) {
            val navController = findNavController()
            navController.currentDestination?.let {
                if (it.id == R.id.defaultRecipeFragment) {
                    // The observer is removed only when navigating, so that repeated isPreparing
                    // emissions navigate and count the cup only once. It is added again only when
                    // onViewCreated runs.
                    DeviceManager.deviceShadow.removeObserver(this@DefaultRecipeFragment)

                    // The application scope keeps this running after this fragment's view is gone.
                    Application.instance.appScope.launch { subscribeCoffeeReady() }

                    // Count the cup
                    RecipesRepository.incCoffeeMakerProductCupsCounter()

                    // Opens the making screen with argument false.
                    val action = DefaultRecipeFragmentDirections.actionDefaultRecipeFragmentToMakingDrinkFragment(false)
                    navController.navigateSafe(action)
                }
            }
        }
    }

    private fun fillDrinks() {
        binding.viewPager.adapter = usualDrinksAdapter
        // Turns off nested scrolling on the pager's first child view; this throws if the pager has
        // no children.
        binding.viewPager.children.first().isNestedScrollingEnabled = false
        // Tapping the tab strip is turned off.
        binding.tlDrink.isClickable = false

        // The empty configure block leaves tabs without text or icons; the mediator only keeps tab
        // and page selection in step.
        TabLayoutMediator(binding.tlDrink, binding.viewPager) { _, _ -> }.attach()
    }

    private fun fillRecipes() {
        val recipesCount = mRecipesListAdapter.itemCount
        // Uses whatever the adapter holds at setup time; selectCoffeeType rewrites this text once
        // a type is chosen.
        binding.tvRecipesCount.text = resources.getQuantityString(
            R.plurals.recipes_count,
            recipesCount,
            recipesCount
        )
        binding.rvRecipes.layoutManager = LinearLayoutManager(binding.rvRecipes.context, LinearLayoutManager.VERTICAL, false)
        binding.rvRecipes.adapter = mRecipesListAdapter
        binding.rvRecipes.addItemDecoration(DividerItemDecoration(binding.rvRecipes.context, DividerItemDecoration.VERTICAL))
        // With no item animator, rows change without animation when the list is replaced.
        binding.rvRecipes.itemAnimator = null
    }

    /**
     * Calls the repository with an empty id when the recipe has none. On success it refreshes
     * widgets, updates the count and reloads the rows. On failure it reloads the rows from the
     * repository, which puts the locally removed row back, shows the error and records it. The
     * result is returned unchanged.
     */
    internal suspend fun removeRecipe(removedItem: Recipe): Result<Recipe> {
        val recipeResult = RecipesRepository.removeRecipe(removedItem.id ?: "")

        if (recipeResult.isSuccess) {
            updateAllWidgets()

            lifecycle.withStarted {
                // The count is read before reloading, so it reflects the adapter after the
                // caller's local removeItem.
                val recipesCount = mRecipesListAdapter.itemCount
                binding.tvRecipesCount.text = resources.getQuantityString(
                    R.plurals.recipes_count,
                    recipesCount,
                    recipesCount
                )

                mRecipesListAdapter.setDataSourceDefault(
                    RecipesRepository.getRecipesByCoffeeType(coffeeType).toMutableList(),
                    DevicesRepository.isMlUnit.value ?: false,
                    this@DefaultRecipeFragment.recipeId ?: ""
                )
            }
        }

        recipeResult.exceptionOrNull()?.let {
            lifecycle.withStarted {
                mRecipesListAdapter.setDataSourceDefault(
                    RecipesRepository.getRecipesByCoffeeType(coffeeType).toMutableList(),
                    DevicesRepository.isMlUnit.value ?: false,
                    this@DefaultRecipeFragment.recipeId ?: ""
                )

                Toast.makeText(attachedContext, it.message, Toast.LENGTH_SHORT).show()
                FirebaseCrashlytics.getInstance().recordException(it)
            }
        }

        return recipeResult
    }

    /**
     * Reloads the current type's recipes, then selects and scrolls to the last row; with an empty
     * list, the count text and selection stay as they were.
     */
    private fun customRecipeAdded() {
        mRecipesListAdapter.setDataSourceDefault(
            RecipesRepository.getRecipesByCoffeeType(coffeeType).toMutableList(),
            DevicesRepository.isMlUnit.value ?: false,
            recipeId ?: ""
        )

        val recipesCount = mRecipesListAdapter.itemCount
        if (recipesCount > 0) {
            binding.tvRecipesCount.text = resources.getQuantityString(
                R.plurals.recipes_count,
                recipesCount,
                recipesCount
            )

            val lastRecipeIndex = recipesCount - 1
            mRecipesListAdapter.selectPosition(lastRecipeIndex)
            binding.rvRecipes.scrollToPosition(lastRecipeIndex)
        }
    }

    fun setTitle(stringResource: Int) {
        binding.tvTitle.setText(stringResource)
    }

    fun setTitle(string: String?) {
        binding.tvTitle.text = string
    }

    private fun setRightIcon(drawableRes: Int) {
        binding.ibRightIcon.setImageResource(drawableRes)
    }

    private fun setRightIconAction(clickListener: View.OnClickListener) {
        binding.ibRightIcon.setOnClickListener(clickListener)
    }

    private fun setRightButtonText(stringRes: Int) {
        binding.btnRight.setText(stringRes)
    }

    private fun setRightButtonAction(clickListener: View.OnClickListener) {
        binding.btnRight.setOnClickListener(clickListener)
    }

    private fun setRightButtonVisibility(visibility: Int) {
        binding.btnRight.visibility = visibility
    }

    private fun setRightIconVisibility(visibility: Int) {
        binding.ibRightIcon.visibility = visibility
    }

    /**
     * Progress is hidden only when enabling; callers that disable show the progress themselves.
     */
    internal fun setButtonsEnabled(isEnabled: Boolean) {
        if (isEnabled) {
            binding.btnBrew.hideProgress()
        }

        binding.btnBrew.isEnabled = isEnabled
        binding.btnCustomizeRecipe.isEnabled = isEnabled
    }

    /**
     * Any device error, whatever its content, sets isError on the main thread, which ends the
     * current runMaking loop after its 4-second wait.
     */
    override fun onLogReceived(deviceError: DeviceError) {
        lifecycleScope.launch {
            withContext(Dispatchers.Main) {
                isError = true
            }
        }
    }

    /**
     * coffeeType is assigned before the toolbar, list and tip are refreshed, because each of them
     * reads it; for example, switching from carafe to another type clears the saved recipe id, so
     * no recipe is preselected.
     */
    internal fun selectCoffeeType(newType: String) {
        if (coffeeType != newType) { // Clear saved recipeId on different coffee type selected
            recipeId = null
        }

        // Coffee type setter
        coffeeType = newType

        // Update the toolbar
        setToolbar()

        // Recipes data setter
        mRecipesListAdapter.setDataSourceDefault(
            RecipesRepository.getRecipesByCoffeeType(coffeeType).toMutableList(),
            DevicesRepository.isMlUnit.value ?: false,
            recipeId ?: ""
        )
        // Brings the preselected recipe into view; the position comes from the adapter after the
        // new data is set.
        binding.rvRecipes.scrollToPosition(mRecipesListAdapter.getSelectedPosition())

        // Refreshes the brew label and the visibility of the customize button for the new
        // selection.
        updateUI()

        // Recipes count text
        val recipesCount = mRecipesListAdapter.itemCount
        binding.tvRecipesCount.text = resources.getQuantityString(
            R.plurals.recipes_count,
            recipesCount,
            recipesCount
        )

        // Show the carafe or large mug tip until it was closed
        binding.llTip.showIf((coffeeType == "carafe" && !RecipesRepository.isCarafeTipShown) || (coffeeType == "travel-mug-large" && !RecipesRepository.isLargeMugTipShown))

        // Closing the tip remembers it as shown
        binding.ibTipClose.setOnClickListener {
            // The tip stays hidden for that type from then on, because the flag lives in the
            // repository.
            binding.llTip.hide()

            if (coffeeType == "carafe") {
                RecipesRepository.isCarafeTipShown = true
            } else if (coffeeType == "travel-mug-large") {
                RecipesRepository.isLargeMugTipShown = true
            }
        }

        // Tip text for the coffee type
        if (coffeeType == "carafe") {
            binding.tvTip.text = getString(R.string.recipe_carafe_tip)
        } else if (coffeeType == "travel-mug-large") {
            binding.tvTip.text = getString(R.string.recipe_large_mug_tip)
        }
    }

    override fun onItemRemoveAction(recipe: Recipe, recipeId: String) {

        // The row is removed from the adapter at once on both paths; removeRecipe reloads the list
        // if the delete fails.
        if (RecipesRepository.cookbook.value != null && RecipesRepository.cookbook.value!!.contains(recipeId)) {
            // show warning only if the recipe is stored in the device cookbook
            showMessageDialog(
                getString(R.string.delete_recipe_warning_title),
                getString(R.string.delete_recipe_warning_description),
                getString(R.string.delete),
                getString(R.string.cancel),
                { _, _ ->
                    mRecipesListAdapter.removeItem(recipeId)

                    // The application scope on the IO dispatcher lets the delete finish even if
                    // the fragment goes away after the dialog closes.
                    Application.instance.appScope.launch(Dispatchers.IO) {
                        removeRecipe(recipe)
                    }
                },
                { dialog, _ -> dialog.dismiss() }
            )
        } else {
            mRecipesListAdapter.removeItem(recipeId)

            // This delete runs in the fragment's scope and is cancelled along with it.
            lifecycleScope.launch {
                removeRecipe(recipe)
            }
        }
    }

    override fun onItemShareAction(recipe: Recipe, recipeId: String) {
        // Runs alongside the chooser; the share link is built from the id and the chooser opens
        // without waiting for this call.
        lifecycleScope.launch {
            shareRecipe(recipeId)
        }

        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        val shareBody = "https://www.recipes-share.example/recipes/share/${recipeId}"
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
        startActivity(Intent.createChooser(shareIntent, "Share recipe"))
    }

    private fun setRecipeInfoIcon(selectedRecipe: Recipe?) {
        // The info icon shows only when the recipe has non-blank release notes, and it opens the
        // description dialog for that same recipe.
        if (selectedRecipe != null && !selectedRecipe.specialParams?.releaseNotes.isNullOrBlank()) {
            setRightIconVisibility(View.VISIBLE)
            setRightIcon(R.drawable.ic_info)
            setRightIconAction {
                val action = DefaultRecipeFragmentDirections.actionDefaultRecipeFragmentToDrinkDescriptionDialogFragment(selectedRecipe)
                navigateSafe(action)
            }
        } else {
            setRightIconVisibility(View.GONE)
        }
    }
}
