/*
 * Renders the home-screen recipe widgets for the one-, two- and four-recipe providers. Both entry
 * points, a provider's onUpdate and updateAllWidgets, run on Dispatchers.Default in the
 * application's appScope and call updateAppWidget once per widget id. updateAppWidget reads the
 * last device and that widget's selected recipes from the repositories, picks a layout by the
 * provider class name, and lets fillItem bind each recipe slot. When either lookup is missing, it
 * shows a setup layout instead. Every tap is sent as a broadcast to WidgetRecipesReceiver.
 */
package com.bravitra.spinncoffee.ui.widget.app

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import com.bravitra.model.iot.Recipe
import com.bravitra.repos.DevicesRepository
import com.bravitra.repos.RecipesRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.app.AppConstants
import com.bravitra.spinncoffee.app.Application
import com.bravitra.spinncoffee.broadcast.receiver.WidgetRecipesReceiver
import com.bravitra.spinncoffee.util.ImageHelper.withWidthHeight
import com.bravitra.uicore.loadWidgetImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Home-screen widget with one recipe of the last used coffee maker; the recipe is picked in
 * DrinksAppWidgetConfigureActivity.
 */
class OneRecipeAppWidget : AppWidgetProvider() {
    /**
     * Passes this provider so updateAppWidgets can call goAsync on it and dispatch on its class
     * name.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        updateAppWidgets(this, context, appWidgetManager, appWidgetIds)
    }
}

/**
 * Fills the provider's widgets off the main thread, because updateAppWidget blocks on the
 * repositories. The broadcast is kept alive until all of them are updated.
 */
internal fun updateAppWidgets(
    provider: AppWidgetProvider, context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray,
) {
    val pendingResult = provider.goAsync()
    Application.instance.appScope.launch(Dispatchers.Default) {
        for (appWidgetId in appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId, provider.javaClass.name)
        }
        // Runs only after the loop, so the broadcast stays pending until every id in appWidgetIds
        // has been pushed.
        pendingResult?.finish()
    }
}

/**
 * Refreshes every placed widget of all three providers outside any broadcast, so no goAsync is
 * needed. It returns the Job so a caller can wait for it or cancel it.
 */
fun updateAllWidgets(): Job =
    Application.instance.appScope.launch(Dispatchers.Default) {
        val providers = listOf(
            OneRecipeAppWidget::class.java,
            TwoRecipesAppWidget::class.java,
            FourRecipesAppWidget::class.java
        )
        val appWidgetManager = AppWidgetManager.getInstance(Application.appContext)
        for (provider in providers) {
            // The ids are looked up per provider class, so each widget is rendered with its own
            // provider's name and layout.
            val ids = AppWidgetManager.getInstance(Application.appContext).getAppWidgetIds(
                ComponentName(
                    Application.appContext,
                    provider
                )
            )
            for (appWidgetId in ids) {
                updateAppWidget(Application.appContext, appWidgetManager, appWidgetId, provider.name)
            }
        }
    }

/**
 * Blocks the calling thread on repository reads, so call it only from a background dispatcher, as
 * both callers here do.
 */
fun updateAppWidget(
    context: Context, appWidgetManager: AppWidgetManager,
    appWidgetId: Int,
    className: String,
) {
    var views = RemoteViews(context.packageName, R.layout.one_recipe_widget)

    // Recipes of the last used device that were selected for this widget
    val recipes = runBlocking {
        // With no last device the data is null and the widget falls through to the setup layout.
        val data = DevicesRepository.getLastDeviceThingName()?.let {
            RecipesRepository.getRecipes(it)
        }?.getOrNull()
        val selectedWidgetRecipes = RecipesRepository.getWidgetRecipes(appWidgetId)
        if (selectedWidgetRecipes != null && data != null) {
            // The filter keeps the device list's order, not the selection order. For example, data
            // [A, B, C] with selection {C, A} gives [A, C], so A fills the first slot and C the
            // second. An empty selection gives an empty, non-null list: slots are hidden rather
            // than showing setup.
            data.filter { it.getConstantId() in selectedWidgetRecipes }
        } else {
            null
        }
    }
    if (recipes != null) {
        // The layout is chosen by comparing the provider's fully qualified class name.
        if (className == OneRecipeAppWidget::class.java.name) {
            views = RemoteViews(context.packageName, R.layout.one_recipe_widget)

            // If there are fewer recipes than slots, getOrNull returns null for the extra slots.
            val recipeItem = recipes.getOrNull(0)
            if (recipeItem != null) {
                fillItem(
                    context,
                    views,
                    appWidgetId,
                    R.id.llFirst,
                    R.id.ivFirstRecipeItem,
                    R.id.tvFirstRecipeItemName,
                    R.id.tvFirstRecipeItemDescription,
                    recipeItem,
                    className
                )
            } else {
                // INVISIBLE rather than GONE keeps the empty slot's space, so the filled slots do
                // not shift.
                views.setViewVisibility(R.id.llFirst, View.INVISIBLE)
            }
        } else if (className == TwoRecipesAppWidget::class.java.name) {
            views = RemoteViews(context.packageName, R.layout.two_recipes_app_widget)

            val recipeItem0 = recipes.getOrNull(0)
            if (recipeItem0 != null) {
                fillItem(
                    context,
                    views,
                    appWidgetId,
                    R.id.llFirst,
                    R.id.ivFirstRecipeItem,
                    R.id.tvFirstRecipeItemName,
                    R.id.tvFirstRecipeItemDescription,
                    recipeItem0,
                    className
                )
            } else {
                views.setViewVisibility(R.id.llFirst, View.INVISIBLE)
            }

            // Index 1 is the second recipe of the filtered list; one selected recipe leaves this
            // slot hidden.
            val recipeItem1 = recipes.getOrNull(1)
            if (recipeItem1 != null) {
                fillItem(
                    context,
                    views,
                    appWidgetId,
                    R.id.llSecond,
                    R.id.ivSecondRecipeItem,
                    R.id.tvSecondRecipeItemName,
                    R.id.tvSecondRecipeItemDescription,
                    recipeItem1,
                    className
                )
            } else {
                views.setViewVisibility(R.id.llSecond, View.INVISIBLE)
            }
        } else if (className == FourRecipesAppWidget::class.java.name) {
            views = RemoteViews(context.packageName, R.layout.four_recipes_app_widget)

            val recipeItem0 = recipes.getOrNull(0)
            if (recipeItem0 != null) {
                fillItem(
                    context,
                    views,
                    appWidgetId,
                    R.id.llFirst,
                    R.id.ivFirstRecipeItem,
                    R.id.tvFirstRecipeItemName,
                    R.id.tvFirstRecipeItemDescription,
                    recipeItem0,
                    className
                )
            } else {
                views.setViewVisibility(R.id.llFirst, View.INVISIBLE)
            }

            val recipeItem1 = recipes.getOrNull(1)
            if (recipeItem1 != null) {
                fillItem(
                    context,
                    views,
                    appWidgetId,
                    R.id.llSecond,
                    R.id.ivSecondRecipeItem,
                    R.id.tvSecondRecipeItemName,
                    R.id.tvSecondRecipeItemDescription,
                    recipeItem1,
                    className
                )
            } else {
                views.setViewVisibility(R.id.llSecond, View.INVISIBLE)
            }


            val recipeItem2 = recipes.getOrNull(2)
            if (recipeItem2 != null) {
                fillItem(
                    context,
                    views,
                    appWidgetId,
                    R.id.llThird,
                    R.id.ivThirdRecipeItem,
                    R.id.tvThirdRecipeItemName,
                    R.id.tvThirdRecipeItemDescription,
                    recipeItem2,
                    className
                )
            } else {
                views.setViewVisibility(R.id.llThird, View.INVISIBLE)
            }

            // The fourth slot uses the llFour/ivFour ids; with three recipes or fewer it stays
            // invisible.
            val recipeItem3 = recipes.getOrNull(3)
            if (recipeItem3 != null) {
                fillItem(
                    context,
                    views,
                    appWidgetId,
                    R.id.llFour,
                    R.id.ivFourRecipeItem,
                    R.id.tvFourRecipeItemName,
                    R.id.tvFourRecipeItemDescription,
                    recipeItem3,
                    className
                )
            } else {
                views.setViewVisibility(R.id.llFour, View.INVISIBLE)
            }
        }
    } else {
        // This is the no-data case. The one-recipe widget gets the small setup layout, and any
        // other class name gets the large one.
        views = RemoteViews(
            context.packageName, when (className) {
                OneRecipeAppWidget::class.java.name -> {
                    R.layout.no_recipes_widget
                }

                else -> {
                    R.layout.no_recips_large_widget
                }
            }
        )

        // This intent carries no recipe extra. The receiver can tell it from a recipe tap only by
        // the missing extras.
        val intent = Intent(context, WidgetRecipesReceiver::class.java)
        intent.action = "com.bravitra.spinncoffee.app.AppConstants.WIDGET_RECIPE"

        // The request code is the flSetup id and the intent has no data, so all setup buttons on
        // every widget share one PendingIntent.
        views.setOnClickPendingIntent(
            R.id.flSetup,
            PendingIntent.getBroadcast(
                context,
                R.id.flSetup,
                intent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
            )
        )
    }
    // Pushes the whole RemoteViews, replacing what the widget showed before.
    appWidgetManager.updateAppWidget(appWidgetId, views)
}

/**
 * Binds one recipe into one slot: the tap broadcast, the name, the description and the image.
 * views is changed in place and pushed later by updateAppWidget.
 */
private fun fillItem(
    context: Context, views: RemoteViews, appWidgetId: Int, containerId: Int, imageViewId: Int,
    nameId: Int,
    descriptionId: Int,
    item: Recipe,
    className: String,
) {
    // The four-recipe widget reports WIDGET_MEDIUM_GRID and the two-recipe one WIDGET_MEDIUM. Any
    // other name, including the one-recipe widget, reports WIDGET_SMALL.
    val recipeScreenViewSource = when {
        className == FourRecipesAppWidget::class.java.name -> AppConstants.RecipeScreenViewSource.WIDGET_MEDIUM_GRID.toString()
        className == TwoRecipesAppWidget::class.java.name -> AppConstants.RecipeScreenViewSource.WIDGET_MEDIUM.toString()
        else -> AppConstants.RecipeScreenViewSource.WIDGET_SMALL.toString()
    }
    val intent = Intent(context, WidgetRecipesReceiver::class.java)
    intent.action = "com.bravitra.spinncoffee.app.AppConstants.WIDGET_RECIPE"
    intent.putExtra("RECIPE", item)
    intent.putExtra("WIDGET_TYPE", recipeScreenViewSource)
    // Extras are ignored when matching, so the data names the widget and slot; each slot of each
    // widget gets its own PendingIntent whatever the recipe id.
    intent.data = Uri.fromParts("widget", "$appWidgetId/$containerId", null)
    views.setOnClickPendingIntent(
        containerId,
        PendingIntent.getBroadcast(
            context, (item.id?.hashCode() ?: 0), intent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
        )
    )
    views.setTextViewText(nameId, item.name)
    views.setTextViewText(
        descriptionId,
        (if (item.isCustom()) "${item.parentName}, " else "") + RecipesRepository.getRecipeDescriptionStringResource(
            item.drinkSize,
            DevicesRepository.isMlUnit.value
        )
    )
    // The image URL is sized with the seventy_two dimension before it is loaded into imageViewId
    // for this widget id.
    views.loadWidgetImage(
        item.imageUrl.withWidthHeight(R.dimen.seventy_two), context, appWidgetId, imageViewId
    )
}
