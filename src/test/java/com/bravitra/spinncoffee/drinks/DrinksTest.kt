package com.bravitra.spinncoffee.drinks

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.bravitra.database.SpinnDatabase
import com.bravitra.devicesdk.DeviceManager
import com.bravitra.devicesdk.util.PermissionUtils
import com.bravitra.model.marketplace.user.User
import com.bravitra.repos.RecipesRepository
import com.bravitra.repos.UsersRepository
import com.bravitra.spinncoffee.AppTestSupport
import com.bravitra.spinncoffee.AppTestSupport.await
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.host.HostApplication
import com.bravitra.spinncoffee.host.HostPhone
import com.bravitra.spinncoffee.host.HostServices
import com.bravitra.spinncoffee.ui.activities.main.MainActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import standin.machine.MachineRadio
import standin.machine.MachineScanner
import java.util.UUID

/**
 * Drinks on a signed-in user's stand-in machine, from its coffee maker screen: brewing, a customised and
 * saved recipe, the machine's buttons, deleting a recipe, a shared recipe's link, a brew while the machine is offline.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h760dp-mdpi", application = HostApplication::class, shadows = [MachineScanner::class, HostServices::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DrinksTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: Activity
    private lateinit var thing: String
    private val screens = mutableListOf<String>()

    @Before
    fun phone() {
        AppTestSupport.services
        HostPhone.setUp(app)
        shadowOf(app).grantPermissions(*PermissionUtils.BLUETOOTH_REQUIRED_PERMISSIONS, *PermissionUtils.SETUP_REQUIRED_PERMISSIONS)
    }

    private var controller: org.robolectric.android.controller.ActivityController<MainActivity>? = null

    /** The app closed: its screens stop watching the machine (DeviceManager outlives a test). */
    @org.junit.After
    fun close() {
        controller?.pause()?.stop()?.destroy()
    }

    // ------------------------------------------------------------------------------------------ machine, account, screen

    private fun reported(): JSONObject = MachineRadio.ask("op" to "state", "thing" to thing).getJSONObject("state").getJSONObject("reported")

    /** A user with a machine on the home network, linked to the account as setup leaves it. */
    private fun owner() {
        thing = MachineRadio.ask("op" to "new", "wifi" to "Home Wi-Fi").getString("thing").also { MachineRadio.inRange = setOf(it) }
        DeviceManager.resetState()
        await {
            UsersRepository.register(User(id = "", email = "drinks-${UUID.randomUUID()}@example.com").apply {
                password = "Secret123"; type = User.UserTypeEnum.INDIVIDUAL; group = User.UserGroupEnum.BUYERS
            }).getOrThrow()
            DeviceManager.registerDevice(UUID.randomUUID().toString(), thing, "Kitchen").getOrThrow()
        }
    }

    /** Starts the app (from a link when given) and opens the coffee maker tab, the machine online. */
    private fun start(link: String? = null) {
        com.bravitra.repos.AppSettingsRepository.isOnBoardingShown = true
        val news = await { RecipesRepository.getNewRecipes() }.contains("special-angelino") // a new install's release, not shown yet
        controller?.pause()?.stop()?.destroy()
        controller = AppTestSupport.launch(link?.let { Intent(Intent.ACTION_VIEW, Uri.parse(it)) })
        activity = controller!!.get()
        (activity as MainActivity).supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentResumed(fm: FragmentManager, f: Fragment) { screens += f.javaClass.simpleName }
        }, true)
        AppTestSupport.idle(3000)
        if (link == null) waitFor("the main screen") { view(R.id.bottomTabs) != null }
            .also { (view(R.id.bottomTabs) as com.google.android.material.tabs.TabLayout).getTabAt(3)!!.view.performClick() }
        waitFor("the machine online with its drinks") { text("Connected") && text("Espresso") && RecipesRepository.cookbook.value?.thingName == thing &&
            RecipesRepository.recipes.value?.map { it.id }?.containsAll(recipes().map { it.id }) == true }
        // The first drinks screen of an install: the new recipes with release notes, page by page; Continue shows the seasonal ones.
        if (news && link == null) {
            waitFor("the new recipes") { text("New: Affogato") }
            swipe(view(R.id.viewPager)!!, -300f)
            waitFor("the next new recipe") { text("New: Pumpkin Spice") }
            tap(R.id.btnContinue)
            waitFor("the seasonal drinks") { text("Iced Latte") }
            tap("Usual")
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(global.getMethod("getInstance").invoke(null)) as List<View>
        return views.filter { it.isShown }
    }

    private fun views(root: View): Sequence<View> = sequence {
        if (!root.isShown || !root.getGlobalVisibleRect(android.graphics.Rect())) return@sequence
        yield(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) yieldAll(views(root.getChildAt(i)))
    }

    private fun top() = views(windows().last())
    private fun text(text: String) = windows().asSequence().flatMap { views(it) }.filterIsInstance<TextView>().any { it.text.toString() == text }
    private fun view(id: Int) = top().firstOrNull { it.id == id }
    private fun find(text: String) = top().filterIsInstance<TextView>().first { it.text.toString() == text }

    private fun tap(id: Int) = (view(id) ?: error("no view ${app.resources.getResourceEntryName(id)}")).performClick().also { AppTestSupport.idle(1500) }
    private fun tap(text: String) = generateSequence(find(text) as View) { it.parent as? View }.first { it.isClickable }.performClick()
        .also { AppTestSupport.idle(1500) }

    private fun back() = windows().last().let { root ->
        root.dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK))
        root.dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK))
        AppTestSupport.idle(1500)
    }

    /** A finger moved across [view] by [dx] (a slider, a row's actions). */
    private fun swipe(view: View, dx: Float) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val (x, y) = at[0] + view.width / 2f to at[1] + view.height / 2f
        val down = SystemClock.uptimeMillis()
        fun send(action: Int, step: Int) = MotionEvent.obtain(down, down + step * 20L, action, x + dx * step / 10, y, 0)
            .also { view.rootView.dispatchTouchEvent(it) }.recycle()
        send(MotionEvent.ACTION_DOWN, 0)
        for (step in 1..10) send(MotionEvent.ACTION_MOVE, step)
        send(MotionEvent.ACTION_UP, 10)
        AppTestSupport.idle(1500)
    }

    private fun waitFor(what: String, seconds: Int = 40, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!done()) {
            check(System.currentTimeMillis() < end) { "Waited in vain for $what" }
            HostPhone.tick(app)
            AppTestSupport.idle(200)
        }
    }

    /** Brews the recipe shown from its drink's screen; the machine makes it from [slot]; the brewing screen ends. */
    private fun brew(drink: String, slot: String) {
        screens.clear()
        tap(R.id.btnBrew)
        waitFor("the machine preparing from slot $slot") { reported().getString("RecipeNumber") == slot }
        waitFor("the brewing screen") { text("Making $drink") }
        waitFor("the brewing screen's end", 60) { "DefaultRecipeFragment" in screens && !text("Making $drink") }
    }

    private fun recipes() = await { RecipesRepository.getRecipes(thing) }.getOrThrow()
    private fun cookbook() = await { RecipesRepository.syncCookbook(thing, true) }.getOrThrow().slots!!.map { it.recipeId }

    // ------------------------------------------------------------------------------------------ the jobs

    /** Brewing: a drink on a button from its cookbook slot, one on no button from the temporary slot 07. */
    @Test
    fun brewTwoDrinks() {
        owner()
        start()
        tap("Espresso")
        brew("Espresso", "6")
        back()
        waitFor("the machine ready") { reported().getString("MachineStatus") == "STANDBY" && DeviceManager.deviceShadow.value?.connected == true }
        tap("Ristretto")
        brew("Ristretto", "7")
    }

    /** Customise: the strength slider moved, the recipe saved under a name with that strength, and brewed. */
    @Test
    fun customiseAndSaveARecipe() {
        owner()
        start()
        tap("Lungo")
        tap(R.id.btnCustomizeRecipe)
        val slider = top().filterIsInstance<SeekBar>().first()
        swipe(slider, slider.width / 3f)
        tap(R.id.btnSaveRecipe)
        (view(R.id.etDeviceName) as TextView).text = "Strong lungo"
        tap(R.id.btnContinueSetup)
        waitFor("the saved recipe in the list") { text("Strong lungo") }
        val saved = recipes().single { it.name == "Strong lungo" }
        assertTrue(saved._coffeeStrength!! > recipes().single { it.id == "spinn-lungo" }._coffeeStrength!!)
        tap("Strong lungo")
        brew("Strong lungo", "7")
    }

    /** The machine's buttons: a custom recipe put on the lungo button, then all buttons reset. */
    @Test
    fun assignAndResetTheButtons() {
        owner()
        val mine = await { RecipesRepository.createRecipe(0.7, 0.5, null, thing, "lungo", "Long one", 0) }.getOrThrow()
        start()
        tap(R.id.ivSettings)
        tap(R.id.btnAssignRecipe)
        tap("Lungo")
        tap("Long one")
        waitFor("the button's new recipe") { text("Long one") }
        assertEquals(mine.id, cookbook()[5])
        tap(R.id.ivRightIcon)
        tap(R.id.btnResetSlot)
        waitFor("the buttons reset") { !text("Long one") }
        assertEquals("spinn-lungo", cookbook()[5])
    }

    /** Deleting: the custom recipe's row swiped open and removed, on the machine too. */
    @Test
    fun deleteARecipe() {
        owner()
        await { RecipesRepository.createRecipe(0.7, 0.5, null, thing, "lungo", "Old one", 0) }.getOrThrow()
        start()
        tap("Lungo")
        swipe(find("Old one"), -400f)
        tap("Remove")
        waitFor("the recipe gone") { !text("Old one") && text("1 recipe") }
        assertTrue(recipes().none { it.name == "Old one" })
    }

    /** A shared recipe's link, opened by another user with a machine: saved there under its name. */
    @Test
    fun openASharedRecipesLink() {
        owner()
        val shared = await {
            RecipesRepository.createRecipe(0.9, 0.4, null, thing, "espresso", "Friend's espresso", 1).getOrThrow()
                .also { RecipesRepository.markRecipeAsShared(it.id!!).getOrThrow() }
        }
        UsersRepository.setUser(null)
        UsersRepository.setToken(null)
        owner()
        start("https://www.recipes-share.example/recipes/share/${shared.id}")
        waitFor("the shared recipe to name") { text("Shared from Espresso") && text("Friend's espresso") }
        tap(R.id.btnContinueSetup)
        waitFor("the recipe on this machine") { text("Friend's espresso") && !text("Shared from Espresso") }
        assertEquals(1, recipes().single { it.name == "Friend's espresso" }.coffeeOrder)
    }

    /** An update from the app's version-5 database (host versions only): it opens, the new recipes' releases seeded. */
    @Test
    fun aVersionFiveDatabaseOpensAfterTheUpdate() {
        app.deleteDatabase("word_database")
        android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("word_database").apply { parentFile!!.mkdirs() }, null).apply {
            execSQL("CREATE TABLE coffee_maker_host_version (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, thingName TEXT, hostVersion TEXT)")
            execSQL("CREATE TABLE room_master_table (id INTEGER PRIMARY KEY, identity_hash TEXT)")
            execSQL("INSERT INTO room_master_table VALUES (42, 'version-5')")
            version = 5
            close()
        }
        // The app opens its database once a process: this is the first start after the update.
        SpinnDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        val new = await { SpinnDatabase.getDatabase(app).recipeReleaseDao().getAllNew() }.map { it.slug }
        assertEquals(listOf("special-angelino", "special-cafe-romano", "special-guillermo", "special-cafe-barraquito",
            "special-pumpkin-spice", "special-christmas"), new)
    }

    /** Offline: the machine unplugged while its drink shows; a brew tells that no answer came. */
    @Test
    fun brewWhileTheMachineIsOffline() {
        owner()
        start()
        tap("Espresso")
        MachineRadio.ask("op" to "power", "thing" to thing, "on" to false)
        waitFor("the machine offline") { DeviceManager.deviceShadow.value?.connected == false }
        tap(R.id.btnBrew)
        waitFor("the toast") { ShadowToast.getTextOfLatestToast() == "Timeout while waiting for response" }
        assertTrue(view(R.id.btnBrew)!!.isEnabled)
    }
}
