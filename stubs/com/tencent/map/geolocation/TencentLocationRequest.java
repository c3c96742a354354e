// Stand-in for the Tencent location SDK's request.
package com.tencent.map.geolocation;

/**
 * Only the interval is kept, in milliseconds, defaulting to 10000.
 */
public class TencentLocationRequest {
    private long interval = 10000;

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public long getInterval() {
        return interval;
    }
}
