// Stand-in for the Flutter engine's platform view registry. Dart creates a view by its view type,
// with its own view id and creation params.
package io.flutter.plugin.platform;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class PlatformViewRegistry {
    private final Context context;
    private final Map<String, PlatformViewFactory> factories = new HashMap<>();

    public PlatformViewRegistry(Context context) {
        this.context = context;
    }

    public boolean registerViewFactory(String viewType, PlatformViewFactory factory) {
        return factories.putIfAbsent(viewType, factory) == null;
    }

    public PlatformView createView(String viewType, int viewId, Object creationParams) {
        return factories.get(viewType).create(context, viewId, creationParams);
    }
}
