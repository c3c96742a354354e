// Stand-in for the Tencent search web service. It answers reverse geocoding from POIS, a table
// that its caller fills and that stands for the service's data.
package com.tencent.lbssearch;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class TencentSearch {
    public static final List<Geo2AddressResultObject.Poi> POIS = new ArrayList<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public TencentSearch(Context context, String secretKey) {
    }

    /** Answers on the main looper: the POIs within the radius, nearest first. */
    public void geo2address(Geo2AddressParam param, HttpResponseListener<Geo2AddressResultObject> listener) {
        LatLng at = param.location;
        if (Math.abs(at.latitude) > 90 || Math.abs(at.longitude) > 180) {
            mainHandler.post(() -> listener.onFailure(400, "invalid location " + at, null));
            return;
        }
        Geo2AddressResultObject answer = new Geo2AddressResultObject();
        if (param.poi) {
            for (Geo2AddressResultObject.Poi poi : POIS) {
                if (distance(at, poi.latLng) <= param.poiOptions.radius) {
                    answer.result.pois.add(poi);
                }
            }
            answer.result.pois.sort(Comparator.comparingDouble(poi -> distance(at, poi.latLng)));
        }
        mainHandler.post(() -> listener.onSuccess(200, answer));
    }

    private static float distance(LatLng from, LatLng to) {
        float[] results = new float[1];
        Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, results);
        return results[0];
    }
}
