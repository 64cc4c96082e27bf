/*
 * Shows the user's orders in a paged list, with a panel of filter options, pull-to-refresh and
 * per-item actions. onViewCreated wires refresh, then the filter list, then the orders list;
 * fillOrders either starts loadOrders or re-shows orders cached from an earlier view. loadOrders
 * fetches the first page with the current filters and replaces the shared orders list. The endless
 * scroll listener then calls loadMore, which appends later pages only while that same list is
 * still current. Adapter callbacks route item actions to the cart, review, product details or
 * tracking screens.
 */
package com.bravitra.spinncoffee.ui.fragment.account.orders

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.bravitra.model.marketplace.business.data.Order
import com.bravitra.model.marketplace.business.data.OrderItem
import com.bravitra.model.marketplace.business.data.ShipmentTracking
import com.bravitra.model.marketplace.user.data.Cart
import com.bravitra.repos.CartsRepository
import com.bravitra.repos.OrdersRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.app.AppConstants
import com.bravitra.spinncoffee.databinding.FragmentMyOrdersBinding
import com.bravitra.spinncoffee.ui.activities.base.NavigationViewOwner
import com.bravitra.spinncoffee.ui.adapter.SimpleTextItemsAdapter
import com.bravitra.spinncoffee.ui.adapter.orders.OrdersAdapter
import com.bravitra.spinncoffee.ui.fragment.base.MenuFragment
import com.bravitra.spinncoffee.ui.fragment.cart.CartParentDialogFragmentDirections
import com.bravitra.spinncoffee.ui.widget.EndlessRecyclerViewScrollListener
import com.bravitra.spinncoffee.ui.widget.order.OrderLine
import com.bravitra.spinncoffee.util.navigateSafe
import com.bravitra.spinncoffee.util.popBackStackSafe
import com.bravitra.spinncoffee.util.showMessageDialog
import com.bravitra.uicore.hide
import com.bravitra.uicore.init
import com.bravitra.uicore.show
import com.bravitra.uicore.toggleVisibility
import kotlinx.coroutines.launch

/**
 * Acts as both the adapter's action listener and the refresh listener, so it passes itself to the
 * adapter and to the pull-to-refresh init.
 */
class MyOrdersFragment : MenuFragment<FragmentMyOrdersBinding>(FragmentMyOrdersBinding::inflate),
    OrdersAdapter.OnOrderActionClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Lives as long as the fragment instance, not its view, so it survives view recreation along
     * with the cached orders.
     */
    private val adapter = OrdersAdapter()

    /**
     * Stays null until fillOrders builds it; loadOrders resets its state before every first-page
     * fetch.
     */
    private var endlessOnScrollListener: EndlessRecyclerViewScrollListener? = null

    /**
     * The first entry takes a string resource and OTHER's string plus a true flag. Most others
     * take a status's toString and value. The "coffee_maker" code is the same literal that both
     * fetches send as type.
     */
    private val filtersListAdapter = SimpleTextItemsAdapter(
        arrayOf(
            SimpleTextItemsAdapter.TextCodeItem(
                R.string.all_orders,
                OrderItem.StatusEnum.OTHER.toString(),
                true
            ),
            SimpleTextItemsAdapter.TextCodeItem(
                OrderItem.StatusEnum.AWAITING_FULFILLMENT.toString(),
                OrderItem.StatusEnum.AWAITING_FULFILLMENT.value
            ),
            SimpleTextItemsAdapter.TextCodeItem(
                OrderItem.StatusEnum.PROCESSING.toString(),
                OrderItem.StatusEnum.PROCESSING.value
            ),
            SimpleTextItemsAdapter.TextCodeItem(
                OrderItem.StatusEnum.CANCELED.toString(),
                OrderItem.StatusEnum.CANCELED.value
            ),
            SimpleTextItemsAdapter.TextCodeItem(
                OrderItem.StatusEnum.DECLINED.toString(),
                OrderItem.StatusEnum.DECLINED.value
            ),
            SimpleTextItemsAdapter.TextCodeItem(
                OrderItem.StatusEnum.REFUNDED.toString(),
                OrderItem.StatusEnum.REFUNDED.value
            ),
            SimpleTextItemsAdapter.TextCodeItem(
                OrderItem.StatusEnum.SHIPPED.toString(),
                OrderItem.StatusEnum.SHIPPED.value
            ),
            SimpleTextItemsAdapter.TextCodeItem("Coffee maker", "coffee_maker"),
            SimpleTextItemsAdapter.TextCodeItem(
                OrderItem.StatusEnum.AUTOORDER.toString(),
                OrderItem.StatusEnum.AUTOORDER.value
            ),
        ),
        0,
        1
    )

    /**
     * Stays null until an option is tapped; after that it holds the adapter's current filter items
     * and is sent as the filter argument on every fetch.
     */
    private var filter: List<String>? = null

    /**
     * Used only as the starting page for the scroll listener; nothing here changes it.
     */
    private var currentPage: Int = 1
    /**
     * Null means no first page has loaded yet, and empty means one loaded with no results.
     * loadMore compares its reference to detect a reload.
     */
    private var orders: MutableList<Order>? = null
    /**
     * Holds the total reported by the latest successful response, or 0 when the response has none.
     */
    private var count = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // fillOrders runs last because it may call loadOrders, which reads filtersListAdapter and
        // the scroll listener.
        init()
        fillFilter()
        fillOrders()
    }

    override fun setupToolbar() {
        // When no listener is attached, the toolbar is left untouched. The filter action shows or
        // hides the options panel, and the badge reflects the current selection.
        listener?.apply {
            resetToolbar()
            setToolbarTitle(R.string.orders)
            setToolbarAction(R.string.filter) {
                binding.llFilterOptions.toggleVisibility()
            }
            setToolbarActionEnabled(true)
            setToolbarActionVisible(true)
            setFiltersToolbarCount()
            setBackButtonVisible(true)
            setBackButtonAction { popBackStackSafe() }
        }
    }

    private fun init() {
        binding.srlPull.init(this)

        binding.llNoOrders.btnShopMarket.setOnClickListener {
            (listener as? NavigationViewOwner)?.selectTab(0)
        }
    }

    private fun fillFilter() {
        binding.vFilterOverlay.setOnClickListener {
            // Tapping outside the options closes the panel without changing the selection.
            binding.llFilterOptions.hide()
        }
        binding.rvFilterOptions.layoutManager =
            LinearLayoutManager(binding.rvFilterOptions.context, RecyclerView.VERTICAL, false)
        val divider = object : DividerItemDecoration(binding.srlPull.context, VERTICAL) {
            // No divider space after the last filter option
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // With nine options, position 8 equals itemCount - 1 and gets an empty rect, so no
                // divider space follows the last row.
                if (parent.getChildAdapterPosition(view) == (parent.adapter?.itemCount ?: 0) - 1) {
                    outRect.setEmpty()
                } else {
                    super.getItemOffsets(outRect, view, parent, state)
                }
            }
        }
        AppCompatResources.getDrawable(binding.root.context, R.drawable.divider_default_shadow)?.let {
            divider.setDrawable(it)
        }
        binding.rvFilterOptions.addItemDecoration(divider)
        binding.rvFilterOptions.itemAnimator = null
        binding.rvFilterOptions.setHasFixedSize(true)
        binding.rvFilterOptions.adapter = filtersListAdapter
        binding.rvFilterOptions.isNestedScrollingEnabled = false

        filtersListAdapter.setOnItemClickListener(object : SimpleTextItemsAdapter.OnItemClickListener {
            override fun onTextItemClick(code: String, position: Int) {
                // The loading overlay stays up until loadOrders hides it on success or failure.
                binding.flLoading.show()
                // The filter snapshot is replaced on every tap, then the badge and the first page
                // are refreshed from it.
                filter = filtersListAdapter.getAllFiltersItems()
                setFiltersToolbarCount()
                loadOrders()
            }
        })
    }

    /**
     * UI work runs inside withStarted, so it suspends until the lifecycle is at least STARTED.
     * Resetting the scroll listener restarts paging from its initial page for the new results.
     */
    private fun loadOrders() = lifecycleScope.launch {
        withStarted {
            binding.llOrders.rvOrders.announceForAccessibility("Loading your orders")
            endlessOnScrollListener?.resetState()
        }

        // Sends true only for the autoorder filter and null otherwise, never false; the type
        // argument works the same way with "coffee_maker".
        val autoorderFilter = if (filtersListAdapter.isAutoorderFilter()) true else null
        val coffeeMakerFilter = if (filtersListAdapter.isCoffeeMakerFilter()) "coffee_maker" else null

        // No page is passed here, unlike loadMore.
        OrdersRepository.getOrders(isAutoorder = autoorderFilter, filter = filter, type = coffeeMakerFilter)
            .onSuccess {
                withStarted {
                    binding.srlPull.isRefreshing = false
                    binding.flLoading.hide()
                    count = it.count ?: 0
                    // Assigning a new list makes the target captured by any in-flight loadMore
                    // stale, so that call's late results are discarded.
                    orders = it.results.toMutableList()

                    if (it.results.isEmpty()) {
                        binding.llOrders.rvOrders.announceForAccessibility("You have no orders")
                        binding.llOrders.root.hide()
                        binding.llNoOrders.root.show()
                    } else {
                        binding.llOrders.rvOrders.announceForAccessibility("Orders are loaded")
                        binding.llNoOrders.root.hide()
                        binding.llOrders.root.show()
                        endlessOnScrollListener?.let {
                            // Removing before adding keeps exactly one copy of the listener
                            // attached across repeated reloads.
                            binding.llOrders.rvOrders.removeOnScrollListener(it)
                            binding.llOrders.rvOrders.addOnScrollListener(it)
                        }
                        adapter.apply {
                            setOnOrderActionClickListener(this@MyOrdersFragment)
                            orders?.let { setDataSource(it) }
                        }
                    }
                }
            }
            .onFailure {
                withStarted {
                    // On failure the previous list and layouts stay as they were; only the
                    // spinners stop and the error message is shown.
                    binding.srlPull.isRefreshing = false
                    binding.flLoading.hide()
                    Toast.makeText(attachedContext, it.message, Toast.LENGTH_SHORT).show()
                }
            }
    }

    /**
     * The scroll listener calls this with the next page number. It captures the current orders
     * reference before the request so results can be matched to the list they belong to.
     */
    fun loadMore(page: Int, loadFinishedListener: EndlessRecyclerViewScrollListener.LoadFinishedListener) =
        lifecycleScope.launch {
            val target = orders
            // Posting defers the progress row change until after the scroll callback that
            // triggered this call.
            binding.rvFilterOptions.post { adapter.setProgressVisibility(true) }
            val autoorderFilter = if (filtersListAdapter.isAutoorderFilter()) true else null
            val coffeeMakerFilter = if (filtersListAdapter.isCoffeeMakerFilter()) "coffee_maker" else null

            OrdersRepository.getOrders(page, autoorderFilter, filter, coffeeMakerFilter)
                .onSuccess {
                    withStarted {
                        // If the first page never loaded, orders is null and these results are
                        // dropped. They are also dropped when the list was reloaded meanwhile.
                        if (orders === target) {
                            count = it.count ?: 0
                            orders?.addAll(it.results)
                            orders?.let { it1 -> adapter.setDataSource(it1) }
                        }
                        // Progress is hidden and the listener notified even when results are
                        // dropped, so the scroll listener can request again.
                        adapter.setProgressVisibility(false)

                        loadFinishedListener.onLoadFinished()
                    }
                }
                .onFailure {
                    withStarted {
                        // A failed page leaves the loaded orders unchanged and only reports the
                        // message.
                        Toast.makeText(attachedContext, it.message, Toast.LENGTH_SHORT).show()
                        adapter.setProgressVisibility(false)

                        loadFinishedListener.onLoadFinished()
                    }
                }
        }

    private fun fillOrders() {
        // The same layout manager instance is handed to the scroll listener below, which reads
        // positions from it.
        val layoutManager = LinearLayoutManager(binding.llOrders.rvOrders.context, RecyclerView.VERTICAL, false)
        binding.llOrders.rvOrders.layoutManager = layoutManager
        binding.llOrders.rvOrders.adapter = adapter
        binding.llOrders.rvOrders.itemAnimator = null
        binding.llOrders.rvOrders.setHasFixedSize(true)

        val decoration = object : DividerItemDecoration(binding.llOrders.rvOrders.context, VERTICAL) {
            // No divider space after the last order
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // Same rule as the filter list: the last order gets no divider offset.
                if (parent.getChildAdapterPosition(view) == (parent.adapter?.itemCount ?: 0) - 1) {
                    outRect.setEmpty()
                } else {
                    super.getItemOffsets(outRect, view, parent, state)
                }
            }
        }
        binding.llOrders.rvOrders.addItemDecoration(decoration)

        // Built on every view creation but attached only for a non-empty cached list here;
        // otherwise loadOrders attaches it after a non-empty first page.
        endlessOnScrollListener = object : EndlessRecyclerViewScrollListener(layoutManager, currentPage) {
            override fun onLoadMore(
                page: Int,
                totalItemsCount: Int,
                view: RecyclerView,
                loadFinishedListener: EndlessRecyclerViewScrollListener.LoadFinishedListener
            ) {
                loadMore(page, loadFinishedListener)
            }
        }
        // When orders is set, the view is being recreated. The cached list, or the no-orders
        // state when it is empty, is shown without a network call.
        if (orders == null) {
            // A first visit, or one where no page has loaded yet, goes to the network.
            loadOrders()
        } else if (orders?.isEmpty() == true) {
            binding.flLoading.hide()
            binding.llOrders.root.hide()
            binding.llNoOrders.root.show()
        } else {
            binding.flLoading.hide()
            binding.llOrders.root.show()
            adapter.apply {
                setOnOrderActionClickListener(this@MyOrdersFragment)
                orders?.let { setDataSource(it) }
            }
            endlessOnScrollListener?.let { binding.llOrders.rvOrders.addOnScrollListener(it) }
        }
    }

    /**
     * Uses Cart's compatibility check against the current cart value. If it fails, a confirmation
     * dialog appears, and its positive button still calls buy, while cancel adds nothing.
     */
    override fun onBuyActionClick(orderItem: OrderItem) {
        val cart = CartsRepository.cart.value
        if (with(Cart) { cart.isCompatible(orderItem.product) }) {
            buy(orderItem)
        } else {
            showMessageDialog(
                title = getString(R.string.cart_is_not_empty),
                message = getString(R.string.cart_is_not_empty_description),
                positiveButtonText = getString(R.string.btn_continue),
                negativeButtonText = getString(R.string.cancel),
                positiveButtonClick = { _, _ -> buy(orderItem) }
            )
        }
    }

    private fun buy(orderItem: OrderItem) {
        // Adds the product and variant, logs the event, then opens the cart dialog, in that order.
        CartsRepository.addToCart(orderItem.product, orderItem.variant)

        Firebase.analytics.logEvent("add_to_cart", null)

        navigateSafe(CartParentDialogFragmentDirections.actionGlobalCartParentDialogFragment())
    }

    override fun onReviewActionClick(orderItem: OrderItem) {
        // Coffee maker items pass a null productId, while other items pass the product id;
        // reviewsCount is always -1 from this screen.
        navigateSafe(
            MyOrdersFragmentDirections.actionMyOrdersFragmentToAddReviewParentDialogFragment(
                productId = if (orderItem.productData?.type != "coffee_maker") orderItem.product?.id else null,
                imageUri = orderItem.product?.imageUrl,
                reviewsCount = -1
            )
        )
    }

    override fun onDetailsActionClick(orderItem: OrderItem) {
        // Only types listed in OrderLine.detailsProducts with a non-null product open details; for
        // any other item the tap does nothing and logs nothing.
        if (orderItem.productData?.type in OrderLine.detailsProducts) {
            orderItem.product?.let {
                Firebase.analytics.logEvent(
                    "open_coffee_details",
                    bundleOf("SOURCE" to AppConstants.OpenCoffeeDetailsSource.ORDERS.toString())
                )
                navigateSafe(
                    MyOrdersFragmentDirections.actionGlobalProductFragment(
                        it,
                        orderItem.variant,
                        null
                    )
                )
            }
        }
    }

    override fun onTrackShipmentClick(tracking: ShipmentTracking) {
        // Passes the tracking object as-is to the tracking dialog.
        navigateSafe(
            MyOrdersFragmentDirections.actionMyOrdersFragmentToTrackingDialogFragment(tracking)
        )
    }

    override fun onRefresh() {
        // The refreshing flag is cleared by loadOrders on both success and failure.
        binding.srlPull.isRefreshing = true
        loadOrders()
    }

    private fun setFiltersToolbarCount() {
        // The badge shows the number of selected items, for example 2 when two options are
        // selected, and is hidden when none are selected.
        if (filtersListAdapter.getAllSelectedItems().isNotEmpty()) {
            listener?.setCountVisible(true)
            listener?.setCount(filtersListAdapter.getAllSelectedItems().size)
        } else {
            listener?.setCountVisible(false)
        }
    }
}
