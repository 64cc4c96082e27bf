/*
 * Shows a two-column, paged grid of coffee products from ProductsRepository, narrowed by a search
 * query, a sort option, roast filters and a featured flag. onCreate reads these settings from the
 * arguments, and onViewCreated builds the sort list and grid, then loads the first page of 16.
 * After that, an endless scroll listener requests later pages through loadMoreProducts. Every new
 * search, sort, filter or pull to refresh calls resetPaging and then loadProducts, which replaces
 * the grid's contents. pagingVersion lets a page that arrives late, from an earlier query, be
 * dropped.
 */
package com.bravitra.spinncoffee.ui.fragment.market.products

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.bravitra.model.enums.ProductSortTypeEnum
import com.bravitra.model.marketplace.business.data.Product
import com.bravitra.repos.ProductsRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.app.AppConstants
import com.bravitra.spinncoffee.databinding.FragmentProductsBinding
import com.bravitra.spinncoffee.events.SearchQuerySubmittedEvent
import com.bravitra.spinncoffee.model.FilterRoasts
import com.bravitra.spinncoffee.ui.adapter.SimpleTextItemsAdapter
import com.bravitra.spinncoffee.ui.adapter.market.ProductsAdapter
import com.bravitra.spinncoffee.ui.fragment.base.BaseFragment
import com.bravitra.spinncoffee.ui.fragment.market.MarketTabParentFragmentDirections
import com.bravitra.spinncoffee.ui.widget.EndlessRecyclerViewScrollListener
import com.bravitra.spinncoffee.util.navigateSafe
import com.bravitra.uicore.hide
import com.bravitra.uicore.hideIf
import com.bravitra.uicore.init
import com.bravitra.uicore.show
import com.bravitra.uicore.toggleVisibility
import com.bravitra.uicore.decorators.ItemOffsetDecoration
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.ceil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * The fragment is its own listener for view clicks, product taps, filter dialog results, pull to
 * refresh and sort row taps, so every user action lands in one of its methods below.
 */
class ProductsFragment : BaseFragment<FragmentProductsBinding>(FragmentProductsBinding::inflate), View.OnClickListener, ProductsAdapter.OnProductItemClickListener,
    FilterDialogFragment.OnFragmentInteractionListener, SwipeRefreshLayout.OnRefreshListener,
    SimpleTextItemsAdapter.OnItemClickListener {

    /**
     * Current roast filters; init replaces null with an empty FilterRoasts, so later code can
     * clear and count it.
     */
    private var mFilterRoasts: FilterRoasts? = null
    /**
     * Kept after the dialog is shown so that loadProducts can push the new result count into it
     * while it is visible.
     */
    internal var mFilterDialog: FilterDialogFragment? = null

    private var simpleTextItemsAdapter: SimpleTextItemsAdapter? = null

    /**
     * Lives on the fragment rather than the view, so loaded items outlive a recreated view;
     * onViewCreated checks isLoaded before fetching.
     */
    internal val productsAdapter = ProductsAdapter(
        R.layout.list_item_product,
        R.layout.list_item_product_placeholder,
        50
    ).apply {
        setOnItemClickListener(this@ProductsFragment)
    }

    /**
     * Falls back to RELEVANCE in init when no sort was passed, so fillSort and every request see a
     * non-null value.
     */
    private var sortType: ProductSortTypeEnum? = null
    private var mSearchQuery: String? = null
    private var mFeatured: Boolean = false

    /**
     * Result count from the last non-empty response; it is also passed to each new filter dialog.
     */
    internal var totalCount: Int = 0
    /**
     * Starting page handed to the endless scroll listener when the grid is built.
     */
    internal var currentPage = 1
    /**
     * Page count derived from totalCount with 16 items per page.
     */
    private var totalPages = 0
    /**
     * Incremented by each resetPaging; an in-flight loadMoreProducts compares it to the value it
     * captured at launch.
     */
    private var pagingVersion = 0

    /**
     * Pending debounced reload, so that a newer filter change can cancel it.
     */
    private var mFilterChangeJob: Job? = null

    internal var endlessOnScrollListener: EndlessRecyclerViewScrollListener? = null

    /**
     * Row order here must match the index mapping in fillSort and selectSingle(0) in loadSearch,
     * where row 0 is RELEVANCE.
     */
    private val sortItems = arrayOf(
        SimpleTextItemsAdapter.TextCodeItem(R.string.relevance, ProductSortTypeEnum.RELEVANCE.type),
        SimpleTextItemsAdapter.TextCodeItem(R.string.newest, ProductSortTypeEnum.NEWEST.type),
        SimpleTextItemsAdapter.TextCodeItem(R.string.recommended, ProductSortTypeEnum.RECOMMENDED.type),
        SimpleTextItemsAdapter.TextCodeItem(R.string.price_low_to_high, ProductSortTypeEnum.PRICE_LOW_TO_HIGH.type),
        SimpleTextItemsAdapter.TextCodeItem(R.string.price_high_to_low, ProductSortTypeEnum.PRICE_HIGH_TO_LOW.type)
    )

    companion object {

        private const val COFFEE_TAB = 0

        // Builds a list screen with preset filters and sort; search is left null, so no query is
        // sent.
        fun newInstance(
            filter: FilterRoasts?,
            sortType: ProductSortTypeEnum?,
            featured: Boolean
        ) = ProductsFragment().apply {
            arguments = Bundle().apply {
                putParcelable("FILTER_ROASTS", filter)
                putSerializable("PRODUCTS_SORT_TYPE", sortType)
                putBoolean("FEATURED", featured)
            }
        }

        // Builds a search screen; the other keys are absent, so onCreate leaves filter and sort
        // null and featured false (the Bundle default).
        fun newInstance(searchQuery: String?) = ProductsFragment().apply {
            arguments = Bundle().apply {
                putString("SEARCH_QUERY", searchQuery)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing keys give null, or false for FEATURED, and the as? cast turns an unexpected
        // serializable into null instead of throwing.
        arguments?.let {
            mFilterRoasts = it.getParcelable("FILTER_ROASTS")
            sortType = it.getSerializable("PRODUCTS_SORT_TYPE") as? ProductSortTypeEnum
            mSearchQuery = it.getString("SEARCH_QUERY")
            mFeatured = it.getBoolean("FEATURED")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // init must run before fillSort because it defaults sortType, which fillSort uses to pick
        // the selected row.
        init()
        fillSort()
        fillProducts()

        lifecycleScope.launch {
            // Skips the first-page request when the adapter already holds items from before the
            // view was recreated.
            if (!productsAdapter.isLoaded()) {
                loadProducts()
            }

            // Listeners are cleared first so that a repeated view setup never attaches the endless
            // listener twice; this waits until the fragment is started.
            withStarted {
                binding.rvProductsList.clearOnScrollListeners()
                endlessOnScrollListener?.let { binding.rvProductsList.addOnScrollListener(it) }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        binding.root.announceForAccessibility(getString(R.string.products))
    }

    override fun onStart() {
        super.onStart()
        // Search events are received only between onStart and onStop.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnClearSearch -> clearSearch()
            R.id.llFilter -> {
                hide(binding.rvSortOptions)
                hide(binding.vSortOverlay)
                // A new dialog is built on every tap, seeded with the current filters and the last
                // result count; its changes come back through onFilterChanged.
                mFilterDialog = FilterDialogFragment.newInstance(mFilterRoasts, totalCount)
                mFilterDialog?.setOnClickListener(this)
                mFilterDialog?.show(childFragmentManager, "FilterDialogFragment")
            }
            R.id.tvSort, R.id.vSortOverlay -> {
                // The overlay is hidden or shown based on the list's visibility before it toggles,
                // so the overlay and the list end up hidden or shown together.
                hideIf(binding.vSortOverlay, binding.rvSortOptions.visibility == View.VISIBLE)
                binding.rvSortOptions.toggleVisibility()
                if (binding.rvSortOptions.visibility == View.VISIBLE) {
                    // The traversal properties exist from API 22 on; the open list clears the
                    // ordering, and the closed list sets an explicit order for screen readers.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        binding.tvSort.accessibilityTraversalBefore = View.NO_ID
                        binding.rvSortOptions.accessibilityTraversalAfter = View.NO_ID
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        binding.tvSort.accessibilityTraversalBefore = R.id.rvSortOptions
                        binding.rvSortOptions.accessibilityTraversalAfter = R.id.vSortOverlay
                        binding.vSortOverlay.accessibilityTraversalBefore = R.id.bottomTabs
                    }
                }
            }
        }
    }

    private fun init() {
        // The fragment itself is the refresh listener, so a pull calls onRefresh.
        binding.srlPull.init(this)

        binding.llFilter.setOnClickListener(this)

        if (mFilterRoasts == null) {
            mFilterRoasts = FilterRoasts()
        }
        // Same badge rule as onFilterChanged: the badge is hidden at zero, otherwise it shows the
        // number of active filters, for example "3".
        if (mFilterRoasts?.count() == 0) {
            hide(binding.tvFilterCount)
        } else {
            show(binding.tvFilterCount)
            binding.tvFilterCount.text = mFilterRoasts?.count()?.toString()
        }

        binding.btnClearSearch.setOnClickListener(this)
        hideIf(binding.btnClearSearch, mSearchQuery == null)

        (binding.appbar.layoutParams as CoordinatorLayout.LayoutParams).apply {
            // Keep the app bar from being dragged directly
            (behavior as? AppBarLayout.Behavior)?.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
                override fun canDrag(appBarLayout: AppBarLayout): Boolean = false
            })
        }

        if (sortType == null) {
            sortType = ProductSortTypeEnum.RELEVANCE
        }
    }

    private fun fillSort() {
        binding.tvSort.setOnClickListener(this)
        binding.vSortOverlay.setOnClickListener(this)

        // Stays 0 (RELEVANCE) unless sortType matches a listed value; e.g. PRICE_LOW_TO_HIGH gives
        // 3, the fourth row of sortItems.
        var index = 0
        sortType?.let { notNullSortType ->
            index = when (notNullSortType) {
                ProductSortTypeEnum.RELEVANCE -> 0
                ProductSortTypeEnum.NEWEST -> 1
                ProductSortTypeEnum.RECOMMENDED -> 2
                ProductSortTypeEnum.PRICE_LOW_TO_HIGH -> 3
                ProductSortTypeEnum.PRICE_HIGH_TO_LOW -> 4
                else -> 0
            }
        }

        // Marks only the row whose code equals the current sort's code; every other row is
        // unselected.
        sortItems.forEach {
            it.isSelected = it.code == sortType?.type
        }
        simpleTextItemsAdapter = SimpleTextItemsAdapter(sortItems, index)
        simpleTextItemsAdapter?.setOnItemClickListener(this)

        val layoutManager = LinearLayoutManager(binding
            .rvSortOptions
            .context, LinearLayoutManager.VERTICAL, false)
        // An anonymous subclass whose drawable is replaced below when the shadow divider resource
        // resolves.
        val itemDecorator = object : DividerItemDecoration(binding
            .rvSortOptions
            .context, DividerItemDecoration.VERTICAL) {}

        ResourcesCompat.getDrawable(resources, R.drawable.divider_default_shadow, null)?.let {
            itemDecorator.setDrawable(it)
        }
        binding.rvSortOptions.layoutManager = layoutManager
        binding.rvSortOptions.addItemDecoration(itemDecorator)
        binding.rvSortOptions.itemAnimator = null
        binding.rvSortOptions.setHasFixedSize(true)
        binding.rvSortOptions.adapter = simpleTextItemsAdapter
        binding.rvSortOptions.isNestedScrollingEnabled = false
    }

    private fun applySortOption(pste: ProductSortTypeEnum) {
        // The loading overlay stays up until loadProducts hides it in its final withStarted block.
        show(binding.flLoading)
        // Paging is reset before the sort changes, so any page still loading for the old sort gets
        // a stale version and is dropped.
        resetPaging()
        sortType = pste
        lifecycleScope.launch {
            loadProducts()
        }
        hide(binding.rvSortOptions)
        hide(binding.vSortOverlay)
    }

    private fun fillProducts() {
        val layoutManager = GridLayoutManager(
            binding.rvProductsList.context,
            2, LinearLayoutManager.VERTICAL, false
        )
        // Two spans per row, so type 2 takes a full row and every other type takes half.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // The progress item spans the whole row
                return if (productsAdapter.getItemViewType(position) != 2) {
                    1
                } else {
                    2
                }
            }
        }
        binding.rvProductsList.layoutManager = layoutManager
        binding.rvProductsList.adapter = productsAdapter
        binding.rvProductsList.itemAnimator = null
        binding.rvProductsList.setHasFixedSize(true)
        binding.rvProductsList.addItemDecoration(
            ItemOffsetDecoration(
                binding.rvProductsList.context,
                R.dimen.half
            )
        )

        // The listener decides when a new page is needed and which number it has, and it waits for
        // loadFinishedListener before asking again.
        endlessOnScrollListener = object : EndlessRecyclerViewScrollListener(layoutManager, currentPage) {
            override fun onLoadMore(
                page: Int,
                totalItemsCount: Int,
                view: RecyclerView,
                loadFinishedListener: LoadFinishedListener
            ) {
                loadMoreProducts(page, loadFinishedListener)
            }
        }
    }

    override fun onRefresh() {
        // The reload always starts again from page 1 with the current query, sort and filters.
        resetPaging()
        binding.srlPull.isRefreshing = true
        lifecycleScope.launch {
            loadProducts()
        }
    }

    override fun onProductItemClick(product: Product, position: Int) {
        // Logs the COFFEE_LIST source before navigating to the product details.
        Firebase.analytics.logEvent(
            "open_coffee_details",
            bundleOf(
                Pair(
                    "SOURCE",
                    AppConstants.OpenCoffeeDetailsSource.COFFEE_LIST.toString()
                ),
            )
        )

        navigateSafe(
            MarketTabParentFragmentDirections.actionGlobalProductFragment(
                product,
                null,
                null
            )
        )
    }

    @Subscribe
    fun onSearchQuerySubmitted(event: SearchQuerySubmittedEvent) {
        // Only queries submitted on the tab with index 0 start a search here.
        if (event.data.getInt("ACTIVE_TAB") == COFFEE_TAB) {
            loadSearch(event.data.getString("SEARCH_QUERY"))
        }
    }

    private fun loadSearch(searchText: String?) {
        hide(binding.rvSortOptions)
        hide(binding.vSortOverlay)
        // A new search resets sort to RELEVANCE and clears all filters, so results depend only on
        // the query text.
        simpleTextItemsAdapter?.selectSingle(0)

        sortType = ProductSortTypeEnum.RELEVANCE

        mFilterRoasts?.clear()
        hide(binding.tvFilterCount)

        mSearchQuery = searchText

        show(binding.flLoading)
        show(binding.btnClearSearch)
        // The app bar is expanded without animation so the cleared badge and the search button are
        // visible at once.
        binding.appbar.setExpanded(true, false)

        resetPaging()
        lifecycleScope.launch {
            loadProducts()
        }
    }

    private fun clearSearch() {
        // Only the query is dropped; the current sort and filters stay in effect for the reload.
        mSearchQuery = null
        show(binding.flLoading)
        hide(binding.llNotFound)
        hide(binding.btnClearSearch)

        resetPaging()
        lifecycleScope.launch {
            loadProducts()
        }
    }

    private fun resetPaging() {
        totalPages = 0
        // Bumping the version makes every loadMoreProducts that started before this call discard
        // its result.
        pagingVersion++
        binding.rvProductsList.scrollToPosition(0)
        // The scroll listener starts counting from its first page again, to match the replaced
        // list.
        endlessOnScrollListener?.resetState()
    }

    /**
     * Always fetches page 1 with 16 items and replaces the whole grid; later pages come only from
     * loadMoreProducts.
     */
    private suspend fun loadProducts() {
        // Boolean filters use takeIf, so false becomes null and the parameter is left out rather
        // than sent as false; e.g. isOrganic false sends organic = null.
        val result = ProductsRepository.getProducts(
            page = 1,
            limit = 16,
            search = mSearchQuery,
            sort = sortType?.type,
            organic = mFilterRoasts?.takeIf { it.isOrganic }?.isOrganic,
            single_origin = mFilterRoasts?.takeIf { it.isSingleOrigin }?.isSingleOrigin,
            type = mFilterRoasts?.roastTypesSelectedCodes,
            tasting = mFilterRoasts?.notesSelectedCodes,
            country = mFilterRoasts?.locationsSelectedCodes,
            sale = mFilterRoasts?.takeIf { it.isDiscount }?.isDiscount,
            featured = if (mFeatured) true else null,
            verified = mFilterRoasts?.takeIf { it.isVerified }?.isVerified
        )

        if (result.isSuccess) {
            val products = result.getOrThrow()
            withStarted {
                // The empty-state view is hidden when results arrived and shown otherwise.
                hideIf(binding.llNotFound, products.results.isEmpty().not())
                if (products.results.isNotEmpty()) {
                    totalCount = products.count ?: 0
                    // Pages are counted with 16 per page; e.g. a count of 33 gives ceil(2.0625) =
                    // 3.
                    totalPages = ceil(totalCount / 16.toDouble()).toInt()
                    mFilterDialog?.let {
                        if (it.isVisible) {
                            it.onProductsLoaded(totalCount)
                        }
                    }
                    productsAdapter.setItems(products.results.toList())
                } else {
                    totalCount = 0
                    productsAdapter.setItems(emptyList())
                    mFilterDialog?.let {
                        if (it.isVisible) {
                            it.onProductsLoaded(0)
                        }
                    }
                    binding.rvProductsList.announceForAccessibility(
                        getString(R.string.products_not_found_accessibility)
                    )
                }
            }
        } else {
            // On failure the current items stay in place and only the empty-state view is shown.
            withStarted {
                show(binding.llNotFound)
            }
        }

        // Runs in every outcome, so the refresh spinner and the loading overlay never stay up.
        withStarted {
            binding.srlPull.isRefreshing = false
            hide(binding.flLoading)
        }
    }

    internal fun loadMoreProducts(
        page: Int,
        loadFinishedListener: EndlessRecyclerViewScrollListener.LoadFinishedListener
    ) = lifecycleScope.launch {
        // The version is captured before the network call, so a reset during the request can be
        // detected afterward.
        val version = pagingVersion
        withStarted {
            // The progress row is turned on through the view's message queue instead of inside the
            // current call.
            binding.rvProductsList.post { productsAdapter.setProgressVisibility(true) }
        }

        val result =
            ProductsRepository.getProducts(
                page = page,
                limit = 16,
                search = mSearchQuery,
                sort = sortType?.type,
                organic = mFilterRoasts?.takeIf { it.isOrganic }?.isOrganic,
                single_origin = mFilterRoasts?.takeIf { it.isSingleOrigin }?.isSingleOrigin,
                type = mFilterRoasts?.roastTypesSelectedCodes,
                tasting = mFilterRoasts?.notesSelectedCodes,
                country = mFilterRoasts?.locationsSelectedCodes,
                sale = mFilterRoasts?.takeIf { it.isDiscount }?.isDiscount,
                featured = if (mFeatured) true else null,
                verified = mFilterRoasts?.takeIf { it.isVerified }?.isVerified
            )


        if (result.isSuccess) {
            val products = result.getOrThrow()
            withStarted {
                // A page of a query, sort or filter that was since reset is dropped.
                if (version != pagingVersion) return@withStarted
                // An empty page adds nothing and leaves the existing list and counts unchanged.
                if (products.results.isNotEmpty()) {
                    hide(binding.llNotFound)
                    totalCount = products.count ?: 0
                    totalPages = ceil(totalCount / 16.toDouble()).toInt()
                    productsAdapter.addItems(products.results)
                }
            }
        }

        // Runs even for failed or dropped pages, so the progress row goes away and the listener
        // can request again.
        withStarted {
            productsAdapter.setProgressVisibility(false)
            loadFinishedListener.onLoadFinished()
            hide(binding.flLoading)
        }
    }

    override fun onFilterChanged(filterRoasts: FilterRoasts) {
        mFilterRoasts = filterRoasts
        // Every change, including clearing all filters, updates the badge and restarts paging
        // before the debounced reload.
        if (mFilterRoasts?.count() == 0) {
            hide(binding.tvFilterCount)
        } else {
            show(binding.tvFilterCount)
            binding.tvFilterCount.text = mFilterRoasts?.count()?.toString()
        }

        show(binding.flLoading)

        resetPaging()

        // Canceling the pending job means rapid changes cause one request; e.g. three changes
        // within 500 ms lead to a single load after the last one.
        mFilterChangeJob?.cancel()
        mFilterChangeJob = launchFilterChangedTask()
    }

    // Debounces filter changes before reloading
    private fun launchFilterChangedTask() = lifecycleScope.launch {
        // The wait is cancellable, so a canceled job ends here before loadProducts is called.
        delay(500L)
        loadProducts()
    }

    override fun onTextItemClick(code: String, position: Int) {
        // The enum is looked up from the row's code and position.
        val pste = ProductSortTypeEnum.getEnum(code, position)
        // Tapping the sort that is already active does nothing, and the list stays open; values
        // outside the five listed ones are ignored.
        if (pste != sortType) {
            when (pste) {
                ProductSortTypeEnum.RELEVANCE -> applySortOption(pste)
                ProductSortTypeEnum.NEWEST -> applySortOption(pste)
                ProductSortTypeEnum.RECOMMENDED -> applySortOption(pste)
                ProductSortTypeEnum.PRICE_LOW_TO_HIGH -> applySortOption(pste)
                ProductSortTypeEnum.PRICE_HIGH_TO_LOW -> applySortOption(pste)
                else -> {}
            }
        }
    }
}
