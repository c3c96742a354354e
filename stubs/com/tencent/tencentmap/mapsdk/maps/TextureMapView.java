// Stand-in for the Tencent map view. The real map is a native renderer; this one draws nothing and
// only holds the map's state.
package com.tencent.tencentmap.mapsdk.maps;

import android.content.Context;
import android.view.View;

public class TextureMapView extends View {
    private final TencentMap map = new TencentMap(this);

    public TextureMapView(Context context) {
        super(context);
    }

    public TencentMap getMap() {
        return map;
    }

    public void onDestroy() {
        map.setMyLocationEnabled(false);
    }
}
