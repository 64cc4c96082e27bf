/*
 * Lets the user choose which coffee recipes a home-screen widget shows, then saves the choice and
 * redraws the widget. onCreate reads the widget id from the launching intent and sets the
 * selection limit from the widget's provider class. It then builds the list and loads recipes for
 * the last device in a coroutine. Item clicks only refresh the add button's enabled state.
 * Pressing the button stores the adapter's selected ids under the widget id, calls updateAppWidget
 * and returns RESULT_OK with that id.
 */
package com.bravitra.spinncoffee.ui.widget.app

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bravitra.model.iot.Recipe
import com.bravitra.repos.DevicesRepository
import com.bravitra.repos.RecipesRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.DrinksAppWidgetConfigureBinding
import com.bravitra.spinncoffee.ui.adapter.coffeemaker.RecipesAdapter
import com.bravitra.uicore.decorators.ItemOffsetDecoration
import kotlinx.coroutines.launch

/**
 * The configuration screen for the recipe app widgets.
 */
class DrinksAppWidgetConfigureActivity : AppCompatActivity(), RecipesAdapter.OnItemClickListener {
    /**
     * Holds INVALID_APPWIDGET_ID until onCreate reads the intent extra; onCreate finishes at once
     * if it is still invalid.
     */
    private var appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID
    private lateinit var recipesAdapter: RecipesAdapter
    private var onClickListener = View.OnClickListener {
        RecipesRepository.setWidgetRecipes(appWidgetId, recipesAdapter.selectedIds)
        // It is the responsibility of the configuration activity to update the app widget
        val appWidgetManager = AppWidgetManager.getInstance(this@DrinksAppWidgetConfigureActivity)
        // The provider class name is passed to updateAppWidget together with the id, so the redraw
        // matches this widget's class.
        val appWidgetClass = appWidgetManager.getAppWidgetInfo(appWidgetId).provider.className
        updateAppWidget(this@DrinksAppWidgetConfigureActivity, appWidgetManager, appWidgetId, appWidgetClass)
        // Make sure we pass back the original appWidgetId
        val resultValue = Intent()
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        setResult(RESULT_OK, resultValue)
        finish()
    }
    /**
     * NONE skips locking because the binding is only reached from onCreate and UI callbacks on the
     * main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { DrinksAppWidgetConfigureBinding.inflate(layoutInflater) }

    override fun onCreate(icicle: Bundle?) {
        super.onCreate(icicle)

        // Reporting cancellation first means backing out, or finishing early for an invalid id,
        // tells the host not to add the widget.
        setResult(RESULT_CANCELED)

        setContentView(binding.root)
        binding.addButton.setOnClickListener(onClickListener)

        // Find the widget id from the intent.
        val intent = intent
        val extras = intent.extras
        if (extras != null) {
            appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        }
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish()
            return
        }
        val appWidgetManager = AppWidgetManager.getInstance(this)
        val appWidgetClass = appWidgetManager.getAppWidgetInfo(appWidgetId).provider.className

        // For example, a FourRecipesAppWidget caps selection at 4, and any unrecognized provider
        // falls back to 1. This call must come before the coroutine and observer because it
        // creates the lateinit adapter they use.
        fillDrinks(
            when (appWidgetClass) {
                FourRecipesAppWidget::class.java.name -> 4
                TwoRecipesAppWidget::class.java.name -> 2
                else -> 1
            }
        )

        lifecycleScope.launch {
            val device = DevicesRepository.getLastDeviceThingName()
            // A missing device and a failed fetch both end up as null recipes and take the else
            // branch.
            val recipes = if (device == null) null else RecipesRepository.getRecipes(device).getOrNull()
            if (recipes != null) {
                // Technical recipes are dropped and the rest are sorted by stored order. The ids
                // saved earlier for this widget are passed in as the current selection.
                recipesAdapter.setDataSource(
                    recipes.filter { !it.isTechnical() }.sortedBy { RecipesRepository.getRecipeOrder(it.slug) }.toMutableList(),
                    DevicesRepository.isMlUnit.value!!, RecipesRepository.getWidgetRecipes(appWidgetId)
                )
                binding.addButton.isEnabled = recipesAdapter.selectedIds.isNotEmpty()
            } else {
                // With no recipes to offer, the activity still returns RESULT_OK with the id, so
                // nothing new is saved before finishing.
                val resultValue = Intent()
                resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                setResult(RESULT_OK, resultValue)
                finish()
            }
        }

        // Rebinds every row whenever isMlUnit changes. Observing is tied to this activity's
        // lifecycle.
        DevicesRepository.isMlUnit.observe(this) {
            recipesAdapter.notifyDataSetChanged()
        }
    }

    /**
     * maxSelected becomes the adapter's selection cap. The decoration uses R.dimen.zero for the
     * offset and R.dimen.one for the bottom offset of each item.
     */
    private fun fillDrinks(maxSelected: Int) {
        recipesAdapter = RecipesAdapter(onItemClickListener = this, isMultipleSelectable = true, maxSelectedItems = maxSelected)
        binding.rvDrinks.setHasFixedSize(true)
        binding.rvDrinks.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.rvDrinks.adapter = recipesAdapter
        binding.rvDrinks.isNestedScrollingEnabled = false
        binding.rvDrinks.addItemDecoration(
            ItemOffsetDecoration(binding.rvDrinks.context, R.dimen.zero, bottomItemOffsetId = R.dimen.one)
        )
    }

    /**
     * Ignores which recipe was clicked and only re-derives the add button's enabled state from the
     * adapter's current selection.
     */
    override fun onItemClick(recipe: Recipe, recipeId: String) {
        binding.addButton.isEnabled = recipesAdapter.selectedIds.isNotEmpty()
    }
}
