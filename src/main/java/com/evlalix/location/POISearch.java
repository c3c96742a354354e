/*
 * Reverse-geocodes a map coordinate through the Tencent location search library, with nearby
 * points of interest requested, and hands the outcome to a POISearchCallback. search() sends the
 * request with this object as the response listener, so onSuccess or onFailure later reports back.
 * The searching flag is set on send and cleared in both handlers, so new requests are dropped
 * while one is pending unless the caller forces one.
 */
package com.evlalix.location;

import android.content.Context;

import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class POISearch implements HttpResponseListener<Geo2AddressResultObject> {
    private TencentSearch tencentSearch;
    private POISearchCallback callback;

    /**
     * Stays true from a sent request until either handler runs. A forced search while it is true
     * sends a second request, and whichever answer arrives first clears the flag.
     */
    private boolean searching=false;

    public POISearch(Context context,POISearchCallback callback){
        this.callback=callback;
        tencentSearch=new TencentSearch(context,null);
    }

    public void search(LatLng location,boolean forceSearch){
        if(!searching || forceSearch){
            System.out.println(String.format("startSearch: location %s forceSearch %b",location.toString(),forceSearch));
            searching=true;
            Geo2AddressParam param=new Geo2AddressParam(location).getPoi(true).setPoiOptions(new Geo2AddressParam.PoiOptions().setRadius(1000).setPolicy(1));
            tencentSearch.geo2address(param,this);
        }
    }

    @Override
    public void onSuccess(int statusCode, Geo2AddressResultObject geo2AddressResultObject) {
        // A null result still clears the flag below but reports neither success nor fault to the
        // callback, so the caller hears nothing for that request.
        if(geo2AddressResultObject!=null){
            if(callback!=null){
                callback.OnSearchFinished(geo2AddressResultObject);
            }
        }
        searching=false;
    }

    @Override
    public void onFailure(int statusCode, String responseString, Throwable throwable) {
        if(callback!=null){
            callback.OnSearchFault();
        }
        searching=false;
    }

}
