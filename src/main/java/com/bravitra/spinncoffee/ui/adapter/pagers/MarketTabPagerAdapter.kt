/*
 * Builds the two market pages, products at position 0 and roasters at position 1, for a
 * ViewPager2. The navigation args are read again each time a page is created. A search query
 * reaches only the page whose index equals activeTab. The other page is built from its sort and
 * filter args.
 */
package com.bravitra.spinncoffee.ui.adapter.pagers

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.ui.fragment.market.MarketTabParentFragmentArgs
import com.bravitra.spinncoffee.ui.fragment.market.products.ProductsFragment
import com.bravitra.spinncoffee.ui.fragment.market.roasters.RoastersFragment

class MarketTabPagerAdapter(
    fragment: Fragment,
    private val args: MarketTabParentFragmentArgs
) : FragmentStateAdapter(fragment) {

    val tabTitlesResId = intArrayOf(
        R.string.market_market_tab,
        R.string.roasters_tab
    )

    /**
     * Each page's id is its title string resource id, so ids stay stable across recreation, and
     * containsItem must accept exactly the same set.
     */
    override fun getItemId(position: Int): Long = tabTitlesResId[position].toLong()

    override fun containsItem(itemId: Long): Boolean = itemId in tabTitlesResId.map { it.toLong() }

    override fun getItemCount(): Int = tabTitlesResId.size

    override fun createFragment(position: Int): Fragment = when (position) {
        1 -> {
            // For example, with searchQuery "x" and activeTab 0, this page gets roasterSortType,
            // while page 0 is built from the query.
            if (!args.searchQuery.isNullOrBlank() && args.activeTab == 1) {
                RoastersFragment.newInstance(args.searchQuery)
            } else {
                RoastersFragment.newInstance(args.roasterSortType)
            }
        }
        else -> {
            if (!args.searchQuery.isNullOrBlank() && args.activeTab == 0) {
                ProductsFragment.newInstance(args.searchQuery)
            } else {
                ProductsFragment.newInstance(
                    args.filterRoasts,
                    args.productSortType,
                    args.featured
                )
            }
        }
    }
}
