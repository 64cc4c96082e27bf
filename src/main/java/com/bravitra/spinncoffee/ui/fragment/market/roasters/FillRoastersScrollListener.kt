package com.bravitra.spinncoffee.ui.fragment.market.roasters

import androidx.recyclerview.widget.RecyclerView
import com.bravitra.spinncoffee.ui.widget.EndlessRecyclerViewScrollListener

/**
 * Pages the roasters list: pages past the total of the last response are not requested, and
 * mCurrentPage only advances when a request is made.
 */
class FillRoastersScrollListener(
    layoutManager: RecyclerView.LayoutManager,
    private val roastersFragment: RoastersFragment,
    startingPage: Int,
) : EndlessRecyclerViewScrollListener(layoutManager, startingPage) {
    override fun onLoadMore(
        page: Int,
        totalItemsCount: Int,
        view: RecyclerView,
        loadFinishedListener: LoadFinishedListener
    ) {
        if (page <= roastersFragment.mTotalPages) {
            roastersFragment.mCurrentPage = page
            roastersFragment.loadMoreRoasters(page, loadFinishedListener)
        }
    }
}
