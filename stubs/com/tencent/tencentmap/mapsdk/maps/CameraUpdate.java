// Stand-in for the Tencent map's camera update: a change from one camera position to the next.
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;

public interface CameraUpdate {
    CameraPosition apply(CameraPosition from);
}
