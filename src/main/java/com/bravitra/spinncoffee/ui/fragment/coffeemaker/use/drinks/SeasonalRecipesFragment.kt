/*
 * Shows seasonal drink recipes in a tabbed pager and starts brewing the selected one. Each recipes
 * update rebuilds the pager data, the brew action and the tab listener. The list keeps only
 * technical recipes whose slug is an available seasonal type, one per slug, ordered by the
 * repository's special order. Selecting a tab sets drinkType, which drives the toolbar, the
 * requirements list and what the brew button sends. The fragment also watches the device shadow,
 * and hands off to the making-drink screen once the device reports preparing.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use.drinks

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.google.android.material.tabs.TabLayout
import com.bravitra.devicesdk.DeviceManager
import com.bravitra.devicesdk.model.awsiot.shadowparts.DeviceShadow
import com.bravitra.model.iot.Recipe
import com.bravitra.repos.NotificationsRepository
import com.bravitra.repos.RecipesRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.app.Application
import com.bravitra.spinncoffee.ui.fragment.base.SpecialRecipesFragment
import com.bravitra.spinncoffee.util.NotificationUtils
import com.bravitra.spinncoffee.util.findNavControllerSafe
import com.bravitra.spinncoffee.util.navigateSafe
import com.bravitra.spinncoffee.util.setResultHandler
import com.bravitra.uicore.progress.bindProgressButton
import kotlinx.coroutines.launch

class SeasonalRecipesFragment : SpecialRecipesFragment(), Observer<DeviceShadow?> {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnContinue.setOnClickListener {
            navigateSafe(SeasonalRecipesFragmentDirections.actionSeasonalRecipesFragmentToSeasonalGuideDialogFragment(drinkType))
        }
        bindProgressButton(binding.btnBrew)

        // distinctBy keeps the first recipe for each slug, so a duplicate slug later in data is
        // dropped before sorting.
        RecipesRepository.recipes.observe(viewLifecycleOwner) { data ->
            val coffeeData: List<Recipe>? = data?.filter { it.isTechnical() && RecipesRepository.availableSeasonalDrinkTypes.contains(it.slug) }
                ?.distinctBy { recipe -> recipe.slug }
                ?.sortedBy {
                    RecipesRepository.getSpecialRecipeOrder(it.slug)
                }

            // The lookup uses the unfiltered data and the drinkType current at click time; nothing
            // happens if no recipe matches or its id is null.
            binding.btnBrew.setOnClickListener { data?.find { it.slug == drinkType }?.id?.let { makeDrink(it) } }

            // setting data in pager adapter
            drinksAdapter.setDataSource(coffeeData)
            // Clearing first stops listeners from piling up, since this block reruns on every
            // recipes emission.
            binding.tlDrink.clearOnTabSelectedListeners()
            binding.tlDrink.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {  // pager item changes this
                    // The tab position is used as an index into the filtered list; an out-of-range
                    // position yields "unknown".
                    drinkType = coffeeData?.getOrNull(tab.position)?.slug ?: "unknown"
                    selectCoffeeType()
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {}
                override fun onTabReselected(tab: TabLayout.Tab?) {}
            })
            // If coffeeData is null the index falls back to 0, and staying on page 0 fires no tab
            // change, so selectCoffeeType is called directly.
            val index = coffeeData?.indexOfFirst { it.slug == drinkType } ?: 0
            // manually setting current item whenever data is fetched
            binding.viewPager.setCurrentItem(index, false)
            // tab layout doesn't call callback on its creation but we need it
            if (index == 0) selectCoffeeType()
        }

        // The fragment itself is the observer; onChanged removes it before navigating, so the
        // hand-off runs once.
        DeviceManager.deviceShadow.observe(viewLifecycleOwner, this)

        // Only a "CANCEL" value under the "ACTION" key does anything; other values are ignored.
        setResultHandler<String>(R.id.seasonalRecipesFragment, "ACTION") { action ->
            if (action == "CANCEL") listener?.dismiss()
        }
    }

    /**
     * Nothing changes without a listener. The info icon appears only when the default recipe has
     * non-blank release notes, and the right button is hidden in both cases.
     */
    override fun setToolbar() {
        if (listener != null) {
            val recipe: Recipe? = RecipesRepository.getDefaultRecipeByCoffeeType(drinkType, true)
            setTitle(recipe?.name)
            if (recipe == null || recipe.specialParams?.releaseNotes.isNullOrBlank()) {
                setRightIconVisibility(View.INVISIBLE)
                setRightButtonVisibility(View.INVISIBLE)
            } else {
                setRightIconVisibility(View.VISIBLE)
                setRightIcon(R.drawable.ic_info)
                setRightIconAction {
                    navigateSafe(
                        SeasonalRecipesFragmentDirections.actionSeasonalRecipesFragmentToDrinkDescriptionDialogFragment(
                            recipe
                        )
                    )
                }
                setRightButtonVisibility(View.INVISIBLE)
            }
        }
    }

    /**
     * Acts only while this fragment is the current destination, so a preparing update that arrives
     * after navigating elsewhere is ignored. The subscription runs in the application scope, so it
     * is not cancelled when this fragment goes away.
     */
    override fun onChanged(value: DeviceShadow?) {
        if (value?.isPreparing == true) {
            findNavControllerSafe()?.apply {
                if (currentDestination?.id == R.id.seasonalRecipesFragment) {
                    DeviceManager.deviceShadow.removeObserver(this@SeasonalRecipesFragment)
                    // Subscribe to "coffee ready" notification
                    Application.instance.appScope.launch {
                        NotificationsRepository.subscribeCoffeeReady(DeviceManager.device?.thingName, NotificationUtils.isPushPermissionsGranted())
                    }
                    RecipesRepository.incCoffeeMakerProductCupsCounter()
                    navigateSafe(SeasonalRecipesFragmentDirections.actionSeasonalRecipesFragmentToMakingDrinkFragment(false))
                }
            }
        }
    }

    /**
     * A missing recipe or missing specialParams passes null to the requirements adapter.
     */
    fun selectCoffeeType() {
        setToolbar()

        val recipe = RecipesRepository.getDefaultRecipeByCoffeeType(drinkType, true)
        requirementsAdapter.setDataSource(recipe?.specialParams?.let { with(RecipesRepository) { it.getRequiredItemsWithSize() } })
    }
}
