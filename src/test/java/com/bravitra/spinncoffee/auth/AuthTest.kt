/*
 * Robolectric tests that drive sign-in, registration, password reset, the Facebook and Amazon
 * sign-ins, log out and the cart hand-over from the main screen's account tab. start() launches
 * MainActivity and logs out. openAuth() clicks the tabs, keeps the intent that was started for a
 * result in authIntent, and builds AuthActivity from it. The test then types into that activity
 * and taps it, and returnFrom() hands the activity's result code back through the saved intent, so
 * openAuth() must run before returnFrom(). UsersRepository and CartsRepository keep their state
 * between steps, and waitFor() polls until their asynchronous answers arrive.
 */
package com.bravitra.spinncoffee.auth

import android.app.Activity
import android.content.DialogInterface
import android.widget.EditText
import androidx.navigation.fragment.NavHostFragment
import com.bravitra.model.marketplace.user.User
import com.bravitra.repos.CartsRepository
import com.bravitra.repos.ProductsRepository
import com.bravitra.repos.UsersRepository
import com.bravitra.spinncoffee.AppTestSupport.await
import com.bravitra.spinncoffee.AppTestSupport.idle
import com.bravitra.spinncoffee.AppTestSupport.launch
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.host.HostApplication
import com.bravitra.spinncoffee.ui.activities.auth.AuthActivity
import com.bravitra.spinncoffee.ui.activities.main.MainActivity
import com.bravitra.spinncoffee.ui.fragment.MainFragment
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Sign-in, registration, password reset, the two other accounts, log out, and what follows a sign-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class AuthTest {
    /**
     * nanoTime gives each test instance its own address, and within one test every registration
     * and sign-in reuses it.
     */
    private val email = "u${System.nanoTime()}@example.com"
    private val password = "Secret123!"

    /**
     * Finds the MainFragment inside the NavHostFragment in main_container. single() throws when
     * none or more than one is present, so it only works once the main screen is showing.
     */
    private fun MainActivity.main() =
        (supportFragmentManager.findFragmentById(R.id.main_container) as NavHostFragment).childFragmentManager.fragments
            .filterIsInstance<MainFragment>().single()

    /** The account tab's sign-in gate opens the sign-in screen; it is started from the intent the tab sent. */
    private var authIntent: android.content.Intent? = null

    /**
     * Selecting tab 0 first makes the click on tab 4 a selection rather than a reselection, even
     * if tab 4 was already selected. That click is what makes the account tab's gate start the
     * sign-in screen.
     */
    private fun MainActivity.openAuth(): AuthActivity {
        main().binding.bottomTabs.getTabAt(0)!!.view.performClick()
        main().binding.bottomTabs.getTabAt(4)!!.view.performClick()
        idle()
        // nextStartedActivityForResult removes the request from the queue, and this throws if the
        // tab started nothing. The intent is kept because returnFrom() must answer that same
        // request.
        val intent = shadowOf(this).nextStartedActivityForResult.intent.also { authIntent = it }
        // setup() takes the activity through create, start and resume, and idle() lets the work it
        // posts finish before the test types anything.
        return Robolectric.buildActivity(AuthActivity::class.java, intent).setup().get().also { idle() }
    }

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id)!!.setText(text)
    private fun Activity.tap(id: Int) { findViewById<android.view.View>(id)!!.performClick(); idle() }
    /**
     * Returns null while the field shows no error, so callers can poll for an error that arrives
     * later.
     */
    private fun Activity.error(id: Int) = findViewById<TextInputLayout>(id)!!.error?.toString()
    /**
     * Needs both finishing and RESULT_OK, so backing out, which also finishes the activity, does
     * not count as signed in.
     */
    private fun AuthActivity.signedIn() = isFinishing && shadowOf(this).resultCode == Activity.RESULT_OK

    /** Lets the app run until the check holds (the stand-ins answer in real time), at most about 20 s. */
    private fun waitFor(check: () -> Boolean) = repeat(200) { if (!check()) idle(500) }

    /** The system hands the sign-in screen's result back to the tab that asked for it. */
    private fun MainActivity.returnFrom(auth: AuthActivity) {
        // Robolectric matches the saved intent to the request the tab made. The result is passed
        // with no data, only the code.
        shadowOf(this).receiveResult(authIntent, shadowOf(auth).resultCode, null)
        idle()
    }

    private fun logOut() {
        // Logging out answers asynchronously, so the test polls until the user is no longer
        // authorized before the next step relies on it.
        UsersRepository.logOut()
        waitFor { !UsersRepository.isAuthorized() }
    }

    /**
     * Three seconds let the launch screens lead on to the main screen. The log out then makes
     * every test begin signed out, even if an earlier session is still held.
     */
    private fun start() = launch().get().also { idle(3000); logOut() }

    /**
     * Waits only for the activity to finish; callers check signedIn() themselves when the result
     * matters.
     */
    private fun AuthActivity.register(address: String = email) {
        tap(R.id.btn2SignupAct)
        type(R.id.etEmail, address)
        type(R.id.etPassword, password)
        tap(R.id.btnRegister)
        waitFor { isFinishing }
    }

    @Test
    fun aNewUserRegistersAfterTheShortPasswordIsRefused() {
        val auth = start().openAuth()
        auth.tap(R.id.btn2SignupAct)
        auth.type(R.id.etEmail, email)
        auth.type(R.id.etPassword, "short")
        auth.tap(R.id.btnRegister)
        // The expected message is formatted with 8, the minimum length. "short" has 5 characters,
        // so registration is refused before any request is sent.
        assertEquals(auth.getString(R.string.password_length_invalid, 8), auth.error(R.id.tilPassword))
        auth.type(R.id.etPassword, password)
        auth.tap(R.id.btnRegister)
        waitFor { auth.isFinishing }
        assertTrue(auth.signedIn())
        assertEquals(email, UsersRepository.user.value?.email)
    }

    @Test
    fun signInWithEmailAndPasswordAfterEachWrongInputShowsItsOwnError() {
        val main = start()
        // Registers the account once and returns to the main screen, then logs out, so the sign-in
        // below has an existing account to check against.
        main.returnFrom(main.openAuth().apply { register() })
        logOut()
        val auth = main.openAuth()
        // Tapping with an empty email gives the "required" error. "ann@" below gives the "invalid"
        // one instead.
        auth.tap(R.id.btnLogin)
        assertEquals(auth.getString(R.string.email_error_required), auth.error(R.id.tilEmail))
        auth.type(R.id.etEmail, "ann@")
        auth.tap(R.id.btnLogin)
        assertEquals(auth.getString(R.string.email_error_invalid), auth.error(R.id.tilEmail))
        auth.type(R.id.etEmail, email)
        auth.type(R.id.etPassword, "Wrong1234")
        auth.tap(R.id.btnLogin)
        // The wrong-password error only appears when the server answers, so the test waits for it
        // before comparing the text.
        waitFor { auth.error(R.id.tilPassword) != null }
        assertEquals("Wrong password", auth.error(R.id.tilPassword))
        assertFalse(auth.signedIn())
        auth.type(R.id.etPassword, password)
        auth.tap(R.id.btnLogin)
        waitFor { auth.isFinishing }
        assertTrue(auth.signedIn())
    }

    @Test
    fun forgotPasswordShowsTheMailSentDialogAndAnUnknownEmailAToast() {
        // Asks for a reset before the address has an account, which ends in a toast. The account
        // is then created directly through the repository, and the same request opens the
        // mail-sent dialog.
        val auth = start().openAuth()
        auth.tap(R.id.btnForgotPassword)
        auth.type(R.id.etEmail, email)
        auth.tap(R.id.btnRequestNew)
        waitFor { ShadowToast.getLatestToast() != null }
        assertEquals("Something went wrong, try again", ShadowToast.getTextOfLatestToast())
        // await blocks until registration answers. The id is empty because the user has not been
        // created yet.
        await { UsersRepository.register(User(id = "", email = email).apply { password = this@AuthTest.password }) }
        auth.tap(R.id.btnRequestNew)
        waitFor { ShadowDialog.getLatestDialog() != null }
        val message = ShadowDialog.getLatestDialog().findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString()
        assertTrue(message, message.contains(email))
    }

    @Test
    fun facebookAndAmazonSignInThroughTheirServicesAndAFacebookEmailRegistersThroughFacebook() {
        val main = start()
        val facebook = main.openAuth()
        facebook.tap(R.id.btnFacebook)
        waitFor { facebook.isFinishing }
        assertTrue(facebook.signedIn())
        main.returnFrom(facebook)
        // Keeps the Facebook account's address so the Amazon account can be told apart from it and
        // the address can be reused for the registration below.
        val facebookEmail = UsersRepository.user.value!!.email!!
        logOut()
        val amazon = main.openAuth()
        amazon.tap(R.id.btnAmazon)
        waitFor { amazon.isFinishing }
        assertTrue(amazon.signedIn())
        main.returnFrom(amazon)
        assertTrue(UsersRepository.user.value!!.email != facebookEmail)
        logOut()
        val again = main.openAuth()
        // Registers through the email form with the Facebook account's address, and the test
        // expects that this still ends signed in as that address.
        again.register(facebookEmail)
        assertTrue(again.signedIn())
        assertEquals(facebookEmail, UsersRepository.user.value?.email)
    }

    @Test
    fun backingOutOfTheSignInSelectsTheTabBeforeAgain() {
        // Signed out at once (a log out's late answer would select the market tab by itself).
        val main = launch().get().also { idle(3000) }
        // Clearing the user and the token directly signs out at once. logOut() would answer later.
        UsersRepository.setUser(null)
        UsersRepository.setToken(null)
        val auth = main.openAuth()
        auth.onBackPressedDispatcher.onBackPressed()
        idle()
        assertTrue(auth.isFinishing)
        main.returnFrom(auth)
        // Tab 0 is the tab openAuth() selected before it clicked the account tab.
        assertEquals(0, main.main().binding.bottomTabs.selectedTabPosition)
    }

    @Test
    fun logOutFromTheAccountToolbarAsksThenOpensTheSignIn() {
        val main = start()
        main.returnFrom(main.openAuth().apply { register() })
        main.main().binding.incToolbar.ivLogout.performClick()
        idle()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // In this dialog the negative button is the one that logs out, as the next assertion
        // shows.
        idle()
        assertFalse(UsersRepository.isAuthorized())
        // After logging out, the app asks for the sign-in screen again for a result.
        assertEquals(AuthActivity::class.java.name, shadowOf(main).nextStartedActivityForResult.intent.component!!.className)
    }

    @Test
    fun signingInUploadsTheCartOfTheSignedOutUserToTheAccount() {
        val main = start()
        // Takes the first product of a one-item page; getOrThrow fails the test if the request
        // failed.
        val product = await { ProductsRepository.getProducts(limit = 1) }.getOrThrow().results.first()
        CartsRepository.addToCart(product, product.defaultVariant)
        // Adding to the cart while signed out creates a cart on the server, and its id arrives
        // asynchronously.
        waitFor { CartsRepository.cart.value?.id != null }
        val signedOutCart = CartsRepository.cart.value?.id
        main.openAuth().register()
        // After registering, the cart is polled again until it has an id, and only then compared
        // with the signed-out one.
        waitFor { CartsRepository.cart.value?.id != null }
        val cart = CartsRepository.cart.value!!
        assertEquals(signedOutCart, cart.id)
        assertEquals(listOf(product.id), cart.items.map { it.productId })
        // The refreshed user's cartId must point to the same cart, which shows the cart was
        // attached to the account and not replaced.
        assertEquals(cart.id, await { UsersRepository.refreshUser() }.getOrThrow().cartId)
    }
}
