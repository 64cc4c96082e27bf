/*
 * Implements the model layer's Connectivity contract with Android's system connectivity service
 * and a fixed user-agent string. Network availability is recomputed on every read, choosing the
 * capabilities API on Android M and later and the older network-info API below it. The user agent
 * is built once and then reused from a private cache.
 */
package com.bravitra.spinncoffee.util

import android.net.NetworkCapabilities
import android.os.Build
import androidx.core.content.ContextCompat
import com.bravitra.model.Connectivity
import com.bravitra.spinncoffee.app.Application
import java.util.Locale

object ConnectivityManager : Connectivity {
    /**
     * Cache for the user agent; null until the getter first runs.
     */
    private var _userAgent: String? = null


    override val isNetworkAvailable: Boolean
        get() {
            // May be null if the service is unavailable, in which case both branches report no
            // network.
            val connectivityManager = ContextCompat.getSystemService(Application.appContext, android.net.ConnectivityManager::class.java)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // A missing active network or missing capabilities counts as offline.
                val activeNetwork = connectivityManager?.activeNetwork ?: return false
                val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false

                return when {
                    // Any one of Wi-Fi, cellular, Ethernet or VPN transport counts as available;
                    // other transports such as Bluetooth return false.
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> {
                        true
                    }

                    else -> false
                }
            } else {
                // The inner return exits the getter directly; the elvis false covers only a null
                // manager or null network info.
                return connectivityManager?.activeNetworkInfo?.run {
                    return when (type) {
                        android.net.ConnectivityManager.TYPE_WIFI -> true
                        android.net.ConnectivityManager.TYPE_MOBILE -> true
                        android.net.ConnectivityManager.TYPE_ETHERNET -> true
                        android.net.ConnectivityManager.TYPE_VPN -> true
                        else -> false
                    }
                } ?: false
            }
        }

    /**
     * Produces a string shaped like "Spinn/<version> (<brand> <device> <model>; Android API
     * <sdk>)", with Locale.US so the number is formatted with ASCII digits.
     */
    override val userAgent: String
        get() = _userAgent ?: String.format(
            locale = Locale.US,
            "%1\$s/%2\$s (%3\$s %4\$s %5\$s; Android API %6\$d)",
            "Spinn",
            "3.7.1",
            Build.BRAND,
            Build.DEVICE,
            Build.MODEL,
            Build.VERSION.SDK_INT
        ).also {
            _userAgent = it
        }


}
