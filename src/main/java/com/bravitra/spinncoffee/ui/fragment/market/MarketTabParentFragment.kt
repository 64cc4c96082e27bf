/*
 * Hosts a ViewPager2 of market tabs whose tab strip is the host's toolbar TabLayout rather than a
 * view in this layout. On view creation, the pager is built from the nav args and linked to that
 * TabLayout, then the tab named by args.activeTab is selected. While the fragment is started, it
 * takes tab changes from the TabLayout and from search submissions on the default EventBus. Both
 * paths select a tab, and onTabSelected then moves the pager and tells the host which tab is
 * active.
 */
package com.bravitra.spinncoffee.ui.fragment.market

import android.os.Bundle
import android.view.View

import androidx.navigation.fragment.navArgs

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.bravitra.spinncoffee.databinding.FragmentMarketTabParentBinding
import com.bravitra.spinncoffee.events.SearchQuerySubmittedEvent
import com.bravitra.spinncoffee.ui.adapter.pagers.MarketTabPagerAdapter
import com.bravitra.spinncoffee.ui.fragment.base.MenuFragment
import com.bravitra.spinncoffee.util.popBackStackSafe

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class MarketTabParentFragment : MenuFragment<FragmentMarketTabParentBinding>(
    FragmentMarketTabParentBinding::inflate
), TabLayout.OnTabSelectedListener {

    private val args by navArgs<MarketTabParentFragmentArgs>()
    private lateinit var adapter: MarketTabPagerAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTabs()
        // Runs after initTabs so the mediator has already created the tabs. If the index is out of
        // range, getTabAt returns null and nothing is selected.
        listener?.toolbarTabLayout?.getTabAt(args.activeTab)?.select()
    }

    private fun initTabs() {
        binding.apply {
            adapter = MarketTabPagerAdapter(this@MarketTabParentFragment, args)
            viewPager.adapter = adapter
            // Keeps up to two pages on each side of the current one alive.
            viewPager.offscreenPageLimit = 2
            // Swiping is off, so pages change only through tab selection.
            viewPager.isUserInputEnabled = false

            // The pager's tabs live in the host's toolbar
            TabLayoutMediator(listener?.toolbarTabLayout!!, viewPager, true, false) { tab, position ->
                tab.text = getString(adapter.tabTitlesResId[position])
            }.attach()
        }
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
        listener?.toolbarTabLayout?.addOnTabSelectedListener(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
        // This removes every selection listener on the shared toolbar TabLayout, not only this
        // fragment's.
        listener?.toolbarTabLayout?.clearOnTabSelectedListeners()
    }

    override fun setupToolbar() {
        listener?.apply {
            resetToolbar()
            setToolbarTitle(0)
            setCartIconVisible(true)
            setSearchIconVisible(true)
            setBackButtonVisible(true)
            setBackButtonAction { popBackStackSafe() }
            setTabLayoutVisible(true)
        }
    }

    @Subscribe
    fun onSearchQuerySubmitted(event: SearchQuerySubmittedEvent) {
        // Bundle.getInt returns 0 when the key is absent, so such an event selects the first tab.
        val activeTab = event.data.getInt("ACTIVE_TAB")
        listener?.toolbarTabLayout?.getTabAt(activeTab)?.select()
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        // false jumps straight to the page without a scroll animation.
        binding.viewPager.setCurrentItem(tab.position, false)
        listener?.setSearchTab(tab.position)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
    }
}
