package io.flutter.plugins;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Generated registrant of the app's plugin packages.
 */
public final class GeneratedPluginRegistrant {
    public static void registerWith(FlutterEngine flutterEngine) {
        flutterEngine.getPlugins().add(new com.evlalix.wx.WXPlugin());
    }
}
