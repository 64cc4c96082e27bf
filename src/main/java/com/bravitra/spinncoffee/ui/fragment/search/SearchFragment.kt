/*
 * A full-screen dialog with a search box above two tabbed result pages; it reports what the user
 * does through the default EventBus instead of returning a result. Each text change cancels the
 * pending job. Only the last change within debouncePeriod gets published, once the lifecycle is at
 * least STARTED, as a SearchQueryChangedEvent plus an analytics search event. Submitting a query,
 * or picking a roaster or product on a result page, hides the keyboard, dismisses the dialog and
 * then posts the matching event. The selected tab index starts from the navigation arguments, goes
 * into every query event bundle, and a tab switch re-runs the current query through the same
 * debounce.
 */
package com.bravitra.spinncoffee.ui.fragment.search

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.bravitra.core.util.SystemUtils
import com.bravitra.model.marketplace.business.data.Product
import com.bravitra.model.marketplace.business.data.Roaster
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.app.AppConstants
import com.bravitra.spinncoffee.databinding.FragmentSearchBinding
import com.bravitra.spinncoffee.events.ProductOpenInfoEvent
import com.bravitra.spinncoffee.events.RoasterOpenInfoEvent
import com.bravitra.spinncoffee.events.SearchQueryChangedEvent
import com.bravitra.spinncoffee.events.SearchQuerySubmittedEvent
import com.bravitra.spinncoffee.ui.adapter.pagers.MarketTabSearchPagerAdapter
import com.bravitra.spinncoffee.ui.fragment.base.DialogAnalyticsFragment
import com.bravitra.spinncoffee.util.popBackStackSafe
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class SearchFragment :
    DialogAnalyticsFragment<FragmentSearchBinding>(FragmentSearchBinding::inflate),
    SearchView.OnQueryTextListener,
    RoastersResultFragment.OnFragmentInteractionListener,
    CoffeeResultFragment.OnFragmentInteractionListener,
    TabLayout.OnTabSelectedListener {

    /**
     * Index of the selected tab. It is set from the "activeTab" argument, then from each tab
     * selection, and is used as the pager page and sent as "ACTIVE_TAB".
     */
    var mActiveTab = 0
    /**
     * The waiting debounced publish, if any. It is replaced on every text change, so at most one
     * query waits at a time.
     */
    private var searchJob: Job? = null
    /**
     * Milliseconds of quiet typing before a query is published. For example, typing "abc" quickly
     * posts one event, for "abc", 800 ms after the last key.
     */
    var debouncePeriod: Long = 800

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments the tab stays 0. A bundle without "activeTab" makes fromBundle throw.
        arguments?.let {
            mActiveTab = SearchFragmentArgs.fromBundle(it).activeTab
        }

        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            tvCancelSearch.setOnClickListener {
                SystemUtils.hideSoftKeyboard(context, view)
                popBackStackSafe(this@SearchFragment)
            }

            // Swaps the platform search icon for the app's icon and sizes it as a square of
            // R.dimen.fourteen pixels, centred vertically.
            val searchMagIcon =
                searchView.findViewById<ImageView>(androidx.appcompat.R.id.search_mag_icon) as ImageView
            searchMagIcon.setImageResource(R.drawable.ic_search)
            val params = LinearLayout.LayoutParams(
                searchMagIcon.resources.getDimensionPixelSize(R.dimen.fourteen),
                searchMagIcon.resources.getDimensionPixelSize(R.dimen.fourteen)
            ).apply {
                gravity = Gravity.CENTER_VERTICAL
            }
            searchMagIcon.layoutParams = params

            searchView.setOnQueryTextListener(this@SearchFragment)
            searchView.setIconifiedByDefault(false)
            searchView.queryHint = getString(R.string.search)
            searchView.setOnSearchClickListener { searchView.isIconified }
            searchView.setOnQueryTextFocusChangeListener { v, hasFocus ->
                if(!hasFocus) {
                    SystemUtils.hideSoftKeyboard(context, this@SearchFragment.view)
                } else {
                    SystemUtils.showKeyboard(v, context)
                }
            }

            val pagerAdapter = MarketTabSearchPagerAdapter(this@SearchFragment)
            vpSearch.adapter = pagerAdapter
            vpSearch.offscreenPageLimit = 2
            // With swiping off, pages change only through tab selection, which keeps mActiveTab
            // matching the visible page.
            vpSearch.isUserInputEnabled = false
            // The mediator rebuilds tabs when the adapter changes and jumps pages without
            // animation. Each title is the adapter's string id at that position.
            TabLayoutMediator(tabLayout, vpSearch, true, false) { tab, position ->
                tab.text = getString(pagerAdapter.tabTitlesResId[position])
            }.attach()

            searchView.requestFocusFromTouch()
            // This runs before onStart adds this fragment as a tab listener, so the starting
            // selection does not trigger a query.
            tabLayout.getTabAt(mActiveTab)?.select()
        }
    }

    override fun onStart() {
        super.onStart()
        // The listener is added here and cleared in onStop, so tab changes publish queries only
        // while the dialog is started.
        binding.tabLayout.addOnTabSelectedListener(this)
    }

    override fun onStop() {
        super.onStop()
        binding.tabLayout.clearOnTabSelectedListeners()
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        SystemUtils.hideSoftKeyboard(context, view)

        val eventArgs = Bundle()
        eventArgs.putString("SEARCH_QUERY", query)
        putEventParams(eventArgs)

        // The dialog is dismissed before the event is posted, so whoever handles the event works
        // after the search UI has closed.
        dismiss()
        EventBus.getDefault().post(SearchQuerySubmittedEvent(eventArgs))

        return true
    }

    override fun onQueryTextChange(newText: String) :Boolean {
        searchJob?.cancel()
        // withStarted waits until the lifecycle is at least STARTED, so a query left pending while
        // stopped is published on return. Cancelling the job drops it entirely.
        searchJob = lifecycleScope.launch {
            delay(debouncePeriod)
            withStarted {
                val eventArgs = Bundle()
                eventArgs.putString("SEARCH_QUERY", newText)
                putEventParams(eventArgs)

                EventBus.getDefault().post(SearchQueryChangedEvent(eventArgs))

                //firebase analytics
                val analyticsBundle = Bundle()
                // Tab 0 is logged as the coffee category and any other tab as the roaster
                // category.
                analyticsBundle.putString(
                    "search_category",
                    if(mActiveTab == 0)
                        AppConstants.SearchCategoryName.COFFEE.toString()
                    else
                        AppConstants.SearchCategoryName.ROASTER.toString()
                )
                analyticsBundle.putString(
                    FirebaseAnalytics.Param.SEARCH_TERM,
                    newText
                )
                Firebase.analytics.logEvent(
                    FirebaseAnalytics.Event.SEARCH,
                    analyticsBundle
                )
            }
        }

        return true
    }

    fun putEventParams(eventArgs: Bundle) {
        eventArgs.putInt("ACTIVE_TAB", mActiveTab)
    }

    override fun onRoasterClick(roaster: Roaster) {
        SystemUtils.hideSoftKeyboard(context, view)

        val eventArgs = Bundle()
        eventArgs.putParcelable("ROASTER_INFO", roaster)

        dismiss()
        EventBus.getDefault().post(RoasterOpenInfoEvent(eventArgs))
    }

    override fun onProductClick(product: Product) {
        SystemUtils.hideSoftKeyboard(context, view)

        val eventArgs = Bundle()
        eventArgs.putParcelable("PRODUCT_INFO", product)

        dismiss()
        EventBus.getDefault().post(ProductOpenInfoEvent(eventArgs))
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        mActiveTab = tab.position
        binding.vpSearch.setCurrentItem(mActiveTab, false)
        // Re-sends the current text for the new tab through the debounce, so results refresh for
        // that tab.
        onQueryTextChange(binding.searchView.query.toString())
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {}
    override fun onTabReselected(tab: TabLayout.Tab?) {}
}
