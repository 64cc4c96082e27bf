/*
 * Shows a bottom sheet that pages through recipes flagged as new, marks them as shown, and lets
 * the user continue with the recipe on the selected tab. onViewCreated starts fillDrinks, which
 * builds the list of slugs and then, once the fragment is started, attaches the pager adapter and
 * tab layout. Each tab selection or reselection stores the slug in drinkType and rebinds the
 * continue button. Pressing continue pops this dialog and posts a SeasonalDrinkEvent on the
 * default EventBus carrying that slug.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use.drinks

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayout
import com.bravitra.model.notifications.NotificationCategory
import com.bravitra.repos.RecipesRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentNewRecipePopUpBinding
import com.bravitra.spinncoffee.events.SeasonalDrinkEvent
import com.bravitra.spinncoffee.ui.adapter.coffeemaker.NewSeasonalRecipesPagerAdapter
import com.bravitra.spinncoffee.ui.fragment.base.BottomSheetDialogAnalyticsFragment
import com.bravitra.spinncoffee.util.popBackStackSafe
import com.bravitra.uicore.hideIf
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class NewRecipePopUpFragment : BottomSheetDialogAnalyticsFragment<FragmentNewRecipePopUpBinding>(
    FragmentNewRecipePopUpBinding::inflate
), TabLayout.OnTabSelectedListener {

    private var drinkType: String? = null

    private var drinks: List<String>? = null

    private var seasonalDrinksAdapter: NewSeasonalRecipesPagerAdapter? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The sheet is configured in the show listener, when the dialog's layout is in place; if
        // the design_bottom_sheet frame is not found, the sheet keeps its defaults. With
        // skipCollapsed set, dragging down from the expanded state hides the sheet instead of
        // stopping at a peek height.
        dialog.setOnShowListener {
            val bottomSheet = (it as BottomSheetDialog)
                .findViewById<FrameLayout>(R.id.design_bottom_sheet)

            if (bottomSheet != null) {
                val behaviour = BottomSheetBehavior.from(bottomSheet)
                behaviour.state = BottomSheetBehavior.STATE_EXPANDED
                behaviour.isHideable = true
                behaviour.skipCollapsed = true

                bottomSheet.setBackgroundResource(R.drawable.inset_top_white_50)
            }
        }

        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fillDrinks()
    }

    /**
     * The coroutine belongs to lifecycleScope, so it is cancelled with the fragment. Slugs are
     * computed and marked as shown right away. withStarted then suspends until the lifecycle is at
     * least STARTED before it touches binding.
     */
    private fun fillDrinks() = lifecycleScope.launch {
        val newRecipes = RecipesRepository.getNewRecipes()

        // Only new recipes whose default variant has release notes, one per slug, in special order
        drinks = RecipesRepository.recipes.value
            ?.filter { recipe ->
                if (!newRecipes.contains(recipe.slug)) return@filter false
                val releaseNotes = RecipesRepository.getDefaultRecipeByCoffeeType(recipe.slug, technical = true)
                    ?.specialParams?.releaseNotes
                !releaseNotes.isNullOrBlank()
            }
            ?.distinctBy { it.slug }
            ?.sortedBy { RecipesRepository.getSpecialRecipeOrder(it.slug) }
            ?.map { it.slug }

        // A null recipes value leaves drinks null, so nothing is recorded as shown.
        drinks?.forEach {
            RecipesRepository.updateWithShown(it)
        }

        withStarted {
            // orEmpty turns a null list into an empty pager.
            seasonalDrinksAdapter = NewSeasonalRecipesPagerAdapter(drinks.orEmpty(), newRecipes)
            binding.viewPager.adapter = seasonalDrinksAdapter

            binding.tlDrink.isClickable = false
            binding.tlDrink.setupWithViewPager(binding.viewPager)
            binding.tlDrink.addOnTabSelectedListener(this@NewRecipePopUpFragment)

            // Tabs are hidden for zero or one drink; with three drinks they stay visible.
            binding.tlDrink.hideIf((drinks?.size ?: 0) <= 1)
            // Selecting tab 0 explicitly fires the listener, so drinkType and the continue button
            // are set before the user swipes.
            binding.tlDrink.selectTab(binding.tlDrink.getTabAt(0))
        }
    }

    private fun onTabSelected(position: Int) {
        // The click listener reads this field when it fires, and each selection replaces the
        // listener.
        drinkType = seasonalDrinksAdapter?.get(position)

        binding.btnContinue.setOnClickListener {
            // The slug is sent under the NEW_SPECIALS type key and is null if the adapter was
            // never set.
            popBackStackSafe(this)
            EventBus.getDefault().post(
                SeasonalDrinkEvent(
                    bundleOf(
                        NotificationCategory.NEW_SPECIALS.type to drinkType
                    )
                )
            )
        }
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        onTabSelected(tab.getPosition())
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    /**
     * Reselection runs the same path, so the button stays bound to the current tab.
     */
    override fun onTabReselected(tab: TabLayout.Tab) {
        onTabSelected(tab.getPosition())
    }
}
