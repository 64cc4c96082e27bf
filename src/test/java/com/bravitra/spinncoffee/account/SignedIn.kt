/*
 * Helpers for UI tests of a signed-in user: signUp registers a fresh account through
 * UsersRepository, and addAddress, addCard, order and rest then seed data for that user. start
 * launches the app and opens a bottom tab; view, texts, tap, type and back then act on whatever is
 * shown, searching every window held by WindowManagerGlobal, topmost first, so a dialog is found
 * before the screen under it. Every action idles the main looper afterwards, so the app's
 * coroutines and navigation can finish before the next step.
 */
package com.bravitra.spinncoffee.account

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.bravitra.model.marketplace.user.User
import com.bravitra.model.marketplace.user.data.Address
import com.bravitra.repos.AddressesRepository
import com.bravitra.repos.AppSettingsRepository
import com.bravitra.repos.CreditCardsRepository
import com.bravitra.repos.UsersRepository
import com.bravitra.spinncoffee.AppTestSupport.await
import com.bravitra.spinncoffee.AppTestSupport.idle
import com.bravitra.spinncoffee.AppTestSupport.launch
import com.bravitra.spinncoffee.AppTestSupport.services
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.app.Application
import com.bravitra.spinncoffee.ui.activities.main.MainActivity
import com.bravitra.spinncoffee.ui.fragment.MainFragment
import com.stripe.android.model.CardParams
import org.robolectric.RuntimeEnvironment
import java.util.UUID

/** A new user signed in, data of theirs prepared through the repositories, and the screen as the user touches it. */
object SignedIn {
    fun signUp(): String {
        // services starts the backend once per run; touching it here means a test that signs up
        // first does not depend on another helper having started it.
        services
        val email = "user-${UUID.randomUUID()}@example.com"
        await { UsersRepository.register(User(id = "", email = email).apply { password = "secret123"; _firstName = "Ann"; _lastName = "Lee" }) }
            .getOrThrow()
        return email
    }

    /**
     * Saves a US address with the given first name and zip, passing true as the second argument;
     * the !! fails the test if the repository returns no address.
     */
    fun addAddress(first: String = "Ann", zip: String = "94105") = await {
        AddressesRepository.saveAddress(Address(firstName = first, lastName = "Lee", address1 = "1 Main St", city = "San Francisco",
            stateId = "CA", countryId = "US", zip = zip, phone = "+14155550147"), true)
    }.getOrThrow()!!

    fun addCard(number: String = "4242424242424242") = await {
        // Adds the card through the app's Stripe instance with expiry 12/2040 and CVC 123;
        // 4242424242424242 is the default number.
        CreditCardsRepository.addCreditCard(Application.instance.stripeInstance, CardParams(number, 12, 2040, "123"))
    }.getOrThrow()

    /** A call to the backend as the signed-in user, to prepare data that other screens make. */
    fun rest(method: String, path: String, body: String? = null): org.json.JSONObject {
        // Paths are appended to the marketplace_url string resource, and the current access token,
        // if there is one, is sent as a bearer token; an error status makes inputStream throw,
        // which fails the test.
        val connection = java.net.URL(context.getString(R.string.marketplace_url) + path).openConnection() as java.net.HttpURLConnection
        connection.requestMethod = method
        connection.setRequestProperty("Content-Type", "application/json")
        UsersRepository.token.value?.let { connection.setRequestProperty("Authorization", "Bearer " + it.accessToken) }
        if (body != null) connection.apply { doOutput = true }.outputStream.use { it.write(body.toByteArray()) }
        return org.json.JSONObject(connection.inputStream.bufferedReader().readText())
    }

    /** An order of the catalogue's first coffee, placed as the cart would (needs an address and a card); its id. */
    fun order(ship: Boolean = false): String {
        val product = rest("GET", "products/search?limit=1").getJSONArray("results").getJSONObject(0)
        val variant = product.getJSONObject("all_variants").getJSONArray("results").getJSONObject(0).getString("id")
        // Creates a cart with one unit of the first variant and orders it; the order's id is then
        // read back as the first result of orders?limit=1.
        val cart = rest("POST", "mobile/carts", """{"items":[{"product_id":"${product.getString("id")}","variant_id":"$variant","quantity":1}]}""")
        rest("POST", "mobile/orders", """{"cart_id":"${cart.getString("id")}"}""")
        val id = rest("GET", "orders?limit=1").getJSONArray("results").getJSONObject(0).getString("id")
        // Shipping posts an empty shipment for that order.
        if (ship) rest("POST", "orders/$id/shipments", "{}")
        return id
    }

    /** Starts the app from its launcher and opens a bottom tab. */
    fun start(tab: Int): MainActivity {
        // Marking onboarding as shown keeps its dialog from covering the tab.
        AppSettingsRepository.isOnBoardingShown = true
        val activity = launch().get()
        // Polls up to 40 times at 500 ms, 20 seconds in all, until exactly one MainFragment is in
        // the nav host; firstNotNullOf throws if none ever appears.
        val main = (1..40).firstNotNullOf { idle(500); (activity.supportFragmentManager.findFragmentById(R.id.main_container) as NavHostFragment)
            .childFragmentManager.fragments.filterIsInstance<MainFragment>().singleOrNull() }
        idle(1000)
        main.binding.bottomTabs.getTabAt(tab)!!.view.performClick()
        idle()
        return activity
    }

    @Suppress("UNCHECKED_CAST")
    private fun windows(): List<View> {
        // Reads the private mViews list through reflection; reversing it puts the most recently
        // added window, the topmost, first.
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }
            .get(global.getMethod("getInstance").invoke(null)) as List<View>
        return views.filter { it.isShown }.reversed()
    }

    private fun views(view: View): Sequence<View> = sequence {
        // A hidden view ends the walk at that point, so children of hidden parents are never
        // matched.
        if (!view.isShown) return@sequence
        yield(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(views(view.getChildAt(i)))
    }

    /** A view on the screen, the top window first. */
    fun <T : View> view(id: Int): T = (windows().firstNotNullOfOrNull { root -> views(root).firstOrNull { it.id == id } }
        ?: error("No ${context.resources.getResourceEntryName(id)} among ${texts()}")) as T

    fun texts(): List<String> = windows().flatMap { root -> views(root).filterIsInstance<TextView>().map { it.text.toString() } }

    fun tap(id: Int, ms: Long = 1500) {
        // Clicks the nearest clickable ancestor of the view, or the view itself when none is
        // clickable, because a row often takes the click rather than the view inside it.
        view<View>(id).let { shown -> generateSequence(shown) { it.parent as? View }.firstOrNull { it.isClickable } ?: shown }.performClick()
        idle(ms)
    }

    /** Taps the row that shows this text. */
    fun tap(text: String, ms: Long = 1500) {
        // Unlike the id form, a matching text with no clickable ancestor is skipped, and the
        // search moves on to the next match or window.
        val row = windows().firstNotNullOfOrNull { root ->
            views(root).filterIsInstance<TextView>().filter { it.text.toString() == text }
                .firstNotNullOfOrNull { shown -> generateSequence(shown as View) { it.parent as? View }.firstOrNull { it.isClickable } }
        } ?: error("No $text among ${texts()}")
        row.performClick()
        idle(ms)
    }

    fun type(id: Int, text: String) {
        // Setting the text directly triggers text watchers without a keyboard; the short idle lets
        // validation update the buttons.
        view<TextView>(id).text = text
        idle(300)
    }

    fun back() {
        val root = windows().first()
        // A back press is sent to the top window's root as a down and up pair.
        root.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        root.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        idle(1500)
    }

    /**
     * The application of the current Robolectric run.
     */
    val context get() = RuntimeEnvironment.getApplication()
}
