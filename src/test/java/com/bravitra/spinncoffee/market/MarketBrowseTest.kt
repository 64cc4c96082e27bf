/*
 * Drives the market screens under Robolectric through the MarketScreens helpers, with each test
 * starting its own MainActivity through start(). tap finds a view by id or by its exact shown text
 * and clicks the nearest clickable ancestor. text and texts read the TextViews currently shown,
 * top window first. Assertions check what the user would see (names, prices, counts, ticks) and
 * where the market NavController stands. A few steps call a fragment's own methods directly, such
 * as ProductsFragment.onRefresh and GoogleMapFragment's marker and info-window callbacks, so those
 * tests depend on these members staying reachable.
 */
package com.bravitra.spinncoffee.market

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bravitra.model.marketplace.business.data.Roaster
import com.bravitra.spinncoffee.AppTestSupport.idle
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.host.HostApplication
import com.bravitra.spinncoffee.market.MarketScreens.market
import com.bravitra.spinncoffee.market.MarketScreens.screen
import com.bravitra.spinncoffee.market.MarketScreens.start
import com.bravitra.spinncoffee.market.MarketScreens.tap
import com.bravitra.spinncoffee.market.MarketScreens.text
import com.bravitra.spinncoffee.market.MarketScreens.texts
import com.bravitra.spinncoffee.market.MarketScreens.type
import com.bravitra.spinncoffee.market.MarketScreens.view
import com.bravitra.spinncoffee.market.MarketScreens.views
import com.bravitra.spinncoffee.ui.fragment.market.MarketTabParentFragment
import com.bravitra.spinncoffee.ui.fragment.market.products.ProductsFragment
import com.bravitra.spinncoffee.ui.fragment.market.roasters.GoogleMapFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The market: its home tiles, the coffees and roasters tabs, the map, search, the app's own product lists. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class, qualifiers = "w400dp-h760dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MarketBrowseTest {
    /**
     * Reads every shown price label in screen order, strips a leading dollar sign and parses the
     * rest, so "$16.5" becomes 16.5; a label in any other form makes toBigDecimal throw and fails
     * the test.
     */
    private fun prices() = texts(R.id.tvProductPrice).map { it.removePrefix("$").toBigDecimal() }

    @Test
    fun homeTilesOpenTheMarketWithTheirFilterOrSort() {
        val activity = start()
        // A text tap picks the first shown TextView whose text matches exactly, so a duplicate
        // label in a higher window or earlier in the tree would be tapped instead.
        tap("Perfect deals")
        assertEquals(R.id.marketTabParentFragment, activity.market.currentDestination?.id)
        // Compared as sets, so only which products the tile's filter lets through matters, not
        // their order.
        assertEquals(setOf("Sumatra Lintong", "Brazil Cerrado"), texts(R.id.tvProductName).toSet())
        assertEquals("1", text(R.id.tvFilterCount))
        // Popping back to the home screen, then idling, puts the tiles on screen again for the
        // next text tap.
        activity.market.popBackStack()
        idle()
        tap("Local roasters")
        // Nearest first, from the middle of the country when the location is not known.
        assertEquals("House Roaster", texts(R.id.tvRoasterName).first())
    }

    @Test
    fun companionsAndAccessoriesTilesListTheirProducts() {
        val activity = start()
        tap("Coffee companions")
        assertEquals(setOf("Milk Frother", "Vanilla Syrup", "Chocolate Sauce"), texts(R.id.tvProductName).toSet())
        activity.market.popBackStack()
        idle()
        tap("Coffee accessories")
        tap("Carafe")
        assertEquals("Carafe", text(R.id.tvProductName))
        assertEquals("Add to cart", text(R.id.btnAddToCart))
    }

    @Test
    fun coffeesSortFilterPageToTheEndAndRefresh() {
        val activity = start()
        // The list is sorted by price, and then the shown prices are compared as numbers, since
        // prices() parsed them; only rows currently laid out are read.
        tap(R.id.btnExploreMarket)
        tap(R.id.tvSort)
        tap("Price: low to high")
        assertEquals(prices().sorted(), prices())

        tap("Filter")
        tap("Brazil")
        // The count on the button already reflects the pending country choice before Done applies
        // it.
        assertEquals("Show 3 coffees", text(R.id.tvProductsCount))
        tap(R.id.tvFilterDone)
        assertEquals(setOf("House Blend No. 1", "Breakfast Blend", "Brazil Cerrado"), texts(R.id.tvProductName).toSet())
        tap("Filter")
        // Reset followed by Done brings back the unfiltered list, so the paging below starts from
        // a known first page.
        tap(R.id.tvReset)
        tap(R.id.tvFilterDone)

        val list = view<RecyclerView>(R.id.rvProductsList)
        // The adapter holds 16 rows after the first load, and 20 after five scrolls of 3000 px
        // with waits, which this test takes as the end of the list.
        assertEquals(16, list.adapter!!.itemCount)
        repeat(5) { list.scrollBy(0, 3000); idle(1000) }
        assertEquals(20, list.adapter!!.itemCount)
        // Pulled down, the list starts again from its first page.
        activity.screen<MarketTabParentFragment>().childFragmentManager.fragments
            .filterIsInstance<ProductsFragment>().single().onRefresh()
        // After the refresh, the count drops back to the 16 of a single page, which shows that the
        // loaded pages were replaced rather than added to.
        idle()
        assertEquals(16, list.adapter!!.itemCount)
        assertFalse(view<SwipeRefreshLayout>(R.id.srlPull).isRefreshing)
    }

    @Test
    fun resetClearsTheDiscountTick() {
        start()
        tap(R.id.btnExploreMarket)
        tap("Filter")
        tap(R.id.llDiscount)
        // views() yields only shown views, so the tick counts only while it is visible; after
        // Reset it must be hidden or gone.
        assertTrue(views().any { it.id == R.id.ivDiscountTick })
        tap(R.id.tvReset)
        assertFalse(views().any { it.id == R.id.ivDiscountTick })
    }

    @Test
    fun aFilterOrASearchThatMatchesNothingEmptiesTheList() {
        start()
        tap(R.id.btnExploreMarket)
        tap("Filter")
        tap("Ethiopia")
        tap(R.id.llDiscount)
        // Both conditions apply together, and no coffee meets them, so the adapter must be empty
        // rather than the filter being dropped.
        tap(R.id.tvFilterDone)
        assertEquals(0, view<RecyclerView>(R.id.rvProductsList).adapter!!.itemCount)

        tap("Roasters")
        tap(R.id.ivLeftIcon)
        // setQuery with submit set to true submits the query, unlike type() below, which only sets
        // the field's text.
        view<SearchView>(R.id.searchView).setQuery("no such roaster", true)
        idle()
        assertEquals(0, view<RecyclerView>(R.id.rvRoastersList).adapter!!.itemCount)
    }

    @Test
    fun roastersSortAndTheirMapMarksEachOne() {
        val activity = start()
        tap(R.id.btnExploreMarket)
        tap("Roasters")
        tap(R.id.tvSort)
        tap("Alphabetical")
        val names = texts(R.id.tvRoasterName)
        assertEquals(6, names.size)
        // Compares with String ordering, so the check is case-sensitive; all six roasters must be
        // on screen to be read.
        assertEquals(names.sorted(), names)

        tap(R.id.btnMap)
        val map = activity.screen<GoogleMapFragment>()
        idle()
        val markers = map.markersList!!
        // Each marker's tag holds its Roaster, so the set check means every listed roaster has a
        // marker and no other name does.
        assertEquals(names.toSet(), markers.map { (it.tag as Roaster).name }.toSet())
        val hilltop = markers.single { (it.tag as Roaster).name == "Hilltop Roasters" }
        // Matched to within 1e-6 degrees.
        assertEquals(45.5231, hilltop.position.latitude, 1e-6)
        // A tapped marker marks its roaster's row at once, wherever the row stands in the list (drawn out).
        BottomSheetBehavior.from(view<View>(R.id.llBottomSheet)).state = BottomSheetBehavior.STATE_EXPANDED
        idle()
        val list = map.binding.rvRoastersList
        fun name(row: View) = row.findViewById<TextView>(R.id.tvRoasterName)!!.text.toString()
        // Lists the names of attached rows whose selection mark is visible; rows not attached as
        // children are never checked.
        fun selected() = list.children.filter { it.findViewById<View>(R.id.ivSelected)!!.visibility == View.VISIBLE }.map { name(it) }.toList()
        // The last attached child is the row furthest down, so the marker tap below targets a row
        // away from the top of the list.
        val name = name(list.getChildAt(list.childCount - 1))
        map.onMarkerClick(markers.single { (it.tag as Roaster).name == name })
        idle()
        // Exactly one row is marked: the tapped roaster's row, and no other.
        assertEquals(listOf(name), selected())
        // Tapping the info window leads to that roaster's own page.
        map.onInfoWindowClick(hilltop)
        idle()
        assertEquals(R.id.roasterFragment, activity.market.currentDestination?.id)
        assertEquals("Hilltop Roasters", text(R.id.tvRoasterName))
    }

    @Test
    fun searchFindsCoffeesAndRoasters() {
        val activity = start()
        tap(R.id.ivLeftIcon)
        // Sets the text of the SearchView's inner EditText, found by its appcompat id.
        type(androidx.appcompat.R.id.search_src_text, "kenya")
        idle()
        // An exact list, so this one coffee must be the only row shown.
        assertEquals(listOf("Kenya Nyeri"), texts(R.id.tvProductName))
        tap("Roasters")
        type(androidx.appcompat.R.id.search_src_text, "lake")
        idle()
        assertEquals(listOf("Lakeside Roasters"), texts(R.id.tvRoasterName))
        tap("Lakeside Roasters")
        assertEquals(R.id.roasterFragment, activity.market.currentDestination?.id)
    }

    @Test
    fun theAppsOwnCoffeeMakersPartsCompanionsAndAccessories() {
        val activity = start()
        tap(R.id.btnBuySpinn)
        assertEquals(listOf("Coffee Maker, Silver", "Coffee Maker, Black"), texts(R.id.tvProductName))
        tap("Coffee Maker, Black")
        assertEquals("$499", text(R.id.tvProductPrice))
        // The coffee makers share one set of reviews (two in the catalogue, more as users write them).
        assertTrue(text(R.id.tvReviewsCount).removeSuffix(" reviews").toInt() >= 2)

        // Pops back to the market home, keeping home itself on the stack, then follows the action.
        // It returns the adapter's count, which includes rows not on screen, unlike texts.
        fun list(action: Int): Int {
            activity.market.popBackStack(R.id.marketHomeFragment, false)
            activity.market.navigate(action)
            idle()
            assertTrue(texts(R.id.tvProductName).isNotEmpty())
            return view<RecyclerView>(R.id.rvProductsList).adapter!!.itemCount
        }
        // Seven maintenance parts, three companions and four accessories.
        assertEquals(7, list(R.id.action_marketHomeFragment_to_maintenanceProductsFragment))
        assertEquals(3, list(R.id.action_global_coffeeCompanionsFragment))
        assertEquals(4, list(R.id.action_marketHomeFragment_to_coffeeAccessories))
    }
}
