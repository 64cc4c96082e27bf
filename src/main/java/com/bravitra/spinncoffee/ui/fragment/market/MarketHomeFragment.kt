/*
 * Builds the market home screen: buttons that log an analytics tap and navigate, plus a two-column
 * menu grid held by one adapter. The menu starts with four fixed entries and gains two more when a
 * remote setting allows it. Visibility and contents then follow repository state: the invite
 * button tracks the login token, and the device list decides whether accessories or new arrivals
 * appear. The adapter field is shared by every step in onViewCreated, so the list is rebuilt each
 * time the view is created.
 */
package com.bravitra.spinncoffee.ui.fragment.market

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.bravitra.model.enums.ProductSortTypeEnum
import com.bravitra.repos.AppSettingsRepository
import com.bravitra.repos.DevicesRepository
import com.bravitra.repos.UsersRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.app.AppConstants.CategoryName
import com.bravitra.spinncoffee.databinding.FragmentMarketHomeBinding
import com.bravitra.spinncoffee.ui.activities.base.NavigationViewOwner
import com.bravitra.spinncoffee.ui.adapter.home.HomeMenuAdapter
import com.bravitra.spinncoffee.ui.adapter.home.HomeMenuItem
import com.bravitra.spinncoffee.ui.fragment.base.MenuFragment
import com.bravitra.spinncoffee.util.navigateSafe
import com.bravitra.uicore.decorators.ItemOffsetDecoration
import com.bravitra.uicore.showIf

class MarketHomeFragment : MenuFragment<FragmentMarketHomeBinding>(
    FragmentMarketHomeBinding::inflate
) {

    private val homeMenuAdapter = HomeMenuAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tapping the app bar selects tab 1, but only when the listener is a NavigationViewOwner;
        // otherwise the tap does nothing.
        binding.ablMain.setOnClickListener {
            (listener as? NavigationViewOwner)?.selectTab(1)
        }

        binding.btnInviteFriend.setOnClickListener {
            logEvent(CategoryName.INVITE_FRIEND)
            navigateSafe(
                MarketHomeFragmentDirections.actionInviteFriend()
            )
        }

        binding.btnExploreMarket.setOnClickListener {
            logEvent(CategoryName.EXPLORE_MARKET)
            // Opens the market tab with relevance sorting and its first inner tab active.
            navigateSafe(
                resId = R.id.action_open_market_tab,
                args = MarketTabParentFragmentArgs(
                    false,
                    productSortType = ProductSortTypeEnum.RELEVANCE,
                    activeTab = 0
                ).toBundle()
            )
        }

        binding.btnBuySpinn.setOnClickListener {
            navigateSafe(R.id.action_global_coffeeMakerProductsFragment)
        }

        binding.btnBuyCoffeeCompanions.setOnClickListener {
            navigateSafe(R.id.action_global_coffeeCompanionsFragment)
        }

        // Resets the menu to these four entries, so items added on an earlier view creation do not
        // pile up.
        homeMenuAdapter.setDataSource(
            mutableListOf(
                HomeMenuItem.LOCAL_ROASTERS,
                HomeMenuItem.PERFECT_DEALS,
                HomeMenuItem.BEST_SELLERS,
                HomeMenuItem.NEW_ARRIVALS
            )
        )

        binding.btnBuyCoffeeCompanions.showIf(AppSettingsRepository.onlyCoffeeCompanionsHomeAvailable)
        // With this setting on, the menu holds six entries, which fill three rows in the
        // two-column grid.
        if (AppSettingsRepository.coffeeCompanionsAndAccessoriesHomeAvailable) {
            homeMenuAdapter.addItem(HomeMenuItem.COFFEE_COMPANIONS)
            homeMenuAdapter.addItem(HomeMenuItem.COFFEE_ACCESSORIES)
        }

        binding.rvHomeMenu.layoutManager =
            GridLayoutManager(binding.rvHomeMenu.context, 2)
        binding.rvHomeMenu.adapter = homeMenuAdapter
        // Turning off nested scrolling lets the grid move with the surrounding scroll container
        // instead of scrolling on its own.
        binding.rvHomeMenu.isNestedScrollingEnabled = false
        binding.rvHomeMenu.addItemDecoration(
            ItemOffsetDecoration(
                binding.rvHomeMenu.context,
                R.dimen.half
            )
        )

        // Re-evaluated on each token change. The referral setting is read only at those moments,
        // so a change to it alone does not update the button.
        UsersRepository.token.observe(viewLifecycleOwner) {
            binding.btnInviteFriend.showIf(it != null && AppSettingsRepository.referralSettings.active)
        }

        // With devices present, accessories take the slot of new arrivals
        DevicesRepository.devices.observe(viewLifecycleOwner) { it ->
            if (it.isNullOrEmpty()) {
                // A null device list counts as empty. Each emission swaps one entry for the other,
                // passing along the item returned by removeItem, and the other branch does the
                // reverse.
                val item = homeMenuAdapter.removeItem(HomeMenuItem.ACCESSORIES)
                homeMenuAdapter.addItem(item, HomeMenuItem.NEW_ARRIVALS)
            }
            else {
                val item = homeMenuAdapter.removeItem(HomeMenuItem.NEW_ARRIVALS)
                homeMenuAdapter.addItem(item, HomeMenuItem.ACCESSORIES)
            }
        }
    }

    override fun setupToolbar() {
        listener?.apply {
            resetToolbar()
            // Sets search to tab 0 and shows the search and cart icons with no back button.
            setSearchTab(0)
            setSearchIconVisible(true)
            setCartIconVisible(true)
            setToolbarTitle(R.string.market_tab)
            setBackButtonVisible(false)
        }
    }

    /**
     * Logs a "home_page_tap" event whose "category" parameter is the category's toString() value.
     */
    private fun logEvent(category: CategoryName) {
        Firebase.analytics.logEvent(
            "home_page_tap",
            bundleOf(
                "category" to category.toString()
            )
        )
    }
}
