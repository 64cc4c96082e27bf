/*
 * Opens product pages by posting a ProductOpenInfoEvent on the default EventBus, carrying either a
 * "SLUG" string or a "PRODUCT_INFO" Product, and then works the page through the MarketScreens
 * helpers. After each tap, the cart, favourites and bean list are read straight from
 * CartsRepository, FavoritesRepository and BeanlistsRepository, so the assertions confirm that the
 * tap reached the data and not just the screen. One test sets a fetched Product's private
 * compatibility field by reflection before opening it, which yields a product that cannot share
 * the cart with the ones already in it.
 */
package com.bravitra.spinncoffee.market

import android.widget.ToggleButton
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.bravitra.model.marketplace.business.data.Product
import com.bravitra.repos.BeanlistsRepository
import com.bravitra.repos.CartsRepository
import com.bravitra.repos.FavoritesRepository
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
import com.bravitra.spinncoffee.market.MarketScreens.view
import com.bravitra.spinncoffee.ui.activities.main.ProductImageActivity
import com.bravitra.spinncoffee.ui.fragment.cart.CartParentDialogFragment
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The product page: by slug or by product, sizes, the cart, the full-size image; signed in, favourites, auto-order, recipes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class, qualifiers = "w400dp-h760dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProductPageTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun open(slug: String) {
        // The page opens from this event alone, without any navigation done by the test; the 3000
        // wait gives the page time to load before anything is read.
        EventBus.getDefault().post(ProductOpenInfoEvent(bundleOf("SLUG" to slug)))
        idle(3000)
    }

    private fun open(product: Product) {
        EventBus.getDefault().post(ProductOpenInfoEvent(bundleOf("PRODUCT_INFO" to product)))
        idle(3000)
    }

    /**
     * Each cart item as a productId and variantId pair; the !! fails the test if the cart has no
     * value yet.
     */
    private fun cart() = CartsRepository.cart.value!!.items.map { it.productId to it.variantId }

    @Test
    fun sizeAddToCartAndTheConfirmationForAnotherKindOfCart() {
        val activity = start()
        open("colombia-huila")
        assertEquals("Colombia Huila", text(R.id.tvProductName))
        assertEquals("$16.5", text(R.id.tvProductPrice))
        tap(R.id.clSize)
        tap("2 lb")
        assertEquals("2 lb", text(R.id.tvSize))
        // Choosing the 2 lb size changes the shown price from $16.5 to $39.
        assertEquals("$39", text(R.id.tvProductPrice))
        // The page drawn again for the new size keeps the roaster list's spacing.
        assertEquals(1, view<RecyclerView>(R.id.rvRoastersList).itemDecorationCount)
        tap(R.id.btnAddToCart)
        assertTrue("p001" to "p001-v2" in cart())
        // Once the item is added, the same button turns into a link to the cart, and its second
        // tap below opens the cart dialog.
        assertEquals(app.getString(R.string.view_in_cart), text(R.id.btnAddToCart))
        tap(R.id.btnAddToCart)
        assertNotNull(activity.screen<CartParentDialogFragment>())
        // The dialog is dismissed so the next product opens without it on top.
        activity.screen<CartParentDialogFragment>().dismiss()
        idle()

        open("kenya-nyeri")
        tap(R.id.btnAddToCart)
        // containsAll checks that the earlier Colombia item stays in the cart next to the new one.
        assertTrue(cart().containsAll(listOf("p001" to "p001-v2", "p011" to "p011-v1")))
        // The cart badge shows the number of item entries in the cart.
        assertEquals(cart().size.toString(), text(R.id.tvCartCount))

        // A product that cannot share the cart asks first; going on leaves it alone in the cart.
        val other = await { ProductsRepository.getProductBySlug("brazil-cerrado") }.getOrThrow()
        // Written by reflection because the field is declared in Product itself, not set through a
        // public member.
        Product::class.java.getDeclaredField("compatibility").apply { isAccessible = true }.set(other, listOf("credit"))
        open(other)
        tap(R.id.btnAddToCart)
        // android.R.id.message is the message view of the confirmation dialog.
        assertEquals(app.getString(R.string.cart_is_not_empty_description), text(android.R.id.message))
        tap(app.getString(R.string.btn_continue))
        assertEquals(listOf("p003" to "p003-v1"), cart())
    }

    @Test
    fun theImageOpensFullSize() {
        val activity = start()
        open("guatemala-antigua")
        tap(R.id.ivImage)
        // Takes the intent the activity started; Robolectric removes it from the queue once read.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(ProductImageActivity::class.java.name, intent.component!!.className)
        assertTrue(intent.getStringExtra("url")!!.endsWith("/images/products/p004.png"))
        // Builds the image screen from that same intent, so it gets the url extra checked above.
        val image = Robolectric.buildActivity(ProductImageActivity::class.java, intent).setup().get()
        idle()
        assertNotNull(image.findViewById<android.widget.ImageView>(R.id.ivProductImage)!!.drawable)
    }

    @Test
    fun signedInFavouriteAutoOrderAndLoadingRecipesWithoutACoffeeMaker() {
        // Signs in with a newly registered account, since favourites, auto-order and reviews need
        // a user.
        val activity = start(signedIn = true)
        open("ethiopia-guji")
        tap(R.id.ibAddToFavorites)
        assertTrue(view<ToggleButton>(R.id.ibAddToFavorites).isChecked)
        assertTrue(FavoritesRepository.favorites.value!!.any { it.productId == "p002" })

        tap(R.id.btnAutoorder)
        idle()
        assertEquals(app.getString(R.string.view_autoorder), text(R.id.btnAutoorder))
        // refresh = true fetches the bean list again instead of relying on a cached copy.
        assertTrue(await { BeanlistsRepository.getBeanlist(refresh = true) }!!.items.any { it.productId == "p002" })

        tap(R.id.btnLoadRecipes)
        // Without a coffee maker, the recipes button offers a preorder, and that choice leads to
        // the coffee maker products.
        tap(app.getString(R.string.setup_initial_button_preorder))
        assertEquals(R.id.coffeeMakerProductsFragment, activity.market.currentDestination?.id)
    }
}
