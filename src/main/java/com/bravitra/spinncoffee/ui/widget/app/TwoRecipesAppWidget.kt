package com.bravitra.spinncoffee.ui.widget.app

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context

/**
 * Home-screen widget with two recipes of the last used coffee maker; the recipes are picked in
 * DrinksAppWidgetConfigureActivity.
 */
class TwoRecipesAppWidget : AppWidgetProvider() {
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        updateAppWidgets(this, context, appWidgetManager, appWidgetIds)
    }
}
