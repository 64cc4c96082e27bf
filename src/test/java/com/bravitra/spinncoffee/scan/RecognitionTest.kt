/*
 * Drives the coffee-bag scanner from end to end under Robolectric. The main activity's tab 2
 * starts RecognitionActivity for a result, HostCamera is set to a picture from the test resources,
 * and a click on the shutter sends the capture to the backend. Extension helpers read the
 * scanner's title, find its result sheet by tag, flatten the visible texts and read the returned
 * Product. backendLog finds the backend's log by walking up from the working directory, and
 * backendNote parses the JSON after the last matching line. The tests check what the sheet shows,
 * what the backend recorded, the result code and the caller's reaction. closeCamera resets the
 * camera, the picture and the file provider's cache after every test.
 */
package com.bravitra.spinncoffee.scan

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.bravitra.model.marketplace.business.data.Product
import com.bravitra.repos.UsersRepository
import com.bravitra.spinncoffee.AppTestSupport.await
import com.bravitra.spinncoffee.AppTestSupport.idle
import com.bravitra.spinncoffee.AppTestSupport.launch
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.host.HostApplication
import com.bravitra.spinncoffee.host.HostCamera
import com.bravitra.spinncoffee.ui.activities.camera.RecognitionActivity
import com.bravitra.spinncoffee.ui.activities.main.MainActivity
import com.bravitra.spinncoffee.ui.fragment.MainFragment
import com.bravitra.spinncoffee.ui.fragment.coffeemaker.recognition.CoffeeFoundFragment
import com.bravitra.spinncoffee.ui.fragment.coffeemaker.recognition.OrderHistoryDialogFragment
import com.bravitra.spinncoffee.ui.fragment.coffeemaker.recognition.PrivacyDialogFragment
import com.bravitra.spinncoffee.ui.fragment.coffeemaker.recognition.RecognitionParentDialogFragment
import com.bravitra.spinncoffee.ui.fragment.coffeemaker.recognition.ThanksForImageDialogFragment
import com.google.gson.Gson
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit

/**
 * Recognising a coffee bag: the scanner from its tab, the host's camera seeing a picture of
 * src/test/resources/scan, the capture going through the app's crop, rotate, resize and upload to
 * the backend stand-in, and what the scanner shows of the answer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RecognitionTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    @androidx.annotation.OptIn(androidx.camera.lifecycle.ExperimentalCameraProviderConfiguration::class)
    fun closeCamera() {
        // Waits at most 10 s for the camera provider to shut down, so the next test binds a fresh
        // one.
        ProcessCameraProvider.shutdown().get(10, TimeUnit.SECONDS)
        // Cleared so the next test captures nothing until it sets a picture itself.
        HostCamera.picture = null
        // The file provider keeps its folders for the process; each test's app has folders of its own.
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    }

    /**
     * Loaded from the classpath under /scan/; the !! fails at once if the resource file is absent.
     */
    private fun picture(name: String) = File(javaClass.getResource("/scan/$name")!!.toURI())

    /**
     * Polls at most 100 times with 300 ms idles (about 30 s) and returns without failing on
     * timeout, so callers assert afterwards.
     */
    private fun waitFor(check: () -> Boolean) = repeat(100) { if (!check()) idle(300) }

    private fun MainActivity.main() =
        (supportFragmentManager.findFragmentById(R.id.main_container) as NavHostFragment).childFragmentManager.fragments
            .filterIsInstance<MainFragment>().single()

    /** What the scanner tab sent. */
    private lateinit var sent: Intent

    /** The scanner tab, the camera allowed: the intent it sent starts the scanner. */
    private fun fromScannerTab(): Pair<MainActivity, RecognitionActivity> {
        // The main screen gets 3 s to settle before the camera permission is granted and the tab
        // is tapped.
        val main = launch().get().also { idle(3000) }
        // Granted before the tap, so the tab starts the scanner for a result;
        // withoutTheCameraTheScannerTabExplains covers the path without the permission.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // Index 2 is the scanner tab.
        main.main().binding.bottomTabs.getTabAt(2)!!.view.performClick()
        idle()
        // Kept in sent so that receiveResult can later answer this same request.
        sent = shadowOf(main).nextStartedActivityForResult.intent
        return main to scanner(sent)
    }

    private fun scanner(intent: Intent) =
        Robolectric.buildActivity(RecognitionActivity::class.java, intent).setup().get().also { idle(1500) }

    private fun RecognitionActivity.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    private fun RecognitionActivity.capture(name: String) {
        // The picture must be set before the shutter click, since the camera serves whatever is
        // set at capture time.
        HostCamera.picture = picture(name)
        findViewById<View>(R.id.ibTakePhoto)!!.performClick()
        // Stops waiting on either outcome: a result sheet (a match or nothing found) or the error
        // title.
        waitFor { sheet() != null || text(R.id.tvTitle) == getString(R.string.ooops) }
        // Extra idle after the wait, so the sheet's contents are filled in before callers read
        // them.
        idle(1500)
    }

    private fun RecognitionActivity.sheet() =
        supportFragmentManager.findFragmentByTag("RecognitionParentDialogFragment") as? RecognitionParentDialogFragment

    /**
     * The sheet is a dialog with its own window, so its views are searched from that window's
     * decor view, not the activity's.
     */
    private fun RecognitionActivity.sheetView(): View = sheet()!!.dialog!!.window!!.decorView

    /**
     * Recursive; only children that are shown are visited, and Button and EditText count as
     * TextViews, so their labels and input appear too.
     */
    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).takeIf { c -> c.isShown }?.texts().orEmpty() }
        else -> emptyList()
    }

    private fun RecognitionActivity.tapInSheet(id: Int) {
        sheetView().findViewById<View>(id)!!.performClick()
        idle(1500)
    }

    private fun RecognitionActivity.product() =
        shadowOf(this).resultIntent?.getParcelableExtra<Product>("PRODUCT")

    /**
     * Walks up from the working directory to the first folder that holds stubs/start-services
     * (first() throws if none does), then reads the whole log on each call.
     */
    private fun backendLog() = generateSequence(File("").absoluteFile) { it.parentFile }
        .first { File(it, "stubs/start-services").exists() }.resolve("target/stand-in/backend.log").readLines()

    /** The stand-in's note of what the app sent about a recognition (its request log). */
    private fun backendNote(kind: String, recognitionId: String): JsonObject? =
        backendLog().lastOrNull { "$kind on $recognitionId: " in it }
            ?.let { Gson().fromJson(it.substringAfter("$kind on $recognitionId: "), JsonObject::class.java) }

    /** The screen the scanner's result sheet shows. */
    private fun RecognitionActivity.sheetScreen() =
        (sheet()!!.childFragmentManager.findFragmentById(R.id.recognitionDialogNavHostFragment) as NavHostFragment)
            .childFragmentManager.fragments.single()

    @Test
    fun aBagFromTheScannerTabIsFoundAndConfirmed() {
        val (_, scanner) = fromScannerTab()
        // The scanner tab marks its request with SOURCE MARKETPLACE.
        assertEquals("MARKETPLACE", scanner.intent.getStringExtra("SOURCE"))
        assertEquals(scanner.getString(R.string.capture_coffee_bag), scanner.text(R.id.tvTitle))
        // With this source the order history button is hidden; theScannersControls opens the
        // scanner with the RECIPES source, where it is used.
        assertFalse(scanner.findViewById<View>(R.id.btnOrderHistory)!!.isShown)

        scanner.capture("bag-colombia-huila.jpg")
        // Polls until the matched coffee's name is among the sheet's visible texts.
        waitFor { "Colombia Huila" in scanner.sheetView().texts() }
        val texts = scanner.sheetView().texts()
        assertTrue(texts.toString(), "Colombia Huila" in texts && "Hilltop Roasters" in texts)
        // The cast fails if the sheet shows any screen other than the found coffee.
        val found = scanner.sheetScreen() as CoffeeFoundFragment
        // The catalogue coffees nearest in colour follow as alternatives.
        assertEquals(listOf("p003", "p011", "p004", "p007"), found.args.productIds.toList())
        // The recognition id is the key to find this scan's feedback lines in the backend log.
        val id = found.args.recognitionId

        scanner.tapInSheet(R.id.btnYes)
        // The feedback is sent asynchronously, so the test polls the log before checking the
        // finish and the result.
        waitFor { backendNote("feedback", id) != null }
        assertTrue(scanner.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).resultCode)
        // The confirmed match p001 is not among the four alternatives asserted above.
        assertEquals("p001", scanner.product()?.id)
        val feedback = backendNote("feedback", id)!!
        assertEquals("p001", feedback["selected_product_id"].asString)
        assertTrue(feedback["is_correct"].asBoolean)
    }

    @Test
    fun anAlternativeIsChosenFromTheClosestMatches() {
        val (_, scanner) = fromScannerTab()
        scanner.capture("bag-colombia-huila.jpg")
        val id = (scanner.sheetScreen() as CoffeeFoundFragment).args.recognitionId
        // btnMore rejects the match and asks for the alternatives.
        scanner.tapInSheet(R.id.btnMore)
        waitFor { "Sumatra Lintong" in scanner.sheetView().texts() }
        assertTrue(scanner.sheetView().texts().containsAll(listOf("Brazil Cerrado", "Kenya Nyeri", "Guatemala Antigua", "Sumatra Lintong")))
        // The rejected match is told to the backend before the alternatives show.
        assertEquals(false, backendNote("feedback", id)?.get("is_correct")?.asBoolean)

        val list = scanner.sheetView().findViewById<RecyclerView>(R.id.rvProducts)!!
        // Position 1 is the second alternative; in the order p003, p011, p004, p007 that is p011,
        // the product asserted below.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle(1500)
        // The earlier rejection note already exists with a JSON null selected_product_id, so the
        // wait holds out for a non-null selection.
        waitFor { backendNote("feedback", id)?.get("selected_product_id")?.takeUnless { it.isJsonNull } != null }
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).resultCode)
        assertEquals("p011", scanner.product()?.id)
        assertEquals("p011", backendNote("feedback", id)!!["selected_product_id"].asString)
    }

    @Test
    fun aPictureThatIsNoKnownBagFindsNothingAndItsDetailsAreSent() {
        val (main, scanner) = fromScannerTab()
        scanner.capture("not-a-bag.jpg")
        // The capture finds no known bag, and the sheet says nothing was found.
        assertTrue(scanner.sheetView().texts().contains(scanner.getString(R.string.nothing_found)))

        // The photo went up as the app made it: cropped to the preview, upright, at most 1000 px.
        val photo = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.listFiles()!!.maxBy { it.lastModified() }
        val bitmap = BitmapFactory.decodeFile(photo.path)
        // The height is exactly 1000 px and the width smaller, so the picture came out in
        // portrait.
        assertEquals(1000, bitmap.height)
        assertTrue(bitmap.width < bitmap.height)
        // Pixels sampled at the centre column, 10 px in from the top and bottom edges.
        val top = bitmap.getPixel(bitmap.width / 2, 10)
        val bottom = bitmap.getPixel(bitmap.width / 2, bitmap.height - 10)
        // The asserts expect a bluish pixel near the top and a reddish one near the bottom, so a
        // picture turned upside down or sideways would fail.
        assertTrue(android.graphics.Color.red(top) < 40 && android.graphics.Color.blue(top) > 180)
        assertTrue(android.graphics.Color.red(bottom) > 220)

        val sheet = scanner.sheetView()
        val submit = sheet.findViewById<View>(R.id.btnContinue)!!
        // A nanoTime-suffixed roaster name singles out this run's line in a log shared across
        // runs.
        val roaster = "Harbour ${System.nanoTime()}"
        sheet.findViewById<EditText>(R.id.etRoasterName)!!.setText(roaster)
        sheet.findViewById<EditText>(R.id.etRoastName)!!.setText("Morning")
        sheet.findViewById<EditText>(R.id.etAmount)!!.setText("12 oz")
        // Three filled text fields alone leave Continue disabled; choosing a roast type enables
        // it.
        assertFalse(submit.isEnabled)
        sheet.findViewById<View>(R.id.tbMedium)!!.performClick()
        assertTrue(submit.isEnabled)
        submit.performClick()
        waitFor { scanner.isFinishing }
        // The scanner ends with result code 4, the code passed to the caller below.
        assertEquals(4, shadowOf(scanner).resultCode)
        // The last line that mentions coffee info and this run's roaster.
        val info = backendLog().last { "coffee info on" in it && roaster in it }
        // The JSON is matched as raw text, spacing included.
        assertTrue(info, "\"roast_name\": \"Morning\"" in info && "\"roast_type\": \"medium\"" in info && "\"amount\": \"12 oz\"" in info)

        // The scanner's caller thanks the user.
        shadowOf(main).receiveResult(sent, 4, null)
        idle()
        // The main container's nav host holds the dialog that thanks the user.
        val mainScreens = (main.supportFragmentManager.findFragmentById(R.id.main_container) as NavHostFragment).childFragmentManager.fragments
        assertTrue(mainScreens.toString(), mainScreens.any { it is ThanksForImageDialogFragment })
    }

    @Test
    fun theNothingFoundDetailsCanBeSentWithTheAmountTypedLast() {
        val (_, scanner) = fromScannerTab()
        scanner.capture("not-a-bag.jpg")
        val sheet = scanner.sheetView()
        sheet.findViewById<EditText>(R.id.etRoasterName)!!.setText("Harbour")
        sheet.findViewById<EditText>(R.id.etRoastName)!!.setText("Morning")
        sheet.findViewById<View>(R.id.tbMedium)!!.performClick()
        sheet.findViewById<EditText>(R.id.etAmount)!!.setText("12 oz")
        assertTrue(sheet.findViewById<View>(R.id.btnContinue)!!.isEnabled)
    }

    @Test
    fun aFailedRecognitionShowsItsRedStateForFiveSeconds() {
        val (_, scanner) = fromScannerTab()
        // With no active default network the recognition request fails.
        shadowOf(app.getSystemService(android.net.ConnectivityManager::class.java)).setDefaultNetworkActive(false)
        scanner.capture("bag-colombia-huila.jpg")
        assertEquals(scanner.getString(R.string.ooops), scanner.text(R.id.tvTitle))
        assertTrue(scanner.text(R.id.tvDescription).startsWith(scanner.getString(R.string.scan_error_subtitle)))
        // The shutter stays enabled after a failure, so the user can try again.
        assertTrue(scanner.findViewById<View>(R.id.ibTakePhoto)!!.isEnabled)
        assertEquals(null, scanner.sheet())
        // Idles past the five-second error state; after that the title is back to the capture
        // prompt.
        idle(5500)
        assertEquals(scanner.getString(R.string.capture_coffee_bag), scanner.text(R.id.tvTitle))
    }

    /** The scanner as the coffee maker opens it: flash, privacy, and the coffee picked from past orders. */
    @Test
    fun theScannersControls() {
        val email = "scan${System.nanoTime()}@example.com"
        // The order is placed through the backend's HTTP API before the app starts, so the history
        // already holds it.
        placeOrder(email)
        launch().get().also { idle(3000) }
        // getOrThrow fails the test if the login fails.
        await { UsersRepository.login(email, "Secret123!") }.getOrThrow()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // Opened directly with SOURCE RECIPES, which changes the description and offers order
        // history.
        val scanner = scanner(Intent(app, RecognitionActivity::class.java).putExtra("SOURCE", "RECIPES"))
        assertTrue(scanner.text(R.id.tvDescription).startsWith(scanner.getString(R.string.scan_coffee_recipes)))

        scanner.findViewById<View>(R.id.ibFlash)!!.performClick()
        // HostCamera.torch reflects the torch; two clicks turn it on and off again.
        assertTrue(HostCamera.torch)
        scanner.findViewById<View>(R.id.ibFlash)!!.performClick()
        assertFalse(HostCamera.torch)

        scanner.findViewById<View>(R.id.btnPrivacy)!!.performClick()
        idle()
        // single() asserts exactly one privacy dialog opened.
        val privacy = scanner.supportFragmentManager.fragments.filterIsInstance<PrivacyDialogFragment>().single()
        privacy.dismiss()
        idle()

        scanner.findViewById<View>(R.id.btnOrderHistory)!!.performClick()
        idle()
        val history = scanner.supportFragmentManager.fragments.filterIsInstance<OrderHistoryDialogFragment>().single()
        // Polls until the history list has bound its first row.
        waitFor { history.view?.findViewById<RecyclerView>(R.id.rvOrders)?.findViewHolderForAdapterPosition(0) != null }
        val order = history.view!!.findViewById<RecyclerView>(R.id.rvOrders)!!.findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(order.texts().toString(), "Kenya Nyeri" in order.texts())
        order.findViewById<View>(R.id.btnSelect)!!.performClick()
        idle()
        assertTrue(scanner.isFinishing)
        // p011 is the product the order placed by placeOrder holds.
        assertEquals("p011", scanner.product()?.id)
    }

    @Test
    fun withoutTheCameraTheScannerTabExplains() {
        // No camera permission is granted here, unlike fromScannerTab.
        val main = launch().get().also { idle(3000) }
        main.main().binding.bottomTabs.getTabAt(2)!!.view.performClick()
        idle()
        val request = shadowOf(main).nextStartedActivityForResult.intent
        // Without the permission the tab asks for it instead of starting the scanner.
        assertEquals(android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS, request.action)
        // A denial is fed back through the request's result extras, with matching names and
        // results arrays.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, Intent()
            .putExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, arrayOf(Manifest.permission.CAMERA))
            .putExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, intArrayOf(android.content.pm.PackageManager.PERMISSION_DENIED)))
        idle()
        // Nothing else was started after the denial, so no scanner opened.
        assertEquals(null, shadowOf(main).nextStartedActivityForResult)
        // The explanation shows in the latest dialog.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.window!!.decorView.texts().contains(main.getString(R.string.camera_permission_message)))
    }

    /** A user who ordered Kenya Nyeri before, made through the backend stand-in's API. */
    private fun placeOrder(email: String) {
        // Each request's path is appended straight onto this base URL.
        val base = app.getString(R.string.marketplace_url)
        // Posts a JSON body with an optional bearer token, fails through check unless the status
        // is 200, and parses the response into a JsonObject.
        fun call(path: String, body: String, token: String? = null): JsonObject {
            val c = URL(base + path).openConnection() as HttpURLConnection
            c.requestMethod = "POST"
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            token?.let { c.setRequestProperty("Authorization", "Bearer $it") }
            c.outputStream.use { it.write(body.toByteArray()) }
            // The failure message carries the path, the status and any error body.
            check(c.responseCode == 200) { "$path: ${c.responseCode} ${c.errorStream?.reader()?.readText()}" }
            return Gson().fromJson(c.inputStream.reader().readText(), JsonObject::class.java)
        }
        com.bravitra.spinncoffee.AppTestSupport.services
        // The registration response nests the access token under token; every later call sends it.
        val token = call("auth/register/buyer", """{"email":"$email","password":"Secret123!"}""")["token"].asJsonObject["access_token"].asString
        call("account/addresses", """{"first_name":"Ann","last_name":"Lee","address1":"1 Main St","city":"Albany","zip":"12207","country":"US","state":"NY"}""", token)
        // A nanoTime-suffixed card token keeps runs from reusing a card.
        call("account/cards", """{"token":"tok_scan${System.nanoTime()}","brand":"Visa","last4":"4242","exp_month":12,"exp_year":2040}""", token)
        // The cart holds one unit of p011; its id is all the order call needs.
        val cart = call("mobile/carts", """{"items":[{"product_id":"p011","variant_id":"p011-v1","quantity":1}]}""", token)["id"].asString
        call("mobile/orders", """{"cart_id":"$cart"}""", token)
    }
}
