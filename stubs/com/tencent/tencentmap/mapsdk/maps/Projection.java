// Stand-in for the Tencent map's projection: Web Mercator, 256 pixels a tile, with the camera
// target at the centre of the view.
package com.tencent.tencentmap.mapsdk.maps;

import android.graphics.Point;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class Projection {
    private final CameraPosition camera;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    public Point toScreenLocation(LatLng latLng) {
        double worldSize = 256 * Math.pow(2, camera.zoom);
        double x = (latLng.longitude - camera.target.longitude) / 360 * worldSize;
        double y = (mercatorY(camera.target.latitude) - mercatorY(latLng.latitude)) * worldSize;
        return new Point(width / 2 + (int) Math.round(x), height / 2 + (int) Math.round(y));
    }

    private static double mercatorY(double latitude) {
        return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2)) / (2 * Math.PI);
    }
}
