/*
 * Reports the device's last known position as a LatLng, read from the system LocationManager each
 * time currentLocation is accessed. GPS is preferred when it is listed and enabled, then the
 * network provider. If neither applies, no fix is cached, or permission is denied, a fixed
 * fallback coordinate is returned.
 */
package com.bravitra.spinncoffee.util

import android.location.LocationManager
import android.util.Log
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.LatLng
import com.bravitra.spinncoffee.app.Application

object LocationUtils {
    val currentLocation: LatLng get() {
        try {
            return (ContextCompat.getSystemService(Application.appContext, LocationManager::class.java)
                ?.run {
                    // The network provider is considered only when the device lists a GPS
                    // provider; without one, the provider is null and the fallback is used.
                    allProviders.let { providers ->
                        if (providers.contains(LocationManager.GPS_PROVIDER)) {
                            if (isProviderEnabled(LocationManager.GPS_PROVIDER))
                                LocationManager.GPS_PROVIDER
                            else if (isProviderEnabled(LocationManager.NETWORK_PROVIDER))
                                LocationManager.NETWORK_PROVIDER
                            else null
                        } else null
                    }?.let {
                        getLastKnownLocation(it)
                    }
                }
                ?.let {
                    LatLng(
                        it.latitude,
                        it.longitude
                    )
                }
                ?: LatLng(
                    38.0,
                    -100.0
                ))
        } catch (e: SecurityException) {
            // A SecurityException is only logged, and control falls through to the same fallback
            // coordinate below.
            Log.d(
                "LocationUtils",
                "getCurrentLocation: Access Denied"
            )
        }
        return LatLng(
            38.0,
            -100.0
        )
    }
}
