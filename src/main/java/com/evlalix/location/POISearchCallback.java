/*
 * Receives the outcome of a POISearch: the reverse-geocode result on success, or a bare fault
 * signal with no detail.
 */
package com.evlalix.location;

import com.tencent.lbssearch.object.result.Geo2AddressResultObject;

public interface POISearchCallback {
    void OnSearchFinished(Geo2AddressResultObject result);

    void OnSearchFault();
}
