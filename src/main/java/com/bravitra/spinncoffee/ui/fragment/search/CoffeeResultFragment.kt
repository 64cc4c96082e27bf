/*
 * Shows coffee product search results in a vertical list that loads more pages as the user
 * scrolls. A search query arrives over EventBus and is handled only while the fragment is started.
 * Each query bumps a version counter, resets paging and fetches page 1 with 16 items. Any response
 * whose captured version no longer matches is dropped. Further pages come through an
 * endless-scroll listener until the page count derived from the server total is reached, and item
 * clicks are logged to Firebase Analytics and passed up to an ancestor listener.
 */
package com.bravitra.spinncoffee.ui.fragment.search

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.bravitra.model.marketplace.business.data.Product
import com.bravitra.repos.ProductsRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.app.AppConstants
import com.bravitra.spinncoffee.databinding.FragmentCoffeeResultBinding
import com.bravitra.spinncoffee.events.SearchQueryChangedEvent
import com.bravitra.spinncoffee.ui.adapter.market.ProductsAdapter
import com.bravitra.spinncoffee.ui.fragment.base.BaseFragment
import com.bravitra.spinncoffee.ui.widget.EndlessRecyclerViewScrollListener
import com.bravitra.uicore.hide
import com.bravitra.uicore.show
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import kotlin.math.ceil

class CoffeeResultFragment : BaseFragment<FragmentCoffeeResultBinding>(FragmentCoffeeResultBinding::inflate),
    ProductsAdapter.OnProductItemClickListener {

    companion object {

        /**
         * Index compared against the event's ACTIVE_TAB value; events for any other tab are
         * ignored.
         */
        private const val COFFEE_TAB = 0
        fun newInstance() = CoffeeResultFragment()


    }


    private var listener: OnFragmentInteractionListener? = null
    private var mSearchQuery: String? = null
    /**
     * Incremented by every search, and each load captures it before its request so that results
     * from a superseded query can be recognised and discarded.
     */
    private var mSearchVersion = 0
    /**
     * Created in fillProducts, which must run before resetPaging or the listener registration in
     * onViewCreated touch it.
     */
    private lateinit var mEndlessOnScrollListener: EndlessRecyclerViewScrollListener
    /**
     * The adapter is a field, so it outlives the view; onViewCreated asks it whether items are
     * already loaded before fetching again.
     */
    val productsAdapter = ProductsAdapter(
        R.layout.list_item_product_horizontal,
        R.layout.list_item_product_horizontal,
        50
    ).apply {
        setOnItemClickListener(this@CoffeeResultFragment)

    }
    var mCurrentPage = 1
    /**
     * Stays 0 until a first page succeeds, and onLoadMore only fetches while nextPage is at most
     * this value, so no further page loads before that.
     */
    var mTotalPages = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fillProducts()
        // The scroll listener is attached only after the suspending initial load returns, so
        // paging cannot start before page 1 is requested.
        lifecycleScope.launch {
            if (!productsAdapter.isLoaded()) {
                loadProducts()
            }
            // Clearing first keeps the list from holding the same listener twice.
            binding.rvProductsResult.clearOnScrollListeners()
            binding.rvProductsResult.addOnScrollListener(mEndlessOnScrollListener)
        }
    }

    override fun onStart() {
        super.onStart()
        // Registration is paired with onStop, so queries posted while the fragment is stopped are
        // not received.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Nearest ancestor fragment that implements the listener, if any
        var parent: Fragment? = parentFragment
        while (parent != null && parent !is OnFragmentInteractionListener) {
            parent = parent.parentFragment
        }
        // Stays null when no ancestor implements the interface, in which case clicks are only
        // logged.
        listener = parent as OnFragmentInteractionListener?
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onProductItemClick(product: Product, position: Int) {
        Firebase.analytics.logEvent(
            "open_coffee_details",
            bundleOf("SOURCE" to AppConstants.OpenCoffeeDetailsSource.SEARCH.toString())
        )
        listener?.onProductClick(product)
    }

    private fun fillProducts() {
        val linearLayoutManager = LinearLayoutManager(binding.rvProductsResult.context, RecyclerView.VERTICAL, false)
        binding.rvProductsResult.layoutManager = linearLayoutManager
        binding.rvProductsResult.adapter = productsAdapter
        binding.rvProductsResult.itemAnimator = null
        binding.rvProductsResult.setHasFixedSize(true)
        binding.rvProductsResult.addItemDecoration(DividerItemDecoration(binding.rvProductsResult.context, RecyclerView.VERTICAL).apply {
            ResourcesCompat.getDrawable(resources, R.drawable.divider_default_shadow, null)?.let { setDrawable(it) }
        })

        mEndlessOnScrollListener = object : EndlessRecyclerViewScrollListener(linearLayoutManager, mCurrentPage) {
            override fun onLoadMore(nextPage: Int, totalItemsCount: Int, view: RecyclerView, loadFinishedListener: LoadFinishedListener) {
                // With a count of 40, mTotalPages is 3, so a request for page 4 is ignored.
                if (nextPage <= mTotalPages) {
                    mCurrentPage = nextPage
                    loadMoreProducts(nextPage, loadFinishedListener)
                }
            }
        }

        binding.llNotFound.hide()
    }

    @Subscribe
    fun onSearchQueryChanged(event: SearchQueryChangedEvent) {
        if (event.data.getInt("ACTIVE_TAB") == COFFEE_TAB) {
            lifecycleScope.launch { loadSearch(event.data) }
        }
    }

    private suspend fun loadSearch(data: Bundle) {
        mSearchQuery = data.getString("SEARCH_QUERY")
        // The increment happens before the request, so any load still in flight sees a mismatch
        // when it completes.
        mSearchVersion++
        binding.flLoading.show()
        resetPaging()
        loadProducts()
    }

    private fun resetPaging() {
        mTotalPages = 0
        // Scrolling to the top and resetting the listener state restart its page counting for the
        // new query.
        binding.rvProductsResult.scrollToPosition(0)
        mEndlessOnScrollListener.resetState()
    }

    private suspend fun loadProducts() {
        val version = mSearchVersion
        ProductsRepository.getProducts(
            page = 1,
            limit = 16,
            search = mSearchQuery
        ).onSuccess {
            lifecycle.withStarted {
                // A late response of an older query is dropped.
                if (version != mSearchVersion) return@withStarted
                binding.flLoading.hide()
                if (it.results.isNotEmpty()) {
                    binding.llNotFound.hide()
                    binding.rvProductsResult.show()
                    // Pages are computed with the same size of 16 used in the request, so a count
                    // of 33 gives ceil(2.0625) = 3; a null count gives 0, which blocks any further
                    // paging.
                    mTotalPages = (ceil((it.count?.toDouble() ?: 0.0) / 16)).toInt()
                    productsAdapter.setItems(it.results)
                    binding.rvProductsResult.announceForAccessibility(getString(R.string.products_found, it.count))
                } else {
                    binding.llNotFound.show()
                    binding.rvProductsResult.hide()
                    binding.rvProductsResult.announceForAccessibility(getString(R.string.products_not_found_accessibility))
                }
            }
        }.onFailure {
            lifecycle.withStarted {
                if (version != mSearchVersion) return@withStarted
                binding.flLoading.hide()
                binding.llNotFound.show()
                binding.rvProductsResult.hide()
                binding.rvProductsResult.announceForAccessibility(getString(R.string.products_not_found_accessibility))
            }
        }
    }

    fun loadMoreProducts(nextPage: Int, loadFinishedListener: EndlessRecyclerViewScrollListener.LoadFinishedListener) = lifecycleScope.launch {
        lifecycle.withStarted {
            // Posting defers the adapter change until the current scroll callback has returned.
            binding.rvProductsResult.post {
                productsAdapter.setProgressVisibility(true)
            }
        }
        val version = mSearchVersion
        ProductsRepository.getProducts(
            page = nextPage,
            limit = 16,
            search = mSearchQuery
        ).onSuccess {
            lifecycle.withStarted {
                if (version != mSearchVersion) return@withStarted
                if (it.results.isNotEmpty()) {
                    binding.llNotFound.hide()
                    productsAdapter.addItems(it.results)
                } else {
                    // An empty later page shows the not-found view but keeps the items already
                    // listed.
                    binding.llNotFound.show()
                }
            }
        }
        // This block runs after both success and failure and ignores the version. As a result, the
        // progress row and the listener's loading state are always cleared, and a failed page
        // simply ends silently.
        lifecycle.withStarted {
            binding.flLoading.hide()
            productsAdapter.setProgressVisibility(false)
            loadFinishedListener.onLoadFinished()
        }
    }

    /**
     * Implemented by an ancestor fragment, which onAttach finds by walking up the parent chain.
     */
    interface OnFragmentInteractionListener {
        fun onProductClick(product: Product)
    }
}
