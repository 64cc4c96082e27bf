/*
 * Shows the coffee maker's drinks screen as a pager of drink-category tabs built from the recipe
 * list that DrinksViewModel emits. onViewCreated collects the UI state while the view is at least
 * started. Each emission sets the device image and rebuilds the pager only when the recipes
 * change. It also toasts errors, switches between the loading panel and the recipes, and opens
 * dialogs for a shared recipe or for newly stored recipes. A Recipe result posted under "RECIPE"
 * leads to the usage dialog, and EventBus registration from onStart to onStop lets seasonal drink
 * events switch tabs only while the fragment is started.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use.drinks

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.withResumed
import androidx.lifecycle.withStarted
import com.google.android.material.tabs.TabLayoutMediator
import com.bravitra.model.iot.DeviceColor
import com.bravitra.model.iot.Recipe
import com.bravitra.repos.RecipesRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentDrinksBinding
import com.bravitra.spinncoffee.events.SeasonalDrinkEvent
import com.bravitra.spinncoffee.ui.adapter.coffeemaker.DrinksFragmentsAdapter
import com.bravitra.spinncoffee.ui.fragment.base.BaseFragment
import com.bravitra.spinncoffee.ui.fragment.base.SelectDrinkFragment
import com.bravitra.spinncoffee.ui.fragment.coffeemaker.use.CoffeeMakerInitialFragmentDirections
import com.bravitra.spinncoffee.util.findNavControllerSafe
import com.bravitra.spinncoffee.util.navigateSafe
import com.bravitra.spinncoffee.util.popBackStackSafe
import com.bravitra.spinncoffee.util.setResultHandler
import com.bravitra.uicore.hide
import com.bravitra.uicore.hideIf
import com.bravitra.uicore.show
import com.bravitra.uicore.showIf
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Holds the Drinks screens as a mix of tabs and titles depending on which drink categories are available.
 */
class DrinksFragment : BaseFragment<FragmentDrinksBinding>(FragmentDrinksBinding::inflate) {

    internal val viewModel by viewModels<DrinksViewModel>()

    /**
     * Last list handed to refreshUI; each new state is compared with it so an equal list does not
     * rebuild the adapter and tabs.
     */
    private var shownRecipes: List<Recipe>? = null

    /**
     * Kept so refreshUI can detach the previous mediator before binding a new one to the same
     * TabLayout and ViewPager.
     */
    private var tabMediator: TabLayoutMediator? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val navController = findNavControllerSafe()
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.getUiState().collect { state ->
                    binding.ivCoffeeMaker.setImageResource(
                        if (state.deviceColor == DeviceColor.BLACK) {
                            R.drawable.img_coffee_maker_black_large
                        } else {
                            R.drawable.img_coffee_maker_silver_large
                        }
                    )
                    // The null-adapter check covers a recreated view: shownRecipes lives on the
                    // fragment and survives, while the binding is new, so equal recipes alone
                    // would leave the pager empty.
                    if (!state.recipes.isNullOrEmpty() &&
                        (state.recipes != shownRecipes || binding.viewPager.adapter == null)) {
                        shownRecipes = state.recipes
                        refreshUI(state.recipes)
                    }
                    if (state.error != null) {
                        Toast.makeText(attachedContext, state.error.message, Toast.LENGTH_SHORT).show()
                        // Reported as handled right after the toast, so the view model can clear
                        // the error from later states.
                        viewModel.errorShown()
                    }
                    updateRecipesState(state.recipesState)
                    // The view model is told first, then the recipe is fetched by id. On success,
                    // the name dialog opens in sharing mode once the fragment's own lifecycle (not
                    // the view's) reaches started.
                    state.sharingRecipe?.id?.let { recipeId ->
                        viewModel.recipeShared()
                        RecipesRepository.getSharedRecipe(recipeId).onSuccess { recipe ->
                            lifecycle.withStarted {
                                navController?.navigateSafe(
                                    DrinksFragmentDirections.actionDrinksFragmentToRecipeNameDialogFragment(
                                        recipe,
                                        sharing = true
                                    )
                                )
                            }
                        }
                    }
                    // New recipes, not over a shared recipe's link; the pop-up waits until the drinks screen shows (its tab may be in the background).
                    if (arguments?.getString("recipeId") == null && !state.recipes.isNullOrEmpty() &&
                        RecipesRepository.storeNewRecipes(state.recipes)) viewLifecycleOwner.lifecycle.withResumed {
                        navController?.navigateSafe(DrinksFragmentDirections.actionDrinksFragmentToNewRecipePopUpFragment())
                    }
                }
            }
        }
        // A recipe picked in a child screen pops back to this destination, keeping it, then opens
        // the usage dialog with the recipe's slug, technical flag and constant id.
        setResultHandler<Recipe>(this@DrinksFragment, R.id.drinksFragment, "RECIPE") { recipe ->
            navController?.popBackStackSafe(R.id.drinksFragment, false)
            navController?.navigateSafe(
                DrinksFragmentDirections.actionGlobalUsageParentDialogFragment(
                    recipe.slug,
                    recipe.isTechnical(),
                    false,
                    recipe.getConstantId()
                )
            )
        }
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    internal fun refreshUI(recipes: List<Recipe>) {
        // Usual drinks is always tab 0. Seasonal is added if any technical recipe's slug is an
        // available seasonal type, and milk drinks if a "ristretto" recipe exists. Example:
        // ristretto present but no seasonal match gives [usual, milk], so milk is index 1.
        val fragments = mutableListOf<Pair<Int, SelectDrinkFragment>>(R.string.usual_drinks to UsualDrinksFragment())
        recipes.firstOrNull { recipe ->
            recipe.isTechnical() && RecipesRepository.availableSeasonalDrinkTypes.contains(recipe.slug)
        }?.let {
            fragments += R.string.seasonal_drinks to SeasonalDrinksFragment()
        }
        recipes.firstOrNull { recipe -> recipe.slug == "ristretto" }?.let {
            fragments += R.string.plus_milk to MilkDrinksFragment()
        }

        // With only the usual tab, the tab strip is hidden and the plain title is shown instead.
        binding.tabLayout.showIf(fragments.size > 1)
        binding.tvTitle.hideIf(fragments.size > 1)
        val adapter = DrinksFragmentsAdapter(
            fragment = this,
            items = fragments
        )
        binding.viewPager.adapter = adapter
        // Allows up to three neighbouring pages to stay created, which covers every tab this
        // method can add.
        binding.viewPager.offscreenPageLimit = 3
        tabMediator?.detach()
        tabMediator = TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = getString(fragments[position].first)
        }.also { it.attach() }
    }

    /**
     * Each state sets the panel's texts and its tap action: loading clears the tap action, an
     * error retries loadRecipes, and an invalid share token navigates elsewhere. Loaded swaps the
     * panel for the recipe list, and any other state leaves the views unchanged.
     */
    internal fun updateRecipesState(loadingState: RecipesRepository.RequestState) {
        when (loadingState) {
            RecipesRepository.RequestState.LOADING -> {
                binding.clLoading.show()
                binding.llRecipes.hide()
                // Cleared so a tap listener left by an earlier error state cannot fire while
                // loading.
                binding.clLoading.setOnClickListener(null)
                binding.tvLoadingTitle.setText(R.string.loading_recipes)
                binding.tvDescription.setText(R.string.loading_recipes_from_roaster)
                binding.ivError.hide()
            }

            RecipesRepository.RequestState.ERROR -> {
                binding.clLoading.show()
                binding.llRecipes.hide()
                binding.tvLoadingTitle.setText(R.string.loading_recipes_failed_title)
                binding.clLoading.setOnClickListener {
                    viewModel.loadRecipes()
                }
                binding.tvDescription.setText(R.string.loading_recipes_failed_description)
                binding.ivError.show()
            }

            RecipesRepository.RequestState.INVALID_SHARE_TOKEN -> {
                binding.clLoading.show()
                binding.llRecipes.hide()
                binding.tvLoadingTitle.setText(R.string.loading_recipes_guest_failed_title)
                binding.clLoading.setOnClickListener {
                    // Navigation waits until the fragment is started. It goes through the coffee
                    // maker nav host, not this fragment's nav controller.
                    lifecycleScope.launch {
                        lifecycle.withStarted {
                            activity?.findNavControllerSafe(R.id.coffeeMakerNavHostFragment)?.navigateSafe(
                                CoffeeMakerInitialFragmentDirections.actionCoffeeMakerInitialFragmentToCheckDeviceAvailabilityFragment()
                            )
                        }
                    }
                }
                binding.tvDescription.setText(R.string.loading_recipes_failed_description)
                binding.ivError.show()
            }

            RecipesRepository.RequestState.LOADED -> {
                binding.clLoading.hide()
                binding.llRecipes.show()
            }

            else -> Unit
        }
    }

    @Subscribe
    fun onSeasonalDrinkEvent(event: SeasonalDrinkEvent) {
        // Index 1 is where refreshUI places the seasonal tab when it exists. The jump is instant,
        // with no smooth scroll, and is skipped if that page is already showing.
        if (binding.viewPager.currentItem != SPECIALS_TAB) {
            binding.viewPager.setCurrentItem(SPECIALS_TAB, false)
        }
    }

    companion object {
        const val SPECIALS_TAB = 1
    }
}
