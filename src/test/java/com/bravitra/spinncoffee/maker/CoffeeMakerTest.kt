/*
 * Runs MainActivity under Robolectric against a simulated coffee machine, driven through
 * MachineRadio requests, and a real account created through the repositories. Most tests create a
 * machine, sign in, often link the machine, launch, open the coffee maker tab, and then wait for
 * expected text. waitFor pumps the looper, answers Bluetooth enable requests and feeds the
 * barometer until a condition holds or a wall-clock limit runs out. Views are found by walking
 * every shown window, so dialogs and sheets count too, and each tap idles afterwards. Assertions
 * check the screen together with the machine's reported state or the account's device record.
 */
package com.bravitra.spinncoffee.maker

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.bravitra.devicesdk.DeviceManager
import com.bravitra.devicesdk.util.PermissionUtils
import com.bravitra.model.iot.Device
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
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.machine.MachineRadio
import standin.machine.MachineScanner
import java.util.UUID

/**
 * The coffee maker against the stand-in machine of stubs/machine: availability, the screens without a
 * machine, the coffee maker screen, owner setup, guest mode, the device actions.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class, shadows = [MachineScanner::class, HostServices::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CoffeeMakerTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: Activity

    @Before
    fun phone() {
        // The value is discarded; only the access matters.
        AppTestSupport.services
        HostPhone.setUp(app)
        // Granting both permission sets up front keeps runtime permission prompts out of every
        // flow.
        shadowOf(app).grantPermissions(*PermissionUtils.BLUETOOTH_REQUIRED_PERMISSIONS, *PermissionUtils.SETUP_REQUIRED_PERMISSIONS)
    }

    // ------------------------------------------------------------------------------------------ machine, account

    /** A machine that is powered on next to the phone (and on the home network, unless new). */
    private fun machine(wifi: Boolean = true, thing: String? = null): String =
        MachineRadio.ask("op" to "new", "wifi" to "Home Wi-Fi".takeIf { wifi }, "thing" to thing).getString("thing")
            .also { MachineRadio.inRange = setOf(it) }

    /**
     * Reads the machine's reported shadow state as it is now, and is polled inside waitFor
     * conditions.
     */
    private fun reported(thing: String): JSONObject =
        MachineRadio.ask("op" to "state", "thing" to thing).getJSONObject("state").getJSONObject("reported")

    /**
     * Registers with a fresh random email so that no two tests share an account; getOrThrow fails
     * the test if registration fails.
     */
    private fun signIn() = await {
        UsersRepository.register(User(id = "", email = "maker-${UUID.randomUUID()}@example.com").apply {
            password = "Secret123"
            type = User.UserTypeEnum.INDIVIDUAL
            group = User.UserGroupEnum.BUYERS
        })
    }.getOrThrow()

    /** The machine linked to the account, as setup leaves it. */
    private fun link(thing: String, name: String = "Kitchen"): Device = await {
        // The first argument is a fresh random UUID on each call.
        DeviceManager.registerDevice(UUID.randomUUID().toString(), thing, name).getOrThrow()
    }

    /**
     * Returns null when the account no longer lists the machine, for example after forget.
     */
    private fun record(thing: String) = await { DevicesRepository.getDevices() }.getOrThrow().find { it.thingName == thing }

    // ------------------------------------------------------------------------------------------ the screen

    private var controller: org.robolectric.android.controller.ActivityController<MainActivity>? = null

    /** The app's end with the test, as a new process would have it: screens left open would go on observing the SDK's shared state. */
    @After
    fun close() {
        // The safe calls make this a no-op when a test never launched.
        controller?.pause()?.stop()?.destroy()
    }

    /** Starts the app (again: the earlier start is closed first). */
    private fun launch(intent: Intent? = null) {
        // Closes any earlier activity first, so that only one MainActivity observes the shared
        // state.
        controller?.pause()?.stop()?.destroy()
        // A given intent, such as a deep link, builds MainActivity with it; otherwise
        // AppTestSupport starts the app its usual way.
        controller = intent?.let { Robolectric.buildActivity(MainActivity::class.java, it).setup() } ?: AppTestSupport.launch()
        activity = controller!!.get()
        AppTestSupport.idle(3000)
    }

    private fun coffeeMakerTab() {
        // The navigation graph may not have shown MainFragment yet, so the test waits for it. Tab
        // index 3, the fourth tab, is then clicked through its view.
        val host = (activity as MainActivity).supportFragmentManager.findFragmentById(R.id.main_container) as NavHostFragment
        waitFor("the main screen") { host.childFragmentManager.fragments.any { it is MainFragment } }
        host.childFragmentManager.fragments.filterIsInstance<MainFragment>().single().binding.bottomTabs.getTabAt(3)!!.view.performClick()
    }

    @Suppress("UNCHECKED_CAST")
    private fun windows(): List<View> {
        // Reflection on WindowManagerGlobal.mViews yields every window root, including dialogs and
        // popups that the activity's decor view does not contain.
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(global.getMethod("getInstance").invoke(null)) as List<View>
        return views.filter { it.isShown }
    }

    private fun views(root: View): Sequence<View> = sequence {
        // A view that is not shown hides its whole subtree, so that subtree is pruned rather than
        // walked.
        if (!root.isShown) return@sequence
        yield(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) yieldAll(views(root.getChildAt(i)))
    }

    private fun all() = windows().asSequence().flatMap { views(it) }
    private fun text(text: String) = all().filterIsInstance<TextView>().any { it.text.contains(text) }
    /**
     * Searches the windows last first, so the topmost window wins when ids repeat, for example
     * android.R.id.button1 in a dialog above the activity.
     */
    private fun view(id: Int) = windows().reversed().asSequence().flatMap { views(it) }.firstOrNull { it.id == id }

    private fun tap(id: Int) = (view(id) ?: error("no view ${app.resources.getResourceEntryName(id)}")).performClick().also { AppTestSupport.idle(1500) }
    /**
     * Matches the exact text, then climbs to the first clickable ancestor or an AdapterView row. A
     * non-clickable row in a list, such as an alert dialog's items, is clicked with
     * performItemClick at its position; anything else gets performClick.
     */
    private fun tap(text: String) = windows().reversed().asSequence().flatMap { views(it) }.filterIsInstance<TextView>()
        .first { it.text.toString() == text }.let { found ->
            val row = generateSequence(found as View) { it.parent as? View }.first { it.isClickable || it.parent is android.widget.AdapterView<*> }
            (row.parent as? android.widget.AdapterView<*>)?.takeIf { !row.isClickable }?.let {
                val position = it.getPositionForView(row)
                it.performItemClick(row, position, it.getItemIdAtPosition(position))
            } ?: row.performClick()
            AppTestSupport.idle(1500)
        }

    /**
     * Sets the text directly, without key events.
     */
    private fun type(id: Int, text: String) = (view(id) as TextView).setText(text)

    /** Lets the app and the machine go on until [done]; the system says yes when the app asks to switch Bluetooth on. */
    private fun waitFor(what: String, seconds: Int = 40, done: () -> Boolean) {
        // Uses real wall-clock time, not looper time, so a hung flow fails after the limit (40
        // seconds by default) with the name of what was awaited.
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!done()) {
            check(System.currentTimeMillis() < end) { "Waited in vain for $what" }
            // Each enable request is popped once and answered RESULT_OK, so it is not answered
            // twice and the app goes on as if the user agreed.
            shadowOf(activity).peekNextStartedActivityForResult()?.takeIf { it.intent.action == BluetoothAdapter.ACTION_REQUEST_ENABLE }?.let {
                shadowOf(activity).nextStartedActivityForResult
                shadowOf(activity).receiveResult(it.intent, Activity.RESULT_OK, Intent())
            }
            // Does nothing until the app registers a sensor listener, so pressure readings only
            // reach screens that asked for them.
            HostPhone.tick(app)
            AppTestSupport.idle(200)
        }
    }

    // ------------------------------------------------------------------------------------------ the jobs

    /** Availability: a signed-in user's machine is fetched, its certificate kept, and the app connects to it. */
    @Test
    fun availabilityCheckConnectsToTheMachine() {
        // The machine is powered, in range and on home Wi-Fi before the app starts, so the
        // availability check can reach it at once.
        val thing = machine()
        signIn()
        link(thing)
        launch()
        coffeeMakerTab()
        waitFor("the coffee maker screen") { text("Connected") && text("Kitchen") }
        assertEquals(thing, DeviceManager.device?.thingName)
        assertEquals(true, await { DeviceManager.isCertificateAvailable(DeviceManager.device!!) })
        assertTrue(DeviceManager.deviceShadow.value!!.isReady)
    }

    /** A machine that does not answer: the try-again screen, then the machine once it is on (no machine: see setup). */
    @Test
    fun tryAgainUntilTheMachineAnswers() {
        signIn()
        // Linked under a name that MachineRadio has not created yet, so the app cannot reach it.
        val thing = "coffeemaker-late-" + UUID.randomUUID().toString().take(6)
        link(thing)
        launch()
        // Resumed fragments are recorded, recursing into children, because the try-again screen
        // may be nested and has no text checked here.
        val screens = mutableListOf<String>()
        (activity as MainActivity).supportFragmentManager.registerFragmentLifecycleCallbacks(
            object : androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentResumed(fm: androidx.fragment.app.FragmentManager, f: androidx.fragment.app.Fragment) {
                    screens += f.javaClass.simpleName
                }
            }, true)
        coffeeMakerTab()
        waitFor("the try-again screen") { "TryAgainFragment" in screens }
        // The machine is created under the linked name and put in range; clicking clMain then asks
        // the app to try again.
        machine(thing = thing)
        view(R.id.clMain)?.performClick()
        waitFor("the machine online", 60) { text("Connected") }
    }

    /** The coffee maker screen: status bar, device list, blockers from the shadow, the machine's log. */
    @Test
    fun coffeeMakerScreenShowsBlockersAndTheMachineLog() {
        val thing = machine()
        signIn()
        link(thing)
        launch()
        coffeeMakerTab()
        waitFor("the coffee maker screen") { text("Connected") }
        // Changing the reported shadow on the machine side must reach the app as the no-water
        // blocker.
        MachineRadio.ask("op" to "set", "thing" to thing, "reported" to JSONObject(mapOf("WaterTank" to "EMPTY")))
        waitFor("the no-water blocker") { text("No water") }
        // The machine's error must show both as the error banner and as the entry in the machine's
        // log.
        MachineRadio.ask("op" to "error", "thing" to thing, "code" to "100101")
        waitFor("the machine error and its log") { text("Machine error") && text("transport worm") }
        // The device list lists the linked machine as selected, next to the add entry.
        tap(R.id.vDevice)
        assertTrue(text("Add a coffee maker") && text("Selected"))
    }

    /** Owner setup: not found, then found; a wrong Wi-Fi password refused, the right one taken; registered, online. */
    @Test
    fun ownerSetsUpAMachine() {
        // The machine starts with no Wi-Fi and out of range, so the first scan finds nothing.
        val thing = machine(wifi = false)
        MachineRadio.inRange = emptySet()
        signIn()
        launch()
        coffeeMakerTab()
        waitFor("the no-device screen") { text("Connect your coffee maker") }
        tap(R.id.btnConnectToNewDevice)
        waitFor("nothing found") { text("Coffee maker not found") }
        MachineRadio.inRange = setOf(thing)
        tap(R.id.btnContinueSetup)
        waitFor("the Wi-Fi list") { text("Home Wi-Fi") && text("Cafe downstairs") }
        tap("Home Wi-Fi")
        // The machine refuses this password; continue after the refusal returns to the Wi-Fi list.
        type(R.id.etWifiPassword, "not-the-password")
        tap(R.id.btnContinueSetup)
        waitFor("the refused password") { text("Check the Wi-Fi password and try again.") }
        tap(R.id.btnContinueSetup)
        waitFor("the Wi-Fi list again") { text("Choose a Wi-Fi network") }
        tap("Home Wi-Fi")
        type(R.id.etWifiPassword, "coffee-time")
        tap(R.id.btnContinueSetup)
        waitFor("the name") { text("Name your coffee maker") }
        type(R.id.etDeviceName, "Kitchen")
        tap(R.id.btnContinueSetup)
        waitFor("the filter step") { text("Install the water filter") }
        tap(R.id.btnContinueSetup)
        waitFor("the firmware check and success") { text("Your coffee maker is ready") }
        tap(R.id.btnSuccess)
        waitFor("the coffee maker screen") { text("Connected") && text("Kitchen") }
        // Setup passed the chosen network to the machine, and the name reached the account's
        // record.
        assertEquals("Home Wi-Fi", MachineRadio.ask("op" to "state", "thing" to thing).getString("wifi"))
        assertEquals("Kitchen", record(thing)?.deviceName)
    }

    /** Guest mode: a phone without an account opens the share link and joins with the token that the machine advertises. */
    @Test
    fun guestJoinsWithTheShareTokenFromTheAdvertisement() {
        val thing = machine()
        signIn()
        val device = link(thing)
        // Sharing is enabled on the owner's account, and then the user, token and SDK state are
        // cleared to play a second phone.
        await { DevicesRepository.shareDevice(device, true) }.getOrThrow()
        // Another phone: no account there.
        UsersRepository.setUser(null)
        UsersRepository.setToken(null)
        DeviceManager.resetState()
        // The share link for this machine is opened as a view intent on a fresh launch.
        launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.coffee-maker.example/devices/share/$thing")))
        // The guest device counts only once it carries a guest token.
        waitFor("the guest's machine") { DevicesRepository.guestDevices?.any { it.thingName == thing && it.guestToken != null } == true }
        coffeeMakerTab()
        waitFor("the coffee maker screen as a guest") { text("Connected") && text("Guest") }
        assertTrue(DeviceManager.device!!.isGuest)
    }

    /** Device actions on the machine: firmware check, air pressure from the barometer, units, clean shot, hopper flush, recovery, forget. */
    @Test
    fun deviceActionsRunOnTheMachine() {
        val thing = machine()
        signIn()
        link(thing)
        launch()
        coffeeMakerTab()
        waitFor("the coffee maker screen") { text("Connected") }
        tap(R.id.ivSettings)
        tap(R.id.btnAboutDevice)
        tap(R.id.btnCalibratePressure)
        // Confirms the dialog; the barometer then reports 1013.25, shown as "1013 hPa" and stored
        // on the record as 1013.
        tap(android.R.id.button1)
        waitFor("the air pressure") { text("1013 hPa") }
        assertEquals(1013, record(thing)?.airPressure)
        // The switch must flip the unit flag from whatever it was before.
        val ml = DevicesRepository.isMlUnit.value
        tap(R.id.swVolumeUnit)
        assertEquals(!ml, DevicesRepository.isMlUnit.value)
        tap(R.id.btnCheckUpdates)
        tap(R.id.ivClose)
        tap(R.id.ivSettings)
        tap(R.id.btnCleanShot)
        tap(android.R.id.button1)
        // The clean shot must appear in the machine's RecipeNumber, and the next action waits
        // until the machine is back in STANDBY.
        waitFor("the clean shot") { reported(thing).getString("RecipeNumber") == "10" }
        waitFor("the machine ready", 60) { reported(thing).getString("MachineStatus") == "STANDBY" }
        tap(R.id.ivSettings)
        tap(R.id.btnHopperFlush)
        tap(android.R.id.button1)
        waitFor("the hopper flush") { text("Hopper flush") && reported(thing).getString("MachineStatus") == "SPECIALTASK" }
        waitFor("the machine ready", 60) { reported(thing).getString("MachineStatus") == "STANDBY" }
        // A fresh error, then the banner and recovery; the wait ends once STANDBY is reported and
        // the banner is gone.
        MachineRadio.ask("op" to "error", "thing" to thing, "code" to "100101")
        waitFor("the machine error") { text("Machine error") }
        tap("Machine error")
        tap(R.id.tvStartRecovery)
        waitFor("the recovery", 60) { reported(thing).getString("MachineStatus") == "STANDBY" && !text("Machine error") }
        tap(R.id.ivSettings)
        tap(R.id.btnForgetDevice)
        // After forget confirms, the no-device screen returns and the account no longer lists the
        // machine.
        tap(android.R.id.button1)
        waitFor("the no-device screen") { text("Connect your coffee maker") }
        assertEquals(null, record(thing))
    }

    /** Device actions on the account: rename, XL water tank, guest mode with its QR code and activity. */
    @Test
    fun deviceActionsChangeTheAccountsMachine() {
        val thing = machine()
        signIn()
        link(thing)
        launch()
        coffeeMakerTab()
        waitFor("the coffee maker screen") { text("Connected") }
        tap(R.id.ivSettings)
        tap(R.id.btnRenameDevice)
        type(R.id.etDeviceName, "Office")
        tap(R.id.btnContinueSetup)
        // Reads the status bar view directly, because the old name may still show elsewhere.
        waitFor("the new name in the status bar") { (view(R.id.tvDeviceNameStatusBar) as TextView).text == "Office" }
        tap(R.id.ivSettings)
        // Tapped by its label, which works for a plain view or a list row alike.
        tap("XL water tank")
        tap(R.id.btnContinue)
        waitFor("the XL tank") { record(thing)?.useXlWaterTank == true }
        tap(R.id.ivSettings)
        tap(R.id.btnGuestMode)
        tap(R.id.swGuestMode)
        tap(android.R.id.button1)
        // Guest mode counts only when the record has it on and the QR image has been drawn.
        waitFor("the QR code") { record(thing)?.guestMode == true && (view(R.id.ivQrCode) as ImageView).drawable != null }
        tap(R.id.btnGuestActivity)
        // Opening guest activity must show the pull-to-refresh list.
        assertNotNull(view(R.id.srlPull))
    }
}
