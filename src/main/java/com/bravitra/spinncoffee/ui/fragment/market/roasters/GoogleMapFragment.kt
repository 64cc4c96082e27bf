/*
 * Shows roasters that have coordinates as markers on a Google map in a full-screen dialog, with a
 * bottom-sheet list of the same roasters. onViewCreated adds a SupportMapFragment and sets up the
 * list and the sheet. When the map is ready, loadRoasters fetches roasters, adds one marker per
 * located roaster and may focus a roaster passed in the navigation args. Marker clicks, list
 * clicks and selectAndFocus all record the selection in mRoaster, which each camera-idle re-sort
 * pins to the top of the list; tapping an info window opens that roaster's screen.
 */
package com.bravitra.spinncoffee.ui.fragment.market.roasters

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.maps.android.SphericalUtil
import com.bravitra.model.marketplace.business.data.Roaster
import com.bravitra.repos.RoastersRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentMapBinding
import com.bravitra.spinncoffee.ui.adapter.market.RoasterInfoWindowGoogleMapAdapter
import com.bravitra.spinncoffee.ui.adapter.market.RoastersAdapter
import com.bravitra.spinncoffee.ui.fragment.base.DialogAnalyticsFragment
import com.bravitra.spinncoffee.util.navigateSafe
import com.bravitra.uicore.hide
import com.bravitra.uicore.show
import com.bravitra.uicore.showIf
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class GoogleMapFragment : DialogAnalyticsFragment<FragmentMapBinding>(FragmentMapBinding::inflate),
    OnMapReadyCallback,
    GoogleMap.OnCameraIdleListener,
    GoogleMap.OnMarkerClickListener,
    RoastersAdapter.OnRoasterItemClickListener, GoogleMap.OnInfoWindowClickListener {

    private val args: GoogleMapFragmentArgs by navArgs()

    var map: GoogleMap? = null

    /**
     * Holds only roasters with both lat and lng after loading; onCameraIdle replaces it with a
     * re-sorted copy, and it stays null until the load succeeds.
     */
    var roastersList: List<Roaster>? = null
    /**
     * Markers created by loadRoasters, each tagged with its Roaster; matched back to roasters by
     * exact position.
     */
    var markersList: List<Marker>? = null
    /**
     * The currently selected roaster; the sort comparator in onCameraIdle places it first.
     */
    var mRoaster: Roaster? = null

    private var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyleRight)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            // getMapAsync reports back to this fragment through onMapReady, which is where markers
            // are added and listeners attached.
            val mapFragment = SupportMapFragment.newInstance()
            mapFragment.getMapAsync(this@GoogleMapFragment)
            childFragmentManager
                .beginTransaction()
                .add(R.id.map, mapFragment)
                .commit()

            ivClose.setOnClickListener {
                dismiss()
            }

            // The overlay starts hidden; bottomSheetCallback shows it whenever the sheet leaves
            // the collapsed state, and tapping it collapses the sheet again.
            vHide.hide()
            vHide.setOnClickListener {
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }

        fillList()

        val params = (binding.llBottomSheet.layoutParams as CoordinatorLayout.LayoutParams)
        // The behavior is built in code and attached through the sheet's layout params; because it
        // is not hideable, the list always stays visible at least at peek height.
        bottomSheetBehavior = BottomSheetBehavior<FrameLayout>().apply {
            peekHeight = resources.getDimensionPixelSize(R.dimen.one_hun_forty)
            isHideable = false
            addBottomSheetCallback(bottomSheetCallback)

        }
        params.behavior = bottomSheetBehavior
    }

    override fun onLowMemory() {
        super.onLowMemory()
        map?.clear()
    }

    override fun onDestroyView() {
        map?.clear()
        super.onDestroyView()
    }

    override fun onMapReady(googleMap: GoogleMap) {
        // The loading overlay shown here is hidden at the end of loadRoasters, whether the fetch
        // succeeds or fails.
        binding.flLoading.show()

        map = googleMap

        map?.let {
            // Fixed starting view until roasters load; selectAndFocus may later move the camera to
            // a preselected roaster.
            val update = CameraUpdateFactory.newLatLngZoom(
                LatLng(38.0, -100.0), 3f)
            map?.moveCamera(update)

            map?.setInfoWindowAdapter(RoasterInfoWindowGoogleMapAdapter(requireContext()))
            map?.setOnInfoWindowClickListener(this)

            // A camera-idle event that arrives before loading finishes does nothing, because
            // roastersList is still null.
            map?.setOnCameraIdleListener(this)
            map?.setOnMarkerClickListener(this)

            loadRoasters()
        }
    }

    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            binding.vHide.showIf(newState != BottomSheetBehavior.STATE_COLLAPSED)
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
        }
    }

    private val roastersAdapter: RoastersAdapter =
        RoastersAdapter(
            R.layout.list_item_roaster_horizontal,
            R.layout.list_item_roaster_horizontal,
            50,
        ).apply {
            setOnItemClickListener(this@GoogleMapFragment)
        }

    private fun fillList() {
        binding.apply {
            rvRoastersList.layoutManager = LinearLayoutManager(
                rvRoastersList.context,
                RecyclerView.VERTICAL,
                false
            )
            rvRoastersList.adapter = roastersAdapter
            // With animations off, each full reorder of the list from onCameraIdle redraws the
            // rows directly.
            rvRoastersList.itemAnimator = null
            rvRoastersList.setHasFixedSize(true)

            val dividerItemDecoration = DividerItemDecoration(
                rvRoastersList.context, DividerItemDecoration.VERTICAL
            )
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.divider_default_shadow,
                null
            )?.let { dividerItemDecoration.setDrawable(it) }
            rvRoastersList.addItemDecoration(dividerItemDecoration)
        }
    }

    /**
     * Runs in lifecycleScope; each UI step is wrapped in withStarted, so it waits until the
     * fragment is at least STARTED before touching views.
     */
    private fun loadRoasters() = lifecycleScope.launch {
        RoastersRepository.getRoasters().onSuccess { roastersBundle ->
            roastersList = roastersBundle.results.filter {
                it.geoPosition?.lat != null && it.geoPosition?.lng != null
            }

            withStarted {
                // This checks the unfiltered results, so if no roaster has coordinates the block
                // still runs with an empty list and no markers.
                if (roastersBundle.results.isNotEmpty()) {
                    markersList = roastersList
                        ?.mapNotNull {
                            map?.addMarker(
                                MarkerOptions()
                                    .position(LatLng(it.geoPosition!!.lat!!, it.geoPosition!!.lng!!))
                                    .title(it.name)
                                    .icon(BitmapDescriptorFactory.defaultMarker(11f))
                            )
                                ?.apply {
                                    tag = it
                                }
                        }

                    roastersAdapter.setDataSource(roastersList)

                    // A preselected roaster is focused only if its geoPosition is non-null and
                    // isNotEmpty passes, and only after the markers exist, so selectAndFocus can
                    // find its marker.
                    args.roaster?.let {  roaster ->
                        if (roaster.geoPosition != null && roaster.geoPosition!!.isNotEmpty()) {
                            mRoaster = roaster
                            selectAndFocus(roaster)
                        }
                    }
                }
            }
        }.onFailure {
            withStarted {
                Toast.makeText(attachedContext, R.string.unexpected_error, Toast.LENGTH_SHORT).show()
            }
        }

        // Runs after both the success and the failure branch.
        withStarted {
            binding.flLoading.hide()
        }
    }

    override fun onCameraIdle() {
        // Sort order: roasters without geoPosition go last, the selected roaster goes first, and
        // the rest rise by distance from the camera target. For example, with nothing selected, B
        // at 2 km comes before A at 5 km; if A is mRoaster, A comes first.
        roastersList = roastersList?.sortedWith { roaster, roaster2 ->
            when {
                roaster.geoPosition == null -> 1
                roaster2.geoPosition == null -> -1
                roaster.id == mRoaster?.id -> -1
                roaster2.id == mRoaster?.id -> 1
                roaster.geoPosition?.lat != null && roaster2.geoPosition?.lat != null &&
                roaster.geoPosition?.lng != null && roaster2.geoPosition?.lng != null -> {
                    SphericalUtil.computeDistanceBetween(
                        LatLng(roaster.geoPosition!!.lat!!, roaster.geoPosition!!.lng!!),
                        map?.cameraPosition?.target
                    )
                        .compareTo(
                            SphericalUtil.computeDistanceBetween(
                                LatLng(roaster2.geoPosition!!.lat!!, roaster2.geoPosition!!.lng!!),
                                map?.cameraPosition?.target
                            )
                        )
                }
                else -> 0
            }
        }
        mRoaster?.let { roastersAdapter.setSelectedRoaster(it) }
        // Applies the selection before the new order, so the pinned first row is highlighted.
        roastersAdapter.setDataSource(roastersList)
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        roastersList?.let { roastersList ->
            roastersList.firstOrNull {
                it.geoPosition?.lat != null && it.geoPosition?.lng != null &&
                marker.position == LatLng(it.geoPosition!!.lat!!, it.geoPosition!!.lng!!)
            }?.let { roaster ->
                mRoaster = roaster
                roastersAdapter.setSelectedRoaster(roaster)
                binding.rvRoastersList.scrollToPosition(0)
            }
        }
        // Returning false keeps the map's default marker behaviour of centering on the marker and
        // opening its info window.
        return false
    }

    override fun onRoasterItemClick(roaster: Roaster, position: Int) {
        if (roaster.geoPosition != null) {
            mRoaster = roaster

            // Collapsing the sheet uncovers the map before the camera moves.
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED

            selectAndFocus(roaster)
            // The selected roaster lands at position 0 once the camera move triggers onCameraIdle
            // and the list is re-sorted.
            binding.rvRoastersList.scrollToPosition(0)
        }
    }

    /**
     * Opens the roaster's info window, routes the selection through onMarkerClick, then zooms the
     * camera onto it. That camera move leads to onCameraIdle, which pins the roaster first in the
     * list.
     */
    private fun selectAndFocus(roaster: Roaster) {
        if (roaster.geoPosition?.lat != null && roaster.geoPosition?.lng != null) {
            val location = LatLng(roaster.geoPosition!!.lat!!, roaster.geoPosition!!.lng!!)

            // If no marker matches, for example because markers are not loaded yet, only the
            // camera move and the adapter selection happen.
            markersList?.firstOrNull { it.position == location }?.let { marker ->
                marker.showInfoWindow()
                onMarkerClick(marker)
            }

            map?.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 10f))
            roastersAdapter.setSelectedRoaster(roaster)
        }
    }

    override fun onInfoWindowClick(marker: Marker) {
        lifecycleScope.launch {
            // Waits 100 ms, then until the fragment is STARTED, before navigating.
            delay(100)
            withStarted {
                // as? gives null for a marker without a Roaster tag, and that value is passed to
                // the action as-is.
                val roaster = marker.tag as? Roaster
                navigateSafe(
                    GoogleMapFragmentDirections.actionGlobalRoasterFragment(roaster, null)
                )
            }
        }
    }
}
