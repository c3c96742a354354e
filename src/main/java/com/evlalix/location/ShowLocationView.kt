/*
 * Shows a map with a single marker at the coordinate passed from Flutter, with the camera centred
 * on it at zoom 15. The view owns its TextureMapView from init until dispose destroys it. Nothing
 * is sent to Flutter, and nothing that Flutter sends changes the map.
 */
package com.evlalix.location

import android.content.Context
import android.view.View

import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.TextureMapView
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformView

class ShowLocationView(context: Context, messenger: BinaryMessenger, viewId: Int,
                       creationParams: Map<String, Any>):
    PlatformView, MethodChannel.MethodCallHandler {

    private lateinit var methodChannel: MethodChannel
    private var mapView: View? = null
    private lateinit var map: TencentMap
    init {
        // The view id keeps the names apart when several map views are on screen.
        val methodChannelName = "com.evlalix.genxiangyun.location/show_location_view_$viewId"
        // The channel is kept only to clear its handler on dispose. Every call on it does nothing.
        methodChannel = MethodChannel(messenger, methodChannelName)
        methodChannel.setMethodCallHandler(this)

        mapView = TextureMapView(context)
        map = (mapView as TextureMapView).map
        // Both keys must arrive as doubles, or the casts throw. Unlike the editable view there is
        // no near-zero check, so (0, 0) puts the marker at that point.
        val location = LatLng(creationParams["latitude"] as Double,
            creationParams["longitude"] as Double)

        map.addMarker(
            MarkerOptions(location)
                .anchor(0.5F, 1.0F)
                .icon(LocationPlugin.markerBitmap))
        // Jumps straight to the marker with no animation and no callback.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 15F))
    }

    /**
     * Throws once dispose has cleared mapView.
     */
    override fun getView(): View {
        return mapView!!
    }

    /**
     * Detaches the channel and destroys the map; the view must not be used after this.
     */
    override fun dispose() {
        methodChannel.setMethodCallHandler(null)
        (mapView as TextureMapView).onDestroy()
        mapView = null
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "" -> {

            }
        }
    }
}
