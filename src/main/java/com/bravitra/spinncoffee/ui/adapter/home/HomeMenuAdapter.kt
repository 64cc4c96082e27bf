/*
 * Shows the home screen's category tiles in a RecyclerView, one row per HomeMenuItem, and turns a
 * tap on a tile into an analytics event followed, for most tiles, by a navigation action. The
 * adapter keeps a mutable list of items. setDataSource swaps that list wholesale, while addItem
 * and removeItem edit it in place and send matching insert and remove notifications.
 * onCreateViewHolder inflates the same tile layout for every row, and onBindViewHolder hands the
 * item at that position to HomeMenuViewHolder.bind, which picks the image, title and click
 * behaviour by item. Logging goes through a private companion helper, so every tile reports the
 * same event name.
 */
package com.bravitra.spinncoffee.ui.adapter.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.bravitra.model.enums.ProductSortTypeEnum
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.app.AppConstants
import com.bravitra.spinncoffee.databinding.ListItemHomeMenuBinding
import com.bravitra.spinncoffee.model.FilterRoasts
import com.bravitra.spinncoffee.model.enums.RoasterSortTypeEnum
import com.bravitra.spinncoffee.ui.fragment.market.MarketHomeFragmentDirections
import com.bravitra.spinncoffee.ui.fragment.market.MarketTabParentFragmentArgs
import com.bravitra.spinncoffee.util.navigateSafe

class HomeMenuAdapter : RecyclerView.Adapter<HomeMenuAdapter.HomeMenuViewHolder>() {

    /**
     * Starts empty; after setDataSource it is the caller's own list rather than a copy, so addItem
     * and removeItem also change that list.
     */
    private var items: MutableList<HomeMenuItem> = arrayListOf()

    inner class HomeMenuViewHolder(private val mBinding: ListItemHomeMenuBinding) :
        RecyclerView.ViewHolder(mBinding.root) {

        // Sets the listener, image and title for one tile; because holders are recycled, each
        // branch replaces the listener and image left by whatever item was bound before.
        fun bind(item: HomeMenuItem) {
            when (item) {
                HomeMenuItem.SPINN -> {
                    mBinding.apply {
                        root.setOnClickListener {
                            // The SPINN tile only records the tap and does not navigate anywhere.
                            logEvent(AppConstants.CategoryName.SPINN)
                        }
                        ivImage.setImageResource(R.drawable.img_home_spinn)
                        tvTitle.text = mBinding.root.context.getString(R.string.spinn)
                    }
                }

                HomeMenuItem.LOCAL_ROASTERS -> {
                    mBinding.apply {
                        root.setOnClickListener {
                            logEvent(AppConstants.CategoryName.LOCAL_ROASTERS)
                            // Local roasters opens the market tab host on tab 1 with roasters
                            // sorted by distance, while the other market tiles below open tab 0
                            // with a product filter or sort.
                            val args = MarketTabParentFragmentArgs(
                                featured = false,
                                roasterSortType = RoasterSortTypeEnum.DISTANCE,
                                activeTab = 1,
                            )
                            // The arguments become a Bundle passed with the shared
                            // action_open_market_tab id, so every market tile reaches the same
                            // destination and differs only by its arguments.
                            it.findNavController().navigateSafe(
                                R.id.action_open_market_tab,
                                args.toBundle()
                            )
                        }
                        ivImage.setImageResource(R.drawable.img_home_local_roasters)
                        tvTitle.text =
                            mBinding.root.context.getString(R.string.local_roasters)
                    }
                }

                HomeMenuItem.PERFECT_DEALS -> {
                    mBinding.apply {
                        root.setOnClickListener {
                            logEvent(AppConstants.CategoryName.PERFECT_DEALS)
                            // Deals are expressed as a roast filter with isDiscount set rather
                            // than as a sort order.
                            val args = MarketTabParentFragmentArgs(
                                featured = false,
                                filterRoasts = FilterRoasts(isDiscount = true),
                                activeTab = 0,
                            )
                            it.findNavController().navigateSafe(
                                R.id.action_open_market_tab,
                                args.toBundle()
                            )
                        }
                        ivImage.setImageResource(R.drawable.img_home_perfect_deals)
                        tvTitle.text =
                            mBinding.root.context.getString(R.string.perfect_deals)
                    }
                }

                HomeMenuItem.BEST_SELLERS -> {
                    mBinding.apply {
                        root.setOnClickListener {
                            logEvent(AppConstants.CategoryName.BEST_SELLERS)
                            // Unlike the other market tiles, this one passes featured =
                            // true.
                            val args = MarketTabParentFragmentArgs(
                                featured = true,
                                productSortType = ProductSortTypeEnum.RECOMMENDED,
                                activeTab = 0,
                            )
                            it.findNavController().navigateSafe(
                                R.id.action_open_market_tab,
                                args.toBundle()
                            )
                        }
                        ivImage.setImageResource(R.drawable.img_home_best_sellers)
                        tvTitle.text =
                            mBinding.root.context.getString(R.string.best_sellers)
                    }
                }

                HomeMenuItem.NEW_ARRIVALS -> {
                    mBinding.apply {
                        root.setOnClickListener {
                            logEvent(AppConstants.CategoryName.NEW_ARRIVALS)
                            // New arrivals reuse the tab-0 product list, sorted by NEWEST.
                            val args = MarketTabParentFragmentArgs(
                                featured = false,
                                productSortType = ProductSortTypeEnum.NEWEST,
                                activeTab = 0,
                            )
                            it.findNavController().navigateSafe(
                                R.id.action_open_market_tab,
                                args.toBundle()
                            )
                        }
                        ivImage.setImageResource(R.drawable.img_home_new_arrivals)
                        tvTitle.text =
                            mBinding.root.context.getString(R.string.new_arrivals)
                    }
                }

                HomeMenuItem.ACCESSORIES -> {
                    mBinding.apply {
                        root.setOnClickListener {
                            logEvent(AppConstants.CategoryName.ACCESSORIES)
                            // Accessories and coffee accessories navigate with directions
                            // generated for MarketHomeFragment, whereas coffee companions uses a
                            // global action id.
                            it.findNavController().navigateSafe(
                                MarketHomeFragmentDirections.actionMarketHomeFragmentToMaintenanceProductsFragment()
                            )
                        }
                        ivImage.setImageResource(R.drawable.img_home_accessories)
                        tvTitle.text =
                            mBinding.root.context.getString(R.string.accessories)
                    }
                }

                HomeMenuItem.COFFEE_COMPANIONS -> {
                    mBinding.apply {
                        root.setOnClickListener {
                            logEvent(AppConstants.CategoryName.COFFEE_COMPANIONS)
                            it.findNavController()
                                .navigateSafe(R.id.action_global_coffeeCompanionsFragment)
                        }
                        ivImage.setImageResource(R.drawable.img_home_coffee_companions)
                        tvTitle.text =
                            mBinding.root.context.getString(R.string.coffee_companions)
                    }
                }

                HomeMenuItem.COFFEE_ACCESSORIES -> {
                    mBinding.apply {
                        root.setOnClickListener {
                            logEvent(AppConstants.CategoryName.COFFEE_ACCESSORIES)
                            it.findNavController().navigateSafe(
                                MarketHomeFragmentDirections.actionMarketHomeFragmentToCoffeeAccessories()
                            )
                        }
                        ivImage.setImageResource(R.drawable.img_home_coffee_accessories)
                        tvTitle.text =
                            mBinding.root.context.getString(R.string.coffee_accessories)
                    }
                }

                else -> {}
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeMenuViewHolder {
        return HomeMenuViewHolder(
            ListItemHomeMenuBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: HomeMenuViewHolder, position: Int) {
        // getOrNull skips binding for a position outside the list instead of throwing, leaving the
        // holder showing what it had.
        items.getOrNull(position)?.let {
            holder.bind(it)
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Replaces the whole list and redraws every row, so no per-item change animations run.
     */
    fun setDataSource(items: MutableList<HomeMenuItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    /**
     * Inserts item at position only if it is not already present, so each entry appears at most
     * once; a duplicate is ignored without any notification. position must lie between 0 and the
     * current size, or MutableList.add throws. Example: with [SPINN, BEST_SELLERS], addItem(1,
     * LOCAL_ROASTERS) gives [SPINN, LOCAL_ROASTERS, BEST_SELLERS] and notifies an insertion at 1.
     */
    fun addItem(position: Int, item: HomeMenuItem) {
        if (items.find { it == item } == null) {
            items.add(position, item)
            notifyItemInserted(position)
        }
    }

    /**
     * Appends at the end, with the same duplicate check.
     */
    fun addItem(item: HomeMenuItem) {
        addItem(items.size, item)
    }

    /**
     * Removes item and returns the index it had, or -1 when it is absent. Example: with [SPINN,
     * PERFECT_DEALS], removing PERFECT_DEALS stops the scan at i = 1, removes that row and
     * notifies position 1. Removing NEW_ARRIVALS runs i up to 2, which equals the size, so nothing
     * changes and -1 is returned.
     */
    fun removeItem(item: HomeMenuItem): Int {
        var i = 0
        for (thisItem in items) {
            // Identity comparison matches equality here because enum constants are singletons.
            if (thisItem === item) break
            i++
        }
        // not found
        if (i == items.size) i = -1

        if (i != -1) {
            items.removeAt(i)
            notifyItemRemoved(i)
        }

        return i
    }

    companion object {

        /**
         * Every tile sends the same home_page_tap event, told apart only by a category parameter
         * holding the category's string form.
         */
        private fun logEvent(category: AppConstants.CategoryName) {
            Firebase.analytics.logEvent(
                "home_page_tap",
                bundleOf(
                    "category" to category.toString(),
                )
            )
        }
    }
}
