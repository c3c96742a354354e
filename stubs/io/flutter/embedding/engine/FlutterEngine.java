// Stand-in for the Flutter engine: attaches plugins, holds the Dart side and the platform views.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.platform.PlatformViewRegistry;

/**
 * Plugins.add attaches each plugin at once with an application-context binding. No Dart code runs,
 * and no plugin is detached here.
 */
public class FlutterEngine {
    private final Context context;
    private final DartExecutor dartExecutor = new DartExecutor();
    private final PlatformViewRegistry platformViewRegistry;
    private final Plugins plugins = new Plugins();

    public FlutterEngine(Context context) {
        this.context = context;
        platformViewRegistry = new PlatformViewRegistry(context);
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public PlatformViewRegistry getPlatformViewRegistry() {
        return platformViewRegistry;
    }

    public Plugins getPlugins() {
        return plugins;
    }

    public class Plugins {
        public void add(FlutterPlugin plugin) {
            plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(
                    context.getApplicationContext(), FlutterEngine.this));
        }
    }
}
