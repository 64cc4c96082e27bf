/*
 * Tests the home-screen recipe widgets against a coffee machine reached through MachineRadio, with
 * the MachineScanner and HostServices shadows, and HostPhone.tick advancing the phone while
 * waiting. machineOfNewUser creates a machine, puts only it in range, registers a new user and
 * links the machine to the account. connected launches MainActivity, opens tab 3 and waits for
 * "Connected". place registers a widget provider with the AppWidgetManager shadow, binds a new id
 * and starts the configure activity; pick taps recipe names and then Add, and shown reads the
 * visible slot texts from the widget's views. Taps on widget views or links give an intent for the
 * running activity, and the tests wait for the screens and machine state it leads to.
 */
package com.bravitra.spinncoffee.widgets

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import com.bravitra.devicesdk.DeviceManager
import com.bravitra.model.marketplace.user.User
import com.bravitra.repos.DevicesRepository
import com.bravitra.repos.RecipesRepository
import com.bravitra.repos.UsersRepository
import com.bravitra.spinncoffee.AppTestSupport
import com.bravitra.spinncoffee.AppTestSupport.await
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.host.HostApplication
import com.bravitra.spinncoffee.host.HostPhone
import com.bravitra.spinncoffee.host.HostServices
import com.bravitra.spinncoffee.ui.activities.main.MainActivity
import com.bravitra.spinncoffee.ui.fragment.MainFragment
import com.bravitra.spinncoffee.ui.fragment.coffeemaker.use.drinks.RecipeNameDialogFragment
import com.bravitra.spinncoffee.ui.widget.app.DrinksAppWidgetConfigureActivity
import com.bravitra.spinncoffee.ui.widget.app.FourRecipesAppWidget
import com.bravitra.spinncoffee.ui.widget.app.OneRecipeAppWidget
import com.bravitra.spinncoffee.ui.widget.app.TwoRecipesAppWidget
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.machine.MachineRadio
import standin.machine.MachineScanner
import java.util.UUID

/** Home-screen recipe widgets: configuration, brewing from one; the shared-recipe link while the app runs. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h760dp-mdpi", application = HostApplication::class, shadows = [MachineScanner::class, HostServices::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WidgetTest {
    private val app = RuntimeEnvironment.getApplication()
    private val widgets get() = shadowOf(AppWidgetManager.getInstance(app))
    /**
     * Set only by connected(), which is why close() checks whether it was initialised.
     */
    private lateinit var main: ActivityController<MainActivity>

    @Before
    fun phone() {
        AppTestSupport.services
        // The phone is set up before each test.
        HostPhone.setUp(app)
    }

    /** The app closed: its screens stop watching the machine (DeviceManager outlives a test). */
    @org.junit.After
    fun close() {
        // Tests that never call connected() have no activity to close.
        if (::main.isInitialized) main.pause().stop().destroy()
    }

    /** A signed-in user whose machine (on the home network) is linked to the account, as setup leaves it. */
    private fun machineOfNewUser(): String {
        // The machine's thing name comes from the response, and only that machine is left in
        // range.
        val thing = MachineRadio.ask("op" to "new", "wifi" to "Home Wi-Fi").getString("thing").also { MachineRadio.inRange = setOf(it) }
        await {
            // A random UUID in the email keeps every registration new.
            UsersRepository.register(User(id = "", email = "widget-${UUID.randomUUID()}@example.com").apply {
                password = "Secret123"
                type = User.UserTypeEnum.INDIVIDUAL
                group = User.UserGroupEnum.BUYERS
            })
        }.getOrThrow()
        // Links the machine to the account under a random device id with the name Kitchen.
        await { DeviceManager.registerDevice(UUID.randomUUID().toString(), thing, "Kitchen") }.getOrThrow()
        return thing
    }

    /** The app on the coffee maker tab, connected to the machine. */
    private fun connected() {
        main = AppTestSupport.launch()
        AppTestSupport.idle(3000)
        val host = main.get().supportFragmentManager.findFragmentById(R.id.main_container) as NavHostFragment
        // Fails with a named message after 40 s if no MainFragment appears.
        waitFor("the main screen") { host.childFragmentManager.fragments.any { it is MainFragment } }
        // Tab 3 is the coffee maker tab.
        host.childFragmentManager.fragments.filterIsInstance<MainFragment>().single().binding.bottomTabs.getTabAt(3)!!.view.performClick()
        // Waits until a shown TextView reads exactly "Connected".
        waitFor("the coffee maker screen") { text(main.get().window.decorView, "Connected") }
    }

    /**
     * The deadline is checked only after done() returns false, so a condition already true passes
     * at once; each round ticks the phone and idles 200 ms, and a timeout throws
     * IllegalStateException.
     */
    private fun waitFor(what: String, seconds: Int = 40, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!done()) {
            check(System.currentTimeMillis() < end) { "Waited in vain for $what" }
            HostPhone.tick(app)
            AppTestSupport.idle(200)
        }
    }

    /**
     * A lazy depth-first walk that yields each parent before its children, hidden views included.
     */
    private fun views(view: View): Sequence<View> = sequence {
        yield(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(views(view.getChildAt(i)))
    }

    /**
     * Matches the whole text exactly, and only on a view that is shown.
     */
    private fun text(root: View, text: String) = views(root).any { it.isShown && (it as? TextView)?.text?.toString() == text }

    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /**
     * Lives for the whole JVM run, so ids go on rising across tests; the pre-increment in place
     * makes the first id 101.
     */
    private companion object { var nextId = 100 } // ids are never given twice, as on a phone

    /** The home screen places a widget of the provider and starts the configuration its info names. */
    private fun place(provider: Class<*>): Pair<Int, DrinksAppWidgetConfigureActivity> {
        val component = ComponentName(app, provider)
        // The provider's info names the configure activity, as a widget that asks for
        // configuration would.
        widgets.addInstalledProvider(AppWidgetProviderInfo().also {
            it.provider = component
            it.configure = ComponentName(app, DrinksAppWidgetConfigureActivity::class.java)
        })
        // Binding is allowed first, so bindAppWidgetIdIfAllowed takes the id.
        widgets.setAllowedToBindAppWidgets(true)
        val id = ++nextId
        AppWidgetManager.getInstance(app).bindAppWidgetIdIfAllowed(id, component)
        // The configure intent carries the widget id, as the home screen sends it.
        val configure = Robolectric.buildActivity(DrinksAppWidgetConfigureActivity::class.java,
            Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get()
        AppTestSupport.idle(2000)
        return id to configure
    }

    /** Taps the recipes by name in the configuration's list, then Add. */
    private fun pick(configure: DrinksAppWidgetConfigureActivity, vararg names: String) {
        names.forEach { name ->
            val label = views(configure.window.decorView).first { (it as? TextView)?.text?.toString() == name }
            // Climbs from the label to the nearest clickable view, itself included, since the row
            // rather than the label may take the click.
            generateSequence(label) { it.parent as? View }.first { it.isClickable }.performClick()
            AppTestSupport.idle(300)
        }
        configure.findViewById<View>(R.id.add_button)!!.performClick()
        AppTestSupport.idle(2000)
    }

    private fun shown(id: Int, vararg slots: Int) = slots.map {
        // A slot that isn't VISIBLE gives null, so the list compares only the names shown.
        widgets.getViewFor(id)!!.findViewById<TextView>(it)!!.takeIf { view -> view.visibility == View.VISIBLE }?.text?.toString()
    }

    /** The home screen's next update of a one-recipe widget. */
    private fun update(id: Int) {
        // An explicit broadcast to OneRecipeAppWidget alone, for just this id.
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app, OneRecipeAppWidget::class.java)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
        AppTestSupport.idle(2000)
    }

    @Test
    fun aTwoRecipeWidgetIsConfiguredAndBrewsItsRecipe() {
        val thing = machineOfNewUser()
        // The machine the app selects by itself (no pick in the device list): the widgets show the recipes of that one.
        connected()
        val (id, configure) = place(TwoRecipesAppWidget::class.java)
        // A third pick is refused: two recipes at most.
        pick(configure, "Espresso", "Lungo", "Doppio")
        assertEquals(Activity.RESULT_OK, shadowOf(configure).resultCode)
        // The third pick, Doppio, is in no slot.
        assertEquals(listOf("Espresso", "Lungo"), shown(id, R.id.tvFirstRecipeItemName, R.id.tvSecondRecipeItemName))

        // llSecond is the second slot, showing Lungo; the brewing screen later reads "Making
        // Lungo".
        widgets.getViewFor(id)!!.findViewById<View>(R.id.llSecond)!!.performClick()
        AppTestSupport.idle(500)
        val opened = shadowOf(app).nextStartedActivity
        assertEquals("com.bravitra.spinncoffee.app.AppConstants.WIDGET_RECIPE", opened.action)
        // The running activity is single-task: it gets the intent, paused as on a device.
        main.pause().newIntent(opened).resume()
        waitFor("the recipe") { fragments(main.get().supportFragmentManager).any { it.view?.let { v -> text(v, "Make drink") } == true } }
        // Taps the first shown brew button among all the fragments' views.
        fragments(main.get().supportFragmentManager).mapNotNull { it.view?.findViewById<View>(R.id.btnBrew) }.first { it.isShown }.performClick()
        waitFor("the machine brewing") {
            // Reads the machine's reported MachineStatus from the state MachineRadio returns.
            MachineRadio.ask("op" to "state", "thing" to thing).getJSONObject("state").getJSONObject("reported").getString("MachineStatus") == "PREPAREDRINK"
        }
        waitFor("the brewing screen") { fragments(main.get().supportFragmentManager).any { it.view?.let { v -> text(v, "Making Lungo") } == true } }
    }

    @Test
    fun oneAndFourRecipeWidgetsTakeThatManyAndWithoutAMachineOfferSetup() {
        val thing = machineOfNewUser()
        // Clears the last selected machine, so the app has none chosen.
        DevicesRepository.setLastDeviceThingName(null)
        // No machine picked yet: the widget is placed at once, and its tap opens the coffee maker tab.
        val (setup, configure) = place(OneRecipeAppWidget::class.java)
        // Without a machine the configure activity finishes at once with RESULT_OK.
        assertTrue(configure.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(configure).resultCode)
        update(setup)
        // The setup frame's tap starts the activity with the widget recipe action.
        widgets.getViewFor(setup)!!.findViewById<View>(R.id.flSetup)!!.performClick()
        AppTestSupport.idle(500)
        assertEquals("com.bravitra.spinncoffee.app.AppConstants.WIDGET_RECIPE", shadowOf(app).nextStartedActivity.action)

        // As the device list leaves it when the user picks the machine; a widget with no recipes picked still offers setup.
        DevicesRepository.setLastDeviceThingName(thing)
        update(setup)
        // Still shows the setup frame, as no recipes were picked for this widget.
        assertNotNull(widgets.getViewFor(setup)!!.findViewById<View>(R.id.flSetup))
        val (one, configureOne) = place(OneRecipeAppWidget::class.java)
        pick(configureOne, "Ristretto", "Lungo")
        // The one-recipe widget took two picks and kept only the first.
        assertEquals(listOf("Ristretto"), shown(one, R.id.tvFirstRecipeItemName))
        assertEquals(1, RecipesRepository.getWidgetRecipes(one)!!.size)

        val (four, configureFour) = place(FourRecipesAppWidget::class.java)
        // Five picks, of which four are kept; the names are compared as a set, ignoring the order
        // of the slots.
        pick(configureFour, "Ristretto", "Espresso", "Lungo", "Doppio", "Coffee")
        assertEquals(4, RecipesRepository.getWidgetRecipes(four)!!.size)
        assertEquals(setOf("Ristretto", "Espresso", "Lungo", "Doppio"),
            shown(four, R.id.tvFirstRecipeItemName, R.id.tvSecondRecipeItemName, R.id.tvThirdRecipeItemName, R.id.tvFourRecipeItemName).toSet())
    }

    @Test
    fun aSharedRecipeLinkOpensTheRecipeWhileTheAppRuns() {
        val thing = machineOfNewUser()
        // The recipe is made for this machine under the name Morning Lungo and then marked shared,
        // so its link can be opened.
        val recipe = await { RecipesRepository.createRecipe(0.8, 0.5, null, thing, "lungo", "Morning Lungo", null) }.getOrThrow()
        await { RecipesRepository.markRecipeAsShared(recipe.id!!) }.getOrThrow()
        connected()
        // A VIEW intent with the recipe's share link goes to the running activity, paused as on a
        // device.
        main.pause().newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.recipes-share.example/recipes/share/${recipe.id}"))).resume()
        waitFor("the shared recipe") { fragments(main.get().supportFragmentManager).any { it is RecipeNameDialogFragment } }
        val dialog = fragments(main.get().supportFragmentManager).filterIsInstance<RecipeNameDialogFragment>().single()
        // Idles so the dialog's view shows the recipe's name before it is read.
        AppTestSupport.idle(1000)
        assertTrue(text(dialog.requireView(), "Morning Lungo"))
    }
}
