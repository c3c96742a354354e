// Stand-in for the Tencent map's camera update factory.
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * newLatLng keeps the old zoom; newLatLngZoom replaces both.
 */
public final class CameraUpdateFactory {
    public static CameraUpdate newLatLng(LatLng target) {
        return from -> new CameraPosition(target, from.zoom);
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return from -> new CameraPosition(target, zoom);
    }
}
