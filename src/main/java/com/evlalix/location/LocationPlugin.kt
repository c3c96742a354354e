/*
 * Registers the editable map view type and the read-only map view type under fixed view-type names
 * that Flutter widgets must use, and holds static values that MainActivity sets before any view is
 * built.
 */
package com.evlalix.location

import android.os.Bundle

import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor

import io.flutter.embedding.engine.plugins.FlutterPlugin

class LocationPlugin: FlutterPlugin {
    companion object {
        var savedInstanceState: Bundle? = null
        /**
         * Marker icon used by both map views; it stays null until MainActivity sets it.
         */
        var markerBitmap: BitmapDescriptor? = null
    }
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        val messenger = binding.binaryMessenger
        val platformRegistry = binding.platformViewRegistry
        // This name, and the one below, must match the viewType strings used on the Flutter side.
        platformRegistry.registerViewFactory("com.evlalix.genxiangyun.location/show_location_view",
            ShowLocationFactory(messenger))
        platformRegistry.registerViewFactory("com.evlalix.genxiangyun.location/edit_location_view",
            EditLocationFactory(messenger))
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    }

}
