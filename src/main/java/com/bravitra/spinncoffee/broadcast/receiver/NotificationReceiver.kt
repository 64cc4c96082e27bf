package com.bravitra.spinncoffee.broadcast.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import com.bravitra.spinncoffee.ui.activities.main.MainActivity
import com.bravitra.spinncoffee.util.NotificationUtils

/**
 * A tap on a coffee maker notification: closes it and opens the app with the notification's action,
 * which MainFragment routes to the coffee maker tab.
 */
class NotificationReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        NotificationManagerCompat.from(context).cancel(intent.getIntExtra(NotificationUtils.NOTIFICATION_ID, 0))
        context.startActivity(Intent(context, MainActivity::class.java).apply {
            action = intent.action
            putExtra(NotificationUtils.THING_NAME, intent.getStringExtra(NotificationUtils.THING_NAME))
            putExtra("PROCESSED", false)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        })
    }
}
