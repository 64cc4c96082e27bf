/*
 * Receives Firebase Cloud Messaging events and routes them. Pushes that the Intercom client
 * recognizes from the data map are handed to it; any other message goes through sendNotification.
 * Token refreshes are forwarded to both the app server and Intercom. A local notification is
 * posted only if NotificationsRepository holds a device token, the data map has both "title" and
 * "body", and POST_NOTIFICATIONS is granted. Category-specific setup of the builder is delegated
 * to NotificationUtils.buildPushByCategory.
 */
package com.bravitra.spinncoffee.service.push

import android.Manifest
import android.app.Notification
import android.content.pm.PackageManager
import android.util.Log

import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.bravitra.repos.NotificationsRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.util.NotificationUtils

import io.intercom.android.sdk.push.IntercomPushClient

/**
 * The push notification service of the application
 */
class SpinnFirebaseMessagingService : FirebaseMessagingService() {
    /**
     * One client instance serves both the message and token callbacks for the lifetime of the
     * service.
     */
    private val intercomPushClient = IntercomPushClient()

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val push = remoteMessage.data

        // Only the data map is examined, so a notification payload outside it plays no part in
        // this choice.
        if (intercomPushClient.isIntercomPush(push)) {
            intercomPushClient.handlePush(application, push)
        } else {
            sendNotification(remoteMessage)
        }
    }

    /**
     * Called when a new FCM token is generated; registers it with the server and with Intercom.
     */
    override fun onNewToken(token: String) {
        NotificationUtils.sendRegistrationToServer(token)
        intercomPushClient.sendTokenToIntercom(application, token)
        super.onNewToken(token)
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param remoteMessage FCM message body received.
     */
    private fun sendNotification(remoteMessage: RemoteMessage) {
        Log.d(TAG, "Message data payload: ${remoteMessage.data}")

        // If no device token is stored, the message is only logged and nothing is shown.
        if (NotificationsRepository.androidDeviceToken != null) {
            val notificationManager = NotificationManagerCompat.from(this)

            // This runs on every message, but registering an id that already exists does not
            // create a second channel.
            notificationManager.createNotificationChannel(
                NotificationChannelCompat.Builder(
                    getString(R.string.default_notification_channel_id),
                    NotificationManagerCompat.IMPORTANCE_HIGH,
                )
                    .setName("Spinn")
                    .build()
            )

            // Both keys must be non-null in the data map; a message with only a title or only a
            // body posts nothing.
            if (remoteMessage.data["title"] != null && remoteMessage.data["body"] != null) {
                val notificationBuilder = NotificationCompat.Builder(
                    this, getString(R.string.default_notification_channel_id)
                ).setSmallIcon(R.drawable.ic_notification)
                    .setContentTitle(remoteMessage.data["title"])
                    .setStyle(NotificationCompat.BigTextStyle().bigText(remoteMessage.data["body"]))
                    .setColor(
                        ContextCompat.getColor(
                            com.bravitra.spinncoffee.app.Application.appContext,
                            android.R.color.black
                        ))
                    .setContentText(remoteMessage.data["body"])
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setGroupSummary(true)

                // The id is the current time in whole seconds, for example 12_345_678 ms gives
                // 12_345. Two pushes in the same second share an id, so the later one replaces the
                // earlier.
                val pushID = (System.currentTimeMillis() / 1000).toInt()
                // This is called before build(), so any changes it makes to the builder appear in
                // the posted notification. It receives the same id that notify uses.
                NotificationUtils.buildPushByCategory(
                    notificationBuilder, remoteMessage.data, pushID
                )

                val notif = notificationBuilder.build()

                // The check runs after the notification is built, so when permission is missing
                // the finished notification is simply discarded.
                if (ActivityCompat.checkSelfPermission(
                        this, Manifest.permission.POST_NOTIFICATIONS
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    return
                }

                notificationManager.notify(pushID, notif)
            }
        }
    }

    companion object {
        private const val TAG = "MyFirebaseMsgService"
    }
}
