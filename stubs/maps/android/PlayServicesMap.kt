// Stand-in for Play services' map, which this phone lacks (Play services are not on this machine and the host
// has no map renderer): a map fragment's getMapAsync answers, on the main thread, with a map that keeps its
// markers' positions and tags and whose camera starts over the middle of the country and moves where the app
// moves it. It draws no map: only the info
// window that the app shows for a marker, which the user can tap.
// The host registers it for every start and test (robolectric.properties: shadows, instrumentedPackages).
package standin.maps

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.internal.maps.zzx
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.internal.zzad
import com.google.android.gms.maps.internal.zzi
import com.google.android.gms.maps.internal.zzp
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.lang.reflect.Proxy

@Implements(SupportMapFragment::class)
class PlayServicesMap {
    private var view: FrameLayout? = null
    private var infoWindowAdapter: zzi? = null
    private var infoWindowClick: zzad? = null
    private var cameraIdle: zzp? = null
    private var camera = CameraPosition(LatLng(38.0, -100.0), 3f, 0f, 0f)

    /** A blank map, on which only the info window that the app shows for a marker is drawn. */
    @Implementation
    fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).also { view = it }

    @Implementation
    fun getMapAsync(callback: OnMapReadyCallback) {
        Handler(Looper.getMainLooper()).post { callback.onMapReady(map()) }
    }

    /** The marker's info window (the app's own view, or its contents in a plain frame) in the middle; a tap on it is the app's. */
    private fun showInfoWindow(marker: zzx) {
        val frame = view ?: return
        val window = infoWindowAdapter?.let { ObjectWrapper.unwrap(it.zzc(marker)) as View? }
            ?: infoWindowAdapter?.let { ObjectWrapper.unwrap(it.zzb(marker)) as View? }?.apply { setBackgroundColor(Color.WHITE) }
            ?: return
        frame.removeAllViews()
        window.setOnClickListener { infoWindowClick?.zzb(marker) }
        frame.addView(window, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    private fun map(): GoogleMap {
        fun <T> proxy(type: Class<T>, answer: (String, Array<Any?>) -> Any?): T =
            type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
                answer(method.name, args ?: emptyArray()) ?: when (method.returnType) {
                    java.lang.Boolean.TYPE -> false
                    java.lang.Float.TYPE -> 0f
                    Integer.TYPE -> 0
                    else -> null
                }
            })
        CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate::class.java) { _, args -> ObjectWrapper.wrap(args.toList()) })
        BitmapDescriptorFactory.zza(proxy(com.google.android.gms.internal.maps.zzi::class.java) { _, args -> ObjectWrapper.wrap(args.toList()) })
        return GoogleMap(proxy(IGoogleMapDelegate::class.java) { name, args ->
            when (name) {
                "addMarker" -> {
                    val options = args[0] as MarkerOptions
                    var tag: IObjectWrapper? = null
                    lateinit var marker: zzx
                    // Marker: zzi is its position, zzx sets its tag and zzh gives it back, zzB shows its info window.
                    marker = proxy(zzx::class.java) { call, values ->
                        when (call) {
                            "zzi" -> options.position
                            "zzx" -> { tag = values[0] as IObjectWrapper; null }
                            "zzh" -> tag
                            "zzB" -> { showInfoWindow(marker); null }
                            else -> null
                        }
                    }
                    marker
                }
                "setInfoWindowAdapter" -> { infoWindowAdapter = args[0] as zzi?; null }
                "setOnInfoWindowClickListener" -> { infoWindowClick = args[0] as zzad?; null }
                "setOnCameraIdleListener" -> { cameraIdle = args[0] as zzp?; null }
                // A camera update (newLatLngZoom: a target and a zoom) moves the camera, which then stands still.
                "moveCamera" -> {
                    val (target, zoom) = ObjectWrapper.unwrap(args[0] as IObjectWrapper) as List<*>
                    camera = CameraPosition(target as LatLng, zoom as Float, 0f, 0f)
                    Handler(Looper.getMainLooper()).post { cameraIdle?.zzb() }
                    null
                }
                "getCameraPosition" -> camera
                else -> null
            }
        })
    }
}
