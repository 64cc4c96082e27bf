/*
 * Robolectric tests of cleaning, descaling, filter change, release notes and diagnostics, run
 * against MachineRadio. The tests create a machine through MachineRadio.ask(), steer it and read
 * its reported state with the same call. online() creates a machine, an account and a registered
 * device, then opens the coffee maker tab. The text, view and tap helpers search every shown
 * window through reflection, so dialogs and popups are found along with the activity. waitFor()
 * polls with a deadline, answers Bluetooth enable requests and ticks HostPhone on each round, and
 * @After destroys the activity so it stops watching a machine that lasts beyond the test.
 */
package com.bravitra.spinncoffee.care

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.bravitra.devicesdk.DeviceManager
import com.bravitra.devicesdk.util.ConnectionLog
import com.bravitra.devicesdk.util.PermissionUtils
import com.bravitra.model.marketplace.user.User
import com.bravitra.repos.DevicesRepository
import com.bravitra.repos.UsersRepository
import com.bravitra.spinncoffee.AppTestSupport
import com.bravitra.spinncoffee.AppTestSupport.await
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.host.HostApplication
import com.bravitra.spinncoffee.host.HostPhone
import com.bravitra.spinncoffee.host.HostServices
import com.bravitra.spinncoffee.ui.activities.main.MainActivity
import com.bravitra.spinncoffee.ui.fragment.MainFragment
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.machine.MachineRadio
import java.util.UUID

/**
 * Care of the coffee maker against the stand-in machine: cleaning, descaling and filter change as
 * CleaningStateMachine drives them, the release notes after a firmware update, diagnostics.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class, shadows = [standin.machine.MachineScanner::class, HostServices::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CareTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: Activity
    /**
     * Nullable so that close() can run before anything has been launched.
     */
    private var controller: org.robolectric.android.controller.ActivityController<MainActivity>? = null

    @Before
    fun phone() {
        // The value is not used; it is read only for what its getter or initialiser does, and it
        // is read before HostPhone.setUp.
        AppTestSupport.services
        HostPhone.setUp(app)
        // Granting both permission sets up front lets the app's permission checks pass without
        // asking.
        shadowOf(app).grantPermissions(*PermissionUtils.BLUETOOTH_REQUIRED_PERMISSIONS, *PermissionUtils.SETUP_REQUIRED_PERMISSIONS)
    }

    /** The app closed: its screens stop watching the machine (DeviceManager and CleaningStateMachine outlive a test). */
    @After
    fun close() {
        // launch() also calls this first, so at most one MainActivity from these tests is watching
        // the machine at a time.
        controller?.pause()?.stop()?.destroy()
    }

    // ------------------------------------------------------------------------------------------ machine, screen

    private fun reported(thing: String): JSONObject =
        MachineRadio.ask("op" to "state", "thing" to thing).getJSONObject("state").getJSONObject("reported")

    /** A signed-in owner whose machine is on the home network, and the app open on its coffee maker screen. */
    private fun online(): String {
        // Only the new machine is in range, so a scan can find no other machine.
        val thing = MachineRadio.ask("op" to "new", "wifi" to "Home Wi-Fi").getString("thing").also { MachineRadio.inRange = setOf(it) }
        await {
            // A random address gives each test a fresh account, which then owns the device
            // registered below.
            UsersRepository.register(User(id = "", email = "care-${UUID.randomUUID()}@example.com").apply {
                password = "Secret123"
                type = User.UserTypeEnum.INDIVIDUAL
                group = User.UserGroupEnum.BUYERS
            })
        }.getOrThrow()
        // The device gets a random id and the name "Kitchen", which online() then waits to see on
        // screen.
        await { DeviceManager.registerDevice(UUID.randomUUID().toString(), thing, "Kitchen").getOrThrow() }
        launch()
        coffeeMakerTab()
        waitFor("the coffee maker screen") { text("Connected") && text("Kitchen") }
        return thing
    }

    private fun launch() {
        close()
        controller = AppTestSupport.launch()
        activity = controller!!.get()
        AppTestSupport.idle(3000)
    }

    private fun coffeeMakerTab() {
        val host = (activity as MainActivity).supportFragmentManager.findFragmentById(R.id.main_container) as NavHostFragment
        waitFor("the main screen") { host.childFragmentManager.fragments.any { it is MainFragment } }
        // Tab 3 is clicked on the single MainFragment. Clicking it again when it is already
        // selected is a reselection, which the diagnostics test counts on.
        host.childFragmentManager.fragments.filterIsInstance<MainFragment>().single().binding.bottomTabs.getTabAt(3)!!.view.performClick()
        AppTestSupport.idle(300)
    }

    @Suppress("UNCHECKED_CAST")
    private fun windows(): List<View> {
        // Reads WindowManagerGlobal's private mViews list, which holds the root view of every
        // attached window, dialogs included. This relies on framework internals through
        // reflection.
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(global.getMethod("getInstance").invoke(null)) as List<View>
        return views.filter { it.isShown }
    }

    /**
     * Walks the tree depth-first and in pre-order. A hidden view is skipped together with all its
     * children.
     */
    private fun views(root: View): Sequence<View> = sequence {
        if (!root.isShown) return@sequence
        yield(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) yieldAll(views(root.getChildAt(i)))
    }

    /**
     * The match is on a substring, so a longer text that contains the wanted words also counts.
     */
    private fun text(text: String) = windows().asSequence().flatMap { views(it) }.filterIsInstance<TextView>().any { it.text.contains(text) }
    /**
     * Searches the most recently added window first, so a dialog's view wins over a view with the
     * same id in a window beneath it.
     */
    private fun view(id: Int) = windows().reversed().asSequence().flatMap { views(it) }.firstOrNull { it.id == id }
    /**
     * Fails with the resource entry name when nothing matches. Each tap waits 1.5 s so the screen
     * can react before the next step.
     */
    private fun tap(id: Int) = (view(id) ?: error("no view ${app.resources.getResourceEntryName(id)}")).performClick().also { AppTestSupport.idle(1500) }

    /** The guide's three steps: next, next, start. */
    private fun guide() = repeat(3) { tap(R.id.btnContinue) }

    private fun waitFor(what: String, seconds: Int = 40, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!done()) {
            // On timeout this throws IllegalStateException and lists every visible text, which
            // shows which screen the flow stopped on.
            check(System.currentTimeMillis() < end) {
                "Waited in vain for $what; on the screen: " + windows().flatMap { views(it).filterIsInstance<TextView>().map { v -> v.text } }
            }
            // Only a Bluetooth enable request is answered, with RESULT_OK. It is first taken off
            // the queue, so it is not answered twice, and any other started activity stays queued
            // for the test to inspect.
            shadowOf(activity).peekNextStartedActivityForResult()?.takeIf { it.intent.action == BluetoothAdapter.ACTION_REQUEST_ENABLE }?.let {
                shadowOf(activity).nextStartedActivityForResult
                shadowOf(activity).receiveResult(it.intent, Activity.RESULT_OK, Intent())
            }
            // Ticks HostPhone on every round of polling, then lets the main looper run for 200 ms.
            HostPhone.tick(app)
            AppTestSupport.idle(200)
        }
    }

    // ------------------------------------------------------------------------------------------ the jobs

    /** Cleaning from the menu: guide, cleaning (the drip tray emptied halfway), rinse, filter flush, finished. */
    @Test
    fun cleaningRunsToItsEnd() {
        val thing = online()
        tap(R.id.ivSettings)
        tap(R.id.btnRunCleaning)
        tap(R.id.llCleaning)
        tap(R.id.btnContinue)
        guide()
        // Waits for both the screen and the machine's reported recipe, so the test checks that the
        // app actually started the machine and not just the screen.
        waitFor("the cleaning") { text("Cleaning in progress") && reported(thing).getString("RecipeNumber") == "12" }
        waitFor("the drip tray halfway") { text("Pull out the drip tray and empty it.") }
        // The cleaning takes longer, so this wait allows 60 s instead of 40.
        waitFor("the rinse guide", 60) { text("Caution: hot water") }
        guide()
        waitFor("the rinse") { text("Rinsing in progress") && reported(thing).getString("ProcessStatus") == "CLEANINGRINSE" }
        waitFor("the filter guide", 60) { text("Caution: hot water") }
        guide()
        waitFor("the filter flush") { text("Rinsing the water filter") && reported(thing).getString("RecipeNumber") == "14" }
        waitFor("the end", 60) { text("Cleaning complete") }
        tap(R.id.btnContinue)
        // "Start cleaning" must be gone, so the flow has closed and is not back at its first
        // screen.
        waitFor("the coffee maker screen") { !text("Start cleaning") && text("Connected") }
    }

    /** Descaling stopped halfway: the machine stops at once and the app is back on the coffee maker screen. */
    @Test
    fun descalingCancelledHalfWay() {
        val thing = online()
        tap(R.id.ivSettings)
        tap(R.id.btnRunCleaning)
        tap(R.id.llDescaling)
        tap(R.id.btnContinue)
        guide()
        waitFor("the descaling") { text("Descaling in progress") && reported(thing).getString("RecipeNumber") == "13" }
        // Cancels only once the reported ShotCount has fallen to 10 or less.
        waitFor("halfway") { reported(thing).getString("ShotCount").toInt() <= 10 }
        tap(R.id.ibClose)
        tap(R.id.btnConfirm)
        // Only 5 s are allowed, so the stop must follow the confirmation at once.
        waitFor("the machine stopped", 5) { reported(thing).getString("MachineStatus") == "STANDBY" }
        waitFor("the coffee maker screen") { text("Connected") && !text("Descaling") }
    }

    /** A new water filter: guide, flush, finished; the account's machine keeps the date of the change. */
    @Test
    fun filterChange() {
        val thing = online()
        tap(R.id.ivSettings)
        tap(R.id.btnNewFilter)
        tap(R.id.btnContinue)
        guide()
        waitFor("the filter flush") { text("Rinsing the water filter") && reported(thing).getString("RecipeNumber") == "14" }
        waitFor("the end", 60) { text("Water filter installation complete") }
        tap(R.id.btnContinue)
        waitFor("the date of the change") {
            // Asks the server again on every round. single() throws unless exactly one device has
            // this thing name.
            await { DevicesRepository.getDevices() }.getOrThrow().single { it.thingName == thing }.lastWaterFilterChangingAt != null
        }
        assertFalse(text("Start filter flush"))
    }

    /** A published firmware installed from About: the next start shows what is new in it (R.raw.release_notes). */
    @Test
    fun releaseNotesAfterAFirmwareUpdate() {
        val thing = online()
        // Publishes the version for the machine to find. The finally block withdraws it even when
        // the wait fails, so later tests are not offered it.
        MachineRadio.ask("op" to "release", "version" to "2.12.0")
        try {
            tap(R.id.ivSettings)
            tap(R.id.btnAboutDevice)
            tap(R.id.btnCheckUpdates)
            waitFor("the update", 60) { MachineRadio.ask("op" to "state", "thing" to thing).getString("firmware") == "2.12.0" }
        } finally {
            MachineRadio.ask("op" to "release", "version" to null)
        }
        // Launching again is the next start, which is when the release notes are shown.
        launch()
        waitFor("the release notes") { text("What's new") && text("Quieter grinding") && text("Faster cleaning") }
        tap(R.id.btnContinue)
        assertFalse(text("What's new"))
    }

    /** Low water keeps the guide from starting the machine; a machine error halfway opens the error dialog, cancelling closes the flow. */
    @Test
    fun cleaningRefusedWithLowWaterAndEndedByAMachineError() {
        val thing = online()
        // Sets the machine's reported water volume to 600, the level at which the guide refuses to
        // start the machine.
        MachineRadio.ask("op" to "set", "thing" to thing, "reported" to JSONObject(mapOf("WaterVolume" to "600")))
        tap(R.id.ivSettings)
        tap(R.id.btnRunCleaning)
        tap(R.id.llCleaning)
        tap(R.id.btnContinue)
        guide()
        waitFor("the refusal") { text("No water") && text("Fill the water tank.") }
        assertEquals("STANDBY", reported(thing).getString("MachineStatus"))
        // android.R.id.button1 is the dialog's positive button.
        tap(android.R.id.button1)
        MachineRadio.ask("op" to "set", "thing" to thing, "reported" to JSONObject(mapOf("WaterVolume" to "1200")))
        // The app must see 1200 before Continue is tapped again, or the guide's check would still
        // read the low level.
        waitFor("the water") { DeviceManager.deviceShadow.value?.waterVolume == "1200" }
        tap(R.id.btnContinue)
        waitFor("the cleaning") { text("Cleaning in progress") && reported(thing).getString("MachineStatus") == "CLEANING" }
        // Injects the given error code while the cleaning runs.
        MachineRadio.ask("op" to "error", "thing" to thing, "code" to "100101")
        waitFor("the error dialog") { view(R.id.btnTryAgain) != null && text("Something went wrong in the coffee maker.") }
        tap(R.id.btnCancel)
        tap(R.id.btnConfirm)
        waitFor("the coffee maker screen with the error") { text("Machine error") && !text("Cleaning in progress") }
    }

    /** Diagnostics (the coffee maker tab reselected ten times): the Bluetooth logs, one shared as a file; the tips. */
    @Test
    fun diagnosticsShowsTheBluetoothLogsAndTips() {
        // A line is written to the setup log before launch, so the log list has something to show
        // and share.
        ConnectionLog.SetupLog.appendLog("scan for the coffee maker")
        launch()
        // The first click selects the tab and the next ten reselect it, which is how diagnostics
        // is opened.
        repeat(11) { coffeeMakerTab() }
        waitFor("diagnostics") { text("Diagnostics") }
        tap(R.id.btnBleLogs)
        waitFor("the log") { view(R.id.btnFile) != null }
        tap(R.id.btnFile)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
        // The URI's authority must be the one named by R.string.file_prov.
        assertEquals(app.getString(R.string.file_prov), shared!!.authority)
        assertTrue(shared.lastPathSegment!!.startsWith("ble_log_"))
        tap(R.id.ibBackAction)
        tap(R.id.btnTips)
        waitFor("the tips") { text("Fresh water") }
        assertNotNull(view(R.id.tvTip))
    }
}
