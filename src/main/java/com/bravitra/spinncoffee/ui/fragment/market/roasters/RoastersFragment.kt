/*
 * Shows roasters from RoastersRepository in a two-column grid that loads more pages on scroll,
 * with a drop-down sort list and an optional search query. A sort choice, a search event from
 * EventBus, clearing the search and pull-to-refresh all call resetPaging and then loadRoasters,
 * which fetches the first page and replaces the adapter's data. The scroll listener asks
 * loadMoreRoasters for later pages, which are appended to mRoastersList. sortType and mSearchQuery
 * go into the saved state and into every request. pagingVersion goes up on each reset, so a later
 * page that arrives after a reset is dropped.
 */
package com.bravitra.spinncoffee.ui.fragment.market.roasters

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bravitra.devicesdk.util.PermissionUtils
import com.bravitra.model.marketplace.business.data.Roaster
import com.bravitra.repos.RoastersRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentRoastersBinding
import com.bravitra.spinncoffee.events.SearchQuerySubmittedEvent
import com.bravitra.spinncoffee.model.enums.RoasterSortTypeEnum
import com.bravitra.spinncoffee.ui.adapter.SimpleTextItemsAdapter
import com.bravitra.spinncoffee.ui.adapter.market.RoastersAdapter
import com.bravitra.spinncoffee.ui.fragment.base.BaseFragment
import com.bravitra.spinncoffee.ui.fragment.market.MarketTabParentFragmentDirections
import com.bravitra.spinncoffee.ui.widget.EndlessRecyclerViewScrollListener
import com.bravitra.spinncoffee.util.LocationUtils
import com.bravitra.spinncoffee.util.navigateSafe
import com.bravitra.uicore.hide
import com.bravitra.uicore.init
import com.bravitra.uicore.show
import com.bravitra.uicore.showIf
import com.bravitra.uicore.decorators.ItemOffsetDecoration
import kotlinx.coroutines.launch
import kotlin.math.ceil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * The fragment is its own click, refresh and roaster-item listener, so the map, sort and
 * clear-search views all go through onClick.
 */
class RoastersFragment : BaseFragment<FragmentRoastersBinding>(FragmentRoastersBinding::inflate),
    RoastersAdapter.OnRoasterItemClickListener,
    View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    companion object {

        /**
         * Compared with the ACTIVE_TAB int of a search event, so a search submitted for any other
         * tab is ignored.
         */
        private const val ROASTERS_TAB = 1
        /**
         * The same keys serve the fragment arguments and the saved state, so onCreate reads both
         * the same way.
         */
        private const val ROASTERS_SORT_TYPE = "ROASTERS_SORT_TYPE"
        private const val SEARCH_QUERY = "SEARCH_QUERY"

        /**
         * Puts only the sort type in the arguments, so mSearchQuery stays null and the
         * clear-search button starts hidden; a null sortType becomes ALPHABETICAL in onCreate.
         */
        fun newInstance(sortType: RoasterSortTypeEnum?) = RoastersFragment().apply {
            arguments = Bundle().apply {
                putSerializable(ROASTERS_SORT_TYPE, sortType)
            }
        }

        /**
         * No sort key is stored here, so onCreate falls back to ALPHABETICAL; a non-null query
         * makes init show the clear-search button.
         */
        fun newInstance(searchQuery: String?) = RoastersFragment().apply {
            arguments = Bundle().apply {
                putString(SEARCH_QUERY, searchQuery)
            }
        }
    }

    private lateinit var roastersAdapter: RoastersAdapter
    /**
     * Stays null until the first load finishes, and fillRoasters checks for null to decide between
     * fetching and reusing the list; later pages are appended to this same list object that the
     * adapter was given.
     */
    private var mRoastersList: MutableList<Roaster>? = null
    internal var mTotalPages = 0
    /**
     * Used only as the scroll listener's startingPage; nothing in this class changes it.
     */
    internal var mCurrentPage = 1
    /**
     * loadMoreRoasters reads this at launch and drops its page if a reset bumped it before the
     * response arrived.
     */
    private var pagingVersion = 0
    private var mSearchQuery: String? = null
    private lateinit var simpleTextItemsAdapter: SimpleTextItemsAdapter
    private var sortType: RoasterSortTypeEnum = RoasterSortTypeEnum.ALPHABETICAL
    /**
     * The order matters: positions 0, 1 and 2 match the activeTab that fillSort computes, and
     * selectSingle(0) in loadSearch selects ALPHABETICAL.
     */
    private val sortItems = arrayOf(
        SimpleTextItemsAdapter.TextCodeItem(R.string.alphabetical, RoasterSortTypeEnum.ALPHABETICAL.type),
        SimpleTextItemsAdapter.TextCodeItem(R.string.newest, RoasterSortTypeEnum.NEWEST.type),
        SimpleTextItemsAdapter.TextCodeItem(R.string.distance, RoasterSortTypeEnum.DISTANCE.type)
    )
    /**
     * Launched only when DISTANCE is picked without location permission; if a permission is
     * denied, the sort stays as it was and the sort list stays open.
     */
    private val requestLocationPermission = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            permissions: Map<String, Boolean> ->
        // an empty result is treated as granted
        var granted = true
        if (permissions.isNotEmpty()) {
            granted = permissions.all { it.value }
        }

        if (granted) {
            applySortOption(RoasterSortTypeEnum.DISTANCE)
        }
    }
    /**
     * Assigned in fillRoasters, so resetPaging, which calls resetState on it, must not run before
     * onViewCreated has run.
     */
    lateinit var mEndlessOnScrollListener: EndlessRecyclerViewScrollListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The saved state takes priority over the arguments, so a sort or search changed at
        // runtime survives recreation; with neither, the defaults stay.
        val args = savedInstanceState ?: arguments
        args?.let {
            // The as? cast turns a missing or non-enum value into ALPHABETICAL.
            sortType = it.getSerializable(ROASTERS_SORT_TYPE) as? RoasterSortTypeEnum
                ?: RoasterSortTypeEnum.ALPHABETICAL
            mSearchQuery = it.getString(SEARCH_QUERY)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saved on every call, so a restore gets the latest choice rather than the original
        // arguments.
        outState.putSerializable(ROASTERS_SORT_TYPE, sortType)
        outState.putString(SEARCH_QUERY, mSearchQuery)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters: init reads mSearchQuery, fillSort creates the adapter that loadSearch
        // later uses, and fillRoasters creates the scroll listener that resetPaging needs.
        init()
        fillSort()
        fillRoasters()
    }

    override fun onStart() {
        super.onStart()
        // Registered only between onStart and onStop, so a search submitted while the fragment is
        // stopped never reaches it.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnMap -> {
                navigateSafe(R.id.action_marketTabParentFragment_to_googleMapFragment)
            }
            R.id.tvSort, R.id.vSortOverlay -> {
                if (binding.rvSortOptions.visibility == View.VISIBLE) {
                    // accessibilityTraversalBefore exists from API 22; on older versions the
                    // toggle only shows or hides the views.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        binding.tvSort.accessibilityTraversalBefore = View.NO_ID
                        binding.rvSortOptions.accessibilityTraversalBefore = View.NO_ID
                    }
                    binding.rvSortOptions.hide()
                    binding.vSortOverlay.hide()
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        // While the list is open, screen readers visit the sort label, then the
                        // options, then the overlay, then the bottom tabs.
                        binding.tvSort.accessibilityTraversalBefore = R.id.rvSortOptions
                        binding.rvSortOptions.accessibilityTraversalBefore = R.id.vSortOverlay
                        binding.vSortOverlay.accessibilityTraversalBefore = R.id.bottomTabs
                    }
                    binding.rvSortOptions.show()
                    binding.vSortOverlay.show()
                }
            }
            R.id.btnClearSearch -> clearSearch()
        }
    }

    private fun init() {
        binding.apply {
            srlPull.init(this@RoastersFragment)
            btnMap.setOnClickListener(this@RoastersFragment)
            btnClearSearch.setOnClickListener(this@RoastersFragment)
            // Visible only when a query came from the arguments or the saved state.
            btnClearSearch.showIf(mSearchQuery != null)
        }
    }

    private fun fillSort() {
        with(binding) {
            tvSort.setOnClickListener(this@RoastersFragment)
            vSortOverlay.setOnClickListener(this@RoastersFragment)

            // The index into sortItems: DISTANCE 2, NEWEST 1, anything else 0.
            val activeTab = when (sortType) {
                RoasterSortTypeEnum.DISTANCE -> 2
                RoasterSortTypeEnum.NEWEST -> 1
                else -> 0
            }

            // Marks the item whose code equals the current type; if no code matches, no item is
            // marked.
            sortItems.find { it.code == sortType.type }?.isSelected = true
            simpleTextItemsAdapter = SimpleTextItemsAdapter(sortItems, activeTab)
            rvSortOptions.layoutManager =
                LinearLayoutManager(rvSortOptions.context, LinearLayoutManager.VERTICAL, false)
            val divider = FillSortDivider(rvSortOptions.context)
            ResourcesCompat.getDrawable(resources, R.drawable.divider_default_shadow, null)?.let {
                divider.setDrawable(it)
            }
            rvSortOptions.addItemDecoration(divider)

            with(rvSortOptions) {
                itemAnimator = null
                setHasFixedSize(true)
                adapter = simpleTextItemsAdapter
                isNestedScrollingEnabled = false
            }

            simpleTextItemsAdapter.setOnItemClickListener(object :
                SimpleTextItemsAdapter.OnItemClickListener {
                override fun onTextItemClick(code: String, position: Int) {
                    val type = RoasterSortTypeEnum.getEnum(code)
                    // Picking the current sort again returns early, so no reload happens and the
                    // list stays open.
                    if (type == sortType) return

                    // DISTANCE sends coordinates, so without location permission the sort is
                    // applied only later, from the permission result.
                    if (type == RoasterSortTypeEnum.DISTANCE) {
                        if (!PermissionUtils.locationPermissionsGranted(requireContext())) {
                            requestLocationPermission.launch(PermissionUtils.LOCATION_PERMISSIONS)
                        } else {
                            applySortOption(type)
                        }
                    } else {
                        applySortOption(type)
                    }
                }
            })
        }
    }

    /**
     * resetPaging runs before sortType changes and before loadRoasters, so the first page uses the
     * new sort and any later page still in flight is dropped.
     */
    private fun applySortOption(type: RoasterSortTypeEnum) {
        binding.flLoading.show()
        resetPaging()
        sortType = type
        loadRoasters()
        binding.rvSortOptions.hide()
        binding.vSortOverlay.hide()
    }

    private fun fillRoasters() {
        roastersAdapter = RoastersAdapter(
            R.layout.list_item_roaster,
            R.layout.list_item_roaster_placeholder,
            50
        )
        // Two spans per row; the lookup below gives each roaster one span.
        val glm = GridLayoutManager(
            binding.rvRoastersList.context, 2, RecyclerView.VERTICAL, false
        )
        glm.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // the progress item spans the full row
                return if (roastersAdapter.getItemViewType(position) == 2) {
                    2
                } else {
                    1
                }
            }
        }
        binding.rvRoastersList.layoutManager = glm
        with(binding.rvRoastersList) {
            adapter = roastersAdapter
            itemAnimator = null
            setHasFixedSize(true)

            addItemDecoration(
                ItemOffsetDecoration(
                    binding.rvRoastersList.context,
                    R.dimen.half
                )
            )
        }

        // Attached to the RecyclerView only after a load that returns results, or when an existing
        // list is reused.
        mEndlessOnScrollListener = FillRoastersScrollListener(
            layoutManager = glm,
            roastersFragment = this,
            startingPage = mCurrentPage,
        )

        // With no list yet the adapter gets null and the first page is fetched; otherwise the kept
        // list is shown with no network call.
        if (mRoastersList == null) {
            roastersAdapter.setDataSource(null)
            loadRoasters()
        } else {
            roastersAdapter.setDataSource(mRoastersList)
            roastersAdapter.setOnItemClickListener(this@RoastersFragment)
            binding.rvRoastersList.addOnScrollListener(mEndlessOnScrollListener)
        }
    }

    override fun onRefresh() {
        // A refresh keeps the current search and sort and only restarts paging.
        resetPaging()
        binding.srlPull.isRefreshing = true
        loadRoasters()
    }

    override fun onRoasterItemClick(roaster: Roaster, position: Int) {
        navigateSafe(
            MarketTabParentFragmentDirections.actionGlobalRoasterFragment(roaster, null)
        )
    }

    @Subscribe
    fun onSearchQuerySubmitted(event: SearchQuerySubmittedEvent) {
        // A missing or blank query is ignored, so submitting a blank search does not clear the
        // current one.
        if (event.data.getInt("ACTIVE_TAB") == ROASTERS_TAB) {
            event.data.getString("SEARCH_QUERY")?.let {
                if (it.isNotBlank()) loadSearch(it)
            }
        }
    }

    private fun loadSearch(searchText: String) {
        binding.rvSortOptions.hide()
        binding.vSortOverlay.hide()
        // A search always runs in alphabetical order, so the sort list's selection and sortType
        // are both reset to ALPHABETICAL.
        simpleTextItemsAdapter.selectSingle(0)
        sortType = RoasterSortTypeEnum.ALPHABETICAL
        mSearchQuery = searchText
        binding.flLoading.show()
        binding.btnClearSearch.show()
        binding.appbar.setExpanded(true)
        resetPaging()
        loadRoasters()
    }

    private fun clearSearch() {
        // Unlike loadSearch, this keeps the current sort.
        mSearchQuery = null
        binding.flLoading.show()
        binding.btnClearSearch.hide()
        resetPaging()
        loadRoasters()
    }

    private fun resetPaging() {
        // Stays 0 until the next first page sets it from the response count.
        mTotalPages = 0
        pagingVersion++
        binding.rvRoastersList.scrollToPosition(0)
        mEndlessOnScrollListener.resetState()
    }

    /**
     * Always asks for page 1 with a limit of 16, and sends coordinates from LocationUtils only for
     * DISTANCE; withStarted holds the view updates until the fragment is at least started.
     */
    private fun loadRoasters() = lifecycleScope.launch {
        RoastersRepository.getRoasters(
            page = 1,
            limit = 16,
            search = mSearchQuery,
            latitude = if (sortType == RoasterSortTypeEnum.DISTANCE) LocationUtils.currentLocation.latitude else null,
            longitude = if (sortType == RoasterSortTypeEnum.DISTANCE) LocationUtils.currentLocation.longitude else null,
            sort = sortType.type
        ).onSuccess { response ->
            withStarted {
                binding.srlPull.isRefreshing = false
                binding.flLoading.hide()

                // On an empty result the adapter and mRoastersList are emptied and the not-found
                // view shows.
                if (response.results.isNotEmpty()) {
                    binding.llNotFound.hide()
                    // A null count gives 0 pages; a count of 35 gives ceil(35 / 16.0) = 3.
                    mTotalPages = ceil((response.count ?: 0) / 16.0).toInt()
                    // A new list replaces the old one; later pages are appended to it.
                    mRoastersList = response.results.toMutableList()
                    roastersAdapter.setDataSource(mRoastersList)
                    roastersAdapter.setOnItemClickListener(this@RoastersFragment)
                    binding.rvRoastersList.addOnScrollListener(mEndlessOnScrollListener)
                } else {
                    // An empty list rather than null, so a recreated view reuses it instead of
                    // fetching again.
                    mRoastersList = mutableListOf()
                    roastersAdapter.setDataSource(mRoastersList)
                    binding.llNotFound.show()
                    binding.rvRoastersList.announceForAccessibility(getString(R.string.roasters_not_found))
                }
            }
        }.onFailure {
            withStarted {
                // On failure the adapter's earlier data is left unchanged while the not-found view
                // is shown.
                binding.srlPull.isRefreshing = false
                binding.flLoading.hide()
                binding.llNotFound.show()
            }
        }
    }

    fun loadMoreRoasters(page: Int, loadFinishedListener: EndlessRecyclerViewScrollListener.LoadFinishedListener) = lifecycleScope.launch {
        // Read before the request so it can be compared once the response arrives.
        val version = pagingVersion

        // Posted to the RecyclerView, so the progress footer appears on a later pass of the main
        // thread rather than during this call.
        binding.rvRoastersList.post {
            roastersAdapter.setProgressVisibility(true)
        }

        // Uses the same parameters as loadRoasters except the page, and reads sortType and
        // mSearchQuery when the call is made.
        RoastersRepository.getRoasters(
            page = page,
            limit = 16,
            search = mSearchQuery,
            latitude = if (sortType == RoasterSortTypeEnum.DISTANCE) LocationUtils.currentLocation.latitude else null,
            longitude = if (sortType == RoasterSortTypeEnum.DISTANCE) LocationUtils.currentLocation.longitude else null,
            sort = sortType.type
        ).onSuccess { response ->
            withStarted {
                binding.flLoading.hide()

                // A page of a query or sort that was since reset is dropped.
                if (version == pagingVersion && response.results.isNotEmpty()) {
                    binding.llNotFound.hide()
                    mRoastersList?.addAll(response.results)
                    roastersAdapter.setOnItemClickListener(this@RoastersFragment)
                }
                // Runs whether the page was stale, empty or appended, so the progress footer is
                // always hidden and the listener always hears that loading finished.
                roastersAdapter.setProgressVisibility(false)
                loadFinishedListener.onLoadFinished()
            }
        }.onFailure {
            withStarted {
                binding.flLoading.hide()

                // On failure nothing is appended, but the footer is hidden and the listener is
                // told that loading finished, the same as on success.
                roastersAdapter.setProgressVisibility(false)
                loadFinishedListener.onLoadFinished()
            }
        }
    }
}
