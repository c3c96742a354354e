// Stand-in for the Tencent map's marker options.
package com.tencent.tencentmap.mapsdk.maps.model;

/**
 * Keeps position and icon; anchor is ignored.
 */
public class MarkerOptions {
    final LatLng position;
    BitmapDescriptor icon;

    public MarkerOptions(LatLng position) {
        this.position = position;
    }

    public MarkerOptions anchor(float u, float v) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }
}
