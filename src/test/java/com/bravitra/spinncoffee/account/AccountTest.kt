/*
 * Walks through the account tab as a signed-in user, using the SignedIn helpers to create a fresh
 * account, seed data through repositories or raw REST calls, open the tab, and then find, tap and
 * type into views across every shown window. Assertions check both the screen (texts, enabled and
 * checked states) and the backend afterwards, through UsersRepository, CartsRepository,
 * NotificationsRepository or rest. Tests run on a fixed 400 by 760 dp mdpi screen with native
 * graphics, so layouts and list paging behave the same on every run. Each test signs up its own
 * user, so no account data is shared between them.
 */
package com.bravitra.spinncoffee.account

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.bravitra.repos.CartsRepository
import com.bravitra.repos.NotificationsRepository
import com.bravitra.repos.UsersRepository
import com.bravitra.spinncoffee.AppTestSupport.await
import com.bravitra.spinncoffee.AppTestSupport.idle
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.account.SignedIn.addAddress
import com.bravitra.spinncoffee.account.SignedIn.addCard
import com.bravitra.spinncoffee.account.SignedIn.back
import com.bravitra.spinncoffee.account.SignedIn.context
import com.bravitra.spinncoffee.account.SignedIn.order
import com.bravitra.spinncoffee.account.SignedIn.rest
import com.bravitra.spinncoffee.account.SignedIn.signUp
import com.bravitra.spinncoffee.account.SignedIn.start
import com.bravitra.spinncoffee.account.SignedIn.tap
import com.bravitra.spinncoffee.account.SignedIn.texts
import com.bravitra.spinncoffee.account.SignedIn.type
import com.bravitra.spinncoffee.account.SignedIn.view
import com.bravitra.spinncoffee.host.HostApplication
import com.bravitra.spinncoffee.ui.activities.main.MainActivity
import com.canhub.cropper.CropImageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.fakes.RoboMenuItem
import java.io.File

/** The account tab: home, profile, orders, favourites, statistics, matches and quiz, credits, cards, addresses, push settings. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h760dp-mdpi", application = HostApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AccountTest {
    /**
     * These read the first view with the id across all shown windows, topmost first, so a dialog's
     * view is found before one on the screen beneath it.
     */
    private fun enabled(id: Int) = view<View>(id).isEnabled
    private fun checked(id: Int) = view<CompoundButton>(id).isChecked
    private fun text(id: Int) = view<TextView>(id).text.toString()

    /** Opens a row of the account home. */
    private fun open(row: Int): MainActivity = start(4).also { tap(row) }

    @Test
    fun homeShowsTheUserAndTheInviteSharesTheReferralLink() {
        // signUp returns the new account's email, which the header must show.
        val email = signUp()
        val activity = start(4)
        assertEquals("Ann Lee", text(R.id.tvUserName))
        assertEquals(email, text(R.id.tvUserEmail))
        tap(R.id.llInviteFriend)
        // The second tap waits two seconds so the share can start; the chooser wraps the actual
        // send intent in EXTRA_INTENT.
        tap(R.id.btnInviteFriend, 2000)
        val share = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        // Asks the backend directly for the same referral link and checks that the shared text
        // contains it.
        val link = rest("POST", "referrals/link", """{"referral_program":"coffee-maker-referral"}""").getString("link")
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains(link))
    }

    @Test
    fun profileNeedsBothNamesAndUploadsACroppedAvatar() {
        signUp()
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA)
        val activity = open(R.id.llProfileSettingsTopLink)
        // Clearing the last name disables save, and a non-empty value enables it again.
        type(R.id.etLastName, "")
        assertFalse(enabled(R.id.btnMenuAction))
        type(R.id.etLastName, "Hart")
        assertTrue(enabled(R.id.btnMenuAction))
        tap(R.id.ivUserAvatar)
        chooseAndCropAPicture(activity)
        // Save waits four seconds for the upload; the avatar is then downloaded from profileImage
        // and must be square, which shows the cropped image was sent rather than the 300 by 200
        // original.
        tap(R.id.btnMenuAction, 4000)
        val user = UsersRepository.user.value!!
        assertEquals("Hart", user.lastName)
        val avatar = android.graphics.BitmapFactory.decodeStream(java.net.URL(user.profileImage).openStream())
        assertEquals(avatar.width, avatar.height)
    }

    /** The gallery hands back a picture, and the cropper crops it square. */
    private fun chooseAndCropAPicture(activity: Activity) {
        // Choose another starts the gallery for a result; the picture handed back is a 300 by 200
        // solid PNG written to the cache directory.
        tap(R.id.btnChooseAnother)
        val chooser = shadowOf(activity).nextStartedActivityForResult
        val picture = File(context.cacheDir, "picked.png")
        android.graphics.Bitmap.createBitmap(300, 200, android.graphics.Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF3366CC.toInt()) }
            .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, picture.outputStream())
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        idle()
        // The app then starts the cropper for a result; it is built as its own activity from that
        // intent, its crop menu item is invoked, and its result code and intent are passed back to
        // the app.
        val crop = shadowOf(activity).nextStartedActivityForResult
        val cropper = Robolectric.buildActivity(CropImageActivity::class.java, crop.intent).setup()
        idle(3000)
        cropper.get().onOptionsItemSelected(RoboMenuItem(com.canhub.cropper.R.id.crop_image_menu_crop))
        idle(3000)
        shadowOf(activity).receiveResult(crop.intent, shadowOf(cropper.get()).resultCode, shadowOf(cropper.get()).resultIntent)
        idle()
    }

    @Test
    fun aPictureChosenAfterRemovingThePhotoIsSaved() {
        signUp()
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA)
        val activity = open(R.id.llProfileSettingsTopLink)
        tap(R.id.ivUserAvatar)
        // Removing the photo and then choosing a new one checks that a picture set after a removal
        // is the one that gets saved.
        tap(R.id.btnRemove)
        tap(R.id.ivUserAvatar)
        chooseAndCropAPicture(activity)
        tap(R.id.btnMenuAction, 4000)
        assertFalse(UsersRepository.user.value!!.profileImage.isNullOrEmpty())
    }

    @Test
    fun passwordNeedsEightCharacters() {
        val email = signUp()
        open(R.id.llProfileSettingsTopLink)
        tap(R.id.llPassword)
        // seven77 is 7 characters and keeps save disabled; eight888 is 8 characters and enables
        // it, and logging in with it proves the backend changed the password.
        type(R.id.etPassword, "seven77")
        assertFalse(enabled(R.id.btnMenuAction))
        type(R.id.etPassword, "eight888")
        tap(R.id.btnMenuAction, 3000)
        assertEquals(context.getString(R.string.updated), text(R.id.tvPassword))
        assertEquals(email, await { UsersRepository.login(email, "eight888") }.getOrThrow().user.email)
    }

    @Test
    fun emailMustBeValidNewAndNotTaken() {
        val taken = signUp()
        // Two accounts are made: the first email is the taken one, and the second is the signed-in
        // user.
        val email = signUp()
        open(R.id.llProfileSettingsTopLink)
        tap(R.id.llEmail)
        type(R.id.etEmail, "not-an-email")
        assertFalse(enabled(R.id.btnMenuAction))
        // Typing the user's current email also leaves save disabled, since the new email must
        // differ from it.
        type(R.id.etEmail, email)
        assertFalse(enabled(R.id.btnMenuAction))
        // A taken address passes the local checks, so the refusal comes from the backend and shows
        // email_already_exists.
        type(R.id.etEmail, taken)
        tap(R.id.btnMenuAction, 2000)
        assertEquals(context.getString(R.string.email_already_exists), text(R.id.tvErrorMessage))
        type(R.id.etEmail, "new-$email")
        tap(R.id.btnMenuAction, 2000)
        assertEquals("new-$email", UsersRepository.user.value!!.email)
        // The first name must still be Ann after the email change.
        assertEquals("Ann", rest("GET", "account").getString("first_name"))
        assertEquals(context.getString(R.string.updated), text(R.id.tvEmail))
    }

    @Test
    fun dataExportAndDeletionAreAskedForAfterAConfirmation() {
        signUp()
        open(R.id.llProfileSettingsTopLink)
        tap(R.id.btnAccountData)
        // Both requests follow the same flow: tap, confirm with the dialog's positive button, see
        // Request submitted, then close the acknowledgment.
        for (button in listOf(R.id.btnRequestAccountData, R.id.btnRequestAccountDeletion)) {
            tap(button)
            tap(android.R.id.button1, 2000)
            assertTrue("Request submitted" in texts())
            tap(android.R.id.button1)
        }
    }

    @Test
    fun ordersShowTheEmptyStateThenPageAndFilter() {
        signUp()
        open(R.id.btnMyOrders)
        // A new account shows the empty state before anything is ordered.
        assertTrue("No orders yet" in texts())
        addAddress()
        addCard()
        // One shipped order plus 16 more gives 17, enough to need a second page; the list is
        // reopened so that it loads them.
        val shipped = order(ship = true)
        repeat(16) { order() }
        back()
        tap(R.id.btnMyOrders, 3000)
        val list = view<RecyclerView>(R.id.rvOrders)
        val firstPage = list.adapter!!.itemCount
        // Scrolling to the last loaded row must fetch more, so the item count grows past the first
        // page.
        list.scrollToPosition(firstPage - 1)
        idle(3000)
        assertTrue(list.adapter!!.itemCount > firstPage)
        tap(R.id.btnMenuAction)
        tap("Shipped")
        tap(R.id.btnMenuAction, 3000)
        // The shipped order's number is looked up among all 17 orders; under the Shipped filter
        // exactly one Order # row must remain, and it must be that one.
        val number = rest("GET", "orders?limit=17").getJSONArray("results").let { all ->
            (0 until all.length()).map { all.getJSONObject(it) }.single { it.getString("id") == shipped }.getString("number")
        }
        assertTrue(texts().any { it.startsWith("Order #$number,") })
        assertEquals(1, texts().count { it.startsWith("Order #") })
    }

    @Test
    fun anOrderLineBuysAgainReviewsOpensDetailsAndTracks() {
        signUp()
        addAddress()
        addCard()
        order(ship = true)
        val activity = open(R.id.btnMyOrders)
        // The order is of the catalogue's first coffee, so that product's id is what review,
        // details and buy again must carry.
        val product = rest("GET", "products/search?limit=1").getJSONArray("results").getJSONObject(0)
        val nav = Navigation.findNavController(activity, R.id.accountNavHostFragment)
        tap(R.id.btnTrackShipment)
        assertEquals(R.id.trackingDialogFragment, nav.currentDestination!!.id)
        // Copying the tracking code must put non-blank text on the clipboard.
        tap(R.id.btnCopyCode)
        val clipboard = context.getSystemService(android.content.ClipboardManager::class.java)!!
        assertTrue(clipboard.primaryClip!!.getItemAt(0).text.isNotBlank())
        back()
        tap(R.id.flReview)
        assertEquals(R.id.addReviewParentDialogFragment, nav.currentDestination!!.id)
        assertEquals(product.getString("id"), nav.currentBackStackEntry!!.arguments!!.getString("productId"))
        back()
        // Details opens the product page with the order's product (the page itself is the market's).
        view<View>(R.id.flDetails).performClick()
        assertEquals(R.id.productFragment, nav.currentDestination!!.id)
        // Details passes the whole Product as the product argument; its id must match the ordered
        // coffee.
        assertEquals(product.getString("id"), (nav.currentBackStackEntry!!.arguments!!.get("product") as com.bravitra.model.marketplace.business.data.Product).id)
        // popBackStack returns to the orders list so that Buy again can be tapped.
        nav.popBackStack()
        idle()
        // Buy again must leave exactly one cart item, the ordered product.
        tap(R.id.flBuy, 3000)
        assertEquals(product.getString("id"), CartsRepository.cart.value!!.items.single().productId)
    }

    /** A new account with one favourite coffee, its Favorites screen open; gives the coffee. */
    private fun favouritesWithOneCoffee(): org.json.JSONObject {
        // The favourite is stored with a PUT of the first coffee and its first variant before the
        // screen opens, so the list loads it.
        signUp()
        val product = rest("GET", "products/search?limit=1").getJSONArray("results").getJSONObject(0)
        val variant = product.getJSONObject("all_variants").getJSONArray("results").getJSONObject(0).getString("id")
        rest("PUT", "mobile/favorites", """{"items":[{"product_id":"${product.getString("id")}","variant_id":"$variant"}]}""")
        open(R.id.btnFavorites)
        return product
    }

    @Test
    fun favouritesAddToTheCartAndThenShowViewInCart() {
        val product = favouritesWithOneCoffee()
        assertTrue(product.getString("name") in texts())
        // Adding to the cart turns the button into View in cart, which is checked through its
        // content description.
        tap(R.id.btnAddToCart, 3000)
        assertEquals(product.getString("id"), CartsRepository.cart.value!!.items.single().productId)
        assertEquals("View in cart", view<View>(R.id.btnAddToCart).contentDescription)
    }

    @Test
    fun removingTheLastFavouriteEmptiesTheList() {
        val product = favouritesWithOneCoffee()
        // Removing the only favourite must show the empty state.
        tap(R.id.llRemove, 3000)
        assertFalse(product.getString("name") in texts())
        assertTrue("No favorites yet" in texts())
    }

    @Test
    fun statisticsShowZerosWhenNothingWasBrewed() {
        signUp()
        open(R.id.btnStatistics)
        // The extra idle lets the statistics call end in NOT_FOUND, which this screen shows as 0
        // pods and $0.
        idle()
        assertEquals("0 pods", text(R.id.tvPodsCount))
        assertEquals("$0", text(R.id.tvDollarsPod))
    }

    @Test
    fun theQuizSavesTheAnswersAndShowsTheMatches() {
        signUp()
        open(R.id.btnCoffeeMatches)
        assertTrue("No coffee matches yet" in texts())
        tap(R.id.btnTakeQuiz)
        // Each of the first two answers is followed by Continue; no Continue is tapped after the
        // third answer, 3-4, and after it the user has a coffeeQuizId.
        tap("Medium")
        tap(R.id.btnContinue)
        tap("Chocolate")
        tap(R.id.btnContinue)
        tap("3-4", 3000)
        assertTrue(UsersRepository.user.value!!.coffeeQuizId != null)
        assertTrue("Coffees that match your taste" in texts())
        assertTrue(texts().contains("Medium") && texts().contains("Chocolate"))
    }

    @Test
    fun creditsRedeemAThirteenCharacterCodeWithTheTermsAndBuy() {
        signUp()
        open(R.id.btnCoffeeCredits)
        tap(R.id.btnAddCode)
        // BEANGIFTS202 has 12 characters, so Apply stays disabled even with the terms accepted;
        // NOSUCHCODE123 has 13 characters, so it is sent but refused with invalid_code.
        type(R.id.etCode, "BEANGIFTS202")
        tap(R.id.rbAcceptTerms)
        assertFalse(enabled(R.id.btnApply))
        type(R.id.etCode, "NOSUCHCODE123")
        tap(R.id.btnApply, 2000)
        assertTrue(context.getString(R.string.invalid_code) in texts())
        tap(android.R.id.button1)
        // BEANGIFTS2026 has 13 characters and redeems $20, shown first in the summary and then as
        // the balance.
        type(R.id.etCode, "BEANGIFTS2026")
        tap(R.id.btnApply, 3000)
        assertEquals("$20", text(R.id.tvSum))
        tap(R.id.btnOK)
        assertEquals("$20", text(R.id.tvBalance))
        // Buying the $50 option must leave one cart item whose product type is credit.
        tap("$50")
        tap(R.id.btnBuyCredit, 3000)
        assertEquals("credit", CartsRepository.cart.value!!.items.single().product!!.type)
    }

    @Test
    fun cardsAreAddedMadePrimaryAndDeleted() {
        signUp()
        // A 4242 card is added through the repository first; a 4444 card is then added on screen
        // with expiry 1139, CVC 321 and zip 94105.
        addCard()
        open(R.id.btnBillingInfo)
        tap(R.id.btnAddPaymentMethod)
        type(R.id.etCardNumber, "5555555555554444")
        type(R.id.etExpireDate, "1139")
        type(R.id.etCVC, "321")
        type(R.id.etZipCode, "94105")
        tap(R.id.btnMenuAction, 3000)
        assertTrue("**** 4444" in texts())
        // Tapping the 4242 row makes it the primary card; deleting through the menu must then
        // leave only 4444.
        tap("**** 4242", 2000)
        assertEquals("4242", UsersRepository.user.value!!.primaryCreditCard!!.last4)
        tap(R.id.btnMenuAction)
        tap("Delete", 2000)
        assertEquals(listOf("4444"), UsersRepository.user.value!!.cards!!.results.map { it.last4 })
    }

    @Test
    fun addressesAreAddedWithTheMaskAndPickersEditedAndDeleted() {
        signUp()
        open(R.id.btnShippingInfo)
        tap(R.id.btnAddAddress)
        type(R.id.etFirstName, "Cam")
        type(R.id.etLastName, "Roy")
        tap(R.id.tvCountry)
        // Choosing Canada applies the phone mask, so 4165550199 shows as +1 (416) 555-0199.
        tap("Canada")
        type(R.id.etPhoneNumber, "4165550199")
        assertEquals("+1 (416) 555-0199", text(R.id.etPhoneNumber))
        type(R.id.etStreetAddressLine1, "5 King St")
        type(R.id.etCity, "Toronto")
        tap(R.id.btnState)
        tap("Ontario")
        type(R.id.etZip, "M5H 2N2")
        tap(R.id.btnMenuAction, 3000)
        // The saved address keeps the ids CA and ON for the country and state picked by name.
        val saved = UsersRepository.user.value!!.addresses!!.results.single()
        assertEquals(listOf("CA", "ON"), listOf(saved.countryId, saved.stateId))
        tap(R.id.btnMenuAction)
        // Edit changes the city of the same single address to Ottawa; Delete must then leave no
        // addresses.
        tap("Edit")
        type(R.id.etCity, "Ottawa")
        tap(R.id.btnMenuAction, 3000)
        assertEquals("Ottawa", UsersRepository.user.value!!.addresses!!.results.single().city)
        tap("Delete", 2000)
        assertTrue(UsersRepository.user.value!!.addresses!!.results.isEmpty())
    }

    @Test
    fun muteAllTurnsTheOthersOffAndBack() {
        signUp()
        open(R.id.btnPushNotifications)
        idle()
        // The five other switches; swOrder is turned off first so that its state can be checked
        // after unmuting.
        val others = listOf(R.id.swOrder, R.id.swWaterFilter, R.id.swServings, R.id.swCoffeeBeans, R.id.swCoffeeCredit)
        tap(R.id.swOrder)
        assertFalse(await { NotificationsRepository.getNotificationSettings() }.getOrThrow().order)
        // Mute all must uncheck and disable every other switch and save all as false.
        tap(R.id.swMuteAll)
        assertTrue(others.none { checked(it) || enabled(it) })
        assertFalse(await { NotificationsRepository.getNotificationSettings() }.getOrThrow().all)
        tap(R.id.swMuteAll)
        // Unmuting restores the earlier states: order stays off and the other four come back on.
        assertEquals(listOf(false, true, true, true, true), others.map { checked(it) })
        assertTrue(await { NotificationsRepository.getNotificationSettings() }.getOrThrow().all)
    }
}
