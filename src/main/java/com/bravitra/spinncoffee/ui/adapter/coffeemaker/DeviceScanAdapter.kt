/*
 * Lists the Wi-Fi networks found during a device scan, one row per WifiPoint. Each row shows the
 * SSID, a signal-strength icon and a lock icon when the network needs a password.
 */
package com.bravitra.spinncoffee.ui.adapter.coffeemaker

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.bravitra.devicesdk.model.WifiPoint
import com.bravitra.devicesdk.model.WifiSignalStrength
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.ScanResultWifiItemBinding
import com.bravitra.uicore.showIf

class DeviceScanAdapter(context: Context, items: Array<WifiPoint>) :
    ArrayAdapter<WifiPoint>(context, R.layout.scan_result_wifi_item, items) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val point = getItem(position)
        // Recycled rows are bound again instead of inflated, so every field set below must be set
        // on each call.
        val binding = if (convertView == null) {
            ScanResultWifiItemBinding.inflate(LayoutInflater.from(context), parent, false)
        } else {
            ScanResultWifiItemBinding.bind(convertView)
        }
        // A null item returns the view unchanged.
        if (point != null) {
            binding.tvWifiName.text = point.ssid
            // Any strength other than MEDIUM, GOOD or BEST shows the bad-signal icon.
            binding.ivWifi.setImageResource(when(point.wifiSignalStrength){
                WifiSignalStrength.MEDIUM -> R.drawable.ic_wifi_medium
                WifiSignalStrength.GOOD -> R.drawable.ic_wifi_good
                WifiSignalStrength.BEST -> R.drawable.ic_wifi_best
                else -> R.drawable.ic_wifi_bad
            })
            binding.ivLock.showIf(point.getRequirePassword())
        }
        return binding.root
    }
}
