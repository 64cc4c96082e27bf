/*
 * Shows a product's reviews in a list with pull-to-refresh and a sort menu, and lets a signed-in
 * user add a review. onViewCreated sets up the sort menu and the list, shows the loading overlay
 * and starts loadReviews. loadReviews fetches reviews for the productId navigation argument using
 * the current sortType, then fills the list, switches between the list and the empty state, and
 * updates the toolbar count. Choosing a different sort and pulling to refresh both call
 * loadReviews again, and each call cancels the load before it. The reviewsCount set by each load
 * is passed on to the add-review screen.
 */
package com.bravitra.spinncoffee.ui.fragment.market.reviews

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import androidx.lifecycle.withStarted
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bravitra.repos.ProductsRepository
import com.bravitra.repos.UsersRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentProductReviewsBinding
import com.bravitra.spinncoffee.model.enums.ReviewsSortTypeEnum
import com.bravitra.spinncoffee.ui.adapter.SimpleTextItemsAdapter
import com.bravitra.spinncoffee.ui.adapter.SimpleTextItemsAdapter.TextCodeItem
import com.bravitra.spinncoffee.ui.adapter.market.ReviewsAdapter
import com.bravitra.spinncoffee.ui.fragment.base.MenuFragment
import com.bravitra.spinncoffee.util.launchAuth
import com.bravitra.spinncoffee.util.navigateSafe
import com.bravitra.spinncoffee.util.popBackStackSafe
import com.bravitra.uicore.decorators.ItemOffsetDecoration
import com.bravitra.uicore.hide
import com.bravitra.uicore.init
import com.bravitra.uicore.show
import com.bravitra.uicore.toggleVisibility
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class ProductReviewsFragment :
    MenuFragment<FragmentProductReviewsBinding>(FragmentProductReviewsBinding::inflate), 
    SwipeRefreshLayout.OnRefreshListener {

    private val args by navArgs<ProductReviewsFragmentArgs>()

    private var sortType = ReviewsSortTypeEnum.TOP_RATED
    /**
     * The isSelected flags are computed once, from the initial sortType, so top rated is the item
     * marked as selected when the fragment is built.
     */
    private val sortItems = arrayOf(
        TextCodeItem(
            R.string.recent_first,
            ReviewsSortTypeEnum.RECENT_FIRST.type,
            sortType == ReviewsSortTypeEnum.RECENT_FIRST
        ),
        TextCodeItem(
            R.string.top_rated,
            ReviewsSortTypeEnum.TOP_RATED.type,
            sortType == ReviewsSortTypeEnum.TOP_RATED
        )
    )
    private val reviewsListAdapter = ReviewsAdapter()

    /**
     * Holds the size of the last loaded result, or 0 when the load failed. It drives the plural
     * count text and is passed to the add-review screen.
     */
    internal var reviewsCount = 0

    /**
     * Holds the Job of the newest load, so that a later load can cancel it.
     */
    private var loadJob: Job? = null

    /**
     * Registered as a field initializer, because registerForActivityResult has to be called before
     * the fragment is created. Only RESULT_OK continues to the new-review screen; any other result
     * does nothing.
     */
    private val authResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) navigateToNewReview()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.srlPull.init(this)

        // The Spinn original product can't be reviewed: hide the add buttons
        if (args.productId == "spinn-original") {
            binding.btnAddReview.hide()
            binding.vDivider.hide()
            binding.btnAddReviewNoReviews.hide()
        }

        binding.btnAddReview.setOnClickListener { checkAuthAndNavigateToNeReview() }
        binding.btnAddReviewNoReviews.setOnClickListener { checkAuthAndNavigateToNeReview() }

        fillSort()
        fillReviews()
        // The overlay stays up until loadReviews hides it inside withStarted.
        binding.flLoading.show()
        loadReviews()
    }

    override fun setupToolbar() {
        listener?.apply {
            resetToolbar()
            setToolbarTitle(R.string.reviews)
            setToolbarAction(R.string.sort) { binding.llSortOptions.toggleVisibility() }
            setReviewsVisible(true)
            setBackButtonVisible(true)
            setBackButtonAction { popBackStackSafe() }
        }
    }

    private fun fillSort() {
        // Tapping outside the sort panel closes it and leaves the sort unchanged.
        binding.vSortOverlay.setOnClickListener { binding.llSortOptions.hide() }
        binding.rvSortOptions.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        val sortDividerDecoration = object : DividerItemDecoration(
            binding.rvSortOptions.context, VERTICAL
        ) {}.apply {
            ResourcesCompat.getDrawable(resources, R.drawable.divider_default_shadow, null)?.let {
                setDrawable(it)
            }
        }
        binding.rvSortOptions.addItemDecoration(sortDividerDecoration)
        binding.rvSortOptions.itemAnimator = null
        binding.rvSortOptions.setHasFixedSize(true)
        binding.rvSortOptions.adapter = SimpleTextItemsAdapter(
            mItems = sortItems,
            defaultSelected = sortItems.indexOfFirst { it.isSelected }
        ).apply {
            setOnItemClickListener(object : SimpleTextItemsAdapter.OnItemClickListener {
                override fun onTextItemClick(code: String, position: Int) {
                    val sType = ReviewsSortTypeEnum.getEnum(code)
                    // Picking the sort that is already active only closes the panel. A new sort
                    // shows the overlay and a loading text in place of the count until the reload
                    // finishes.
                    if (sType != sortType) {
                        sortType = sType
                        binding.flLoading.show()
                        listener?.setReviewsCount(getString(R.string.progress_loading))
                        listener?.setReviewsVisible(true)
                        loadReviews()
                    }
                    binding.llSortOptions.hide()
                }
            })
        }
        binding.rvSortOptions.isNestedScrollingEnabled = false
    }

    private fun fillReviews() {
        binding.rvReviews.adapter = reviewsListAdapter
        binding.rvReviews.layoutManager = 
            LinearLayoutManager(binding.rvReviews.context, RecyclerView.VERTICAL, false)
        binding.rvReviews.itemAnimator = null
        binding.rvReviews.setHasFixedSize(true)
        binding.rvReviews.addItemDecoration(
            ItemOffsetDecoration(
                binding.rvReviews.context,
                R.dimen.zero,
                bottomItemOffsetId = R.dimen.twelve
            )
        )
    }

    private fun loadReviews() = lifecycleScope.launch {
        // Cancelling the earlier job and storing this coroutine's own Job means only the most
        // recent call can update the views.
        loadJob?.cancel()
        loadJob = coroutineContext[Job]
        val result = ProductsRepository.getReviews(
            productId = args.productId,
            limit = -1,
            sort = when (sortType) {
                ReviewsSortTypeEnum.RECENT_FIRST -> listOf(sortType.type)
                // Top rated sends both codes, top-rated first and then recent-first.
                ReviewsSortTypeEnum.TOP_RATED -> listOf(
                    ReviewsSortTypeEnum.TOP_RATED.type,
                    ReviewsSortTypeEnum.RECENT_FIRST.type
                )
            }
        ).getOrNull()?.results
        // Throws if a newer load cancelled this one while the request was running, so stale
        // results never reach the adapter.
        ensureActive()
        reviewsCount = result?.size ?: 0

        // Suspends until the view lifecycle is at least STARTED before touching the views.
        withStarted {
            reviewsListAdapter.setDataSource(result)
            binding.srlPull.isRefreshing = false
            binding.flLoading.hide()
            if (!result.isNullOrEmpty()) {
                binding.llReviews.show()
                binding.llNoReviews.hide()
            } else {
                binding.llReviews.hide()
                binding.llNoReviews.show()
            }
        }

        // Toolbar updates wait for RESUMED. The sort action is hidden when there are no reviews.
        // For example, a reviewsCount of 1 selects the plural's "one" form with 1 as the argument.
        withResumed {
            listener?.setToolbarActionVisible(!result.isNullOrEmpty())
            listener?.setReviewsCount(
                resources.getQuantityString(
                    R.plurals.reviews_count_plural, reviewsCount, reviewsCount
                )
            )
        }
    }

    /**
     * Reuses the current sortType. The refresh spinner is cleared in loadReviews.
     */
    override fun onRefresh() {
        loadReviews()
    }

    /**
     * An unauthorized user is sent to sign-in first, and authResult resumes the navigation when
     * sign-in succeeds.
     */
    private fun checkAuthAndNavigateToNeReview() =
        if (!UsersRepository.isAuthorized()) launchAuth(authResult)
        else navigateToNewReview()

    /**
     * Passes the product, its image and the reviewsCount from the last load.
     */
    private fun navigateToNewReview() = navigateSafe(
        ProductReviewsFragmentDirections.actionProductReviewsFragmentToAddReview(
            args.productId, args.imageUri, reviewsCount
        )
    )
}
