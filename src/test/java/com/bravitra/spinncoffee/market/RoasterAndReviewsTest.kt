/*
 * Follows a product to its roaster: the roaster page, the four links on the info sheet and the
 * roaster's place on the map. It then covers a product's reviews, their sort order and the
 * write-a-review form. Pages open as in the other market tests, by posting a slug on the EventBus.
 * Links are checked by reading the intents the activity started through Robolectric's shadow.
 * Expected review titles are fetched from ProductsRepository within the test and compared with
 * what the screen shows.
 */
package com.bravitra.spinncoffee.market

import android.view.View
import androidx.core.os.bundleOf
import com.bravitra.repos.ProductsRepository
import com.bravitra.spinncoffee.AppTestSupport.await
import com.bravitra.spinncoffee.AppTestSupport.idle
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.events.ProductOpenInfoEvent
import com.bravitra.spinncoffee.host.HostApplication
import com.bravitra.spinncoffee.market.MarketScreens.market
import com.bravitra.spinncoffee.market.MarketScreens.screen
import com.bravitra.spinncoffee.market.MarketScreens.start
import com.bravitra.spinncoffee.market.MarketScreens.tap
import com.bravitra.spinncoffee.market.MarketScreens.text
import com.bravitra.spinncoffee.market.MarketScreens.texts
import com.bravitra.spinncoffee.market.MarketScreens.type
import com.bravitra.spinncoffee.market.MarketScreens.view
import com.bravitra.spinncoffee.ui.fragment.market.roasters.GoogleMapFragment
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** A roaster's page, its info and links and its place on the map; a product's reviews, sorted and written. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class, qualifiers = "w400dp-h760dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RoasterAndReviewsTest {
    private fun open(slug: String) {
        // Posting the slug opens the product page; the 3000 wait lets it load before the roaster
        // button is tapped.
        EventBus.getDefault().post(ProductOpenInfoEvent(bundleOf("SLUG" to slug)))
        idle(3000)
    }

    @Test
    fun roasterPageItsLinksAndItsMap() {
        val activity = start()
        open("colombia-huila")
        tap(R.id.btnReadMoreAboutRoaster)
        assertEquals("Hilltop Roasters", text(R.id.tvRoasterName))
        assertTrue("Colombia Huila" in texts(R.id.tvProductName))

        tap(R.id.ivRoasterInfo)
        // Each button starts one activity, and nextStartedActivity removes it once read, so the
        // list gets exactly one URI per button, in button order.
        val opened = listOf(R.id.btnWebsite, R.id.btnInstagram, R.id.btnFacebook, R.id.btnTwitter).map {
            tap(it)
            shadowOf(activity).nextStartedActivity.dataString
        }
        assertEquals(listOf("https://hilltop.example", "https://photo-social.example/hilltop.roasters",
            "https://social-network.example/hilltoproasters", "https://microblog.example/hilltop_roasts"), opened)
        tap(R.id.ivClose)

        tap(R.id.llMap)
        val map = activity.screen<GoogleMapFragment>()
        idle()
        // The map shows all six roasters, while mRoaster holds the one it was opened for.
        assertEquals(6, map.markersList!!.size)
        assertEquals("Hilltop Roasters", map.mRoaster?.name)
    }

    @Test
    fun reviewsSortedAndOneWrittenWithItsTitleAndComment() {
        val activity = start(signedIn = true)
        open("ethiopia-guji")
        tap(R.id.clReviews)
        tap(R.id.btnMenuAction)
        tap("Recent first")
        // "Recent first" is expected to match this sort, so the same query gives the titles in the
        // order the list should show them.
        val recent = await { ProductsRepository.getReviews("p002", sort = listOf("date_created desc")) }.getOrThrow()
        assertEquals(recent.results.map { it.title }, texts(R.id.tvReviewTitle))

        tap(R.id.btnAddReview)
        type(R.id.etComment, "Bright and floral.")
        // A comment alone leaves Submit disabled.
        assertFalse(view<View>(R.id.btnSubmit).isEnabled)
        type(R.id.etTitle, "  ")
        // A title of only spaces counts as empty, so Submit stays disabled.
        assertFalse(view<View>(R.id.btnSubmit).isEnabled)
        type(R.id.etTitle, "Lovely cup")
        tap(R.id.btnSubmit)
        assertEquals(R.id.thanksForReviewFragment, activity.market.currentDestination?.id)
        // The new review must be readable from the repository, not just acknowledged on screen.
        assertTrue(await { ProductsRepository.getReviews("p002") }.getOrThrow().results.any { it.title == "Lovely cup" })
        tap(R.id.btnContinue)
        assertEquals(R.id.productFragment, activity.market.currentDestination?.id)

        // A second review of the same coffee is refused by the backend, and the user is told.
        tap(R.id.clReviews)
        tap(R.id.btnAddReview)
        type(R.id.etTitle, "Again")
        type(R.id.etComment, "Still lovely.")
        tap(R.id.btnSubmit)
        // The backend's refusal reaches the user as a toast that ends with its message, and the
        // form stays open.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("You have already reviewed this product"))
        assertEquals(R.id.newReviewFragment, activity.market.currentDestination?.id)
    }
}
