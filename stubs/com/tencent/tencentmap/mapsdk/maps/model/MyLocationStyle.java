// Stand-in for the Tencent map's my-location style. The stand-in draws no location dot.
package com.tencent.tencentmap.mapsdk.maps.model;

public class MyLocationStyle {
    public MyLocationStyle myLocationType(int type) {
        return this;
    }
}
