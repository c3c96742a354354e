// Stand-in for the Tencent search service's reverse geocoding answer.
package com.tencent.lbssearch.object.result;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class Geo2AddressResultObject {
    public final Result result = new Result();

    public static class Result {
        public final List<Poi> pois = new ArrayList<>();
    }

    public static class Poi {
        public final String title;
        public final String address;
        public final LatLng latLng;

        public Poi(String title, String address, LatLng latLng) {
            this.title = title;
            this.address = address;
            this.latLng = latLng;
        }
    }
}
