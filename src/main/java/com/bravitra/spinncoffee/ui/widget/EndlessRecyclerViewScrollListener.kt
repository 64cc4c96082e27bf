package com.bravitra.spinncoffee.ui.widget

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Asks for the next page when the list is scrolled near its end. startingPage is the page that is
 * already shown, so the first request is for startingPage + 1. One request runs at a time: the
 * next one waits until the listener passed to onLoadMore reports that the load finished and the
 * list has grown since the last request, so a page that adds nothing ends the paging until
 * resetState is called.
 */
abstract class EndlessRecyclerViewScrollListener(
    private val layoutManager: RecyclerView.LayoutManager,
    private val startingPage: Int
) : RecyclerView.OnScrollListener() {

    interface LoadFinishedListener {
        fun onLoadFinished()
    }

    private var currentPage = startingPage
    private var previousTotalItemCount = 0
    private var loading = false

    // Items left below the last visible one when the next page is asked for; a grid counts rows.
    private val visibleThreshold = 5 * when (layoutManager) {
        is GridLayoutManager -> layoutManager.spanCount
        is StaggeredGridLayoutManager -> layoutManager.spanCount
        else -> 1
    }

    private val loadFinishedListener = object : LoadFinishedListener {
        override fun onLoadFinished() {
            loading = false
        }
    }

    abstract fun onLoadMore(
        page: Int,
        totalItemsCount: Int,
        view: RecyclerView,
        loadFinishedListener: LoadFinishedListener
    )

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val totalItemCount = layoutManager.itemCount
        val lastVisibleItemPosition = when (layoutManager) {
            is StaggeredGridLayoutManager ->
                layoutManager.findLastVisibleItemPositions(null).maxOrNull() ?: RecyclerView.NO_POSITION
            is LinearLayoutManager -> layoutManager.findLastVisibleItemPosition()
            else -> RecyclerView.NO_POSITION
        }

        // The list was replaced by a shorter one: count the pages again from the start.
        if (totalItemCount < previousTotalItemCount) {
            currentPage = startingPage
            previousTotalItemCount = totalItemCount
        }

        if (!loading && totalItemCount > previousTotalItemCount &&
            lastVisibleItemPosition != RecyclerView.NO_POSITION &&
            lastVisibleItemPosition + visibleThreshold >= totalItemCount
        ) {
            loading = true
            previousTotalItemCount = totalItemCount
            currentPage++
            onLoadMore(currentPage, totalItemCount, recyclerView, loadFinishedListener)
        }
    }

    /**
     * Starts counting from startingPage again, for a list that is loaded anew (a new search, sort
     * or filter, or a refresh).
     */
    fun resetState() {
        currentPage = startingPage
        previousTotalItemCount = 0
        loading = false
    }
}
