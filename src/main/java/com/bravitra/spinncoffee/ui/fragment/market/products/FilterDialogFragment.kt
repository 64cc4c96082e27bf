/*
 * A full-screen dialog lets the user toggle product filters: four on/off options plus roast, note
 * and location lists, all held in one FilterRoasts object. onCreate restores that object and the
 * product count from saved state or arguments, onViewCreated wires the views, and
 * onSaveInstanceState writes both back. Every change mutates the shared filter, passes it to the
 * listener through onFilterChanged, shows a searching label and logs a "filters" analytics event.
 * The host then calls onProductsLoaded with the new count. setOnClickListener must be called
 * before the user changes anything, because listener is lateinit.
 */
package com.bravitra.spinncoffee.ui.fragment.market.products

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.app.AppConstants
import com.bravitra.spinncoffee.databinding.FragmentFilterDialogBinding
import com.bravitra.spinncoffee.model.FilterRoasts
import com.bravitra.spinncoffee.model.filter.ImgDescItem
import com.bravitra.spinncoffee.ui.adapter.market.ImageDescriptionCheckablesAdapter
import com.bravitra.spinncoffee.ui.fragment.base.DialogAnalyticsFragment
import com.bravitra.uicore.decorators.ItemOffsetDecoration
import com.bravitra.uicore.hide
import com.bravitra.uicore.hideIf
import com.bravitra.uicore.showIf

class FilterDialogFragment :
    DialogAnalyticsFragment<FragmentFilterDialogBinding>(FragmentFilterDialogBinding::inflate),
    View.OnClickListener {
    /**
     * The toggle handlers change this object in place, and this same instance is the one handed to
     * the listener.
     */
    private var mFilterRoasts: FilterRoasts? = null
    /**
     * Kept so that the last shown count survives recreation through onSaveInstanceState.
     */
    private var mProductsCount: Int = 0
    /**
     * Set only by setOnClickListener; postFilterEvent reads it, so a change made before it is set
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var listener: OnFragmentInteractionListener

    private lateinit var mRoastsFilterAdapter: ImageDescriptionCheckablesAdapter
    private lateinit var mNotesFilterAdapter: ImageDescriptionCheckablesAdapter
    private lateinit var mLocationsFilterAdapter: ImageDescriptionCheckablesAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (savedInstanceState ?: arguments)?.run {
            // Saved state wins over arguments, so selections made before recreation are kept; with
            // neither, the filter stays null and the count stays 0 until initFilters creates an
            // empty filter.
            mFilterRoasts = getParcelable(FILTER_ROASTS)
            mProductsCount = getInt(PRODUCTS_COUNT, 0)
        }

        // The dialog style must be set before the dialog is created, which is why it is done in
        // onCreate and not after the view exists.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyleRightTransparent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
        initFilters()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable(FILTER_ROASTS, mFilterRoasts)
        outState.putInt(PRODUCTS_COUNT, mProductsCount)

        super.onSaveInstanceState(outState)
    }

    /** Initialize components */
    private fun init() = with(binding) {
        vFade.setOnClickListener(this@FilterDialogFragment)
        tvFilterDone.setOnClickListener(this@FilterDialogFragment)
        tvReset.setOnClickListener(this@FilterDialogFragment)
    }

    private fun initFilters() = with(binding) {
        // Guarantees a non-null filter, so the ?. blocks below always run and the adapters get
        // lists from it.
        if (mFilterRoasts == null) {
            mFilterRoasts = FilterRoasts()
        }

        mFilterRoasts?.run {
            // Each of the four toggles follows the same steps: flip the flag, update its tick,
            // post the filter event, then log the OTHER filter type with the localized label.
            ivOrganicTick.showIf(isOrganic)
            llOrganic.setOnClickListener {
                isOrganic = !isOrganic
                ivOrganicTick.showIf(isOrganic)
                postFilterEvent()

                Bundle().apply {
                    putString(AppConstants.FilterType.OTHER.toString(), getString(R.string.organic))
                }.also { Firebase.analytics.logEvent("filters", it) }
            }

            ivSingleOriginTick.showIf(isSingleOrigin)
            llSingleOrigin.setOnClickListener {
                isSingleOrigin = !isSingleOrigin
                ivSingleOriginTick.showIf(isSingleOrigin)
                postFilterEvent()

                Bundle().apply {
                    putString(
                        AppConstants.FilterType.OTHER.toString(),
                        getString(R.string.single_origin_filter)
                    )
                }.also { Firebase.analytics.logEvent("filters", it) }
            }

            ivDiscountTick.showIf(isDiscount)
            llDiscount.setOnClickListener {
                isDiscount = !isDiscount
                ivDiscountTick.showIf(isDiscount)
                postFilterEvent()

                Bundle().apply {
                    putString(AppConstants.FilterType.OTHER.toString(), getString(R.string.discount))
                }.also { Firebase.analytics.logEvent("filters", it) }
            }

            ivVerifiedTick.showIf(isVerified)
            llVerified.setOnClickListener {
                isVerified = !isVerified
                ivVerifiedTick.showIf(isVerified)
                postFilterEvent()

                Bundle().apply {
                    putString(AppConstants.FilterType.OTHER.toString(), getString(R.string.verified_recipe))
                }.also { Firebase.analytics.logEvent("filters", it) }
            }

            // The count is hidden while nothing is selected; otherwise the passed count is shown
            // at once instead of the searching label, e.g. count 12 fills roasts_count with 12.
            tvProductsCount.hideIf(isEmpty())

            if (!isEmpty()) {
                onProductsLoaded(mProductsCount)
            }
        }

        // Roasts
        mRoastsFilterAdapter = ImageDescriptionCheckablesAdapter(GridLayoutManager.HORIZONTAL).apply {
            // Each adapter's listener carries its filter type, which becomes the analytics key for
            // that list's items.
            setOnItemClickListener(FilterAdapterClickListener(AppConstants.FilterType.ROAST))
            setDataSource(mFilterRoasts?.roastTypesItems)
        }

        // Notes
        mNotesFilterAdapter = ImageDescriptionCheckablesAdapter(GridLayoutManager.VERTICAL).apply {
            setOnItemClickListener(FilterAdapterClickListener(AppConstants.FilterType.TASTE))
            setDataSource(mFilterRoasts?.notesItems)
        }

        // Locations
        mLocationsFilterAdapter = ImageDescriptionCheckablesAdapter(GridLayoutManager.VERTICAL).apply {
            setOnItemClickListener(FilterAdapterClickListener(AppConstants.FilterType.LOCATION))
            setDataSource(mFilterRoasts?.locationsItems)
        }

        rvRoastsFilter.run {
            // Roasts scroll in one horizontal row, while notes and countries below use 4-column
            // vertical grids.
            layoutManager = LinearLayoutManager(
                this.context,
                LinearLayoutManager.HORIZONTAL,
                false
            )

            isNestedScrollingEnabled = false

            adapter = mRoastsFilterAdapter

            addItemDecoration(
                ItemOffsetDecoration(
                    context,
                    R.dimen.four,
                    R.dimen.zero,
                    R.dimen.zero,
                    R.dimen.zero
                )
            )

            // No item animations, so selection updates and notifyDataSetChanged redraw without
            // change animations.
            itemAnimator = null
        }

        rvNotesFilter.run {
            layoutManager = GridLayoutManager(
                this.context,
                4,
                GridLayoutManager.VERTICAL,
                false
            )

            isNestedScrollingEnabled = false

            adapter = mNotesFilterAdapter

            itemAnimator = null
        }

        rvCountriesFilter.run {
            layoutManager = GridLayoutManager(
                this.context,
                4,
                GridLayoutManager.VERTICAL,
                false
            )

            isNestedScrollingEnabled = false

            adapter = mLocationsFilterAdapter

            itemAnimator = null
        }
    }

    /**
     * Clear all filters.
     */
    private fun resetFilters() {
        // The UI is cleared first, so the event that follows sends an empty filter and the count
        // view gets hidden.
        resetFiltersUI()
        postFilterEvent()
    }

    /**
     * Clear all filters.
     */
    private fun resetFiltersUI() {
        // clear works on the shared filter object, and notifyDataSetChanged makes each adapter
        // rebind its items afterwards.
        mFilterRoasts?.clear()

        mRoastsFilterAdapter.notifyDataSetChanged()
        mNotesFilterAdapter.notifyDataSetChanged()
        mLocationsFilterAdapter.notifyDataSetChanged()

        binding.ivOrganicTick.hide()
        binding.ivSingleOriginTick.hide()
        binding.ivDiscountTick.hide()
        binding.ivVerifiedTick.hide()
    }

    /**
     * Post new filter event, and show the searching state in the products count.
     */
    private fun postFilterEvent() {
        // Visibility is decided before the text is set; when the filter is empty the view is
        // hidden, but it still holds the searching text.
        binding.tvProductsCount.hideIf(mFilterRoasts?.isEmpty() == true)

        // The filter is passed as the argument of onFilterChanged; nothing is posted when it is
        // null.
        mFilterRoasts?.run(listener::onFilterChanged)

        // This label stays until the host calls onProductsLoaded with the result.
        binding.tvProductsCount.setText(R.string.searching)
    }

    /** Click listener */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.vFade, R.id.tvFilterDone -> dismiss()

            // Reset runs only when some filter is active, so an empty reset posts no event.
            R.id.tvReset -> if (mFilterRoasts != null && mFilterRoasts?.isEmpty() == false) {
                resetFilters()
            }
        }
    }

    /** Update UI to show products count. */
    fun onProductsLoaded(productsCount: Int) {
        // Called by the host after each search. It stores the count for saved state and needs the
        // binding to exist; with 1, for example, the singular form of roasts_count is used.
        mProductsCount = productsCount

        binding.tvProductsCount.text =
            resources.getQuantityString(R.plurals.roasts_count, productsCount, productsCount)
    }

    /** Init listener */
    fun setOnClickListener(listener: OnFragmentInteractionListener) {
        this.listener = listener
    }

    /** Interactions */
    interface OnFragmentInteractionListener {
        /**
         * Called after every toggle, list click or reset with the mutated filter.
         */
        fun onFilterChanged(filterRoasts: FilterRoasts)
    }

    /**
     * Inner, so that it can call postFilterEvent and reach the fragment's binding.
     */
    private inner class FilterAdapterClickListener(val filterType: AppConstants.FilterType) :
        ImageDescriptionCheckablesAdapter.OnItemClickListener {
        override fun onItemClick(item: ImgDescItem, position: Int) {
            postFilterEvent()

            // The bundle holds the item code under the filter type only when the item is selected;
            // a deselect logs an empty "filters" event.
            Bundle().apply {
                if (item.isSelected) {
                    putString(filterType.toString(), item.code)
                }
            }.also { Firebase.analytics.logEvent("filters", it) }
        }
    }

    companion object {
        private const val FILTER_ROASTS = "FILTER_ROASTS"
        private const val PRODUCTS_COUNT = "PRODUCTS_COUNT"

        /**
         * The values go into arguments, which onCreate reads only when there is no saved state;
         * filter may be null.
         */
        fun newInstance(filter: FilterRoasts?, productsCount: Int): FilterDialogFragment {
            return FilterDialogFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(FILTER_ROASTS, filter)
                    putInt(PRODUCTS_COUNT, productsCount)
                }
            }
        }
    }
}
