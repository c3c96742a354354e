// Stand-in for the Tencent map's UI settings. The stand-in shows no controls.
package com.tencent.tencentmap.mapsdk.maps;

public class UiSettings {
    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
