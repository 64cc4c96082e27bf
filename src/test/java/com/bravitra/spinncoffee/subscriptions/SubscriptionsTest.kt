/*
 * Walks the subscriptions tab, opened with start(1), as a newly signed-up user. Screens are driven
 * through the shared SignedIn helpers (tapping by id or text, going back, reading texts and
 * views), and results are read back from SubscriptionsRepository. plan() makes a subscription
 * straight through the repository with a fresh address and card, so the list, interval editor and
 * cancelling tests start from a known plan. The setup test builds one through the screens instead,
 * and compares the prices shown with ones computed from the dark blend's price. The asserts pair
 * what the screen lists with the fields the repository stores.
 */
package com.bravitra.spinncoffee.subscriptions

import android.view.View
import com.bravitra.model.marketplace.base.ProductVariantItem
import com.bravitra.model.marketplace.user.data.Subscription
import com.bravitra.repos.SubscriptionsRepository
import com.bravitra.spinncoffee.AppTestSupport.await
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.account.SignedIn.addAddress
import com.bravitra.spinncoffee.account.SignedIn.addCard
import com.bravitra.spinncoffee.account.SignedIn.back
import com.bravitra.spinncoffee.account.SignedIn.signUp
import com.bravitra.spinncoffee.account.SignedIn.start
import com.bravitra.spinncoffee.account.SignedIn.tap
import com.bravitra.spinncoffee.account.SignedIn.texts
import com.bravitra.spinncoffee.account.SignedIn.view
import com.bravitra.spinncoffee.host.HostApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.math.BigDecimal

/** The subscriptions tab: the list, the setup in five steps, the settings editors, cancelling. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h760dp-mdpi", application = HostApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SubscriptionsTest {
    /**
     * The !! throws if no subscriptions have been loaded yet.
     */
    private fun subscriptions() = SubscriptionsRepository.subscriptions.value!!.results

    /** A plan of the medium blend, two bags every two weeks, made through the backend. */
    private fun plan(): Subscription {
        // Each call adds a new address and card, which the plan then uses.
        val address = addAddress()
        val card = addCard()
        // Loaded first, so spinnBlends is filled before its first element is read.
        await { SubscriptionsRepository.loadSubscriptions(true) }
        // The first element of spinnBlends is the blend this file uses as the medium one; its
        // default variant must exist.
        val medium = SubscriptionsRepository.spinnBlends.value.first!!
        return await {
            // Two bags of that variant, every two weeks; getOrThrow fails the test if creation
            // fails.
            SubscriptionsRepository.createSubscription(listOf(ProductVariantItem(medium.id, medium.defaultVariant!!.id, 2)),
                address, card, Subscription.Interval.EVERY_2_WEEKS, null)
        }.getOrThrow()
    }

    /**
     * Two decimals, then trailing zeros dropped: 12.50 gives "$12.5" and 24.00 gives "$24";
     * setScale(2) throws on a value with more decimals, as it names no rounding mode.
     */
    private fun dollars(value: BigDecimal) = "$" + value.setScale(2).stripTrailingZeros().toPlainString()

    @Test
    fun listShowsTheEmptyCardThenThePlansActiveFirst() {
        signUp()
        start(1)
        assertTrue("No subscriptions yet" in texts())
        val cancelled = plan()
        // The first plan is cancelled and the second stays active, so the list shows one of each.
        await { SubscriptionsRepository.cancelSubscription(cancelled.id, "Other") }
        plan()
        start(1)
        val rows = texts()
        assertFalse("No subscriptions yet" in rows)
        // The active plan's "Next order:" row must come before the "Cancelled" row.
        assertTrue(rows.indexOfFirst { it.startsWith("Next order:") } < rows.indexOf("Cancelled"))
    }

    @Test
    fun setupTakesFiveStepsPricedWithTheFirstBagFreeThenCreatesThePlan() {
        signUp()
        addAddress()
        addCard()
        start(1)
        tap(R.id.btnSetup)
        assertEquals("Step 1 of 4", view<android.widget.TextView>(R.id.tvStep).text)
        tap(R.id.cvDarkBlend)
        tap(R.id.btnContinue)
        tap(R.id.btnThreeBags)
        tap(R.id.btnEveryMonth)
        // The second element of spinnBlends is the dark blend picked above.
        val dark = SubscriptionsRepository.spinnBlends.value.second!!
        // The first of the three bags is free.
        assertTrue(dollars(dark.price.multiply(BigDecimal(2))) + " first order" in texts())
        // The recurring price is the full three bags.
        assertTrue(dollars(dark.price.multiply(BigDecimal(3))) + " Every month" in texts())
        tap(R.id.btnContinue)
        assertTrue(texts().any { it.startsWith("Ann Lee") })
        tap(R.id.btnContinue)
        assertTrue(texts().toString(), "**** 4242" in texts())
        tap(R.id.btnContinue)
        assertEquals("Switch on", view<android.widget.TextView>(R.id.btnContinue).text.toString())
        // Waits 3 s for the plan to be created.
        tap(R.id.btnContinue, 3000)
        assertTrue("Your subscription is confirmed" in texts())
        // single() also asserts that setup made exactly one plan.
        val made = subscriptions().single()
        assertEquals(dark.id, made.productVariant!!.productId)
        assertEquals(3, made.productVariant!!.quantity)
        assertEquals(Subscription.Interval.EVERY_MONTH, made.interval)
        // A second plan has no free bag.
        tap(R.id.btnFinish)
        tap(R.id.ivRightIcon)
        // Setup is entered again with the same user, so the free-bag line must be gone.
        tap(R.id.btnContinue)
        assertFalse(texts().any { it.endsWith("first order") })
    }

    @Test
    fun theIntervalEditorAsksBeforeDroppingChangesAndSaves() {
        signUp()
        val made = plan()
        start(1)
        // Tapping the plan's interval text opens its details.
        tap("Every 2 weeks")
        tap(R.id.cvInterval)
        tap(R.id.btnEveryMonth)
        // Going back with an unsaved interval asks before dropping the change.
        back()
        assertTrue("Discard changes?" in texts())
        // button1 is the dialog's positive button; the plan still reads two weeks on screen and in
        // the repository, so confirming drops the change.
        tap(android.R.id.button1)
        assertTrue("2 bags every 2 weeks" in texts())
        assertEquals(Subscription.Interval.EVERY_2_WEEKS, subscriptions().single().interval)
        tap(R.id.cvInterval)
        tap(R.id.btnEveryMonth)
        // The menu action saves, with 3 s to reach the backend.
        tap(R.id.btnMenuAction, 3000)
        assertTrue("2 bags every 1 month" in texts())
        val saved = subscriptions().single()
        assertEquals(Subscription.Interval.EVERY_MONTH, saved.interval)
        // The next order keeps its date, as the editor told.
        assertEquals(made.nextOrderDate, saved.nextOrderDate)
    }

    @Test
    fun cancellingNeedsAReason() {
        signUp()
        plan()
        start(1)
        tap("Every 2 weeks")
        tap(R.id.btnCancelSubscription)
        assertFalse(view<View>(R.id.btnYes).isEnabled)
        tap(R.id.rbOther)
        // "Other" alone still leaves Yes disabled; a listed reason enables it.
        assertFalse(view<View>(R.id.btnYes).isEnabled)
        tap(R.id.rbTooExpensive)
        tap(R.id.btnYes, 3000)
        assertTrue(subscriptions().single().cancelled)
        assertTrue("Cancelled" in texts())
    }
}
