/*
 * Robolectric tests of auto-order, covering the list, adding coffee, the setup steps, the settings
 * and the low-beans push. Most tests first create data directly through the repositories (an
 * address, a card, a beanlist), then drive the screens with the Screen helpers and check the
 * outcome against serverList(). Because server writes follow the screen asynchronously, the checks
 * poll with waitFor(). One test only round-trips the low-beans screens' arguments through a
 * Parcel, with no screen involved.
 */
package com.bravitra.spinncoffee.cart

import android.Manifest
import android.app.NotificationManager
import android.os.Bundle
import android.os.Parcel
import com.bravitra.model.marketplace.user.data.Address
import com.bravitra.model.marketplace.user.data.Beanlist
import com.bravitra.model.marketplace.user.data.BeanlistItem
import com.bravitra.repos.AddressesRepository
import com.bravitra.repos.BeanlistsRepository
import com.bravitra.repos.CartsRepository
import com.bravitra.repos.CreditCardsRepository
import com.bravitra.repos.NotificationsRepository
import com.bravitra.repos.OrdersRepository
import com.bravitra.repos.ProductsRepository
import com.bravitra.spinncoffee.AppTestSupport.await
import com.bravitra.spinncoffee.app.Application
import com.bravitra.spinncoffee.cart.Screen.all
import com.bravitra.spinncoffee.cart.Screen.drag
import com.bravitra.spinncoffee.cart.Screen.shows
import com.bravitra.spinncoffee.cart.Screen.signIn
import com.bravitra.spinncoffee.cart.Screen.start
import com.bravitra.spinncoffee.cart.Screen.tap
import com.bravitra.spinncoffee.cart.Screen.tapText
import com.bravitra.spinncoffee.cart.Screen.text
import com.bravitra.spinncoffee.cart.Screen.textView
import com.bravitra.spinncoffee.cart.Screen.type
import com.bravitra.spinncoffee.cart.Screen.view
import com.bravitra.spinncoffee.cart.Screen.waitFor
import com.bravitra.spinncoffee.host.HostApplication
import com.bravitra.spinncoffee.service.push.SpinnFirebaseMessagingService
import com.bravitra.spinncoffee.ui.activities.main.MainActivity
import com.bravitra.spinncoffee.ui.fragment.account.autoorder.notification.EditOrderFragmentArgs
import com.google.firebase.messaging.RemoteMessage
import com.stripe.android.model.CardParams
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.math.BigDecimal

/** Auto-order: the list, adding coffee, the setup, the settings and the low-beans order. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class, qualifiers = "w400dp-h760dp") // a phone's screen, as ./start shows it
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the launcher's logo animation leads on to the main screen
class AutoOrderTest {
    /**
     * Looks up a product by slug and wraps it as a list item; getOrThrow fails the test if the
     * lookup failed.
     */
    private fun item(slug: String) = BeanlistItem(await { ProductsRepository.getProductBySlug(slug) }.getOrThrow())

    /**
     * Every address shares the same name, street, zip and phone, so only the city, state and
     * country tell them apart.
     */
    private fun address(city: String, state: String, country: String, primary: Boolean) = await {
        AddressesRepository.saveAddress(Address(firstName = "Ann", lastName = "Lee", address1 = "1 Main St", city = city,
            stateId = state, countryId = country, zip = "94103", phone = "+1 (212) 555-0100"), primary)
    }.getOrThrow()

    private fun card() = await {
        // The card is added through the app's Stripe instance, as the payment screen would add it.
        CreditCardsRepository.addCreditCard(Application.instance.stripeInstance,
            CardParams("4242424242424242", 12, 2039, "123", com.stripe.android.model.Address("94103")))
    }.getOrThrow()

    /** A list switched on: two bags a week, an address and a card. */
    private fun activeList(vararg slugs: String): Beanlist {
        address("San Francisco", "CA", "US", true)
        card()
        val items = slugs.map { item(it) }
        // Saves the list with two bags, switched on, holding the given coffees in the given order.
        return await { BeanlistsRepository.updateBeanlist(Beanlist(bagsCount = 2, active = true, items = items)) }.getOrThrow()
    }

    /**
     * The !! fails the poll with an exception if no list comes back.
     */
    private fun serverList() = await { BeanlistsRepository.getBeanlist(refresh = true) }!!

    private fun openAutoOrder() {
        start()
        tapText("My account")
        tap("btnAutoorder")
        waitFor("the auto-order list") { text("tvCustomTitle") == "Auto-order" }
    }

    @Test
    fun listIsReorderedAndTrimmedAndItsNextOrderPricedByCheckout() {
        signIn()
        val list = activeList("kenya-nyeri", "colombia-huila")
        openAutoOrder()
        // Prices the next order through the same shipping calculation used at checkout. The
        // expected text is "$" plus subtotal plus tax, for example 39.00 + 3.51 gives "$42.51".
        // toPlainString keeps the amount out of exponent notation.
        val priced = await { CartsRepository.recalculateShipping(list.getNextOrderItems(), "US", "CA", "94103") }.getOrThrow()
        // With two coffees, one is named and the other is summed up as "and 1 more bag".
        waitFor("the next order") { shows("and 1 more bag") && text("tvNextOrderPrice") == "$" + (priced.subTotal + priced.taxTotal).toPlainString() }

        tap("btnEdit")
        // Dragging 90 px upwards moves Colombia Huila above Kenya Nyeri, and the second tap on
        // btnEdit ends editing.
        drag(textView("Colombia Huila"), -90f)
        tap("btnEdit")
        waitFor("the new order on the server") { serverList().items.map { it.product?.name } == listOf("Colombia Huila", "Kenya Nyeri") }

        tap("btnEdit")
        // After the reorder the first delete icon belongs to Colombia Huila, so only Kenya Nyeri
        // should remain.
        tap(all("ivDelete")[0])
        waitFor("one coffee left") { serverList().items.map { it.product?.name } == listOf("Kenya Nyeri") }
    }

    @Test
    fun addCoffeeAddsAFeaturedCoffeeAndASecondTapLeadsBack() {
        signIn()
        openAutoOrder()
        tap("btnAddCoffee")
        waitFor("the coffees") { shows("Recommended") && all("btnAutoorder").isNotEmpty() }
        val first = (all("tvProductName")[0] as android.widget.TextView).text.toString()
        // The first tap adds the first recommended coffee. The same button tapped again leads back
        // to the list instead of adding it twice.
        tap(all("btnAutoorder")[0])
        waitFor("the coffee on the list") { BeanlistsRepository.beanlist.value?.items?.map { it.product?.name } == listOf(first) }
        tap(all("btnAutoorder")[0])
        waitFor("back on the list") { !shows("Recommended") && shows(first) }
        waitFor("the list on the server") { serverList().items.map { it.product?.name } == listOf(first) }
    }

    @Test
    fun setupAsksForBagsAUsAddressAndACardThenSwitchesTheListOn() {
        signIn()
        val kenya = item("kenya-nyeri")
        // The list holds one coffee and is not switched on, so the setup is offered.
        await { BeanlistsRepository.updateBeanlist(Beanlist(items = listOf(kenya))) }
        // The Canadian address is primary and the US one is not, so the setup starts on an address
        // it must refuse.
        address("Toronto", "ON", "CA", true)
        address("San Francisco", "CA", "US", false)
        openAutoOrder()
        tapText("Set up auto-order")
        waitFor("step 1") { text("tvStep") == "Step 1 of 4" }
        tap("btnContinue")
        // After step 1, Continue stays disabled until a number of bags is chosen.
        assertFalse(view("btnContinue").isEnabled)
        tap("cvTwoBags"); tap("ibPlus"); tap("ibPlus")
        // After two bags are chosen, two taps on ibPlus bring tvCount to 3. Step 3 shows this as
        // "2 bags every 3 weeks", and the server keeps it as intervalCount 3.
        assertEquals("3", text("tvCount"))
        tap("btnContinue")

        waitFor("step 3") { text("tvStep") == "Step 3 of 4" }
        assertTrue(shows("2 bags every 3 weeks"))
        // The primary address is preselected, and because it is in Canada, Continue stays
        // disabled.
        assertTrue(shows("We can't ship to Canada"))
        assertFalse(view("btnContinue").isEnabled)
        tapText("San Francisco")
        waitFor("the US address") { view("btnContinue").isEnabled && !shows("We can't ship to Canada") }
        tap("btnContinue")

        waitFor("step 4") { text("tvStep") == "Step 4 of 4" }
        assertFalse(view("btnContinue").isEnabled)
        tap("btnAddPaymentMethod")
        type("etCardNumber", "4242424242424242"); type("etExpireDate", "12/39"); type("etCVC", "123"); type("etZipCode", "94103")
        tap("btnSave")
        // The new card shows by its last four digits, and only then can the setup go on.
        waitFor("the card") { shows("**** 4242") && view("btnContinue").isEnabled }
        tap("btnContinue")
        waitFor("the review") { text("tvTitle") == "Review your setup" }
        tap("btnContinue")
        waitFor("the list on") { shows("Your auto-order is on.") }
        val list = serverList()
        assertTrue(list.active)
        assertEquals(listOf(2, 3), listOf(list.bagsCount, list.intervalCount))
    }

    @Test
    fun settingsChangeTheRulesAndShuffleAndCancelTurnsTheListOff() {
        signIn()
        activeList("kenya-nyeri", "colombia-huila")
        openAutoOrder()
        waitFor("the next order") { shows("Next delivery of your coffee") }
        tap("ivRightIcon")
        waitFor("the settings") { shows("Quantity and interval") }
        tap("tvAutoOrderSetUp")
        // One bag with two taps on plus gives "1 bag every 3 weeks", and the server must hold
        // bagsCount 1 and intervalCount 3.
        tap("cvOneBag"); tap("ibPlus"); tap("ibPlus")
        tap("btnSave")
        waitFor("the new rules") { shows("1 bag every 3 weeks") }
        waitFor("the rules on the server") { serverList().let { it.bagsCount == 1 && it.intervalCount == 3 } }

        tap("swShuffle")
        waitFor("shuffle on the server") { serverList().shuffle }

        tap("btnCancel")
        tapText("Yes")
        waitFor("the list off") { shows("Set up auto-order") }
        // Cancelling switches the list off and clears its next order date on the server.
        serverList().let {
            assertFalse(it.active)
            assertNull(it.nextOrderDate)
        }
    }

    /** The items handed on to the low-beans order's screens come back whole from a saved state. */
    @Test
    fun lowBeansOrderItemsComeBackWholeFromASavedState() {
        val sent = item("kenya-nyeri")
        val parcel = Parcel.obtain()
        EditOrderFragmentArgs(arrayOf(sent)).toBundle().writeToParcel(parcel, 0)
        // Rewinding to position 0 is needed, because reading otherwise starts where the writing
        // ended.
        parcel.setDataPosition(0)
        val back = EditOrderFragmentArgs.fromBundle(Bundle.CREATOR.createFromParcel(parcel)).selectedItems!!.single()
        // Compares the ids, the slug and the product name, since the items carry their product
        // through the bundle.
        assertEquals(listOf(sent.productId, sent.variantId, sent.productSlug, sent.product?.name),
            listOf(back.productId, back.variantId, back.productSlug, back.product?.name))
    }

    @Test
    fun lowBeansPushOpensTheOrderWhichIsEditedSummedAndPlaced() {
        signIn()
        val list = activeList("kenya-nyeri", "colombia-huila")
        // Launches again so the screens load the list, address and card created above.
        start()
        // The push service's token (no push service runs here) and the user's leave to notify.
        NotificationsRepository.androidDeviceToken = "device-token"
        val app = RuntimeEnvironment.getApplication()
        // Granting POST_NOTIFICATIONS lets the service post its notification.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Builds the push's items field as a JSON array, for example
        // [{"product_id":"a","variant_id":"b"},…], one object per list item.
        val items = list.items.joinToString(",", "[", "]") { """{"product_id":"${it.productId}","variant_id":"${it.variantId}"}""" }
        // The service is created and given the message directly, as the push system would deliver
        // it.
        Robolectric.setupService(SpinnFirebaseMessagingService::class.java).onMessageReceived(RemoteMessage.Builder("push")
            .setData(mapOf("category" to "LowBeans", "title" to "Low on beans", "body" to "Order more now", "items" to items)).build())
        // single() fails unless exactly one notification was posted.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Low on beans", shadowOf(notification).contentTitle)
        // Opens MainActivity with the intent saved in the notification's PendingIntent, as tapping
        // the notification would.
        Robolectric.buildActivity(MainActivity::class.java, shadowOf(notification.contentIntent).savedIntent).setup()

        waitFor("the order") { text("tvTitle") == "Order coffee" && shows("2 bags on") && shows("Kenya Nyeri") && shows("Colombia Huila") }
        tap("tvEdit")
        // In edit mode, tapping Colombia Huila takes it out of this order, so Continue leads back
        // to one bag.
        tapText("Colombia Huila")
        tap("btnContinue")
        waitFor("one bag") { shows("1 bag on") }
        tap("tvTotalAmount")
        waitFor("the summary") { shows("Order summary") }
        // The subtotal of the one remaining bag is $19.5, which the placed order's item price must
        // match.
        assertEquals("$19.5", text("tvSubtotalAmount"))
        // Going back to the order screen is needed before placing the order.
        Screen.back()
        tap("btnContinue")
        waitFor("the order placed") { shows("Your order is on the way") }

        // single() holds because the account is new, so this order is the only one.
        val order = await { OrdersRepository.getOrders() }.getOrThrow().results.single()
        assertEquals(listOf("Kenya Nyeri"), order.items!!.map { it.productData?.name })
        assertEquals(BigDecimal("19.5"), order.items!!.single().price)
        // The list itself stays as it was, and on.
        serverList().let {
            // Editing and placing the low-beans order must leave the auto-order list itself
            // unchanged: still on, with both coffees.
            assertTrue(it.active)
            assertEquals(2, it.items.size)
        }
    }
}
