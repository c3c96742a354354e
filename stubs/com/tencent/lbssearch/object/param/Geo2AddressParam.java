// Stand-in for the Tencent search service's reverse geocoding request.
package com.tencent.lbssearch.object.param;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class Geo2AddressParam {
    public final LatLng location;
    public boolean poi;
    public PoiOptions poiOptions = new PoiOptions();

    public Geo2AddressParam(LatLng location) {
        this.location = location;
    }

    public Geo2AddressParam getPoi(boolean poi) {
        this.poi = poi;
        return this;
    }

    public Geo2AddressParam setPoiOptions(PoiOptions poiOptions) {
        this.poiOptions = poiOptions;
        return this;
    }

    public static class PoiOptions {
        public int radius = 1000;

        public PoiOptions setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        /** The stand-in always sorts nearest first, whatever the policy. */
        public PoiOptions setPolicy(int policy) {
            return this;
        }
    }
}
