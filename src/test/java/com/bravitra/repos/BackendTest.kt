/*
 * Exercises the app's repositories directly against the backend that `services` starts, one group
 * of endpoints per test, under Robolectric so that the application and its SharedPreferences
 * exist. Each instance gets a fresh random email, so every test that calls register creates a new
 * account that cannot collide with earlier tests or runs. Results are read through await, which
 * runs the suspending call on a background dispatcher while the main looper is idled.
 */
package com.bravitra.repos

import com.bravitra.localstorage.shared.SharedPrefs
import com.bravitra.model.ApiError
import com.bravitra.model.enums.ProductSortTypeEnum
import com.bravitra.model.marketplace.user.User
import com.bravitra.spinncoffee.AppTestSupport.await
import com.bravitra.spinncoffee.AppTestSupport.services
import com.bravitra.spinncoffee.host.HostApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.UUID

/** The app's repositories against the backend stand-in, a group of endpoints at a time. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class)
class BackendTest {
    private val email = "user-${UUID.randomUUID()}@example.com"

    /**
     * Touching the lazy services value starts the backend before each test; the script runs only
     * on first access, so later tests do not start it again.
     */
    @Before
    fun startStandIns() = services

    /**
     * Registers this instance's email with password secret123 and the names Ann Lee, throwing if
     * the backend refuses; afterwards SharedPrefs holds this user, which the first test reads
     * back.
     */
    private fun register() = await {
        UsersRepository.register(User(id = "", email = email).apply { password = "secret123"; _firstName = "Ann"; _lastName = "Lee" })
    }.getOrThrow()

    @Test
    fun accountsRegisterLogInRefreshTheTokenAndKeepTheSessionEncrypted() {
        register()
        // Reads the raw session value from the package-named preferences file; the email not
        // appearing in it, while SharedPrefs.user still yields it, shows the value is stored
        // encoded rather than as plain text.
        val stored = RuntimeEnvironment.getApplication()
            .getSharedPreferences(RuntimeEnvironment.getApplication().packageName, 0).getString("USER_DATA", null)!!
        assertFalse(stored.contains(email))
        assertEquals(email, SharedPrefs.user?.email)

        val wrong = await { UsersRepository.login(email, "wrong-password") }.exceptionOrNull() as ApiError
        assertTrue(wrong.customErrors!!.containsKey("password"))
        assertEquals(email, await { UsersRepository.login(email, "secret123") }.getOrThrow().user.email)

        val token = UsersRepository.token.value!!
        // Replaces the access token with a bad one so refreshUser has to renew it; the stored
        // token afterwards differing from expired shows the renewed token was saved.
        UsersRepository.setToken(token.copy(accessToken = "expired"))
        assertEquals(email, await { UsersRepository.refreshUser() }.getOrThrow().email)
        assertNotEquals("expired", SharedPrefs.userToken?.accessToken)
    }

    @Test
    fun catalogueSearchesFiltersSortsAndPages() {
        val firstPage = await { ProductsRepository.getProducts(page = 1, limit = 4) }.getOrThrow()
        assertEquals(4, firstPage.results.size)
        assertTrue(firstPage.count!! > 4)
        val light = await { ProductsRepository.getProducts(limit = 50, type = listOf("light")) }.getOrThrow().results
        assertTrue(light.isNotEmpty() && light.all { it.roast?.getTypeFilter() == "light" })
        // The effective price is salePrice when it is positive, otherwise price; for example price
        // 12 with sale 0 counts as 12, so the order is checked on what the buyer pays.
        val cheapFirst = await { ProductsRepository.getProducts(limit = 50, sort = ProductSortTypeEnum.PRICE_LOW_TO_HIGH.type) }
            .getOrThrow().results.map { it.salePrice.takeIf { sale -> sale.signum() > 0 } ?: it.price }
        assertEquals(cheapFirst.sorted(), cheapFirst)
        val found = await { ProductsRepository.getProducts(search = "Kenya") }.getOrThrow().results
        assertTrue(found.isNotEmpty() && found.all { it.name!!.contains("Kenya") })
    }

    @Test
    fun iotBaseAnswersForTheSignedInUser() {
        register()
        assertEquals(emptyList<Any>(), await { DevicesRepository.getDevices() }.getOrThrow())
        // No machine has brewed for a new user: the statistics are NOT_FOUND, which the screen shows as zeros.
        assertEquals("NOT_FOUND", (await { UsersRepository.getUserStats() }.exceptionOrNull() as ApiError).codeDesc)
    }
}
