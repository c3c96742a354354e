// Stand-in for the Tencent search service's response listener.
package com.tencent.lbssearch.httpresponse;

public interface HttpResponseListener<T> {
    void onSuccess(int statusCode, T result);

    void onFailure(int statusCode, String responseString, Throwable throwable);
}
