/*
 * Builds info window contents for roaster markers from the Roaster stored in each marker's tag,
 * showing its name and logo.
 */
package com.bravitra.spinncoffee.ui.adapter.market

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.bravitra.model.marketplace.business.data.Roaster
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.MapInfoRoasterBinding
import com.bravitra.spinncoffee.util.ImageHelper
import com.bravitra.uicore.loadMapInfoIcon

class RoasterInfoWindowGoogleMapAdapter(private val context: Context): GoogleMap.InfoWindowAdapter  {
    /**
     * Returning null here makes the map use its default frame and ask getInfoContents for the
     * inner view.
     */
    override fun getInfoWindow(marker: Marker): View? = null

    override fun getInfoContents(marker: Marker): View? {
        val binding = MapInfoRoasterBinding.inflate(LayoutInflater.from(context))
        val item = marker.tag as Roaster?
        item?.let {
            binding.tvRoasterName.text = it.name

            binding.ivRoasterLogo.loadMapInfoIcon(
                ImageHelper.withWidthHeight(it.logo, R.dimen.forty),
                R.drawable.ic_placeholder_roaster) {
                // The map draws the info window as a snapshot, so once the logo callback runs,
                // showInfoWindow redraws it by calling getInfoContents again.
                marker.showInfoWindow()
            }
        }

        return binding.root
    }
}
