package com.bravitra.spinncoffee.broadcast.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.bravitra.spinncoffee.app.AppConstants
import com.bravitra.spinncoffee.ui.activities.main.MainActivity

/**
 * Receives the taps on the home-screen recipe widgets. It opens the app with the widget's action,
 * which MainFragment routes to the coffee maker tab, and passes on the tapped recipe ("RECIPE")
 * and the widget size ("WIDGET_TYPE") for the drinks screen. A tap on the setup layout carries no
 * recipe and only opens the tab.
 */
class WidgetRecipesReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == AppConstants.WIDGET_RECIPE) {
            context.startActivity(Intent(context, MainActivity::class.java).apply {
                action = intent.action
                intent.extras?.let { putExtras(it) }
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            })
        }
    }
}
