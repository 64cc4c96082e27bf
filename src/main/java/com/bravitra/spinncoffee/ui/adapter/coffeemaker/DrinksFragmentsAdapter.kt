/*
 * Feeds ViewPager2 pages from a fixed list of pairs, returning each pair's fragment for its
 * position; the Int part is not read here.
 */
package com.bravitra.spinncoffee.ui.adapter.coffeemaker

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import kotlin.Pair

class DrinksFragmentsAdapter<T : Fragment>(
    fragment: Fragment,
    val items: List<Pair<Int,T>>
) : FragmentStateAdapter(fragment) {


    override fun getItemCount() = items.size

    override fun createFragment(position: Int): T = items[position].second

}
