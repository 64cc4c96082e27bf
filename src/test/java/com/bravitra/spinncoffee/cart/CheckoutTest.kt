/*
 * Drives the cart dialog end to end on a Robolectric phone screen, through Screen's helpers, which
 * tap, type and read views by id name or by shown text. Each test registers a new account, fills
 * the cart through the repositories as a product page would, and opens the dialog. The private
 * helpers then move it on one step at a time, so a test must reach a step's title before it uses
 * that step's views. Server pricing and syncing happen asynchronously, so every check that depends
 * on them polls with waitFor instead of asserting at once. Some tests call the repositories
 * directly to stand for changes made elsewhere.
 */
package com.bravitra.spinncoffee.cart

import com.bravitra.model.cart.CartItemsBody
import com.bravitra.model.marketplace.user.data.Address
import com.bravitra.repos.AddressesRepository
import com.bravitra.repos.CartsRepository
import com.bravitra.repos.OrdersRepository
import com.bravitra.repos.UsersRepository
import com.bravitra.spinncoffee.AppTestSupport.await
import com.bravitra.spinncoffee.cart.Screen.addToCart
import com.bravitra.spinncoffee.cart.Screen.all
import com.bravitra.spinncoffee.cart.Screen.shows
import com.bravitra.spinncoffee.cart.Screen.signIn
import com.bravitra.spinncoffee.cart.Screen.start
import com.bravitra.spinncoffee.cart.Screen.tap
import com.bravitra.spinncoffee.cart.Screen.tapText
import com.bravitra.spinncoffee.cart.Screen.text
import com.bravitra.spinncoffee.cart.Screen.type
import com.bravitra.spinncoffee.cart.Screen.view
import com.bravitra.spinncoffee.cart.Screen.waitFor
import com.bravitra.spinncoffee.host.HostApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** The cart dialog from the toolbar's cart icon, through every checkout step to the placed order. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class, qualifiers = "w400dp-h760dp") // a phone's screen, as ./start shows it
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the launcher's logo animation leads on to the main screen
class CheckoutTest {
    /** Starts the app, puts the products in the cart as their pages do, and opens the cart from the toolbar. */
    private fun openCart(vararg slugs: String) {
        start()
        slugs.forEach { addToCart(it) }
        // With no slugs nothing was added and no server cart id is awaited; otherwise tapping the
        // icon first could show a cart that is not synced yet.
        if (slugs.isNotEmpty()) waitFor("the cart on the server") { CartsRepository.cart.value?.id != null }
        tap("ivCartIcon")
    }

    /**
     * Every move to the next step goes through here: it taps Continue, then polls until the title
     * equals the step's name, so callers may use that step's views right after.
     */
    private fun next(step: String) {
        tap("btnContinue")
        waitFor(step) { text("tvTitle") == step }
    }

    private fun addUsAddress() {
        tap("btnAddAddress")
        type("etFirstName", "Ann"); type("etLastName", "Lee"); type("etPhoneNumber", "2125550100")
        type("etStreetAddressLine1", "1 Main St"); type("etCity", "San Francisco")
        // The state is picked from a list by its full name, and the saved address shows it as CA,
        // which is what the wait below matches.
        tap("btnState"); tapText("California"); type("etZip", "94103")
        tap("btnSave")
        waitFor("the address") { shows("1 Main St, San Francisco, CA 94103") }
    }

    private fun addCard(number: String, expiry: String) {
        tap("btnAddPaymentMethod")
        type("etCardNumber", number); type("etExpireDate", expiry); type("etCVC", "123"); type("etZipCode", "94103")
        // With an expired date Save stays disabled and nothing is tapped, so the card form stays
        // open; paymentAddsACardAndRefusesAnExpiredOne relies on this.
        if (view("btnSave").isEnabled) tap("btnSave")
    }

    @Test
    fun cartShowsEmptyThenItsItemsWithQuantitiesAndRemoval() {
        signIn()
        openCart()
        assertTrue(shows("Your cart is empty"))
        addToCart("kenya-nyeri")
        addToCart("colombia-huila")
        // The products are added after the cart is open, so both the title and the two rows must
        // show up through the cart's sync.
        waitFor("order details") { text("tvTitle") == "Order details" && all("tvName").size == 2 }
        // $36 is both products at quantity 1; the next steps show one Kenya Nyeri costs $19.5, so
        // Colombia Huila costs $16.5.
        assertEquals("$36", text("tvSubtotalAmount"))

        tap(all("ibPlus")[0])
        assertEquals("2", text("tvQuantity"))
        // The server prices the new quantity; Continue waits for it.
        assertFalse(view("btnContinue").isEnabled)
        // One more of the first product: 36 + 19.5 = 55.5.
        waitFor("the server's subtotal") { text("tvSubtotalAmount") == "$55.5" && view("btnContinue").isEnabled }

        tap(all("ibMinus")[1])
        assertTrue(shows("Remove Colombia Huila from the cart?"))
        tapText("Remove")
        // Only the two Kenya Nyeri are left: 2 × 19.5 = 39.
        waitFor("one item left") { all("tvName").size == 1 && text("tvSubtotalAmount") == "$39" }
        next("Shipping address")
        assertEquals("Step 2 of 4", text("tvStep"))
    }

    @Test
    fun shippingTakesAUsAddressAndCanadaOnlyWhenTheCartIsNotUsOnly() {
        signIn()
        openCart("water-filter")
        next("Shipping address")
        // Continue stays off until an address exists.
        assertFalse(view("btnContinue").isEnabled)
        addUsAddress()
        assertTrue(view("btnContinue").isEnabled)

        // The second address is saved straight through the repository, not the form, so the step
        // must pick it up from there before it can be tapped.
        await { AddressesRepository.saveAddress(Address(firstName = "Ann", lastName = "Lee", address1 = "5 King St",
            city = "Toronto", stateId = "ON", countryId = "CA", zip = "M5H 1A1", phone = "+1 (416) 555-0100"), false) }
        waitFor("the second address") { shows("Toronto") }
        tapText("Toronto")
        // Tapping an address makes it the user's shipping address, which is read back from the
        // user.
        waitFor("Canada chosen") { UsersRepository.user.value?.shipping?.countryId == "CA" }
        // A water filter may go to Canada...
        assertFalse(shows("We can't ship to Canada"))
        assertTrue(view("btnContinue").isEnabled)
        // ...coffee may not.
        addToCart("kenya-nyeri")
        waitFor("the warning") { shows("We can't ship to Canada") }
        assertFalse(view("btnContinue").isEnabled)
    }

    @Test
    fun paymentAddsACardAndRefusesAnExpiredOne() {
        signIn()
        openCart("kenya-nyeri")
        next("Shipping address")
        addUsAddress()
        next("Payment method")
        // Continue stays off until the user has a card.
        assertFalse(view("btnContinue").isEnabled)

        addCard("4242424242424242", "01/20")
        assertFalse(view("btnSave").isEnabled)
        type("etExpireDate", "12/39")
        tap("btnSave")
        waitFor("the card in the list") { text("tvTitle") == "Payment method" && shows("**** 4242") }
        assertTrue(view("btnContinue").isEnabled)
        assertEquals("4242", UsersRepository.user.value?.primaryCreditCard?.last4)
    }

    @Test
    fun couponAndCreditCodeLowerTheTotal() {
        signIn()
        openCart("kenya-nyeri", "colombia-huila")
        waitFor("order details") { all("tvName").size == 2 }

        tap("btnAddPromoCode"); type("etCode", "SAVE10"); tap("rbAcceptTerms"); tap("btnApply")
        // The coupon takes 10% of the $36 subtotal; the total is $5 above the subtotal, so 36 −
        // 3.6 + 5 = 37.4.
        waitFor("the coupon") { shows("SAVE10") && shows("-$3.6") }
        assertEquals("$37.4", text("tvTotalAmount"))
        // Tapping the applied code takes it off again.
        tap("clPromoCode")
        waitFor("the coupon removed") { !shows("SAVE10") && text("tvTotalAmount") == "$41" }

        tap("btnAddPromoCode"); type("etCode", "WELCOME10"); tap("btnApply")
        // This code is applied as credits and confirmed in a dialog, which OK closes.
        waitFor("credits applied") { shows("Credits applied") }
        tap("btnOK")
        // The credits bring the $41 total down to $31.
        waitFor("the credits") { text("tvTotalAmount") == "$31" }
    }

    @Test
    fun placingTheOrderRefreshesTheCartFirstAndShowsBillingErrors() {
        signIn()
        openCart("kenya-nyeri", "colombia-huila")
        waitFor("order details") { all("tvName").size == 2 && view("btnContinue").isEnabled }
        next("Shipping address")
        addUsAddress()
        next("Payment method")
        // This card saves, but the server declines it when the order is placed, as the wait below
        // expects.
        addCard("4000000000000002", "12/39")
        waitFor("the card") { shows("**** 0002") }
        next("Place order")

        tap("btnContinue")
        waitFor("the billing error") { shows("Your card was declined.") }
        tapText("OK")

        // Another device changes the cart: the order stops and the new cart is shown.
        val cart = CartsRepository.cart.value!!
        // Only the first item, Kenya Nyeri, stays in the server's cart, so it no longer matches
        // the one on the screen.
        await { CartsRepository.mergeCart(cart.id, CartItemsBody(cart.items.take(1))) }
        tap("btnContinue")
        waitFor("back to the cart") { text("tvTitle") == "Order details" }
        assertEquals("Cart was updated", ShadowToast.getTextOfLatestToast())
        waitFor("the server's cart") { all("tvName").size == 1 }

        next("Shipping address")
        next("Payment method")
        // A second card is added, and the one that succeeds is used for the next attempt.
        addCard("4242424242424242", "12/39")
        waitFor("the card") { shows("**** 4242") }
        next("Place order")
        tap("btnContinue")
        waitFor("the order") { text("tvTitle") == "Order confirmed" }
        assertTrue(shows("Kenya Nyeri"))
        // The account is new and the declined attempt placed no order, so exactly one order
        // exists, and it holds only the item the merge kept.
        val order = await { OrdersRepository.getOrders() }.getOrThrow().results.single()
        assertEquals(listOf("Kenya Nyeri"), order.items!!.map { it.productData?.name })
    }
}
