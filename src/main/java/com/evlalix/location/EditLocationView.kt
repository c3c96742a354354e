/*
 * Shows a map whose marker stays at a fixed screen point, so the user picks a spot by panning, and
 * reports the centre and nearby POIs to Flutter over a per-view method channel. On creation it
 * starts at the passed-in coordinate if it is non-zero; otherwise the first good device fix
 * becomes the initial position. As the map's LocationSource, it feeds Tencent location updates
 * into the map's my-location layer between activate and deactivate. When the camera settles,
 * POISearch looks up the centre, and its result, or an empty list on failure, goes to Flutter as
 * onUpdatePOI.
 */
package com.evlalix.location

import android.content.Context
import android.location.Location
import android.os.Looper
import android.view.View

import com.tencent.lbssearch.`object`.result.Geo2AddressResultObject
import com.tencent.map.geolocation.TencentLocation
import com.tencent.map.geolocation.TencentLocationListener
import com.tencent.map.geolocation.TencentLocationManager
import com.tencent.map.geolocation.TencentLocationRequest
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory
import com.tencent.tencentmap.mapsdk.maps.LocationSource
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.TextureMapView
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.tencent.tencentmap.mapsdk.maps.model.Marker
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions
import com.tencent.tencentmap.mapsdk.maps.model.MyLocationStyle

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformView

class EditLocationView(context: Context, messenger: BinaryMessenger, viewId: Int,
                       creationParams: Map<String, Any>):
    PlatformView, MethodChannel.MethodCallHandler, LocationSource, TencentLocationListener,
    TencentMap.OnMyLocationClickListener, TencentMap.OnCameraChangeListener,
    TencentMap.CancelableCallback, POISearchCallback {

    /**
     * Named with the view id, so several views on screen each get their own channel; the Flutter
     * side must build the same name.
     */
    private lateinit var methodChannel: MethodChannel
    private var mapView: View? = null
    private lateinit var map: TencentMap
    private lateinit var poiSearch: POISearch
    /**
     * Given by the map in activate and cleared in deactivate; fixes that arrive while it is null
     * are dropped.
     */
    private var locationChangedListener: LocationSource.OnLocationChangedListener? = null
    private var locationManager: TencentLocationManager? = null
    private var locationRequest: TencentLocationRequest? = null
    /**
     * Either the preset from creationParams or the first good location fix. Once set, later fixes
     * no longer move the camera or start a search.
     */
    private var initPosition: LatLng? = null
    /**
     * Added once in init; onFinish pins it to a screen point so it stays put while the map pans.
     */
    private lateinit var centerMarker: Marker

    init {
        val methodChannelName = "com.evlalix.genxiangyun.location/edit_location_view_$viewId"
        methodChannel = MethodChannel(messenger, methodChannelName).apply {
            setMethodCallHandler(this@EditLocationView)
        }

        // Results come back through OnSearchFinished or OnSearchFault on this view.
        poiSearch = POISearch(context,this)
        mapView = TextureMapView(context)
        map = (mapView as TextureMapView).map
        // Drives onCameraChange while the map moves and onCameraChangeFinished when it stops.
        map.setOnCameraChangeListener(this)

        locationManager = TencentLocationManager.getInstance(context)
        locationRequest = TencentLocationRequest.create()
        // 10000 ms between updates; activate passes this request to requestLocationUpdates.
        locationRequest!!.setInterval(10000)
        // The source has to be set before my-location is enabled, so that the map has a source to
        // call activate on.
        map.setLocationSource(this)
        map.setMyLocationEnabled(true)
        val locationStyle = MyLocationStyle()
        locationStyle.myLocationType(1)
        map.setMyLocationStyle(locationStyle)
        map.uiSettings.setMyLocationButtonEnabled(true)
        map.setMyLocationClickListener(this)

        // A coordinate of (almost) zero means no preset position was passed in
        val latitude = creationParams["latitude"] as Double
        // Both keys must arrive as doubles; a missing key or an integer value makes these casts
        // throw.
        val longitude = creationParams["longitude"] as Double
        // Example: latitude 0.0 or 0.000005 counts as unset; latitude 31.2 with longitude 121.5
        // passes both checks and becomes the preset.
        if (latitude > 0.00001 || latitude < -0.00001) {
            if (longitude > 0.00001 || longitude < -0.00001) {
                initPosition = LatLng(latitude, longitude)
                // Passing this as the callback means onFinish or onCancel runs when the animation
                // ends.
                map.animateCamera(CameraUpdateFactory.newLatLng(initPosition), this)
            }
        }

        // Without a preset, the marker starts at whatever the camera target is right now.
        val markerPosition = initPosition ?: map.cameraPosition.target
        centerMarker = map.addMarker(
            MarkerOptions(markerPosition)
                .anchor(0.5F, 1.0F)
                .icon(LocationPlugin.markerBitmap))
        // This animation cancels the pan to a preset, so it also goes to the marker's position.
        // onFinish runs when it completes.
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(markerPosition, 15F), this)

        // Only a preset starts a search at once; without one, the first search waits for
        // onLocationChanged.
        if (initPosition != null) {
            poiSearch.search(initPosition!!, true)
        }
    }

    /**
     * Throws once dispose has cleared mapView.
     */
    override fun getView(): View {
        return mapView!!
    }

    /**
     * Stops location updates, detaches the channel handler and destroys the map; after this the
     * view must not be used again.
     */
    override fun dispose() {
        methodChannel.setMethodCallHandler(null)
        locationManager?.removeUpdates(this)
        (mapView as TextureMapView).onDestroy()
        mapView = null
    }

    /**
     * No method sent from Flutter is acted on; this view only sends calls.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "" -> {

            }
        }
    }

    /**
     * The map calls this after my-location is enabled. Updates come back on the calling thread's
     * looper, and the returned status is only printed.
     */
    override fun activate(listener: LocationSource.OnLocationChangedListener) {
        locationChangedListener = listener
        val status = locationManager!!.requestLocationUpdates(
            locationRequest!!,
            this, Looper.myLooper())
        println("error: $status")
    }

    /**
     * Stops updates and drops the manager, request and listener, so fixes no longer reach the map.
     */
    override fun deactivate() {
        locationManager!!.removeUpdates(this)
        locationManager = null
        locationRequest = null
        locationChangedListener = null
    }

    /**
     * Returns true for every click on the my-location dot and does nothing else.
     */
    override fun onMyLocationClicked(latLng: LatLng): Boolean {
        return true
    }

    /**
     * Copies the Tencent fix into an android Location for the map's my-location layer, and only
     * when there is no error and a listener is set. The first such fix without a preset becomes
     * initPosition, zooms the camera there to level 15 and starts a search.
     */
    override fun onLocationChanged(location: TencentLocation, error: Int, reason: String) {
        if (error == TencentLocation.ERROR_OK && locationChangedListener != null) {
            val androidLocation = Location(location.provider)
            androidLocation.latitude = location.latitude
            androidLocation.longitude = location.longitude
            androidLocation.accuracy = location.accuracy
            androidLocation.bearing = location.bearing
            locationChangedListener!!.onLocationChanged(androidLocation)
            if (initPosition == null) {
                println("onLocationChanged: ${androidLocation.latitude}, ${androidLocation.longitude}")
                initPosition = LatLng(androidLocation.latitude, androidLocation.longitude)
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(initPosition, 15F), this)
                poiSearch.search(initPosition!!, true)
            }
        }
    }

    /**
     * Status changes from the location service are ignored.
     */
    override fun onStatusUpdate(location: String, status: Int, msg: String) {
    }

    /**
     * Sends the centre on every camera step while the map moves, so Flutter can follow the pan
     * live.
     */
    override fun onCameraChange(pos: CameraPosition) {
        val data = HashMap<String, Any>()
        data["latitude"] = pos.target.latitude
        data["longitude"] = pos.target.longitude
        methodChannel.invokeMethod("onUpdateLocation", data)
    }

    /**
     * Searches around the final centre and sends it once more, so Flutter always ends with the
     * position where the camera stopped.
     */
    override fun onCameraChangeFinished(pos: CameraPosition) {
        println("onCameraChangeFinished")
        poiSearch.search(pos.target, false)
        val data = HashMap<String, Any>()
        data["latitude"] = pos.target.latitude
        data["longitude"] = pos.target.longitude
        println("onUpdateLocation:2 ${data["latitude"]} : ${data["longitude"]}")
        methodChannel.invokeMethod("onUpdateLocation", data)
    }

    /**
     * A cancelled animation leaves the marker unpinned; the pin is set by the onFinish of the
     * animation that replaced it.
     */
    override fun onCancel() {

    }

    /**
     * Runs after each completed camera animation started with this callback, so the pin point is
     * worked out again each time.
     */
    override fun onFinish() {
        // Pin the marker to the screen point of the initial position so it stays centred while the map moves
        val point = map.projection.toScreenLocation(initPosition ?: map.cameraPosition.target)
        // The point is in screen pixels from the map projection, not a map coordinate.
        centerMarker.setFixingPoint(point.x, point.y)
        centerMarker.setFixingPointEnable(true)
    }

    /**
     * Turns each POI into a map of title, address, latitude and longitude, the list shape Flutter
     * gets with onUpdatePOI; a result with no POIs sends an empty list.
     */
    override fun OnSearchFinished(data: Geo2AddressResultObject) {
        val pois = ArrayList<HashMap<String, Any>>()
        for (poi in data.result.pois) {
            val info = HashMap<String, Any>()
            info["title"] = poi.title
            info["address"] = poi.address
            info["latitude"] = poi.latLng.latitude
            info["longitude"] = poi.latLng.longitude
            pois.add(info)
        }
        methodChannel.invokeMethod("onUpdatePOI", pois)
        println("onUpdatePOI:  ${pois.size}  $pois")
    }

    /**
     * Sends an empty list, so Flutter sees the same shape as a search with no POIs.
     */
    override fun OnSearchFault() {
        methodChannel.invokeMethod("onUpdatePOI", ArrayList<HashMap<String, Any>>())
        println("onUpdatePOI:  OnSearchFault")
    }
}
