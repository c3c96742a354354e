/*
 * Fills static fields that the native plugins read, then lets the Flutter activity start and
 * registers both the generated and the hand-written plugins on its engine. The marker icon must be
 * set before any map view is created, because both map views read LocationPlugin.markerBitmap when
 * they add their marker.
 */
package com.evlalix.genxiangyun

import android.os.Bundle

import com.evlalix.GenPluginRegistrant
import com.evlalix.location.LocationPlugin
import com.evlalix.push.CustomChannel
import com.evlalix.push.PushPlugin
import com.evlalix.wx.WXPlugin
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory

import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugins.GeneratedPluginRegistrant

class MainActivity: FlutterActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        LocationPlugin.savedInstanceState = savedInstanceState
        LocationPlugin.markerBitmap = BitmapDescriptorFactory.fromResource(R.drawable.marker)

        PushPlugin.activity = this
        WXPlugin.activity = this
        CustomChannel.Init(PushPlugin.activity)

        // Runs last, so plugins attached while the activity and engine are set up already see the
        // static values above.
        super.onCreate(savedInstanceState)
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        GeneratedPluginRegistrant.registerWith(flutterEngine)
        // Adds the hand-written plugins on top of the generated ones, which makes the two map view
        // types available to Flutter.
        GenPluginRegistrant.registerWith(flutterEngine)
    }

}
