// Stand-in for the Tencent map's marker. A marker with a fixing point stays at that screen point
// while the map moves.
package com.tencent.tencentmap.mapsdk.maps.model;

import android.graphics.Point;

public class Marker {
    private final MarkerOptions options;
    private final Point fixingPoint = new Point();
    private boolean fixingPointEnabled;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    /** The screen point the marker is pinned to, or null while it is not pinned. */
    public Point getFixingPoint() {
        return fixingPointEnabled ? fixingPoint : null;
    }

    public void setFixingPoint(int x, int y) {
        fixingPoint.set(x, y);
    }

    public void setFixingPointEnable(boolean enabled) {
        fixingPointEnabled = enabled;
    }
}
