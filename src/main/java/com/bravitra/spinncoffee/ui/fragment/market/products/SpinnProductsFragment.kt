/*
 * Shows a paged two-column grid of products whose kind is chosen by the subclass, loading them
 * from ProductsRepository sixteen at a time. onViewCreated sets up the grid and an endless-scroll
 * listener, loads the first page only if the adapter is empty, then attaches the listener once the
 * view is started. Scrolling asks loadMoreProducts for later pages until totalPages is reached,
 * and pull-to-refresh resets paging and reloads page one. totalPages is set by each successful
 * page load and checked by the scroll listener before it requests a page. UI work waits for the
 * STARTED state through withStarted.
 */
package com.bravitra.spinncoffee.ui.fragment.market.products

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bravitra.model.marketplace.business.data.Product
import com.bravitra.repos.ProductsRepository
import com.bravitra.spinncoffee.MarketNavigationDirections
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentMaintenanceProductsBinding
import com.bravitra.spinncoffee.ui.adapter.market.ProductsAdapter
import com.bravitra.spinncoffee.ui.fragment.base.MenuFragment
import com.bravitra.spinncoffee.ui.widget.EndlessRecyclerViewScrollListener
import com.bravitra.spinncoffee.util.navigateSafe
import com.bravitra.uicore.decorators.ItemOffsetDecoration
import com.bravitra.uicore.hide
import com.bravitra.uicore.hideIf
import com.bravitra.uicore.init
import com.bravitra.uicore.show
import kotlinx.coroutines.launch
import kotlin.math.ceil

abstract class SpinnProductsFragment : MenuFragment<FragmentMaintenanceProductsBinding>(FragmentMaintenanceProductsBinding::inflate),
    ProductsAdapter.OnProductItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * The returned string picks the repository call: "coffee_companion" and "coffee_accessory" go
     * to getSpecialProducts, and every other value goes to getSpinnProducts.
     */
    protected abstract fun getProductsType(): String

    /**
     * Held by the fragment rather than the view, so loaded items outlive view recreation;
     * onViewCreated relies on this to skip reloading.
     */
    private val productsAdapter =
        ProductsAdapter(R.layout.list_item_product, R.layout.list_item_product_placeholder, 10).apply {
            setOnItemClickListener(this@SpinnProductsFragment)
        }

    private var endlessOnScrollListener: EndlessRecyclerViewScrollListener? = null
    private var totalCount = 0
    private var totalPages = 0
    /**
     * Passed as the starting page to the scroll listener and updated only when a later page is
     * requested.
     */
    private var currentPage = 1

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.srlPull.init(this)
        fillProducts()
        lifecycleScope.launch {
            // Skips the request when the adapter already holds items, for example when the view is
            // recreated while this fragment instance is kept.
            if (!productsAdapter.isLoaded()) loadProducts()
            withStarted {
                // Clearing first leaves a single scroll listener on the list.
                binding.rvProductsList.clearOnScrollListeners()
                endlessOnScrollListener?.let { binding.rvProductsList.addOnScrollListener(it) }
            }
        }
    }

    private fun fillProducts() {
        val context = binding.rvProductsList.context
        val layoutManager = GridLayoutManager(context, 2, RecyclerView.VERTICAL, false).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // View type 2 takes the whole row
                    return when (productsAdapter.getItemViewType(position)) {
                        2 -> 2
                        else -> 1
                    }
                }
            }
        }
        binding.rvProductsList.layoutManager = layoutManager
        binding.rvProductsList.adapter = productsAdapter
        binding.rvProductsList.itemAnimator = null
        binding.rvProductsList.setHasFixedSize(true)
        binding.rvProductsList.addItemDecoration(ItemOffsetDecoration(context, R.dimen.half))
        endlessOnScrollListener = object : EndlessRecyclerViewScrollListener(layoutManager, currentPage) {
            override fun onLoadMore(
                page: Int,
                totalItemsCount: Int,
                view: RecyclerView,
                loadFinishedListener: LoadFinishedListener
            ) {
                // Requests past totalPages are ignored; while totalPages is 0, before the first
                // load succeeds or after resetPaging, no extra page is fetched.
                if (page <= totalPages) {
                    currentPage = page
                    loadMoreProducts(page, loadFinishedListener)
                }
            }
        }
    }

    private suspend fun loadProducts() {
        val type = getProductsType()
        val result = if (listOf("coffee_companion", "coffee_accessory").contains(type)) {
            ProductsRepository.getSpecialProducts(getProductsType(), 1, COUNT)
        } else {
            ProductsRepository.getSpinnProducts(getProductsType(), 1, COUNT)
        }

        result.onSuccess { response ->
                withStarted {
                    binding.llNotFound.hideIf(response.results.isNotEmpty())
                    if (response.results.isNotEmpty()) {
                        totalCount = response.count ?: 0
                        // Rounds up so a partial last page counts: a count of 33 gives 33 / 16 =
                        // 2.06, so 3 pages. A null count gives 0 pages, which stops further loads.
                        totalPages = ceil(totalCount.toDouble() / COUNT).toInt()
                        productsAdapter.setItems(response.results.toList())
                    } else {
                        binding.rvProductsList.announceForAccessibility(getString(R.string.products_not_found_accessibility))
                    }
                }
            }
            .onFailure {
                withStarted {
                    binding.llNotFound.show()
                }
            }
        // Runs after success and failure alike, so the refresh spinner and loading overlay are
        // cleared either way.
        withStarted {
            binding.srlPull.isRefreshing = false
            binding.flLoading.hide()
        }
    }

    private fun loadMoreProducts(page: Int,
                                 loadFinishedListener: EndlessRecyclerViewScrollListener.LoadFinishedListener
    ) = lifecycleScope.launch {
        withStarted {
            // Posting moves the adapter change out of the scroll callback that triggered this
            // load, since RecyclerView rejects adapter updates during scroll callbacks.
            binding.rvProductsList.post { productsAdapter.setProgressVisibility(true) }
        }
        val type = getProductsType()
        val result = if (listOf("coffee_companion", "coffee_accessory").contains(type)) {
            ProductsRepository.getSpecialProducts(getProductsType(), page, COUNT)
        } else {
            ProductsRepository.getSpinnProducts(getProductsType(), page, COUNT)
        }
        // Only a successful, non-empty page appends items; an empty page leaves the list as it is.
        result.onSuccess { response ->
                withStarted {
                    if (response.results.isNotEmpty()) {
                        binding.llNotFound.hide()
                        totalCount = response.count ?: 0
                        totalPages = ceil(totalCount.toDouble() / COUNT).toInt()
                        productsAdapter.addItems(response.results)
                    }
                }
            }
        // Runs on every outcome so the listener is told the load finished and can request the next
        // page.
        withStarted {
            productsAdapter.setProgressVisibility(false)
            loadFinishedListener.onLoadFinished()
            binding.flLoading.hide()
        }
    }

    override fun onProductItemClick(product: Product, position: Int) {
        navigateSafe(MarketNavigationDirections.actionGlobalProductFragment(product))
    }

    override fun onRefresh() {
        // Sets totalPages to 0, so scroll-triggered loads stay blocked until loadProducts computes
        // it again and replaces the items.
        resetPaging()
        binding.srlPull.isRefreshing = true
        lifecycleScope.launch { loadProducts() }
    }

    private fun resetPaging() {
        totalPages = 0
        binding.rvProductsList.scrollToPosition(0)
        endlessOnScrollListener?.resetState()
    }

    companion object {
        /**
         * Page size for every repository call and the divisor for totalPages.
         */
        private const val COUNT = 16
    }
}
