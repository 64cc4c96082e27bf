/*
 * Shows drinks in a two-column grid and keeps their blocked state in step with the device shadow
 * and the cookbook request state. Subclasses supply only onDrinkClick, which the adapter uses as
 * its click callback.
 */
package com.bravitra.spinncoffee.ui.fragment.base

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.bravitra.core.util.combineWith
import com.bravitra.devicesdk.DeviceManager
import com.bravitra.repos.RecipesRepository
import com.bravitra.repos.RecipesRepository.RequestState
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentSelectDrinkBinding
import com.bravitra.spinncoffee.ui.adapter.coffeemaker.DrinksAdapter
import com.bravitra.uicore.decorators.ItemOffsetDecoration

abstract class SelectDrinkFragment : BaseFragment<FragmentSelectDrinkBinding>(FragmentSelectDrinkBinding::inflate) {

    protected var drinksAdapter: DrinksAdapter = DrinksAdapter (::onDrinkClick)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        fillDrinks()


        // Pairs the latest shadow and cookbook state and observes them with viewLifecycleOwner, so
        // each pair recalculates both block flags while the view exists.
        combineWith(
            DeviceManager.deviceShadow,
            RecipesRepository.cookBookState
        ) { shadow, state ->
            shadow to state
        }.observe(viewLifecycleOwner) { (shadow, state) ->

            // Without a shadow everything is blocked
            val drinksBlock = shadow?.let {
                // Drinks are blocked when the device is disconnected, the cookbook is loading, or
                // any recipe blocker is shown; a connected shadow with a loaded cookbook and one
                // shown recipe blocker still gives true.
                !shadow.connected ||
                listOf(RequestState.LOADING).contains(state) ||
                !shadow.getRecipesBlockers().all { !it.show }
            } ?: true

            // Brewing depends only on brewing blockers, not on connection or loading; a null
            // shadow blocks both.
            val brewBlock = shadow?.let {
                shadow.getBrewingBlockers().any { it.show }
            } ?: true

            drinksAdapter.blockAllRecipes(drinksBlock, brewBlock)
        }
    }

    abstract fun onDrinkClick(drinkType: String)

    private fun fillDrinks() {
        binding.rvDrinks.setHasFixedSize(true)
        // The grid has two columns, and nested scrolling is turned off below.
        binding.rvDrinks.layoutManager = GridLayoutManager(binding.rvDrinks.context, 2, GridLayoutManager.VERTICAL, false)
        binding.rvDrinks.adapter = drinksAdapter
        binding.rvDrinks.isNestedScrollingEnabled = false
        binding.rvDrinks.addItemDecoration(
            ItemOffsetDecoration(
                binding.rvDrinks.context,
                R.dimen.half
            )
        )
    }
}
