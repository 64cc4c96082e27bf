/*
 * Supplies the two search-result pages, coffee at position 0 and roasters at position 1, to a
 * ViewPager2. The fragments take no arguments, and each page's id is its title resource id.
 */
package com.bravitra.spinncoffee.ui.adapter.pagers

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.ui.fragment.search.CoffeeResultFragment
import com.bravitra.spinncoffee.ui.fragment.search.RoastersResultFragment

class MarketTabSearchPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    val tabTitlesResId = intArrayOf(
        R.string.coffee_tab,
        R.string.roasters_tab
    )

    override fun getItemId(position: Int): Long = tabTitlesResId[position].toLong()

    /**
     * Accepts only the ids produced by getItemId, so ids of restored fragments that are not in the
     * title list are treated as gone.
     */
    override fun containsItem(itemId: Long): Boolean = itemId in tabTitlesResId.map { it.toLong() }

    override fun getItemCount(): Int = tabTitlesResId.size

    /**
     * Any position other than 1 falls back to the coffee results.
     */
    override fun createFragment(position: Int): Fragment = when (position) {
        1 -> {
            RoastersResultFragment.newInstance()
        }
        else -> {
            CoffeeResultFragment.newInstance()
        }
    }
}
