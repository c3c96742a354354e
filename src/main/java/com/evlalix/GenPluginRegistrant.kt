/*
 * Adds the hand-written map-view plugin and the notification plugin to a Flutter engine;
 * MainActivity calls this after the generated registrant.
 */
package com.evlalix

import com.evlalix.location.LocationPlugin
import com.evlalix.push.PushPlugin

import io.flutter.embedding.engine.FlutterEngine

class GenPluginRegistrant {
    companion object {
        fun registerWith(flutterEngine: FlutterEngine) {
            // 定位和地图
            flutterEngine.plugins.add(LocationPlugin())
            // 通知
            flutterEngine.plugins.add(PushPlugin())
        }
    }
}
