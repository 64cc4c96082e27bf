/*
 * Shows milk drinks as tabs and keeps the shared drinkType, toolbar and required-items list in
 * step with the selected tab. Continue opens the milk guide for the current drinkType. Brew starts
 * the recipe whose slug is "ristretto", using the latest recipes list. The fragment also watches
 * the device shadow. When the shadow reports preparing while this fragment is the current
 * destination, it subscribes to a coffee-ready notification, increments the cups counter and
 * navigates once to the making-drink screen.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use.drinks

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.google.android.material.tabs.TabLayout
import com.bravitra.devicesdk.DeviceManager
import com.bravitra.devicesdk.model.awsiot.shadowparts.DeviceShadow
import com.bravitra.repos.NotificationsRepository
import com.bravitra.repos.RecipesRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.app.Application
import com.bravitra.spinncoffee.databinding.FragmentSeasonalRecipesBinding
import com.bravitra.spinncoffee.ui.fragment.base.SpecialRecipesFragment
import com.bravitra.spinncoffee.util.NotificationUtils
import com.bravitra.spinncoffee.util.navigateSafe
import com.bravitra.spinncoffee.util.setResultHandler
import com.bravitra.uicore.progress.bindProgressButton
import kotlinx.coroutines.launch

class MilkRecipesFragment : SpecialRecipesFragment(), Observer<DeviceShadow?> {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with (binding as FragmentSeasonalRecipesBinding) {
            btnContinue.setOnClickListener {
                navigateSafe(
                    this@MilkRecipesFragment,
                    MilkRecipesFragmentDirections
                        .actionMilkRecipesFragmentToMilkGuideDialogFragment(drinkType)
                )
            }
            btnBrew.text = getString(R.string.make_ristretto)
            this@MilkRecipesFragment.bindProgressButton(btnBrew)
        }

        // Keeps the first recipe for each slug, then applies the repository ordering. Tab
        // positions index this same list, so its order must match the adapter.
        val drinks = RecipesRepository.milkRecipes.distinctBy { it.slug }
            .sortedBy { RecipesRepository.getMilkRecipeOrder(it.slug) }
        drinksAdapter.setDataSource(drinks)

        binding.tlDrink.clearOnTabSelectedListeners()
        binding.tlDrink.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // A null slug becomes "unknown". Toolbar and requirements are then looked up under
                // that value.
                drinkType = drinks[tab.position].slug ?: "unknown"
                setToolbar()
                requirementsAdapter.setDataSource(RecipesRepository
                    .getDefaultRecipeByCoffeeType(drinkType, milk = true)
                    ?.specialParams?.requiredItems)
            }

            override fun onTabReselected(tab: TabLayout.Tab) { /* nothing */
            }

            override fun onTabUnselected(tab: TabLayout.Tab) { /* nothing */
            }
        })

        // indexOfFirst gives -1 when drinkType matches no slug.
        val selectedIndex = drinks.indexOfFirst { it.slug == drinkType }
        binding.viewPager.setCurrentItem(selectedIndex, false)

        // Only at index 0 are the toolbar and requirements filled here. For other indices that is
        // left to onTabSelected.
        if (selectedIndex == 0) selectCoffeeType()

        // Each new recipes list replaces the click listener, so Brew always searches the latest
        // list. If the list is null or has no "ristretto", a click does nothing.
        RecipesRepository.recipes.observe(viewLifecycleOwner) { list ->
            binding.btnBrew.setOnClickListener {
                list?.find { it.slug == "ristretto" }?.id?.let { recipeId -> makeDrink(recipeId) }
            }
        }

        DeviceManager.deviceShadow.observe(viewLifecycleOwner, this)

        // Only the result "CANCEL" dismisses. Any other action string is ignored.
        setResultHandler(
            this, R.id.milkRecipesFragment, "ACTION"
        ) { action: String ->
            if (action == "CANCEL") listener?.dismiss()
        }
    }

    /**
     * Does nothing while listener is null.
     */
    override fun setToolbar() {
        if (listener != null) {
            val recipe = RecipesRepository.getDefaultRecipeByCoffeeType(
                drinkType, milk = true
            )
            setTitle(recipe?.name)

            // recipe is non-null in this branch, because its releaseNotes were non-blank, so
            // recipe!! below holds.
            if (recipe?.specialParams?.releaseNotes.isNullOrBlank().not()) {
                setRightIconVisibility(View.VISIBLE)
                setRightIcon(R.drawable.ic_info)
                setRightIconAction {
                    navigateSafe(
                        this@MilkRecipesFragment,
                        MilkRecipesFragmentDirections
                            .actionMilkRecipesFragmentToDrinkDescriptionDialogFragment(recipe!!)
                    )
                }
                setRightButtonVisibility(View.INVISIBLE)
            } else if (recipe?.specialParams?.releaseNotes.isNullOrBlank()) {
                setRightIconVisibility(View.INVISIBLE)
                setRightButtonVisibility(View.INVISIBLE)
            }
        }
    }

    override fun onChanged(value: DeviceShadow?) {
        // Only a shadow that reports preparing matters.
        if (value?.isPreparing != true) return
        findNavController().apply {
            // Shadow updates that arrive after leaving this destination are ignored.
            if (currentDestination?.id == R.id.milkRecipesFragment) {
                // The observer is removed only when navigating, so that the counter increment and
                // the navigation happen once, not on every later shadow update.
                DeviceManager.deviceShadow.removeObserver(this@MilkRecipesFragment)
                // Runs in the application scope, so the subscription can finish even if this
                // fragment is destroyed by the navigation below.
                Application.instance.appScope.launch {
                    val thingName = DeviceManager.device?.thingName
                    val pushPermissionsGranted =
                        NotificationUtils.isPushPermissionsGranted()
                    NotificationsRepository.subscribeCoffeeReady(
                        thingName, pushPermissionsGranted
                    )
                }
                // Counted once per preparing event, because the observer was removed just above.
                RecipesRepository.incCoffeeMakerProductCupsCounter()
                navigateSafe(
                    MilkRecipesFragmentDirections
                        .actionMilkRecipesFragmentToMakingDrinkFragment(true)
                )
            }
        }
    }

    /**
     * Does the same refresh as onTabSelected, but keeps the current drinkType instead of reading
     * it from a tab.
     */
    private fun selectCoffeeType() {
        setToolbar()

        val recipe =
            RecipesRepository.getDefaultRecipeByCoffeeType(drinkType, milk = true)
        requirementsAdapter.setDataSource(recipe?.specialParams?.requiredItems)
    }
}
