/*
 * Shows roaster search results as a paged vertical list and restarts from page one whenever a
 * SearchQueryChangedEvent for its tab arrives between onStart and onStop. fillRoasters sets up the
 * list, then either fetches the first page or reuses the list it kept. loadSearch bumps a
 * generation counter, resets paging and calls loadRoasters; after that the scroll listener drives
 * loadMoreRoasters for later pages. Each load coroutine notes the generation when it starts and
 * drops its result if a newer search has begun since. Item clicks go to the nearest ancestor
 * fragment that implements OnFragmentInteractionListener.
 */
package com.bravitra.spinncoffee.ui.fragment.search

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bravitra.model.marketplace.business.data.Roaster
import com.bravitra.repos.RoastersRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentRoastersResultBinding
import com.bravitra.spinncoffee.events.SearchQueryChangedEvent
import com.bravitra.spinncoffee.ui.adapter.market.RoastersAdapter
import com.bravitra.spinncoffee.ui.fragment.base.BaseFragment
import com.bravitra.spinncoffee.ui.widget.EndlessRecyclerViewScrollListener
import com.bravitra.uicore.hide
import com.bravitra.uicore.show
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import kotlin.math.ceil

class RoastersResultFragment : BaseFragment<FragmentRoastersResultBinding>(FragmentRoastersResultBinding::inflate),
    RoastersAdapter.OnRoasterItemClickListener {

    private var listener: OnFragmentInteractionListener? = null

    private val roastersAdapter: RoastersAdapter =
        RoastersAdapter(R.layout.list_item_roaster_horizontal, R.layout.list_item_roaster_horizontal, 50)

    private var mSortType: String? = null
    private var mSearchQuery: String? = null

    /**
     * Holds the loaded results across view recreation. Null means nothing usable is loaded, so
     * fillRoasters fetches again. loadMoreRoasters appends to this same list object, which is also
     * the one passed to the adapter.
     */
    private var mRoastersList: MutableList<Roaster>? = null

    private lateinit var mEndlessOnScrollListener: EndlessRecyclerViewScrollListener

    /**
     * Last page requested by scrolling; its value when fillRoasters builds the listener becomes
     * the listener's starting page.
     */
    private var mCurrentPage = 1
    /**
     * Stays 0 until a first page succeeds, which blocks every load-more request in onLoadMore.
     */
    private var mTotalPages = 0
    /**
     * Incremented on each new search so that responses from earlier searches can be recognised as
     * stale.
     */
    private var mSearchGeneration = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fillRoasters()
    }

    override fun onStart() {
        super.onStart()
        // Events are received only while started, so a query change made while stopped is not seen
        // here.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Walk up the parent chain to the first fragment that handles roaster clicks
        var parent: Fragment? = parentFragment
        // Stops at the first ancestor that implements the interface; with no such ancestor,
        // listener stays null and clicks do nothing.
        while (parent != null && parent !is OnFragmentInteractionListener) {
            parent = parent?.parentFragment
        }
        listener = parent as? OnFragmentInteractionListener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onRoasterItemClick(roaster: Roaster, position: Int) {
        listener?.onRoasterClick(roaster)
    }

    private fun fillRoasters() {
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.rvRoastersResult.layoutManager = layoutManager
        binding.rvRoastersResult.adapter = roastersAdapter
        binding.rvRoastersResult.itemAnimator = null
        binding.rvRoastersResult.setHasFixedSize(true)
        binding.rvRoastersResult.addItemDecoration(
            DividerItemDecoration(
                binding.rvRoastersResult.context,
                DividerItemDecoration.VERTICAL
            ).apply {
                ResourcesCompat.getDrawable(resources, R.drawable.divider_default_shadow, null)?.let {
                    setDrawable(it)
                }
            })
        // Pages past mTotalPages are not fetched. For example, a count of 40 gives 3 pages, so a
        // request for page 4 is ignored.
        mEndlessOnScrollListener = object : EndlessRecyclerViewScrollListener(layoutManager, mCurrentPage) {
            override fun onLoadMore(
                page: Int,
                totalItemsCount: Int,
                view: RecyclerView,
                loadFinishedListener: EndlessRecyclerViewScrollListener.LoadFinishedListener
            ) {
                if (page <= mTotalPages) {
                    mCurrentPage = page
                    loadMoreRoasters(page, loadFinishedListener)
                }
            }
        }
        hide(binding.llNotFound)
        // A first view fetches page one; a recreated view shows the kept list again without a
        // network call.
        if (mRoastersList == null) {
            roastersAdapter.setDataSource(null)
            loadRoasters()
        } else {
            roastersAdapter.setOnItemClickListener(this)
            roastersAdapter.setDataSource(mRoastersList)
            binding.rvRoastersResult.addOnScrollListener(mEndlessOnScrollListener)
        }
    }

    @Subscribe
    fun onSearchQueryChanged(event: SearchQueryChangedEvent) {
        // Events meant for other tabs are ignored.
        if (event.data.getInt("ACTIVE_TAB") == ROASTERS_TAB) {
            loadSearch(event.data)
        }
    }

    private fun loadSearch(bundle: Bundle) {
        mSearchQuery = bundle.getString("SEARCH_QUERY")
        mSortType = bundle.getString("SORT_TYPE")
        // Incremented before loading, so any request still in flight for the old query fails its
        // generation check.
        mSearchGeneration++
        show(binding.flLoading)
        resetPaging()
        loadRoasters()
    }

    private fun resetPaging() {
        // Zero blocks load-more until the new first page reports its count.
        mTotalPages = 0
        binding.rvRoastersResult.scrollToPosition(0)
        mEndlessOnScrollListener.resetState()
    }

    private fun loadRoasters() = lifecycleScope.launch {
        // Captured when the coroutine starts and compared after the fetch to detect a newer
        // search.
        val generation = mSearchGeneration
        val result = RoastersRepository.getRoasters(
            page = 1,
            limit = 16,
            search = mSearchQuery,
            sort = mSortType
        )

        // withStarted suspends until the lifecycle is at least STARTED, so bindings are touched
        // only while the fragment is visible.
        result.onSuccess { data ->
            lifecycle.withStarted {
                // A late response of an older query is dropped.
                if (generation != mSearchGeneration) return@withStarted
                hide(binding.flLoading)
                if (data.results.isNotEmpty()) {
                    hide(binding.llNotFound)
                    show(binding.rvRoastersResult)
                    // Page count is count / 16 rounded up: 35 results give 2.1875, so 3 pages. A
                    // null count gives 0 pages, so no further loading.
                    mTotalPages = ceil((data.count?.toDouble() ?: 0.0) / 16).toInt()
                    mRoastersList = data.results.toMutableList()
                    roastersAdapter.setDataSource(mRoastersList)
                    roastersAdapter.setOnItemClickListener(this@RoastersResultFragment)
                    binding.rvRoastersResult.addOnScrollListener(mEndlessOnScrollListener)
                    binding.rvRoastersResult.announceForAccessibility(
                        getString(R.string.roasters_found, data.count)
                    )
                } else {
                    show(binding.llNotFound)
                    hide(binding.rvRoastersResult)
                    // Clearing the kept list makes a recreated view fetch again instead of showing
                    // stale rows.
                    mRoastersList = null
                    roastersAdapter.setDataSource(null)
                    binding.rvRoastersResult.announceForAccessibility(
                        getString(R.string.roasters_not_found_change_request)
                    )
                }
            }
        }

        // After loadSearch, mTotalPages stays 0 on failure, so scrolling fetches nothing more for
        // this query.
        result.onFailure {
            lifecycle.withStarted {
                if (generation != mSearchGeneration) return@withStarted
                hide(binding.flLoading)
                show(binding.llNotFound)
                hide(binding.rvRoastersResult)
                binding.rvRoastersResult.announceForAccessibility(
                    getString(R.string.roasters_not_found_change_request)
                )
            }
        }
    }

    private fun loadMoreRoasters(
        page: Int,
        loadFinishedListener: EndlessRecyclerViewScrollListener.LoadFinishedListener
    ) = lifecycleScope.launch {
        val generation = mSearchGeneration
        lifecycle.withStarted {
            // Posted so that the adapter change runs after the scroll callback that started this
            // load has returned.
            binding.rvRoastersResult.post {
                roastersAdapter.setProgressVisibility(true)
            }
        }

        val result = RoastersRepository.getRoasters(
            page = page,
            limit = 16,
            search = mSearchQuery,
            sort = mSortType
        )
        result.onSuccess { data ->
            lifecycle.withStarted {
                if (generation != mSearchGeneration) return@withStarted
                if (data.results.isNotEmpty()) {
                    hide(binding.llNotFound)
                    // Rows are added to the list the adapter was given. If the list is null,
                    // nothing is added.
                    mRoastersList?.addAll(data.results)
                    roastersAdapter.setOnItemClickListener(this@RoastersResultFragment)
                } else {
                    // An empty later page shows the not-found view but leaves the rows already
                    // loaded in place.
                    show(binding.llNotFound)
                }
            }
        }

        // Runs after success or failure and without the generation check, so the progress row is
        // always cleared and the listener is told the load finished.
        lifecycle.withStarted {
            hide(binding.flLoading)
            roastersAdapter.setProgressVisibility(false)
            loadFinishedListener.onLoadFinished()
        }
    }

    /**
     * Implemented by an ancestor fragment that handles roaster clicks; onAttach finds it.
     */
    interface OnFragmentInteractionListener {
        fun onRoasterClick(roaster: Roaster)
    }

    companion object {
        /**
         * Tab index that SearchQueryChangedEvent must carry under ACTIVE_TAB for this fragment to
         * react.
         */
        private const val ROASTERS_TAB = 1
        /**
         * Takes no arguments; the query and sort order arrive later through events.
         */
        fun newInstance(): RoastersResultFragment {
            return RoastersResultFragment()
        }
    }
}
