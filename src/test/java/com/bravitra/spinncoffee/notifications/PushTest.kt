/*
 * Checks, for each push category, whether the messaging service posts a notification and what a
 * tap on it starts, with a signed-in user under Robolectric. signedIn launches the main activity,
 * registers a fresh user, grants the notification permission and hands the service a new token,
 * then waits until NotificationsRepository holds it. push snapshots the posted notifications,
 * delivers the data on a separate thread, and returns the one notification the message added. A
 * tap sends the notification's content intent and reads the next started activity from the
 * application shadow. The test then either builds a new MainActivity from that intent or hands the
 * intent to the running one, and searches the fragment tree for the expected screen.
 */
package com.bravitra.spinncoffee.notifications

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import androidx.navigation.fragment.NavHostFragment
import com.bravitra.model.marketplace.user.User
import com.bravitra.repos.NotificationsRepository
import com.bravitra.repos.UsersRepository
import com.bravitra.spinncoffee.AppTestSupport.await
import com.bravitra.spinncoffee.AppTestSupport.idle
import com.bravitra.spinncoffee.AppTestSupport.launch
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.host.HostApplication
import com.bravitra.spinncoffee.service.push.SpinnFirebaseMessagingService
import com.bravitra.spinncoffee.ui.activities.main.MainActivity
import com.bravitra.spinncoffee.ui.fragment.MainFragment
import com.bravitra.spinncoffee.ui.fragment.account.autoorder.AutoOrderInitialFragment
import com.bravitra.spinncoffee.ui.fragment.account.autoorder.notification.LowBeansParentDialogFragment
import com.bravitra.spinncoffee.ui.fragment.account.credits.AddCreditCodeDialogFragment
import com.bravitra.spinncoffee.ui.fragment.account.orders.MyOrdersFragment
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.android.controller.ActivityController
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/** Pushes from the messaging service: which show, and where a tap on each leads. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PushTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so every read returns the notification manager shadow's current list; push relies
     * on this to compare the list before and after a message.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    /** The app signed in, allowed to notify, and registered for pushes as Firebase hands it a token. */
    private fun signedIn(): ActivityController<MainActivity> {
        val main = launch()
        idle(3000)
        // The nanoTime suffix gives every run a new email, so registration never meets an account
        // left by an earlier run.
        await { UsersRepository.register(User(id = "", email = "u${System.nanoTime()}@example.com").apply { password = "Secret123!" }) }
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The token goes through a freshly created service instance, as Firebase would deliver it
        // to a new service.
        Robolectric.buildService(SpinnFirebaseMessagingService::class.java).create().get().onNewToken("token-${System.nanoTime()}")
        // Polls at most 100 times, idling 200 ms each time (about 20 s in all), until the token
        // reaches the repository; it does not fail on timeout, so a missing token shows up only in
        // later asserts.
        repeat(100) { if (NotificationsRepository.androidDeviceToken == null) idle(200) }
        return main
    }

    /** Firebase delivers a message on a thread of its own. */
    private fun push(vararg data: Pair<String, String>): Notification? {
        // Taken as a set before delivery, so the result can only be a notification this message
        // added.
        val before = notifications.toSet()
        val service = Robolectric.buildService(SpinnFirebaseMessagingService::class.java).create().get()
        // join makes onMessageReceived finish on its own thread before the main looper is idled.
        Thread { service.onMessageReceived(RemoteMessage.Builder("test@fcm.example").setData(mapOf(*data)).build()) }
            .apply { start() }.join()
        // Lets main-thread work that the service posted run, so a notification it queues is
        // already in the list.
        idle(500)
        // Null both when nothing new was posted and when more than one new notification appeared.
        return notifications.singleOrNull { it !in before }
    }

    /**
     * Depth-first, each parent before its children, so dialogs held by child fragment managers are
     * found too.
     */
    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /**
     * single() throws unless exactly one MainFragment sits in the main container's nav host.
     */
    private fun MainActivity.main() =
        (supportFragmentManager.findFragmentById(R.id.main_container) as NavHostFragment).childFragmentManager.fragments
            .filterIsInstance<MainFragment>().single()

    @Test
    fun aLowBeansPushShowsAndItsTapOpensTheLowBeansOrder() {
        signedIn()
        // The items JSON is what the repository reads its low-beans products from; the product id
        // p011 is asserted two lines on.
        val shown = push("category" to "LowBeans", "title" to "Your beans run low", "body" to "Reorder",
            "items" to """[{"id":"b1","product_id":"p011","variant_id":"p011-v1","quantity":1}]""")!!
        assertEquals("Your beans run low", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals(listOf("p011"), NotificationsRepository.lowBeansProducts.value?.map { it.productId })
        shown.contentIntent.send()
        val opened = shadowOf(app).nextStartedActivity
        // A bitwise check: the started activity must carry FLAG_ACTIVITY_CLEAR_TASK, so it opens
        // as a fresh task.
        assertTrue(opened.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        // A new MainActivity is built from the tap's intent, as when the app starts from the
        // notification.
        val main = Robolectric.buildActivity(MainActivity::class.java, opened).setup().get()
        idle(3000)
        assertNotNull(fragments(main.supportFragmentManager).firstOrNull { it is LowBeansParentDialogFragment })
    }

    @Test
    fun aCleaningPushOpensTheCoffeeMakerTabThroughTheNotificationReceiver() {
        val main = signedIn()
        val shown = push("category" to "NeedCleaning", "title" to "Time to clean", "body" to "Run a cleaning", "thing_name" to "m1")!!
        shown.contentIntent.send()
        idle()
        val opened = shadowOf(app).nextStartedActivity
        // The tap reaches the receiver, which starts the activity with this action and the
        // THING_NAME extra copied from the push's thing_name.
        assertEquals("com.bravitra.spinncoffee.app.AppConstants.NOTIFICATION_NEED_CLEANING", opened.action)
        assertEquals("m1", opened.getStringExtra("THING_NAME"))
        // The running activity is single-task: it gets the intent, paused as on a device.
        main.pause().newIntent(opened).resume()
        idle()
        // Index 3 is the tab this test's name calls the coffee maker tab; the new intent must have
        // switched to it.
        assertEquals(3, main.get().main().binding.bottomTabs.selectedTabPosition)
    }

    @Test
    fun aCoffeeReadyPushShowsAndOneWithoutBodyDoesNot() {
        signedIn()
        assertEquals("Coffee is ready", push("category" to "CoffeeReady", "title" to "Coffee is ready", "body" to "Enjoy")!!
            .extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        // With no body in the data, push returns null, meaning no new notification was posted.
        assertEquals(null, push("category" to "CoffeeReady", "title" to "No body"))
    }
    @Test
    fun aShippingPushWithoutATrackingLinkShows() {
        signedIn()
        // No track-url key here; the safe calls let a missing notification fail the assert rather
        // than throw.
        val shown = push("category" to "ShippingConfirmation", "title" to "Your coffee shipped", "body" to "On its way")
        assertEquals("Your coffee shipped", shown?.extras?.getCharSequence(Notification.EXTRA_TITLE)?.toString())
    }

    /** What a tap opens: the screen its deep link names, or the coffee maker tab through the receiver with the reminder's action. */
    @Test
    fun theOtherPushKindsOpenTheirScreens() {
        signedIn()
        // Each entry pairs a push's data with the fragment class its tap must open.
        val screens = listOf(
            mapOf("category" to "RedeemCoffeeCredit", "code" to "WELCOME10") to AddCreditCodeDialogFragment::class.java,
            mapOf("category" to "OrderConfirmation", "items" to """[{"name":"Huila","price":12.5,"quantity":1}]""") to MyOrdersFragment::class.java,
            mapOf("category" to "ShippingConfirmation", "track-url" to "https://track.example/1") to MyOrdersFragment::class.java,
            mapOf("category" to "OrderRefunded") to MyOrdersFragment::class.java,
            mapOf("category" to "AutoOrderFailure") to AutoOrderInitialFragment::class.java,
        )
        for ((data, screen) in screens) {
            // The title and body are merged into each case's map (the right-hand map wins on equal
            // keys), then spread as pairs into push.
            push(*(data + mapOf("title" to "t", "body" to "b")).toList().toTypedArray())!!.contentIntent.send()
            val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup()
            idle(3000)
            // The category is the failure message, so a failing case names itself.
            assertNotNull(data["category"], fragments(main.get().supportFragmentManager).firstOrNull { screen.isInstance(it) })
            // The activity is torn down before the next case, so its fragments cannot satisfy the
            // next lookup.
            main.pause().stop().destroy()
            Thread.sleep(1000) // one push a second: the id is the second it came in
        }
        // The second element is the suffix of the action the receiver starts the activity with.
        for (kind in listOf("NeedDescaling" to "NEED_DESCALING", "NeedWaterFilterChange" to "NEED_WATER_FILTER_CHANGE")) {
            // These kinds are only checked for the action they start; no activity is built from
            // the intent.
            push("category" to kind.first, "title" to "t", "body" to "b", "thing_name" to "m1")!!.contentIntent.send()
            idle()
            assertEquals("com.bravitra.spinncoffee.app.AppConstants.NOTIFICATION_${kind.second}", shadowOf(app).nextStartedActivity.action)
            Thread.sleep(1000)
        }
    }
}
