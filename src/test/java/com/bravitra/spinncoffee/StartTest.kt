/*
 * Drives the app from a cold launch of MainActivity under Robolectric with native graphics,
 * checking navigation destinations rather than pixels. Private extensions find the single
 * MainFragment inside the main_container nav host, read a nested nav host's current destination,
 * and tap bottom tabs by index. Each test launches and then idles the looper for about three
 * seconds, so the loading screen can hand over to the main fragment before anything is asserted.
 */
package com.bravitra.spinncoffee

import android.Manifest
import android.content.Intent
import android.net.Uri
import androidx.navigation.fragment.NavHostFragment
import com.bravitra.spinncoffee.AppTestSupport.idle
import com.bravitra.spinncoffee.AppTestSupport.launch
import com.bravitra.spinncoffee.host.HostApplication
import com.bravitra.spinncoffee.ui.activities.auth.AuthActivity
import com.bravitra.spinncoffee.ui.activities.main.MainActivity
import com.bravitra.spinncoffee.ui.fragment.MainFragment
import com.bravitra.spinncoffee.ui.fragment.onboarding.OnBoardingDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The start: loading, the main screen and its tabs, the onboarding, the sign-in gate. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class StartTest {
    /**
     * single() throws if the main nav host holds no MainFragment or more than one, so calling this
     * before loading has finished fails the test.
     */
    private fun MainActivity.main() =
        (supportFragmentManager.findFragmentById(R.id.main_container) as NavHostFragment).childFragmentManager.fragments
            .filterIsInstance<MainFragment>().single()

    private fun MainActivity.destination(navHost: Int) =
        (findViewById<android.view.View>(navHost) ?: error("no nav host")).let {
            androidx.navigation.Navigation.findNavController(it).currentDestination?.id
        }

    /**
     * Clicks the tab's own view as a user would, then idles for the default two seconds so the
     * nested navigation settles.
     */
    private fun MainFragment.tap(tab: Int) {
        binding.bottomTabs.getTabAt(tab)!!.view.performClick()
        idle()
    }

    @Test
    fun startShowsTheLoadingScreenThenTheMarketTab() {
        val activity = launch().get()
        val navController = (activity.supportFragmentManager.findFragmentById(R.id.main_container) as NavHostFragment).navController
        // The graph starts on the loading screen; three seconds later it must have moved to
        // mainFragment, with tab 0 selected and the market home shown.
        assertEquals(R.id.loadingFragment, navController.graph.startDestinationId)
        idle(3000)
        assertEquals(R.id.mainFragment, navController.currentDestination?.id)
        assertEquals(0, activity.main().tabIndex)
        assertEquals(R.id.marketHomeFragment, activity.destination(R.id.marketNavHostFragment))
    }

    @Test
    fun aLinkStartsTheAppOnItsProductPage() {
        // A view intent for a product URL is routed to the launcher activity; the product page for
        // that path must open and show its name.
        val activity = launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.coffeeshop.example/products/kenya-nyeri"))).get()
        idle(3000)
        assertEquals(R.id.productFragment, activity.destination(R.id.marketNavHostFragment))
        assertEquals("Kenya Nyeri", activity.findViewById<android.widget.TextView>(R.id.tvProductName)!!.text)
    }

    @Test
    fun onboardingShowsOnTheFirstStartOnly() {
        val first = launch()
        idle(3000)
        assertNotNull(first.get().main().childFragmentManager.findFragmentByTag("OnBoardingDialogFragment") as? OnBoardingDialogFragment)
        // Destroying the first activity and launching again acts as a second start; the onboarding
        // tag must then be absent, so the shown flag persists between launches.
        first.pause().stop().destroy()
        val second = launch().get()
        idle(3000)
        assertNull(second.main().childFragmentManager.findFragmentByTag("OnBoardingDialogFragment"))
    }

    @Test
    fun eachTabOpensItsScreenTheScannerAsksForTheCameraAndTheAccountForASignIn() {
        val activity = launch().get()
        idle(3000)
        val main = activity.main()
        main.tap(1)
        assertEquals(R.id.subscriptionsFragment, activity.destination(R.id.subscriptionsNavHostFragment))
        main.tap(3)
        // The coffee maker tab can land on either screen depending on the device check, so both
        // destinations are accepted.
        assertTrue(activity.destination(R.id.coffeeMakerNavHostFragment) in
            setOf(R.id.checkDeviceAvailabilityFragment, R.id.noDeviceFragment))
        main.tap(2)
        // The scanner tab requests CAMERA through the activity-result permission flow; the
        // requested names are read from the started intent's extra.
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(listOf(Manifest.permission.CAMERA),
            request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!.toList())
        main.tap(4)
        // No sign-in happens in this test, so the account tab starts AuthActivity instead of
        // opening a screen.
        assertEquals(AuthActivity::class.java.name, shadowOf(activity).nextStartedActivityForResult.intent.component!!.className)
    }
}
