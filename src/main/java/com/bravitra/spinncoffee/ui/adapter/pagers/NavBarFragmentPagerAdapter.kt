/*
 * Backs the bottom navigation pager with five pages. The page count comes from tabTitlesResId, and
 * item ids come from the shared navHostId table. Titles and icons are exposed for building the
 * tabs. All three arrays are read by the same position, so they must stay the same length and in
 * the same order.
 */
package com.bravitra.spinncoffee.ui.adapter.pagers

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.ui.fragment.account.TabAccount
import com.bravitra.spinncoffee.ui.fragment.coffeemaker.TabCoffeeMaker
import com.bravitra.spinncoffee.ui.fragment.market.TabMarket
import com.bravitra.spinncoffee.ui.fragment.subscriptions.TabSubscriptions

class NavBarFragmentPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    companion object {
        /**
         * Kept in the companion so other code can map a tab position to its navigation id without
         * an adapter instance. Index i matches position i in the titles and icons.
         */
        val navHostId = intArrayOf(
            R.id.marketNavHostFragment,
            R.id.subscriptionsNavHostFragment,
            R.id.recognition_navigation,
            R.id.coffeeMakerNavHostFragment,
            R.id.accountNavHostFragment
        )
    }

    val tabTitlesResId = intArrayOf(
        R.string.market_tab,
        R.string.subscriptions,
        R.string.scanner_tab,
        R.string.coffee_maker_tab,
        R.string.my_account_tab
    )

    val imagesResId = intArrayOf(
        R.drawable.ic_market,
        R.drawable.ic_subscriptions,
        R.drawable.ic_scanner,
        R.drawable.ic_maker,
        R.drawable.ic_more
    )

    /**
     * Unlike the market pagers, ids here come from navHostId rather than the titles. containsItem
     * checks against the same array so that saved fragment state matches.
     */
    override fun getItemId(position: Int): Long = navHostId[position].toLong()

    override fun containsItem(itemId: Long): Boolean = itemId in navHostId.map { it.toLong() }

    override fun getItemCount(): Int = tabTitlesResId.size

    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> TabMarket()
        1 -> TabSubscriptions()
        2 -> Fragment() // empty placeholder page for the scanner tab
        3 -> TabCoffeeMaker()
        4 -> TabAccount()
        else -> TabMarket()
    }
}
